/*
 * Routes each log call to LoggerRegistry.dispatch with a fixed LogFlag, exposed as JVM static
 * methods. The exception variants first merge message and throwable text into one string, and
 * measureTime reports a block's duration at VERBOSE.
 */
package app.log

import com.v3d.android.library.logger.loggers.Logger

object LogHelper {

    /**
     * Returns whatever method() returns; apply logs the elapsed wall-clock milliseconds and hands
     * the result back unchanged. If method() throws, no timing is logged.
     */
    @JvmStatic
    fun <R> measureTime(tag: String, method: () -> R)
            = let {
        val startMillis = System.currentTimeMillis()
        method().apply {
            verbose(tag, "Took ${System.currentTimeMillis() - startMillis} ms to execute '$tag'")
        }
    }

    @JvmStatic
    fun debugException(tag: String?, throwable: Throwable, message: String?) = LoggerRegistry.dispatch(Logger.LogFlag.DEBUG, tag, formatException(message, throwable))
    @JvmStatic
    fun infoException(tag: String?, throwable: Throwable, message: String?) = LoggerRegistry.dispatch(Logger.LogFlag.INFO, tag, formatException(message, throwable))
    @JvmStatic
    fun warnException(tag: String?, throwable: Throwable, message: String?) = LoggerRegistry.dispatch(Logger.LogFlag.WARNING, tag, formatException(message, throwable))

    @JvmStatic
    fun debug(tag: String?, message: String?) = LoggerRegistry.dispatch(Logger.LogFlag.DEBUG, tag, message)
    @JvmStatic
    fun error(tag: String?, message: String?) = LoggerRegistry.dispatch(Logger.LogFlag.ERROR, tag, message)
    @JvmStatic
    fun info(tag: String?, message: String?) = LoggerRegistry.dispatch(Logger.LogFlag.INFO, tag, message)
    @JvmStatic
    fun verbose(tag: String?, message: String?) = LoggerRegistry.dispatch(Logger.LogFlag.VERBOSE, tag, message)
    @JvmStatic
    fun warn(tag: String?, message: String?) = LoggerRegistry.dispatch(Logger.LogFlag.WARNING, tag, message)

    /**
     * The result is never null, so exception logs always pass dispatch's null-message check; for
     * example, message null with throwable message "boom" gives "[EXCEPTION] null (boom)".
     */
    fun formatException(message: String?, throwable: Throwable) = "[EXCEPTION] $message (${throwable.message})"
}
