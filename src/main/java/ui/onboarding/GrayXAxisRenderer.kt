/*
 * Draws x-axis labels the way the chart library's own renderer lays them out, but picks the paint
 * color per label. A label formatted as "-" uses the given gray; others use the axis text color.
 * Entry values are written into the even slots of an array and converted to pixels. Each label
 * that falls inside the horizontal bounds is then adjusted for first/last clipping and drawn at
 * the axis position.
 */
package ui.onboarding

import android.graphics.Canvas
import androidx.annotation.ColorInt
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class GrayXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer,
                        @ColorInt private var grayColor: Int) :
        XAxisRenderer(viewPortHandler, xAxis, trans) {
    override fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
        val labelRotationAngleDegrees = mXAxis.labelRotationAngle
        val centeringEnabled = mXAxis.isCenterAxisLabelsEnabled

        // There are two slots per entry, x then y, and only x is filled. For example, 3 entries
        // give 6 floats, with x values at indices 0, 2 and 4.
        val positions = FloatArray(mXAxis.mEntryCount * 2)

        run {
            var i = 0
            while (i < positions.size) {
                // only fill x values
                if (centeringEnabled) {
                    // With centering on, the position comes from the centered entries, while the
                    // label text below still formats the uncentered entry value.
                    positions[i] = mXAxis.mCenteredEntries[i / 2]
                } else {
                    positions[i] = mXAxis.mEntries[i / 2]
                }
                i += 2
            }
        }

        mTrans.pointValuesToPixel(positions)

        var i = 0
        while (i < positions.size) {
            var x = positions[i]

            if (mViewPortHandler.isInBoundsX(x)) {
                // i / 2 turns the pair index back into the entry index.
                val label = mXAxis.valueFormatter.getAxisLabel(mXAxis.mEntries[i / 2], mXAxis)
                // The paint color is set per label: gray for a "-" label, the axis text color
                // otherwise.
                if (label == "-") {
                    mAxisLabelPaint.color = grayColor
                } else {
                    mAxisLabelPaint.color = mXAxis.textColor
                }

                if (mXAxis.isAvoidFirstLastClippingEnabled) {
                    // avoid clipping the last
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()
                        // The last label is moved left by half its width only when it is wider
                        // than twice the right offset and would run past the chart width.
                        if (width > mViewPortHandler.offsetRight() * 2
                                && x + width > mViewPortHandler.chartWidth) {
                            x -= width / 2
                        }
                    } else if (i == 0) { // avoid clipping the first
                        // The first label is always shifted right by half its width while clipping
                        // avoidance is on.
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()
                        x += width / 2
                    }
                }

                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees)
            }
            i += 2

        }
    }
}
