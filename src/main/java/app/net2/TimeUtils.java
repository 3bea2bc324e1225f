package app.net2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.volume2.DurationBucket;

/**
 * Time helpers of the engine: day and hour boundaries in the device's time zone, fixed-size
 * buckets, splitting a span into intervals or days, and timestamps formatted for the logs.
 */
public final class TimeUtils {

    private static final String DATE_PATTERN = "dd/MM/yyyy HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * @return the local midnight of the day of the timestamp, in milliseconds
     */
    public static long getStartOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long startOfDay(long timestamp) {
        return getStartOfDay(timestamp);
    }

    public static long getDayStart(long timestamp) {
        return getStartOfDay(timestamp);
    }

    /**
     * @return the start of the hour of the timestamp
     */
    public static long floorToHour(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the start of the aggregation period (one hour) holding the timestamp
     */
    public static long getPeriodStart(long timestamp) {
        return floorToHour(timestamp);
    }

    /**
     * @return the greatest multiple of the step not after the timestamp
     */
    public static long floorBoundary(long timestamp, long step) {
        return step > 0 ? timestamp - Math.floorMod(timestamp, step) : timestamp;
    }

    /**
     * @return the first multiple of the step after the timestamp
     */
    public static long nextBoundary(long timestamp, long step) {
        return floorBoundary(timestamp, step) + step;
    }

    public static long getBucketStart(long timestamp, long bucketSize) {
        return floorBoundary(timestamp, bucketSize);
    }

    public static long getBucketEnd(long timestamp, long bucketSize) {
        return nextBoundary(timestamp, bucketSize);
    }

    /**
     * Splits [start, end[ at the multiples of the interval; the first and last pieces may be
     * shorter. An empty span gives an empty list.
     */
    public static List<DurationBucket> splitIntoIntervals(long start, long end, long interval) {
        List<DurationBucket> buckets = new ArrayList<>();
        long begin = start;
        while (begin < end) {
            long stop = interval > 0 ? Math.min(nextBoundary(begin, interval), end) : end;
            buckets.add(new DurationBucket(begin, stop));
            begin = stop;
        }
        return buckets;
    }

    /**
     * Splits [start, end] at the local midnights it crosses: each row is {begin, end} of one day.
     */
    public static long[][] splitByDay(long start, long end) {
        List<long[]> days = new ArrayList<>();
        long begin = start;
        while (true) {
            long nextDay = getStartOfDay(begin) + TimeUnit.DAYS.toMillis(1);
            if (end < nextDay) {
                days.add(new long[]{begin, end});
                break;
            }
            days.add(new long[]{begin, nextDay});
            begin = nextDay;
        }
        return days.toArray(new long[0][]);
    }

    public static String format(long timestamp, Locale locale) {
        return new SimpleDateFormat(DATE_PATTERN, locale).format(new Date(timestamp));
    }

    public static String formatDate(long timestamp, Locale locale) {
        return format(timestamp, locale);
    }

    public static String formatTimestamp(long timestamp, Locale locale) {
        return format(timestamp, locale);
    }
}
