/*
 * Turns hex color strings into usable values: picks black or white text by luma, and parses colors
 * with a fixed fallback. Only the #rgb and #rrggbb forms are accepted, in either letter case.
 */
package app.consent2

import android.graphics.Color
import io.didomi.sdk.Log

object ColorHelper {
    fun getContrastTextColor(normalColor: String): String {
        if (isHexColor6(normalColor)) {
            // Skips the leading '#' and reads two hex digits per channel.
            val red = normalColor.substring(1, 3).toInt(16)
            val green = normalColor.substring(3, 5).toInt(16)
            val blue = normalColor.substring(5, 7).toInt(16)

            // Integer division truncates, e.g. "#808080" gives 128 per channel, luma = 128000 /
            // 1000 = 128, below 133, so white text.
            val luma = (299 * red + 587 * green + 114 * blue) / 1000
            val isDark = luma < 133

            return if (isDark) "#ffffff" else "#000000"
        } else {
            return "#000000"
        }
    }

    fun parseColorOrDefault(colorString: String): Int {
        // Short form doubles each digit, e.g. "#0af" becomes "#00aaff"; any other input, including
        // #aarrggbb or named colors, goes to the default #05687b.
        val formattedColor = if (colorString.matches("#[0-9a-f][0-9a-f][0-9a-f]".toRegex(RegexOption.IGNORE_CASE))) {
            colorString.replace("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])".toRegex(), "#$1$1$2$2$3$3")
        } else if (isHexColor6(colorString)) {
            colorString
        } else {
            "#05687b"
        }

        return try {
            Color.parseColor(formattedColor)
        } catch (e: Exception) {
            Log.e("Error parsing color $colorString")
            Color.parseColor("#05687b")
        }
    }

    fun isHexColor6(color: String): Boolean {
        return color.matches("#[0-9a-f]{6}".toRegex(RegexOption.IGNORE_CASE))
    }
}
