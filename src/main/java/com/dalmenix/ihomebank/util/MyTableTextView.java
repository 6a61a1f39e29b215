package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 表格单元格: 画出右边和下边的格线.
 */
public class MyTableTextView extends TextView {
    private Paint paint = new Paint();

    public MyTableTextView(Context context) {
        this(context, null);
    }

    public MyTableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), paint);
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
