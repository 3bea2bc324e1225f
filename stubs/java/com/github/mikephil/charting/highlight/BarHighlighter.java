/* Stand-in for the MPAndroidChart bar chart (not served here): only what the app calls, written from its callers. */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

/** Finds the bar under a touch; the app's charts take no touches, so it only keeps its chart. */
public class BarHighlighter {
    protected final BarDataProvider chart;

    public BarHighlighter(BarDataProvider chart) {
        this.chart = chart;
    }
}
