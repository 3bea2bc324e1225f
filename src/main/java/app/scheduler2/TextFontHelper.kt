package app.scheduler2

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import appointment.logging.AppLogger

/**
 * Applies the font named by the first attribute of a styleable (a path under assets/) to a text
 * view; without one the view keeps its font.
 */
class TextFontHelper {

    fun applyCustomFont(view: TextView, context: Context, attrs: AttributeSet?, styleable: IntArray, defStyleAttr: Int) {
        val values = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
        try {
            val fontPath = values.getString(0)
            if (!fontPath.isNullOrEmpty()) {
                view.typeface = Typeface.createFromAsset(context.assets, fontPath)
            }
        } catch (e: RuntimeException) {
            AppLogger.warn("TextFontHelper", "Font could not be applied: $e")
        } finally {
            values.recycle()
        }
    }

    companion object {
        @JvmField
        val instance = TextFontHelper()
    }
}
