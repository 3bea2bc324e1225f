package com.evdedex.lpappointmentscheduler.logger

/**
 * Levels of the appointment scheduler's log lines.
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
