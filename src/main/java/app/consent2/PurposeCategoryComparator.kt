/*
 * Sorts purposes by the position of their id among the categories' purposeId values. A purpose
 * that matches no category gets Int.MAX_VALUE and sorts last. For example, categories [b, a] put b
 * before a.
 */
package app.consent2

import io.didomi.sdk.Purpose
import io.didomi.sdk.purpose.common.model.PurposeCategory

internal class PurposeCategoryComparator(private val categories: List<PurposeCategory>) : Comparator<Purpose> {
    override fun compare(purpose1: Purpose, purpose2: Purpose): Int {
        var index1 = Int.MAX_VALUE
        var index2 = Int.MAX_VALUE
        categories.forEachIndexed { index, category ->
            if (purpose1.id == category.purposeId) {
                index1 = index
            }
            if (purpose2.id == category.purposeId) {
                index2 = index
            }
        }
        return (index1.compareTo(index2))
    }
}
