/*
 * Holds one checkable entry: isChecked can change, while title and subTitle stay fixed.
 */
package app.consent2

data class BulkItem(
    var isChecked: Boolean,
    val title: String?,
    val subTitle: String?
)
