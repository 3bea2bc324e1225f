/* Stand-in for the MPAndroidChart bar chart (not served here): only what the app calls, written from its callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Arrays;

/**
 * A bar chart view: one bar per entry, stacked parts drawn one above the other, value labels and
 * x axis labels, grown from the axis by animateY. Zoom and touch settings are kept but not used.
 */
public class BarChart extends View implements BarDataProvider {
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected BarChartRenderer mRenderer;
    protected BarHighlighter mHighlighter;
    protected XAxisRenderer mXAxisRenderer;
    private Transformer transformer;
    private XAxis xAxis;
    private YAxis axisLeft;
    private YAxis axisRight;
    private Legend legend;
    private Description description;
    private BarData data;
    private boolean drawValueAboveBar = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean touchEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private final float[] extraOffsets = new float[4];
    private float[] viewPortOffsets;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mViewPortHandler = new ViewPortHandler();
        transformer = new Transformer(mViewPortHandler);
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        xAxis = new XAxis();
        axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        legend = new Legend();
        description = new Description();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, xAxis, transformer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float bottomForLabels = xAxis.isEnabled() ? (xAxis.getTextSize() * 2f + xAxis.getYOffset()) * density : 0f;
        if (viewPortOffsets != null) {
            mViewPortHandler.setChartDimens(getWidth(), getHeight(), viewPortOffsets[0], viewPortOffsets[1],
                    viewPortOffsets[2], viewPortOffsets[3]);
        } else {
            mViewPortHandler.setChartDimens(getWidth(), getHeight(), extraOffsets[0] * density,
                    extraOffsets[1] * density + (drawValueAboveBar ? 24f * density : 0f), extraOffsets[2] * density,
                    extraOffsets[3] * density + bottomForLabels);
        }
        float xMin = data.getXMin() - data.getBarWidth() / 2f - xAxis.getSpaceMin();
        float xMax = data.getXMax() + data.getBarWidth() / 2f + xAxis.getSpaceMax();
        if (xMax - xMin > visibleXRangeMaximum) {
            xMax = xMin + visibleXRangeMaximum;
        }
        transformer.prepare(xMin, xMax, data.getYMax());
        updateXAxisEntries();
        mRenderer.drawData(canvas);
        mRenderer.drawValues(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
    }

    private void updateXAxisEntries() {
        float[] xs = new float[0];
        if (!data.getDataSets().isEmpty()) {
            BarDataSet first = data.getDataSets().get(0);
            xs = new float[first.getEntries().size()];
            int i = 0;
            for (BarEntry e : first.getEntries()) {
                xs[i++] = e.getX();
            }
        }
        xAxis.mEntries = xs;
        xAxis.mCenteredEntries = Arrays.copyOf(xs, xs.length);
        xAxis.mEntryCount = xs.length;
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    @Override
    public BarData getBarData() {
        return data;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return transformer;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setHighlighter(BarHighlighter highlighter) {
        mHighlighter = highlighter;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    /** Shows at most this many x units at once (the first ones). */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[]{left, top, right, bottom};
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }
}
