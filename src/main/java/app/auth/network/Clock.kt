/*
 * Returns the current Unix time in whole seconds, using java.time on API 26 and later and the
 * millisecond system clock on older devices.
 */
package app.auth.network

import android.os.Build

class Clock {
    companion object {
        /**
         * this methods returns the current time in seconds
         */
        fun getCurrentEpochSeconds(): Long {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                java.time.Instant.now().epochSecond
            } else {
                java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            }
        }
    }
}
