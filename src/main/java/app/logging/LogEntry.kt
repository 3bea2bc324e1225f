/*
 * Records one log message with its level, tag, optional exception and the time it was created.
 * toString renders the entry as one text line, while equals and hashCode compare level, tag,
 * message and exception but ignore the timestamp, so the same message logged twice counts as
 * equal.
 */
package app.logging

import android.text.format.DateFormat
import com.evdedex.infra.log.LogLevel
import linkpreview.AuthenticationConfiguration
import java.text.SimpleDateFormat
import java.util.Locale

class LogEntry(val level: LogLevel, val tag: String, val message: String, private val exception: Throwable?) {
    /**
     * Set once at construction, so it marks when the message was logged, not when it is printed.
     */
    val timestamp: Long = System.currentTimeMillis()

    override fun toString(): String {
        var throwableMessage = ""
        if (exception != null) {
            throwableMessage = AuthenticationConfiguration.formatThrowable(exception)
        }

        var formatter = "yyyy-MM-dd kk:mm:ss.SSS"

        // Falls back to SimpleDateFormat where android.text.format.DateFormat is not available
        val timestampString = try {
            // The Android pattern has no millisecond field here, so .SSS is stripped and the
            // milliseconds are appended by hand, zero-padded to three digits: a timestamp ending
            // in 7 ms gives ".007".
            DateFormat.format(formatter.removeSuffix(".SSS"), this.timestamp).toString() +
                String.format(Locale.US, ".%03d", this.timestamp % 1000)
        } catch (e: NoClassDefFoundError) {
            val sdf = SimpleDateFormat(formatter, Locale.US)
            sdf.format(this.timestamp)
        }

        // Any exception text follows the message directly, with no separator added here.
        return "$timestampString [" + this.level.abbreviation + "] ["+this.tag+"] "+this.message+throwableMessage
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if ((other is LogEntry) && this.level == other.level && this.tag == other.tag
            && this.message == other.message && this.exception == other.exception) {
            return true
        }

        return false
    }

    override fun hashCode(): Int {
        var hash = this.level.hashCode()
        /*
         * Time is not part of the
         * equality / hashing.
         */
        hash = hash.times(31) + this.tag.hashCode()
        hash = hash.times(31) + this.message.hashCode()
        hash = hash.times(31) + (if (this.exception != null) {this.exception.hashCode()} else 0)

        return hash
    }

    companion object
}
