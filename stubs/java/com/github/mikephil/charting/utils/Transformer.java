/* Stand-in for the MPAndroidChart bar chart (not served here): only what the app calls, written from its callers. */
package com.github.mikephil.charting.utils;

/** Maps chart values (x position, y value) to pixels of the view port. */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMax = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepare(float xMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.xRange = Math.max(xMax - xMin, 1e-6f);
        this.yMax = yMax > 0f ? yMax : 1f;
    }

    public float xToPixel(float x) {
        return viewPortHandler.getContentRect().left + (x - xMin) / xRange * viewPortHandler.getContentRect().width();
    }

    public float yToPixel(float y) {
        return viewPortHandler.getContentRect().bottom - y / yMax * viewPortHandler.getContentRect().height();
    }

    /** Converts pairs of (x, y) values in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }
}
