package app.barcode

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.google.mlkit.vision.barcode.Barcode
import com.orange.care.mlb.ui.safran.mlkit.GraphicOverlay
import kotlin.math.max
import kotlin.math.min

/**
 * Graphic instance for rendering barcode position, size, and ID within an associated graphic
 * overlay view.
 */
class BarcodeGraphic(
    overlay: GraphicOverlay?,
    private val barcode: Barcode?
) : GraphicOverlay.Graphic(overlay!!) {

    /**
     * Draws the barcode block annotations for position, size, and raw value on the supplied canvas.
     */
    override fun draw(canvas: Canvas?) {
        // A barcode is required only when drawing, so a null one can be held but fails here.
        barcode ?: throw IllegalStateException("Attempting to draw a null barcode.")

        // Draws the bounding box around the BarcodeBlock.
        val rect = RectF(barcode.boundingBox)
        // If the image is flipped, the left will be translated to right, and the right to left.
        val x0 = translateX(rect.left)
        // A mirrored image can send left past right, so min and max restore the order RectF
        // expects.
        val x1 = translateX(rect.right)
        rect.left = min(x0, x1)
        rect.right = max(x0, x1)
        // Only X is swapped, since mirroring is horizontal and top stays above bottom.
        rect.top = translateY(rect.top)
        rect.bottom = translateY(rect.bottom)
        canvas?.drawRect(rect, strokePaint)

        // Draws a filled background above the box for the raw value.
        val rawValue = barcode.rawValue ?: return
        val barcodeWidth = textPaint.measureText(rawValue)

        // The strip sits just above the box, one text size plus two strokes tall (54 + 2 * 4 = 62
        // px), and is as wide as the text plus a stroke on each side.
        canvas?.drawRect(
            rect.left - STROKE_WIDTH,
            rect.top - (TEXT_WIDTH + 2 * STROKE_WIDTH),
            rect.left + barcodeWidth + 2 * STROKE_WIDTH,
            rect.top,
            fillPaint
        )
        // Renders the raw value above the box.
        canvas?.drawText(rawValue, rect.left, rect.top - STROKE_WIDTH, textPaint)
    }

    /**
     * TEXT_WIDTH is used as the text size, and the label strip's height comes from it.
     */
    companion object {
        private const val STROKE_WIDTH = 4.0f
        private const val TEXT_WIDTH = 54.0f
    }

    private val strokePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
    }

    private val textPaint = Paint().apply {
        color = Color.BLACK
        textSize = TEXT_WIDTH
    }

    private val fillPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
}
