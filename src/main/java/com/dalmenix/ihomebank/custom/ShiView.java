/*
 * Draws a line chart from an int array and matching labels passed to the three-argument
 * constructor. Point i sits at x = 115 + 200*i and y = 560 - 16*value; the points are joined by a
 * red polyline, marked with red circles, and labelled with the value above and the dayTime text
 * below. A touch within 15 px of a point shows that point's value in a short Toast. The fixed
 * pixel scale matches the grid drawn by ShiViews: 16 px per unit, with zero at y 560.
 */
package com.dalmenix.ihomebank.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class ShiView extends View {
    int[] temp = null;
    String[] dayTime = null;
    private Paint paint;
    private Paint paints;
    private Canvas canvass;
    private Context context;
    public ShiView(Context context) {
        super(context);
    }

    public ShiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onDraw and onTouchEvent read temp without a null check, and only this constructor sets temp,
     * dayTime and context.
     */
    public ShiView(Context context, int[] temp, String[] dayTime) {
        super(context);
        this.temp = temp;
        this.dayTime = dayTime;
        this.context=context;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvass = canvas;
        paint = new Paint();
        paints = new Paint();
        paint.setAntiAlias(true);
        paints.setAntiAlias(true);
        //日期文本
        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setTextSize(20);
        // dayTime needs at least temp.length entries. Label i starts at x = 100 + 200*i with its
        // baseline at y 590, below the zero line.
        for (int i = 0; i < temp.length; i++) {
            canvas.drawText(dayTime[i],  i * 200 + 100, 590, paint);
        }

        paint.reset();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paints.reset();
        paints.setColor(Color.RED);
        paints.setTextSize(25);
        paints.setStyle(Paint.Style.STROKE);
        paints.setStrokeWidth(2);
        Path path = new Path();
        Path path1 = new Path();
        // temp needs at least one element to start the path. For example, a value of 10 maps to y
        // = 560 - 160 = 400.
        path.moveTo(115,560-temp[0]*16);
        for (int i = 1; i < temp.length; i++) {
            path.lineTo(115+i*200,560-temp[i]*16);
        }
        canvas.drawPath(path, paint);
        canvas.drawPath(path1, paint);

        // 圆形
        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < temp.length; i++) {
             int t=temp[i];
             String s=""+temp[i];
             int x=i*200;
            // The value text starts 10 px left of its point, with its baseline 20 px above it.
            canvas.drawText(s,  105+x, 540-temp[i]*16, paints);
            Paint paint22=new Paint();

            paint22.reset();
            paint22.setColor(Color.RED);
            paint22.setStyle(Paint.Style.STROKE);
            paint22.setStrokeWidth(2);
            // Each point gets a red ring of radius 12 centred on it.
            canvas.drawCircle(115+x,560-temp[i]*16,12,paint22);

        }

    }
    //触控事件
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        for (int i = 0; i < temp.length; i++) {
            float xs=115+i*200;
            float ys=560-temp[i]*16;
            // Each point has a 30 by 30 hit box, and the first match ends the loop. A point at
            // index 1 with value 5 lies at (315, 480), so a touch at (320, 470) matches it.
            if (x >=xs-15&&x <=xs+15){
                if (y <=ys+15&&y >=ys-15){
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context,""+temp[i],0).show();
                    break;
                }
            }
        }
        // Showing the Toast does not consume the event; the default View handling decides the
        // return value.
        return super.onTouchEvent(event);
    }
    
}
