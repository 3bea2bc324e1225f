/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): how a translated text is cased.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import java.util.Locale

enum class TextTransform {
    NONE, UPPER_CASE, LOWER_CASE;

    fun apply(text: String, locale: Locale): String = when (this) {
        NONE -> text
        UPPER_CASE -> text.uppercase(locale)
        LOWER_CASE -> text.lowercase(locale)
    }
}
