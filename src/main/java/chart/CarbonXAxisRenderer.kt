package chart

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X axis of the carbon footprint history: a base line in axisColor under the bars, then the month
 * labels.
 */
class CarbonXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer,
    axisColor: Int
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {

    private val axisLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = axisColor
        strokeWidth = 2f
    }

    override fun renderAxisLabels(c: Canvas) {
        val content = mViewPortHandler.contentRect
        c.drawLine(content.left, content.bottom, content.right, content.bottom, axisLinePaint)
        super.renderAxisLabels(c)
    }
}
