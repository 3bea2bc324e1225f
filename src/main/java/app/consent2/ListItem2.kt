package app.consent2

import io.didomi.sdk.DataProcessing
import io.didomi.sdk.Purpose
import java.util.UUID

/**
 * The rows of the TV purposes list. Each has a key: the purpose's id for a purpose row, a random
 * one otherwise.
 */
sealed class ListItem2 {
    open val key: String = UUID.randomUUID().toString()

    data class PurposeItem(val purpose: Purpose) : ListItem2() {
        override val key: String get() = purpose.id
    }
    data class BulkItem(val bulkItem: app.consent2.BulkItem) : ListItem2()
    data class TextItem(val text: String) : ListItem2()
    data class TextItemSmall(val text: String) : ListItem2()
    data class TitleItem(val title: String) : ListItem2()
    data class SectionItem(val sectionTitle: String) : ListItem2()
    class DividerItemMedium : ListItem2()
    data class AdditionalArrowItem(val title: String, val dataProcessing: DataProcessing) : ListItem2()
    class BottomSpaceFillerItem : ListItem2()
    class TopSpaceFillerItem : ListItem2()
}
