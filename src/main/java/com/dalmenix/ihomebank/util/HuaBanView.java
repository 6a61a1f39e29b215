/*
 * Works as a signature pad: touch events extend one Path, which every redraw paints in black over
 * a white background until clearScreen empties it.
 */
package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名画板: 手指划过的轨迹画成黑线.
 */
public class HuaBanView extends View {
    /**
     * Holds every stroke since the last clear; each ACTION_DOWN starts a new sub-path inside it.
     */
    private Path path = new Path();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HuaBanView(Context context) {
        this(context, null);
    }

    public HuaBanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 6 times the screen density gives a 6dp line, e.g. 18 pixels at density 3.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    /** 清空签名. */
    public void clearScreen() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The white fill is repainted on every draw, so nothing behind the view shows through.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 签名时外层 ScrollView 不能滚动
                if (getParent() != null) {
                    // Stops the parent from taking over the rest of this gesture as a scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Every event, ACTION_UP included, triggers a redraw; returning true claims the gesture so
        // the MOVE events keep arriving.
        invalidate();
        return true;
    }
}
