/*
 * Orders purposes alphabetically by their translated names, ignoring case and accents.
 */
package app.consent2

import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.Purpose
import java.text.Normalizer

class PurposeNameComparator(private val languagesHelper: LanguagesHelper) :
    Comparator<Purpose> {
    override fun compare(purpose1: Purpose, purpose2: Purpose): Int {
        val purposeLeftTitle = languagesHelper.translate(purpose1.name)
        val purposeRightTitle = languagesHelper.translate(purpose2.name)
        // NFD splits each accented letter into a base letter plus combining marks, and the regex
        // strips those marks, so "Évaluation" compares as "Evaluation".
        val normalizedName1 = Normalizer.normalize(purposeLeftTitle, Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")
        val normalizedName2 = Normalizer.normalize(purposeRightTitle, Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")

        return normalizedName1.compareTo(other = normalizedName2, ignoreCase = true)
    }
}
