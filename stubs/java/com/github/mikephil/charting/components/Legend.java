/* Stand-in for the MPAndroidChart bar chart (not served here): only what the app calls, written from its callers. */
package com.github.mikephil.charting.components;

/** The legend of the data sets; the app only switches it off. */
public class Legend extends ComponentBase {
}
