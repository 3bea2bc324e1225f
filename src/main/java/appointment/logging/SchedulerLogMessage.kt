package appointment.logging

import com.evdedex.lpappointmentscheduler.logger.LogLevel

/**
 * Receives the appointment scheduler's log lines (the host forwards them to its own log).
 */
interface SchedulerLogMessage {
    fun log(level: LogLevel, message: String)
}
