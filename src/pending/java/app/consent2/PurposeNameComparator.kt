package app.consent2

import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.PurposeItem
import java.text.Normalizer

class PurposeNameComparator(private val languagesHelper: LanguagesHelper) :
    Comparator<PurposeItem> {
    /**
     * NFD splits accented letters into base letter plus mark, so "École" sorts beside "Ecole"
     * instead of after "Z". Case is ignored.
     */
    override fun compare(purpose1: PurposeItem, purpose2: PurposeItem): Int {
        val purposeLeftTitle = languagesHelper.translate(purpose1.name)
        val purposeRightTitle = languagesHelper.translate(purpose2.name)
        val normalizedName1 = Normalizer.normalize(purposeLeftTitle, Normalizer.Form.NFD)
        val normalizedName2 = Normalizer.normalize(purposeRightTitle, Normalizer.Form.NFD)

        return normalizedName1.compareTo(other = normalizedName2, ignoreCase = true)
    }
}
