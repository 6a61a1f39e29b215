// Small working replacement for MPAndroidChart (line chart only): a y axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
