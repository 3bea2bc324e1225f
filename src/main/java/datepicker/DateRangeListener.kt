/*
 * Callbacks for a date range: a start date alone, or both ends together.
 */
package datepicker

import java.util.Calendar

interface DateRangeListener {
    fun onStartDateChanged(startDate: Calendar)
    fun onDateRangeChanged(startDate: Calendar, endDate: Calendar)
}
