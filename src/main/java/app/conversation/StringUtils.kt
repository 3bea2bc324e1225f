package app.conversation

import android.text.TextUtils
import app.logging.Logger2
import com.evdedex.infra.errors.ErrorCode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StringUtils {

    /**
     * These are mutable and shared process-wide. Changing defaultDateFormat changes
     * formatDateWithDefault and the fallback in formatDate.
     */
    @JvmField
    var defaultDateFormat = "MMMM dd, yyyy"
    @JvmField
    var logTag = "MessagingUI.StringUtils"

    /**
     * Format date range to the following format: dateFormat + timeFormat - timeFormat
     * @param startInMillis first time of range in milliseconds
     * @param endInMillis second time of range in milliseconds
     * @param dateFormat date format pattern
     * @param timeFormat time format pattern
     */
    fun formatDateTimeRange(startInMillis: Long, endInMillis: Long, dateFormat: String , timeFormat: String, locale: Locale): String {
        // Takes milliseconds, unlike the other functions here, which take seconds. The output is
        // "<date>\n<start time>", plus " - <end time>" when there is an end.
        val builder = StringBuilder()
        builder.append(SimpleDateFormat(dateFormat, locale).format(Date(startInMillis)))
            .apply { builder.append("\n") }
            .apply { builder.append(SimpleDateFormat(timeFormat, locale).format(Date(startInMillis))) }
        // An end of zero or below means there is no end time, so the output stops after the start
        // time.
        if (endInMillis > 0) {
            builder.append(" - ")
                .apply {
                    builder.append(SimpleDateFormat(timeFormat, locale).format(Date(endInMillis)))
                }
        }
        return builder.toString()
    }

    /**
     * Format a date range to format: [Start Date] - [End Date]
     * @param startInSecond the start date in Unix time
     * @param endInSecond the end date in Unix time
     * @param dateFormat the format of dates
     * @param locale
     * @return date range in format [Start Date] - [End Date]
     */
    fun formatDateRange(startInSecond: Long, endInSecond: Long, dateFormat: String, locale: Locale): String {
        return String.format("%1\$s - %2\$s", formatDate(startInSecond, dateFormat, locale), formatDate(endInSecond, dateFormat, locale))
    }

    /**
     * Formats date time from Unix time to format "MMMM dd, yyyy"
     *
     * @param dateInSecond - date in Unix time
     * @return date in string  in format "MMMM dd, yyyy"
     */
    fun formatDateWithDefault(dateInSecond: Long, locale: Locale): String {
        val sdf = SimpleDateFormat(defaultDateFormat, locale)
        // Seconds to milliseconds, e.g. 1_700_000_000 becomes 1_700_000_000_000.
        val date = Date(dateInSecond * 1000)
        return sdf.format(date)
    }

    /**
     * Formats date time from Unix time using the given date format.
     * Falls back to the default format if the given one is empty or invalid.
     *
     * @param dateInSecond - date in Unix time
     * @return formatted date string
     */
    fun formatDate(dateInSecond: Long, dateFormat: String, locale: Locale): String {
        if (TextUtils.isEmpty(dateFormat)) return formatDateWithDefault(dateInSecond, locale)
        val format: DateFormat
        val date = Date(dateInSecond * 1000)
        // SimpleDateFormat throws on an invalid pattern. The error is logged and the default
        // pattern is used instead. The date is built before the try so the fallback can reuse it.
        try {
            format = SimpleDateFormat(dateFormat, locale)
        } catch (e: Exception) {
            Logger2.instance.errorWithThrowable(logTag, ErrorCode.ERR_00000160, e.message.toString(), e)
            return SimpleDateFormat(defaultDateFormat, locale).format(date)
        }
        return format.format(date)
    }
}
