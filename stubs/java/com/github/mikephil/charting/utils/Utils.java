/* Stand-in for the MPAndroidChart bar chart (not served here): only what the app calls, written from its callers. */
package com.github.mikephil.charting.utils;

import android.graphics.Paint;

/** Text measuring for the renderers. */
public final class Utils {
    private Utils() {
    }

    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return text == null ? 0 : (int) Math.ceil(fm.descent - fm.ascent);
    }
}
