package messaging.dateheaders

import android.content.Context
import android.text.format.DateUtils
import linkpreview.LPDateUtils
import com.orange.orangeetmoi.R
import java.text.DateFormat

/**
 * Formats the given [timestamp] to the following:
 *
 * the lp_today string - if today
 * the lp_yesterday string - if yesterday
 * the date in short form using the lp_date_format pattern - otherwise
 */
fun Context.getFormattedTimestamp(timestamp: Long): String {
    // Today is checked first, so a timestamp from today never reaches the later branches. Anything
    // else gets the short date pattern.
    return when {
        DateUtils.isToday(timestamp) -> resources.getString(R.string.lp_today)
        LPDateUtils.isYesterday(timestamp) -> resources.getString(R.string.lp_yesterday)
        else -> LPDateUtils.formatDate(
            resources.getString(R.string.lp_date_format),
            DateFormat.SHORT,
            timestamp
        )
    }
}
