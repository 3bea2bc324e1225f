package app.consent2

import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.DataProcessing

/**
 * Formatting helpers for bulleted lists.
 *
 * - [formatDataProcessings] builds a sorted bullet list of translated data processing names.
 * - [joinSorted] prefixes a bullet (optional) to each item, sorts, and joins with newlines.
 * - [joinLines] prefixes a bullet (optional) and joins with newlines but keeps the given order.
 */
internal object BulletListFormatter {

    internal fun formatDataProcessings(
        languagesHelper: LanguagesHelper,
        dataProcessings: Collection<DataProcessing>,
    ): String {
        // Names are translated before sorting, so the order follows the translated text.
        val translatedNames = dataProcessings.map { dataProcessing ->
            languagesHelper.getTranslation(dataProcessing.getNameKey())
        }
        return joinSorted(translatedNames)
    }

    internal fun joinSorted(items: List<String>, bullet: String? = "•"): String {
        // A null bullet adds neither a prefix nor a space. An empty list gives "".
        val bulletedItems = if (bullet == null) items else items.map { "$bullet $it" }
        // Sorting happens after prefixing, and since every item has the same prefix, order follows
        // the item text. String order is case-sensitive, so "B" sorts before "a".
        return bulletedItems.sorted().joinToString("\n")
    }

    internal fun joinLines(items: List<String>, bullet: String? = "•"): String {
        val bulletedItems = if (bullet == null) items else items.map { "$bullet $it" }
        return bulletedItems.joinToString("\n")
    }
}
