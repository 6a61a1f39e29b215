// Small working replacement for MPAndroidChart (line chart only): what both axes have.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * Keeps axis settings as plain fields; getAxisMinimum gives 0 until setAxisMinimum is called,
 * unlike the library, which derives a minimum from the data.
 */
public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private DashPathEffect gridDash;
    private boolean hasMinimum;
    private float minimum;
    private float granularity = 1f;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDash;
    }

    public void setAxisMinimum(float min) {
        hasMinimum = true;
        minimum = min;
    }

    public boolean hasAxisMinimum() {
        return hasMinimum;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }
}
