package app.map.icon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * Draws a marker drawable into a bitmap at the drawable's own size (32 dp when it has none), for
 * use as a map marker icon.
 */
class MarkerBitmapBuilder(private val context: Context?) {

    private var drawable: Drawable? = null

    fun setDrawable(drawable: Drawable?): MarkerBitmapBuilder {
        this.drawable = drawable
        return this
    }

    fun build(): Bitmap {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        val fallback = (32 * density).toInt()
        val d = drawable
        val width = if (d != null && d.intrinsicWidth > 0) d.intrinsicWidth else fallback
        val height = if (d != null && d.intrinsicHeight > 0) d.intrinsicHeight else fallback
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (d != null) {
            val canvas = Canvas(bitmap)
            d.setBounds(0, 0, width, height)
            d.draw(canvas)
        }
        return bitmap
    }
}
