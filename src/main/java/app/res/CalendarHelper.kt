/*
 * Converts epoch times to Calendar values and builds locale-aware date text and name lists. Every
 * formatter takes its Locale from getLocale, so all output follows the first locale of the
 * resource configuration. getMonthNames returns a twelve-entry list indexed like Calendar.MONTH,
 * and getMonthsInRange uses it to turn month numbers into names.
 */
package app.res

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object CalendarHelper {
    /**
     * Uses the default time zone and locale and replaces only the instant, so fields read later
     * reflect that zone.
     */
    fun createCalendar(time: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar
    }

    fun formatDate(calendar: Calendar, format: String, context: Context): String {
        return SimpleDateFormat(format, getLocale(context)).format(calendar.time)
    }

    fun formatWeekdayName(calendar: Calendar, context: Context): String {
        return SimpleDateFormat("EEEE", getLocale(context)).format(calendar.time)
    }

    /**
     * Returns seven narrow day names (pattern EEEEE), always ordered Sunday to Saturday whatever
     * the locale's first weekday.
     */
    fun getWeekdayNames(context: Context): List<String> {
        val weekdays = mutableListOf<String>()

        val dateFormat = SimpleDateFormat("EEEEE", getLocale(context))
        val positions = arrayOf(
            Calendar.SUNDAY,
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY
        )

        val calendar = Calendar.getInstance()
        for (position in positions.indices) {
            // Setting DAY_OF_WEEK moves the date within the current week, so only the weekday
            // differs between formats.
            calendar[Calendar.DAY_OF_WEEK] = positions[position]
            val formatedDay = dateFormat.format(calendar.time)
            weekdays.add(formatedDay)
        }

        return weekdays
    }

    /**
     * Reads the first entry of the configuration's LocaleList, the user's top preferred locale.
     */
    fun getLocale(context: Context): Locale {
        return context.resources.configuration.locales[0]
    }

    fun getMonthNames(context: Context): List<String> {
        val monthNames = mutableListOf<String>()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MONTH, 0)
        for (i in 0..11) {
            monthNames.add(formatMonthName(calendar, context))
            // Calendar months are zero-based, so after i additions the month is i, and list index
            // i matches Calendar.MONTH i.
            calendar.add(Calendar.MONTH, 1)
        }

        return monthNames
    }

    /**
     * Lists month names selectable in currentDate's year. Example: min 2023-03 and max 2023-06
     * give indices 2..5, March to June; min 2022-10, max 2024-02 and current 2022 give October to
     * December.
     */
    fun getMonthsInRange(
        minDate: Calendar,
        maxDate: Calendar,
        currentDate: Calendar,
        context: Context
    ): List<String> {
        val months = mutableListOf<Int>()
        if (minDate.get(Calendar.YEAR) == maxDate.get(Calendar.YEAR)) {
            for (month in minDate[Calendar.MONTH]..maxDate[Calendar.MONTH]) {
                months.add(month)
            }
        } else if (minDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
            for (month in minDate[Calendar.MONTH]..Calendar.DECEMBER) {
                months.add(month)
            }
        } else if (maxDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
            for (month in Calendar.JANUARY..maxDate[Calendar.MONTH]) {
                months.add(month)
            }
        } else {
            // When currentDate's year matches neither end of a multi-year range, all twelve names
            // are returned.
            return getMonthNames(context)
        }

        val names = mutableListOf<String>()
        val monthNames = getMonthNames(context)
        for (month in months) {
            names.add(monthNames[month])
        }

        return names
    }

    fun formatMonthName(calendar: Calendar, context: Context): String {
        return SimpleDateFormat("MMMM", getLocale(context)).format(calendar.time)
    }

    /**
     * Inclusive on both ends: min 2021 and max 2023 give [2021, 2022, 2023]; a min year after the
     * max gives an empty list.
     */
    fun getYearsInRange(minDate: Calendar, maxDate: Calendar): List<Int> {
        val years = mutableListOf<Int>()
        for (year in minDate[Calendar.YEAR]..maxDate[Calendar.YEAR]) {
            years.add(year)
        }
        return years
    }
}
