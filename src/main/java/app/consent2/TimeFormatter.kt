/*
 * Time helpers that read the clock from calendarOverride when it is set, otherwise from a fresh
 * Calendar on every call. Dates are parsed from and formatted to ISO-8601 UTC text and HTTP-date
 * text, and time since a date is counted in whole days or seconds. Durations become localized
 * text: pluralizeUnit without a unit key splits seconds into years down to seconds. It keeps the
 * largest nonzero unit plus the first nonzero unit of the next two, and joins them through the
 * composed_duration translation.
 */
package app.consent2

import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.ReplacementMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object TimeFormatter {
    var calendarOverride: Calendar? = null

    val currentMillis: Long
        get() {
            var calendar = calendarOverride
            if (calendar == null) {
                calendar = Calendar.getInstance()
            }
            return calendar!!.timeInMillis
        }

    fun currentDate(): Date {
        var calendar = calendarOverride
        if (calendar == null) {
            calendar = Calendar.getInstance()
        }
        return calendar!!.time
    }

    fun isDateInThePast(date: Date?): Boolean {
        // A null date counts as not in the past, and so does a date exactly equal to now.
        return date?.let { (it.time < currentMillis) } ?: false
    }

    /**
     * Returns null for null input or when parsing throws ParseException; the Z is matched as a
     * literal letter and the time is always read as UTC.
     */
    fun getTimestamp(isoDate: String?): Date? {
        var date: Date? = null
        if (isoDate != null) {
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            df.timeZone = TimeZone.getTimeZone("UTC")

            try {
                date = df.parse(isoDate)
            } catch (e: ParseException) {
                // Noop
            }

        }
        return date
    }

    fun getDaysPastTime(date: Date): Int {
        // Truncates toward zero, so 47 hours ago gives 1 and a date 23 hours ahead gives 0.
        return ((currentMillis - date.time) / (24 * 60 * 60 * 1000)).toInt()
    }

    fun getSecondsPastTime(date: Date): Int {
        return ((currentMillis - date.time) / 1000).toInt()
    }

    // Years count as 365 days and months as 30 days; more than 360 days round up to the next year
    private fun formatDuration(languagesHelper: LanguagesHelper, durationInSeconds: Long): String {
        // Example: 400 days gives totalYears 1 and a remainder of 35 days, so totalMonths is 1 and
        // totalDays 5, and the result joins "1 year" with "1 month".
        var totalYears = (durationInSeconds / (365 * 24 * 60 * 60)).toInt()
        val remainingSeconds = (durationInSeconds % (365 * 24 * 60 * 60)).toInt()

        // An exact multiple of 365 days, such as 730 days, returns the year count alone.
        if (remainingSeconds == 0 && totalYears > 0) {
            return composeTwoUnits(languagesHelper, totalYears.toLong(), "year", 0, null, 0, null)
        } else if (remainingSeconds > 360 * 24 * 60 * 60) {
            totalYears += 1
            return composeTwoUnits(languagesHelper, totalYears.toLong(), "year", 0, null, 0, null)
        }

        var totalMonths = remainingSeconds % (365 * 24 * 60 * 60) / (30 * 24 * 60 * 60L)
        // Larger remainders already returned above, so only a remainder of exactly 360 days gives
        // 12 here; it becomes one more year with zero months and days, so it reads as "1 year".
        if (totalMonths == 12L) {
            totalYears++
            totalMonths = 0
        }

        val totalDays = remainingSeconds % (30 * 24 * 60 * 60L) / (24 * 60 * 60)

        if (totalYears > 0) {
            return composeTwoUnits(languagesHelper, totalYears.toLong(), "year", totalMonths, "month", totalDays, "day")
        }

        // Hours, minutes and seconds come from what is left past whole days; for example, 90061
        // seconds is 1 day, 1 hour, 1 minute and 1 second, and the days branch joins "1 day" with
        // "1 hour".
        val remainingHours = remainingSeconds % (24 * 60 * 60)
        val totalHours = remainingHours / (60 * 60)

        if (totalMonths > 0) {
            return composeTwoUnits(languagesHelper, totalMonths, "month", totalDays, "day", totalHours.toLong(), "hour")
        }

        val remainingMinutes = remainingHours % (60 * 60)
        val totalMinutes = remainingMinutes / 60

        if (totalDays > 0) {
            return composeTwoUnits(languagesHelper, totalDays, "day", totalHours.toLong(), "hour", totalMinutes.toLong(), "minute")
        }

        val totalSeconds = remainingMinutes % 60

        if (totalHours > 0) {
            return composeTwoUnits(languagesHelper, totalHours.toLong(), "hour", totalMinutes.toLong(), "minute", totalSeconds.toLong(), "second")
        }

        return if (totalMinutes > 0) {
            composeTwoUnits(languagesHelper, totalMinutes.toLong(), "minute", totalSeconds.toLong(), "second", 0, null)
        } else pluralizeUnit(languagesHelper, totalSeconds.toLong(), "second")

    }

    /**
     * Joins the first unit with value2 when it is above zero, else with value3 when above zero,
     * else returns the first unit alone. Null unit keys are only passed with a zero value, so they
     * never reach pluralizeUnit.
     */
    private fun composeTwoUnits(languagesHelper: LanguagesHelper, value1: Long, unitKey1: String, value2: Long, unitKey2: String?, value3: Long, unitKey3: String?): String {
        val unit = pluralizeUnit(languagesHelper, value1, unitKey1)

        return if (value2 > 0) {
            composeDuration(languagesHelper, unit, pluralizeUnit(languagesHelper, value2, unitKey2))
        } else if (value3 > 0) {
            composeDuration(languagesHelper, unit, pluralizeUnit(languagesHelper, value3, unitKey3))
        } else unit

    }

    /**
     * Without a unit key the value is taken as seconds and formatted as a whole duration.
     * Otherwise 1 uses the "<unit>_singular" translation, and any other value, including 0, uses
     * "<unit>_plural" with {nb} replaced. With useGroupingUsed the number is grouped for the
     * current language, for example 3600 as "3,600" in English.
     */
    fun pluralizeUnit(languagesHelper: LanguagesHelper, value: Long, unitKey: String? = null, useGroupingUsed: Boolean = false): String {
        if (unitKey == null) {
            return formatDuration(languagesHelper, value)
        }

        return if (value == 1L) {
            val singularKey = String.format("%s_singular", unitKey)
            languagesHelper.getTranslation(singularKey)
        } else {
            val prettyValue: String = if (useGroupingUsed) {
                java.text.NumberFormat.getNumberInstance(java.util.Locale(languagesHelper.getCurrentLanguage()))
                    .format(value)
            } else {
                value.toString()
            }
            val pluralKey = String.format("%s_plural", unitKey)
            languagesHelper.getTranslation(pluralKey, ReplacementMode.NONE, mapOf("{nb}" to prettyValue))
        }

    }

    private fun composeDuration(languagesHelper: LanguagesHelper, unit1: String, unit2: String): String {
        return languagesHelper.getTranslation("composed_duration", ReplacementMode.NONE, mapOf("{unit1}" to unit1, "{unit2}" to unit2))
    }

    fun formatDurationWithSeconds(languagesHelper: LanguagesHelper, durationInSeconds: Long): String {
        val humanReadableDuration = pluralizeUnit(languagesHelper, durationInSeconds)

        // Under a minute the text is already in seconds, so nothing is appended; 3600 gives the
        // hour text followed by the grouped count of seconds in parentheses.
        if (durationInSeconds < 60) {
            return humanReadableDuration
        }

        return humanReadableDuration + " (" + pluralizeUnit(languagesHelper, durationInSeconds, "second", true) + ")"
    }

    fun formatNullableDate(date: Date?): String? {
        if (date == null) return null

        return isoFormatter().format(date)
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared between callers.
     */
    fun isoFormatter(): SimpleDateFormat {
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        df.timeZone = TimeZone.getTimeZone("UTC")
        return df
    }

    /**
     * Formats epoch milliseconds in GMT with English day and month names; the " GMT" suffix is
     * appended as plain text, not produced by the pattern.
     */
    fun formatHttpDate(date: Long): String {
        val df = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
        df.timeZone = TimeZone.getTimeZone("GMT")
        return df.format(date) + " GMT"
    }
}
