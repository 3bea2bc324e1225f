/*
 * Draws bar value labels on up to two lines. The text is split at newlines; the first part is
 * drawn 16dp above the value's y and the second 2dp above it, in the given value color.
 */
package ui.onboarding

import android.content.Context
import android.graphics.Canvas
import app.common3.CommonUtils
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class ChartValueRenderer(chart: BarDataProvider?, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?, private val context: Context) :
        BarChartRenderer(chart, animator, viewPortHandler) {

    companion object {}

    override fun drawValue(c: Canvas, valueText: String?, x: Float, y: Float, color: Int) {
        mValuePaint.color = color

        valueText?.let {
            val split = it.split("\n")
            c.drawText(split[0], x, y - CommonUtils.dpToPx(context, 16f), mValuePaint)
            // Text without a newline draws only the first line. Any parts after the second are not
            // drawn.
            if (split.size > 1) {
                c.drawText(split[1], x, y - CommonUtils.dpToPx(context, 2f), mValuePaint)
            }
        }
    }

}
