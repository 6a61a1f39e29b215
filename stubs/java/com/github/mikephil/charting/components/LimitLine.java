// Small working replacement for MPAndroidChart (line chart only): limit line type (the app only declares a field of it).
package com.github.mikephil.charting.components;

public class LimitLine {
}
