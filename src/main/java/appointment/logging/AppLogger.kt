package appointment.logging

import com.evdedex.lpappointmentscheduler.logger.LogLevel

/**
 * The appointment scheduler's log: each line, prefixed with its tag, goes to every registered
 * SchedulerLogMessage; with none registered it goes nowhere.
 */
object AppLogger {
    private val loggers = LinkedHashSet<SchedulerLogMessage>()

    /** The same log under the name some callers use. */
    val instance: AppLogger get() = this

    @Synchronized
    fun addLogger(logger: SchedulerLogMessage) {
        loggers.add(logger)
    }

    @Synchronized
    fun removeLogger(logger: SchedulerLogMessage) {
        loggers.remove(logger)
    }

    private fun write(level: LogLevel, tag: String, message: String) {
        val sinks = synchronized(this) { loggers.toList() }
        sinks.forEach { it.log(level, "[$tag] $message") }
    }

    fun log(tag: String, message: String) = write(LogLevel.VERBOSE, tag, message)
    fun debug(tag: String, message: String) = write(LogLevel.DEBUG, tag, message)
    fun info(tag: String, message: String) = write(LogLevel.INFO, tag, message)
    fun warn(tag: String, message: String) = write(LogLevel.WARNING, tag, message)
    fun warning(tag: String, message: String) = write(LogLevel.WARNING, tag, message)
    fun error(tag: String, message: String) = write(LogLevel.ERROR, tag, message)
}
