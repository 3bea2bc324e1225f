/*
 * One checkbox row: mutable checked flag, optional title and description.
 */
package app.consent2

data class CheckboxItem(
    var isChecked: Boolean,
    val title: String?,
    val description: String?
)
