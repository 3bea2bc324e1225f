/*
 * Parses language codes into Locale objects and picks a language tag from an available set.
 * resolveLanguageTag tries three steps in order and returns at the first hit: a case- and
 * separator-insensitive match on the full locale, then a tag built from a language-to-subtag map,
 * then a tag equal to the bare language.
 */
package app.consent2

import java.util.Locale

internal object LocaleHelper {

    /**
     * Codes that fail matchesLocaleRegex fall back to the default locale. The cast below relies on
     * that check having passed.
     */
    fun parseLocale(languageCode: String?): Locale {
        return when {
            TextHelper.matchesLocaleRegex(languageCode) -> {
                val code = languageCode as String
                // With a separator present, only the first two parts are used. A code split into
                // "EN" and "us" becomes Locale("en", "US"), and any later parts are dropped.
                if (code.contains(RegexPatterns.underscoreOrDashRegex)) {
                    val parts = code.split(RegexPatterns.underscoreOrDashRegex)
                    Locale(parts[0].lowercase(Locale.ENGLISH), parts[1].uppercase(Locale.ENGLISH))
                } else {
                    Locale(code)
                }
            }
            else -> Locale.getDefault()
        }
    }

    fun resolveLanguageTag(
        availableTags: Set<String>?,
        languageMap: Map<String?, String?>?,
        locale: Locale?
    ): String? {
        if (availableTags.isNullOrEmpty() || locale == null) {
            return null
        }

        val normalizedLocale = locale.toLanguageCountryTag()

        // 1. try strict match
        availableTags.firstOrNull { languageTagsMatch(it, normalizedLocale) }?.let {
            return it
        }

        // 2. mapped LanguageCode -> subtag
        if (!languageMap.isNullOrEmpty()) {
            val iso = locale.language
            val mapped = languageMap[iso]
            if (!mapped.isNullOrBlank()) {
                // Example: for language pt with languageMap {pt: BR}, the candidate is "pt-BR". If
                // the tags hold "pt-br", containsTag matches, and "pt-BR" (the built spelling, not
                // the stored one) is returned.
                val candidate = "$iso-$mapped"
                if (containsTag(availableTags, candidate)) {
                    return candidate
                }
            }
        }

        // 3. fuzzy match on base language
        return findMatchingTag(availableTags, locale.language)
    }

    fun languageTagsMatch(tag1: String?, tag2: String?): Boolean {
        if (tag1.isNullOrBlank() || tag2.isNullOrBlank()) {
            return false
        }

        if (tag1.equals(tag2, ignoreCase = true)) {
            return true
        }

        // Tags that differ only in case were handled above. Here, separators matched by
        // underscoreOrDashRegex are unified to "-" before a second case-insensitive comparison.
        val normalized1 = tag1.replace(RegexPatterns.underscoreOrDashRegex, "-")
        val normalized2 = tag2.replace(RegexPatterns.underscoreOrDashRegex, "-")
        return normalized1.equals(normalized2, ignoreCase = true)
    }

    fun containsTag(tags: Set<String>?, candidate: String?): Boolean {
        if (tags.isNullOrEmpty() || candidate.isNullOrBlank()) {
            return false
        }

        return tags.any { languageTagsMatch(it, candidate) }
    }

    private fun findMatchingTag(tags: Set<String>, language: String): String? {
        // Only the part before the first separator is kept, and a tag must equal it exactly,
        // ignoring case. Language "fr" matches tag "FR" but not "fr-CA".
        val lowerLanguage = language.split(RegexPatterns.underscoreOrDashRegex)[0]

        return tags.firstOrNull { tag ->
            tag.equals(lowerLanguage, ignoreCase = true)
        }
    }
}
