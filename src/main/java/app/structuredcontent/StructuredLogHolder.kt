package app.structuredcontent

import com.evdedex.lp_structured_content.logger.SCLogLevel

/**
 * Holds the host's logger for structured content; lines are dropped while none is set.
 */
object StructuredLogHolder {

    var logger: StructuredLogger? = null

    fun error(tag: String, message: String) = log(SCLogLevel.ERROR, tag, message)

    fun warning(tag: String, message: String) = log(SCLogLevel.WARNING, tag, message)

    fun debug(tag: String, message: String) = log(SCLogLevel.DEBUG, tag, message)

    private fun log(level: SCLogLevel, tag: String, message: String) {
        logger?.log(level, "$tag: $message")
    }
}
