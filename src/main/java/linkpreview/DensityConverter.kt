package linkpreview

import android.content.Context

/**
 * Converts a size in pixels to dp or sp with the display metrics of the given context.
 */
object DensityConverter {
    fun toDp(px: Float, context: Context): Float = px / context.resources.displayMetrics.density

    fun toSp(px: Float, context: Context): Float = px / context.resources.displayMetrics.scaledDensity
}
