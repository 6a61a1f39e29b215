/*
 * Draws a fixed background grid: fourteen white horizontal lines every 40 px from y 40 to y 560,
 * each 100800 px long, with green axis labels from 0 to 30 in steps of 5 at x 10. The grid uses
 * the same pixel scale as ShiView, so the two views line up when they share coordinates.
 */
package com.dalmenix.ihomebank.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**线
 */

public class ShiViews extends View {

    public ShiViews(Context context) {
        super(context);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        //线
        canvas.drawLine(0,40,100800,40, paint);
        canvas.drawLine(0,80,100800,80, paint);
        canvas.drawLine(0,120,100800,120, paint);
        canvas.drawLine(0,160,100800,160, paint);
        canvas.drawLine(0,200,100800,200, paint);
        canvas.drawLine(0,240,100800,240, paint);
        canvas.drawLine(0,280,100800,280, paint);
        canvas.drawLine(0,320,100800,320, paint);
        canvas.drawLine(0,360,100800,360, paint);
        canvas.drawLine(0,400,100800,400, paint);
        canvas.drawLine(0,440,100800,440, paint);
        canvas.drawLine(0,480,100800,480, paint);
        canvas.drawLine(0,520,100800,520, paint);
        canvas.drawLine(0,560,100800,560, paint);

        //数字
        paint.reset();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setTextSize(24);

        canvas.drawText("30",10, 80, paint);
        canvas.drawText("25",10, 160, paint);
        canvas.drawText("20",10, 240, paint);
        canvas.drawText("15",10, 320, paint);
        canvas.drawText("10",10, 400, paint);
        // The leading spaces shift the single-digit labels right, toward the width of the
        // two-digit ones.
        canvas.drawText("  5",10, 480, paint);
        canvas.drawText("  0",10, 560, paint);
    }


}
