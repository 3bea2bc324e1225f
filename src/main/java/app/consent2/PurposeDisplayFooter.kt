/*
 * A footer entry for a purpose display list that carries only a label. Its id is the fixed -5 and
 * its type is always Footer, while equality and hash depend on the label alone.
 */
package app.consent2

import io.didomi.sdk.PurposeDisplayItem

class PurposeDisplayFooter(val label: String) : PurposeDisplayItem {

    override val id: Long = -5L
    private val type: PurposeDisplayItem.Type = PurposeDisplayItem.Type.Footer

    override fun type(): PurposeDisplayItem.Type = type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeDisplayFooter) return false

        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        return label.hashCode()
    }

    override fun toString(): String {
        return "PurposeDisplayFooter(label=$label)"
    }
}
