/*
 * Overlay graphic that draws one bitmap through the overlay's transformation matrix, and draws
 * nothing when the canvas is null.
 */
package app.mlkit.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import com.orange.care.mlb.ui.safran.mlkit.GraphicOverlay

class BitmapOverlayGraphic(
        overlay: GraphicOverlay,
        val bitmap: Bitmap) : GraphicOverlay.Graphic(overlay) {

    override fun draw(canvas: Canvas?) {
        canvas?.drawBitmap(bitmap, transformationMatrix, null)
    }
}
