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
}
