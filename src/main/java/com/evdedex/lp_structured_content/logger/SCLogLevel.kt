/*
 * Log levels from most to least severe, each with a name string and a one-letter abbreviation.
 */
package com.evdedex.lp_structured_content.logger

enum class SCLogLevel(private val apiName: String, private val abbreviation: Char) {
    ERROR("ERROR", 'E'),
    WARNING("WARN", 'W'),
    INFO("INFO", 'I'),
    DEBUG("DEBUG", 'D'),
    VERBOSE("VERBOSE", 'V');
}
