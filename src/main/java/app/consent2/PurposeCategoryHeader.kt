/*
 * Represents a category header row among purpose display items. It carries a title and a
 * description label, reports the CategoryHeader type, and compares by those two labels only.
 */
package app.consent2

import io.didomi.sdk.PurposeDisplayItem

class PurposeCategoryHeader(
    val titleLabel: String,
    val descriptionLabel: String
) : PurposeDisplayItem {

    /**
     * Every header shares the fixed id -1, so the id cannot tell headers apart; equals and
     * hashCode use the labels instead.
     */
    override val id = -1L
    private val type = PurposeDisplayItem.Type.CategoryHeader

    override fun type(): PurposeDisplayItem.Type = type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeCategoryHeader) return false

        if (titleLabel != other.titleLabel) return false
        if (descriptionLabel != other.descriptionLabel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleLabel.hashCode()
        result = 31 * result + descriptionLabel.hashCode()
        return result
    }

    override fun toString(): String =
        "PurposeDisplayCategoryHeader(titleLabel=$titleLabel, descriptionLabel=$descriptionLabel)"
}
