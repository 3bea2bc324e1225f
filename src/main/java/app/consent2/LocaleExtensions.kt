package app.consent2

import java.util.Locale

/**
 * Return the language and country code in `xx-YY` format.
 *
 * If no language is set, returns an empty [String]. If there is a language but no country,
 * returns the language code with no format, as lowercase.
 */
fun Locale.toLanguageCountryTag(): String = when {
    // For example, Locale("fr", "CA") gives fr-CA and Locale("fr") gives fr.
    this.language.isBlank() -> ""
    this.country.isBlank() -> this.language
    else -> "${this.language}-${this.country}"
}
