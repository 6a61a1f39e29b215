/*
 * Draws a circular progress ring: a full background circle in roundColor, then an arc starting at
 * the bottom (90 degrees) that sweeps clockwise in proportion to progress/max, stroked with a
 * bitmap shader, with a centred percentage label. Colours, stroke width, text size and max come
 * from styled attributes read once in the constructor. setProgress stores the value and requests a
 * redraw through postInvalidate, and the synchronized accessors guard progress and max.
 */
package com.dalmenix.ihomebank.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dalmenix.ihomebank.R;

import java.util.Random;

public class RxRoundProgress extends View {
    Paint paint = new Paint();
    Paint paint01 = new Paint();
    Paint paintText = new Paint();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private double max;
    private double progress;

    public RxRoundProgress(Context context) {
        this(context, null);
    }

    public RxRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RxRoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the RxRoundProgress styleable array, so these indices
        // must match the order of that declaration; absent attributes fall back to the defaults
        // given.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RxRoundProgress);
        roundColor = typedArray.getColor(1, Color.WHITE);
        roundWidth = typedArray.getDimension(3, 20f);
        roundProgressColor = typedArray.getColor(2, Color.parseColor("#F6B141"));
        textColor = typedArray.getColor(5, Color.GREEN);
        textSize = typedArray.getDimension(7, 25f);
        max = (double) typedArray.getInteger(0, 100);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(roundColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        // Only the width is used. For a width of 400 with the default 20 stroke, center = 200 - 90
        // = 110 and radius = 110 - 10 = 100, so the oval spans 100..300 on both axes: a circle
        // centred at (200, 200).
        int center = getWidth() / 2 - 90;
        int radius = (int) (center - roundWidth / 2);
        RectF oval = new RectF(center - radius + 90, center - radius + 90, center + radius + 90, center + radius + 90);
        canvas.drawArc(oval, 90, 360, false, paint);
        paint01.setStrokeWidth(0);
        paint01.setTextSize(textSize);
        paint01.setTypeface(Typeface.DEFAULT_BOLD);
        paint01.setStrokeWidth(roundWidth);
        paint01.setAntiAlias(true);
        paint01.setStyle(Paint.Style.STROKE);
        Bitmap mBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.bg_banner_my);
        Shader mShader   = new BitmapShader(mBitmap,
                Shader.TileMode.REPEAT,  Shader.TileMode.MIRROR);
        paint01.setShader(mShader);
        // The percent is truncated toward zero: progress 33.7 with max 100 gives 33.7, shown as
        // 33%.
        int percent = (int) ((float) progress / (float) max * 100);
        // The width is measured with paint01, whose text size equals paintText's, and halved to
        // centre the label on the circle's centre x (center + 90).
        float textWidth = paint01.measureText(percent + "%");
        paintText.setColor(textColor);
        paintText.setTextSize(textSize);
        // Negative progress skips the arc and the label, but the background ring is still drawn.
        // The sweep is progress/max*360, so 25 of 100 gives a 90-degree arc from the bottom to the
        // left side.
        if (progress >= 0) {
            canvas.drawArc(oval, 90, (float) progress / (float) max * 360, false, paint01);
            // The baseline sits half the text size below the circle centre.
            canvas.drawText(percent + "%", center + 90 - textWidth / 2, center + 90 + textSize / 2, paintText);
        }
    }

    public synchronized double getMax() {
        return max;
    }

    public synchronized double getProgress() {
        return progress;
    }

    public synchronized void setProgress(double progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Returns an opaque random colour with red and blue in 50..255 and green in 50..199, so no
     * channel falls below 50.
     */
    public static int randomColor() {
        Random random = new Random();
        int red = random.nextInt(206) + 50;
        int green = random.nextInt(150) + 50;
        int blue = random.nextInt(206) + 50;
        return Color.rgb(red, green, blue);
    }
}
