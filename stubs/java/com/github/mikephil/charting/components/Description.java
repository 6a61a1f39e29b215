// Small working replacement for MPAndroidChart (line chart only): the chart description (the app only switches it off, and
// this replacement draws no description text).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
