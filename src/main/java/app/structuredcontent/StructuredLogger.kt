/*
 * Logs structured-content messages, each paired with an SCLogLevel severity.
 */
package app.structuredcontent

import com.evdedex.lp_structured_content.logger.SCLogLevel

interface StructuredLogger {
    fun log(level: SCLogLevel, message: String)
}
