/* Stand-in for the MPAndroidChart bar chart (not served here): only what the app calls, written from its callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the bars (stacked parts one above the other) and their value labels. */
public class BarChartRenderer {
    protected final BarDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        float phase = mAnimator == null ? 1f : mAnimator.getPhaseY();
        float half = data.getBarWidth() / 2f;
        RectF bar = new RectF();
        for (BarDataSet set : data.getDataSets()) {
            int colorIndex = 0;
            for (BarEntry e : set.getEntries()) {
                float left = trans.xToPixel(e.getX() - half);
                float right = trans.xToPixel(e.getX() + half);
                float[] parts = e.isStacked() ? e.getYVals() : new float[]{e.getY()};
                float base = 0f;
                for (float part : parts) {
                    mRenderPaint.setColor(set.getColor(colorIndex++));
                    bar.set(left, trans.yToPixel((base + part) * phase), right, trans.yToPixel(base * phase));
                    c.drawRect(bar, mRenderPaint);
                    base += part;
                }
            }
        }
    }

    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        float phase = mAnimator == null ? 1f : mAnimator.getPhaseY();
        for (BarDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setTextSize(set.getValueTextSize() * android.content.res.Resources.getSystem().getDisplayMetrics().density);
            if (set.getValueTypeface() != null) {
                mValuePaint.setTypeface(set.getValueTypeface());
            }
            for (BarEntry e : set.getEntries()) {
                String text = set.getValueFormatter().getFormattedValue(e.getY());
                float top = trans.yToPixel(e.getY() * phase);
                float y = mChart.isDrawValueAboveBarEnabled() ? top - 8f : top + mValuePaint.getTextSize();
                drawValue(c, text, trans.xToPixel(e.getX()), y, set.getValueTextColor());
            }
        }
    }

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        if (valueText != null) {
            c.drawText(valueText, x, y, mValuePaint);
        }
    }
}
