/*
 * Immutable labels plus mutable toggle and announcement state for a bulk-action item among purpose
 * display items.
 */
package app.consent2

import io.didomi.sdk.view.mobile.DidomiToggle

data class PurposeDisplayBulkAction(
    val essentialLabel: String? = null,
    val label: String,
    val accessibilityLabel: String,
    override var state: DidomiToggle.State,
    override val accessibilityStateActionDescription: List<String>,
    override val accessibilityStateDescription: List<String>,
    override var accessibilityAnnounceState: Boolean
) : BulkActionItem {
    /**
     * Fixed, so every instance reports the same ID and type.
     */
    override val id: Long = -3L
    override val actionType: io.didomi.sdk.PurposeDisplayItem.Type = io.didomi.sdk.PurposeDisplayItem.Type.BulkAction
}
