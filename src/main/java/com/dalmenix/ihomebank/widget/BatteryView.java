package com.dalmenix.ihomebank.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 电池图标: 外框加正极, 内部按电量(0-100)填充.
 */
public class BatteryView extends View {
    private int power = 100;
    private int color = Color.parseColor("#4CAF50");
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float stroke = Math.max(2, h / 10);
        float headW = w / 10;
        paint.setColor(color);
        // 外框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        RectF frame = new RectF(stroke / 2, stroke / 2, w - headW - stroke / 2, h - stroke / 2);
        canvas.drawRect(frame, paint);
        // 正极
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - headW, h / 3, w, h * 2 / 3, paint);
        // 电量
        float inner = stroke * 1.5f;
        float fullWidth = frame.right - frame.left - inner * 2;
        canvas.drawRect(frame.left + inner, frame.top + inner,
                frame.left + inner + fullWidth * power / 100f, frame.bottom - inner, paint);
    }
}
