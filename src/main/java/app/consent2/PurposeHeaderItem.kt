/*
 * Display item for the purpose list header. It holds the label text and link colour and has the
 * fixed id -2.
 */
package app.consent2

import io.didomi.sdk.PurposeDisplayItem

class PurposeHeaderItem(val label: String, val linkColor: Int) : PurposeDisplayItem {
    override val id: Long = -2L

    override fun type(): PurposeDisplayItem.Type = PurposeDisplayItem.Type.Header

    /**
     * Equality and the hash use both label and linkColor, because id and type are fixed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeHeaderItem) return false
        if (label != other.label) return false
        return linkColor == other.linkColor
    }

    override fun hashCode(): Int {
        return (label.hashCode() * 31) + linkColor.hashCode()
    }

    override fun toString(): String {
        return "PurposeDisplayHeader(label=$label, linkColor=$linkColor)"
    }
}
