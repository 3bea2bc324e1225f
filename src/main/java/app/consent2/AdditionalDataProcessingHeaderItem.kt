/*
 * Display item for the additional data processing header. It holds a styled label and has the
 * fixed id -4.
 */
package app.consent2

import android.text.Spannable
import io.didomi.sdk.PurposeDisplayItem

class AdditionalDataProcessingHeaderItem(
    val label: Spannable
) : PurposeDisplayItem {
    override val id: Long = -4L

    override fun type(): PurposeDisplayItem.Type = PurposeDisplayItem.Type.AdditionalDataProcessing

    /**
     * Only label decides equality and the hash, because id and type are the same for every
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdditionalDataProcessingHeaderItem) return false
        if (label != other.label) return false
        return true
    }

    override fun hashCode(): Int {
        return label.hashCode()
    }

    override fun toString(): String {
        return "PurposeDisplayAdditionalDataProcessing(label=$label)"
    }
}
