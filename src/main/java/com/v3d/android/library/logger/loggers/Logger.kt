/*
 * Defines a base logger whose levels are bit masks built by OR-ing flags in turn, so each level
 * holds the bits of every less verbose flag. Subclasses supply log and may override formatting and
 * flushing.
 */
package com.v3d.android.library.logger.loggers

abstract class Logger internal constructor(var logLevel: LogLevel) {

    enum class LogFlag(val flag: Int, val code: String) {
        ERROR(0x1, "E"),
        WARNING(0x2, "W"),
        INFO(0x4, "I"),
        DEBUG(0x8, "D"),
        VERBOSE(0x10, "V")
    }

    enum class LogLevel(val flag: Int) {
        OFF(0x0), // 0
        ERROR(LogFlag.ERROR.flag), // 1
        WARNING(ERROR.flag or LogFlag.WARNING.flag), // 3
        INFO(WARNING.flag or LogFlag.INFO.flag), // 7
        DEBUG(INFO.flag or LogFlag.DEBUG.flag), // 15
        VERBOSE(DEBUG.flag or LogFlag.VERBOSE.flag), // 31
        /**
         * ALL sets every non-sign bit, so it covers VERBOSE's 31 and any higher flag.
         */
        ALL(0x7fffffff)
    }

    abstract fun log(logFlag: LogFlag, tag: String?, message: String)

    open fun formatMessage(logFlag: LogFlag, tag: String?, message: String): String {
        return "[${Thread.currentThread().name}] $message"
    }

    open fun flush() { /* Ignored by default */
    }
}
