package linkpreview

import android.util.Log

/**
 * Formats a throwable for a log line: a line break, then its stack trace.
 */
object AuthenticationConfiguration {
    @JvmStatic
    fun formatThrowable(exception: Throwable): String = "\n" + Log.getStackTraceString(exception)
}
