package app.consent2

import io.didomi.sdk.Log

/**
 * Helper used to measure and log elapsed time
 */
internal object TimeMeasure {

    /**
     * Shared process-wide state, so interleaved measurements from different flows mix their
     * intervals.
     */
    private var startTimeMillis: Long = 0
    private var lastMeasureMillis: Long = 0

    /**
     * Log the specified message with the time elapsed since the last measure and since the start
     */
    fun measure(message: String) {
        val now = System.currentTimeMillis()
        // Before start is ever called both times are 0, so the printed durations are measured from
        // the epoch.
        Log.v("TIME MEASUREMENT - ${now - lastMeasureMillis}ms since last measure - ${now - startTimeMillis}ms since start -- Log : $message")
        lastMeasureMillis = now
    }

    /**
     * Log the starting message and save the current time
     */
    fun start(message: String = "Starting time measure") {
        startTimeMillis = System.currentTimeMillis()
        lastMeasureMillis = startTimeMillis
        Log.v("TIME MEASUREMENT - $message")
    }
}
