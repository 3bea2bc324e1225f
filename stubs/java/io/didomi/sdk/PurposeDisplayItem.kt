/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): a row of the purposes list of the
 * preferences screen (header, category header, bulk action, additional data processing, footer);
 * its type tells the list which view shows it.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

interface PurposeDisplayItem {
    /** Stable id of the row. */
    val id: Long

    fun type(): Type

    enum class Type { Header, CategoryHeader, BulkAction, AdditionalDataProcessing, Footer }
}
