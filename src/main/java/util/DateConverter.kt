package util

import java.util.Date

class DateConverter {

    /**
     * Convert Date to millis
     */
    fun toMillis(date: Date): Long {
        // Milliseconds since the epoch, in UTC, independent of the time zone.
        return date.time
    }

    companion object {
        /**
         * Convert a server timestamp, in seconds since the epoch, to Date
         */
        @JvmStatic
        fun toDate(timestamp: Int): Date = Date(timestamp * 1000L)
    }
}
