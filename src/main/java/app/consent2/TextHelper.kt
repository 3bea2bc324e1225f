/*
 * Stateless text helpers: anchor tags are stripped while their inner text is kept, and null input
 * is matched as an empty string.
 */
package app.consent2

object TextHelper {
    fun trimText(text: CharSequence): CharSequence = text.trim()
    fun stripAnchorTags(html: String): String = html.replace(Regex("</?a(\\s[^>]*)?>"), "")
    fun matchesLocaleRegex(text: String?): Boolean = RegexPatterns.localeRegex.matches(text ?: "")
    fun matchesTwoLetterRegex(text: String?): Boolean = RegexPatterns.twoLetterRegex.matches(text ?: "")
}
