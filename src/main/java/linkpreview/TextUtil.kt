/*
 * String checks for markdown markers and URLs in message text.
 */
package linkpreview

import android.util.Patterns

object TextUtil {
    @JvmStatic
    fun isMarkdownMessage(message: String): Boolean {
        // Both markers must appear, in any order or position.
        return message.contains("#md#") && message.contains("#/md#")
    }

    @JvmStatic
    fun containsUrl(text: String): Boolean {
        val tokens = text.split("\\s+".toRegex())

        for (token in tokens) {

            // matches() tests the whole token, not a part of it.
            if (Patterns.WEB_URL.matcher(token).matches()) {
                return true
            }
        }
        return false
    }
}
