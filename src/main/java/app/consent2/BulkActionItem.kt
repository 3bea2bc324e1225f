package app.consent2

import io.didomi.sdk.PurposeDisplayItem
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * A row of the purposes list that accepts or refuses all purposes at once; its state and the texts
 * read out by accessibility services change with the choice.
 */
interface BulkActionItem : PurposeDisplayItem {
    var state: DidomiToggle.State
    val accessibilityStateActionDescription: List<String>
    val accessibilityStateDescription: List<String>
    var accessibilityAnnounceState: Boolean
    val actionType: PurposeDisplayItem.Type

    override fun type(): PurposeDisplayItem.Type = actionType
}
