/*
 * Provides String extensions for lenient whole-number parsing, HTML rendering and locale-aware
 * case changes.
 */
package app.consent2

import android.text.Html
import android.text.Spanned
import io.didomi.sdk.TextTransform
import java.util.Locale

// Only the part before any decimal separator is parsed
fun String?.parseLeadingLong(fallback: Long ): Long {
    return try {
        // "12,5" gives 12 and "-3.9" gives -3, while null or unparsable text such as "abc" gives
        // fallback.
        this?.substringBefore(".")?.substringBefore(",")?.toLong() ?: fallback
    } catch (e: NumberFormatException) {
        fallback
    }
}

fun String.toSpanned(): Spanned = Html.fromHtml(this,0)


/**
 * Null or blank input yields an empty string. Transforms other than upper and lower case return
 * the text unchanged.
 */
fun String?.transformCase(transformation: TextTransform, locale: Locale) =
    if (isNullOrBlank()) "" else when (transformation) {
        TextTransform.UPPER_CASE -> this.uppercase(locale)
        TextTransform.LOWER_CASE -> this.lowercase(locale)
        else -> this.toString()
    }
