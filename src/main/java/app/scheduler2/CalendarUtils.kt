package app.scheduler2

import android.content.Context
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Calendar helpers of the appointment scheduler, in the locale of the device.
 */
class CalendarUtils {

    private fun locale(context: Context?): Locale =
        context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()

    /**
     * The first day of the week as an index from Sunday (0) to Saturday (6).
     */
    fun getFirstDay(): Int = Calendar.getInstance().firstDayOfWeek - 1

    /**
     * Short day names, Sunday first.
     */
    fun getDayNames(context: Context): Array<String> =
        DateFormatSymbols.getInstance(locale(context)).shortWeekdays.filter { it.isNotEmpty() }.toTypedArray()

    fun formatDate(calendar: Calendar, pattern: String, context: Context?): String =
        SimpleDateFormat(pattern, locale(context)).format(calendar.time)

    fun isSameDay(first: Calendar, second: Calendar): Boolean =
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)

    companion object {
        @JvmField
        val instance = CalendarUtils()
    }
}
