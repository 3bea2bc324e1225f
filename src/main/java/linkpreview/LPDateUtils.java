package linkpreview;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the conversation's date headers.
 */
public final class LPDateUtils {

    private LPDateUtils() {
    }

    /** The timestamp falls on the day before today, in local time. */
    public static boolean isYesterday(long timestamp) {
        return DateUtils.isToday(timestamp + DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Formats the timestamp with the given pattern, or with the locale's date format of the given
     * style (DateFormat.SHORT...) when the pattern is empty.
     */
    public static String formatDate(String pattern, int style, long timestamp) {
        DateFormat format = TextUtils.isEmpty(pattern)
                ? DateFormat.getDateInstance(style, Locale.getDefault())
                : new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(timestamp));
    }
}
