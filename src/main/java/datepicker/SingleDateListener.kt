/*
 * Callback that receives the single date the user picked.
 */
package datepicker

import java.util.Calendar

interface SingleDateListener {
    fun onDateSelected(calendar: Calendar)
}
