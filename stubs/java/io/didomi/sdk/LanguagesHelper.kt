/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the texts of the consent screens in the user's language.\n * A key reads the app's string resource "didomi_<key>" (the consent part's strings); a text given\n * by the configuration as a map of language to text is read in the user's language.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import android.content.Context
import java.util.Locale

open class LanguagesHelper(private val context: Context) {

    /** The language chosen by the app, else the device's. */
    var selectedLanguage: String? = null

    open fun getCurrentLocale(): Locale =
        selectedLanguage?.let { Locale.forLanguageTag(it.replace('_', '-')) } ?: Locale.getDefault()

    open fun getCurrentLanguage(): String = getCurrentLocale().language

    /** The text of a key, or the key itself when the app has no text for it. */
    @JvmOverloads
    open fun getTranslation(key: String?, transform: TextTransform = TextTransform.NONE): String {
        if (key.isNullOrEmpty()) return ""
        val id = context.resources.getIdentifier("didomi_$key", "string", context.packageName)
        val text = if (id != 0) context.getString(id) else key
        return transform.apply(text, getCurrentLocale())
    }

    /** The text of a key with each macro of [macros] replaced by its value. */
    open fun getTranslation(key: String?, mode: ReplacementMode, macros: Map<String, String>?): String {
        var text = getTranslation(key)
        macros?.forEach { (macro, value) -> text = text.replace(macro, value) }
        return text
    }

    open fun translate(key: String?): String = getTranslation(key)

    /** The text of a map of language to text in the user's language (then English, then any). */
    open fun translate(texts: Map<String, String>?): String {
        if (texts.isNullOrEmpty()) return ""
        val locale = getCurrentLocale()
        return texts[locale.toLanguageTag()] ?: texts[locale.language] ?: texts["en"] ?: texts.values.first()
    }

    /** The text of the map when it has one, else the text of the key. */
    @JvmOverloads
    open fun translate(texts: Map<String, String>?, key: String, transform: TextTransform = TextTransform.NONE): String {
        val text = translate(texts)
        return if (text.isNotEmpty()) transform.apply(text, getCurrentLocale()) else getTranslation(key, transform)
    }
}
