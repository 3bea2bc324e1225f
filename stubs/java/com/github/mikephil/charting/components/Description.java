/* Stand-in for the MPAndroidChart bar chart (not served here): only what the app calls, written from its callers. */
package com.github.mikephil.charting.components;

/** The text written in a corner of the chart; empty text draws nothing. */
public class Description extends ComponentBase {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
