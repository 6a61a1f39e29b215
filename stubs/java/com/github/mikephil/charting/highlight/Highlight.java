// Small working replacement for MPAndroidChart (line chart only): the highlight handed to the
// marker (this replacement highlights by entry, so it carries nothing more).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
