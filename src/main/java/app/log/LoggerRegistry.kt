package app.log

import com.v3d.android.library.logger.loggers.Logger

import kotlin.jvm.Synchronized

object LoggerRegistry {
    /**
     * LinkedHashSet keeps loggers in the order they were added and ignores a logger added twice.
     */
    val loggers: MutableSet<Logger> = LinkedHashSet()
    var logLevel: Logger.LogLevel = Logger.LogLevel.OFF

    @Synchronized
    fun addLogger(logger: Logger) = apply {
        loggers.add(logger)
    }

    // The logger's level is a bit mask; a flag passes when it shares at least one bit with it
    fun isLoggable(logger: Logger, logFlag: Logger.LogFlag) = (logger.logLevel.flag and logFlag.flag) >= 1

    /**
     * Each logger goes through removeLogger so that its flush() is called, not just dropped from the
     * set.
     */
    @Synchronized
    fun clearLoggers() = apply {
        while (loggers.isNotEmpty()) {
            // The lock is reentrant, so calling the synchronized removeLogger from here does not
            // deadlock.
            removeLogger(loggers.first())
        }
    }

    @Synchronized
    fun dispatch(logFlag: Logger.LogFlag, tag: String?, message: String?) {
        // A null message is dropped before any logger is consulted.
        message?.let {
            loggers.forEach {
                if (isLoggable(it, logFlag)) {
                    // Each logger formats the message itself with formatMessage() before log() writes it.
                    it.log(logFlag, tag, it.formatMessage(logFlag, tag, message))
                }
            }
        }
    }

    @Synchronized
    fun removeLogger(logger: Logger) = apply {
        // flush() runs even when the logger was not registered.
        loggers.remove(logger)
        logger.flush()
    }
}
