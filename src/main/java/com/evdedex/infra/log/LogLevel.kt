package com.evdedex.infra.log

/**
 * Log levels, most severe first: a level compares <= another when it is at least as severe.
 * apiName is the external level name; abbreviation is the one-letter tag of a log line.
 */
enum class LogLevel(val apiName: String, val abbreviation: Char) {
    ERROR("ERROR", 'E'),
    WARNING("WARN", 'W'),
    INFO("INFO", 'I'),
    DEBUG("DEBUG", 'D'),
    VERBOSE("VERBOSE", 'V');
}
