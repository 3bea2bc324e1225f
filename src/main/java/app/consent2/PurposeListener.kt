package app.consent2

/**
 * Told by the rows of the TV lists of purposes, vendors and data processings what the user does.
 */
interface PurposeListener<T> {
    /** D-pad left on a row: back to the previous pane. */
    fun onNavigateBack()

    /** The row of [item] was opened. */
    fun onItemSelected(item: T)

    fun onItemSwitchChanged(item: T, enabled: Boolean)

    /** The bulk switch changed. */
    fun onCheckedChanged(isChecked: Boolean)
}
