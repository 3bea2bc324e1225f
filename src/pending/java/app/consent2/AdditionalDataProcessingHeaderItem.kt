package app.consent2

import android.text.Spannable
import io.didomi.sdk.r4_2

/**
 * Header row for additional data processing; equality and hash use only label.
 */
class AdditionalDataProcessingHeaderItem(
    val label: Spannable
) : r4_2 {
    /**
     * Fixed id -4 keeps this row apart from other fixed header ids.
     */
    override val id: Long = -4L

    override fun a(): r4_2.a_2 = r4_2.a_2.AdditionalDataProcessing

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdditionalDataProcessingHeaderItem) return false
        // Spannable equality depends on the implementation, not on the text alone.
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
