/*
 * Provides one process-wide logger: each level method first appends a LogEntry to the in-memory
 * history, then forwards to the replaceable sink only if the level passes minLevel, so history
 * keeps messages the sink never sees. All callers funnel into the five *WithThrowable methods; the
 * flow variants build the tag as "tag::apiName", and the short alias names at the end only
 * re-route arguments. sink, minLevel and maskPii are shared mutable settings read on every call,
 * and error logging also asks Infra to upload an error report once Infra reports itself
 * initialized.
 */
package app.logging

import com.evdedex.infra.Infra
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.FlowTags
import com.evdedex.infra.log.LogLevel

object Logger2 {
    /**
     * Starts as NoOpLogSink, so until a caller assigns a real sink, messages are kept only in
     * history.
     */
    var sink: LogSink = NoOpLogSink()
    /**
     * Receives every entry whatever minLevel is, starting with the marker entry added in init.
     */
    val history: LogBuffer = LogBuffer(100)
    /**
     * Gates only the sink call in each level method; the append to history happens for every
     * level.
     */
    var minLevel: LogLevel = LogLevel.INFO
    /**
     * Read by mask on every call, so changing it affects values rendered afterwards, not entries
     * already logged.
     */
    var maskPii: Boolean = true
    private const val masked = "********"

    /** The same logger under the names its callers use. */
    @JvmField val instance: Logger2 = this
    @JvmField val logger: Logger2 = this

    init {
        // First entry of the history
        history.append(LogEntry(LogLevel.INFO, "EvdeDex", "== Start of EvdeDex Logs ==", null))
    }

    /**
     * With maskPii on, "" stays "", null stays null and "bob" becomes "********"; with it off, 42
     * becomes "42" and null stays null. A non-null value whose toString is empty also stays empty
     * when masking.
     */
    fun mask(pii: Any?): String? {
        if (maskPii) {
            // Empty values stay empty, anything else is masked
            if (pii?.toString() == "") {
                return ""
            } else if (pii?.toString() == null) {
                return null
            }
            return masked
        } else if (pii != null) {
            return pii.toString()
        }

        return null
    }

    /**
     * Delegates to the buffer's own level query, so entries filtered from the sink can still be
     * read back here.
     */
    fun getHistory(level: LogLevel): List<LogEntry> {
        return history.getLinesAtOrBelow(level)
    }

    fun verbose(tag: String, message: String) =
        verboseWithThrowable(tag, message, null)

    fun verboseWithThrowable(tag: String, message: String, exception: Throwable?) {
        val lvl = LogLevel.VERBOSE
        history.append(LogEntry(lvl, tag, message, exception))
        // The sink tag is always "EvdeDex", and the real tag moves into the message. Tag "Net"
        // with message "up" becomes "[[Net]]  up", with two spaces.
        if (lvl <= minLevel) sink.verbose("EvdeDex", "[[$tag]]  $message", exception)
    }

    /**
     * Tag "Net" with a flow whose apiName is "sync" gives the tag "Net::sync", used for both
     * history and the sink line.
     */
    fun debugFlow(tag: String, flowTag: FlowTags, message: String) =
        debugWithThrowable("$tag::${flowTag.apiName}", message, null)

    fun debug(tag: String, message: String) =
        debugWithThrowable(tag, message, null)

    fun debugWithThrowable(tag: String, message: String, exception: Throwable?) {
        val lvl = LogLevel.DEBUG
        history.append(LogEntry(lvl, tag, message, exception))
        if (lvl <= minLevel) sink.debug("EvdeDex", "[[$tag]]  $message", exception)
    }

    fun infoFlow(tag: String, flowTag: FlowTags, message: String) =
        infoWithThrowable("$tag::${flowTag.apiName}", message, null)

    fun infoFlowWithThrowable(tag: String, flowTag: FlowTags, message: String, exception: Throwable) =
        infoWithThrowable("$tag::${flowTag.apiName}", message, exception)

    fun info(tag: String, message: String) =
        infoWithThrowable(tag, message, null)

    fun infoWithThrowable(tag: String, message: String, exception: Throwable?) {
        val lvl = LogLevel.INFO
        history.append(LogEntry(lvl, tag, message, exception))
        if (lvl <= minLevel) sink.info("EvdeDex", "[[$tag]]  $message", exception)
    }

    fun warningFlowWithThrowable(tag: String, flowTag: FlowTags, message: String, exception: Throwable) =
        warningWithThrowable("$tag::${flowTag.apiName}", message, exception)

    fun warning(tag: String, message: String) =
        warningWithThrowable(tag, message, null)

    fun warningWithThrowable(tag: String, message: String, exception: Throwable?) {
        val lvl = LogLevel.WARNING
        history.append(LogEntry(lvl, tag, message, exception))
        if (lvl <= minLevel) sink.warning("EvdeDex", "[[$tag]]  $message", exception)
    }

    fun errorFlow(tag: String, flowTag: FlowTags, errCode: ErrorCode, message: String) =
        errorWithThrowable("$tag::${flowTag.apiName}", errCode, message, null)

    fun errorFlowWithThrowable(tag: String, flowTag: FlowTags, errCode: ErrorCode, message: String, exception: Throwable) =
        errorWithThrowable("$tag::${flowTag.apiName}", errCode, message, exception)

    fun error(tag: String, errCode: ErrorCode, message: String) =
        errorWithThrowable(tag, errCode, message, null)

    /**
     * The error code is prefixed in both outputs: code ERR_00000000 with message "m" and tag "Net"
     * gives "[ERR_00000000] m" in history and "[[Net]]  [ERR_00000000] m" at the sink.
     */
    fun errorWithThrowable(tag: String, errCode: ErrorCode, message: String, exception: Throwable?) {
        val lvl = LogLevel.ERROR
        history.append(LogEntry(lvl, tag, "[${errCode.name}] $message", exception))
        if (lvl <= minLevel) sink.error("EvdeDex", "[[$tag]]  [${errCode.name}] $message", exception)

        // Infra may not be initialized yet
        if (Infra.instance.isInitialized == true) {
            Infra.instance.fenratec.uploadErrorReport()
        }
    }

    // Other forms the callers use for the same levels.
    fun sanitize(pii: Any?): String? = mask(pii)
    fun describe(pii: Any?): String? = mask(pii)
    fun consumerToString(pii: Any?): String? = mask(pii)
    fun log(tag: String, message: String) = debug(tag, message)
    fun d(tag: String, message: String) = debug(tag, message)
    fun i(tag: String, message: String) = info(tag, message)
    fun debug(tag: String, message: String, exception: Throwable?) = debugWithThrowable(tag, message, exception)
    fun info(tag: String, flowTag: FlowTags, message: String) = infoFlow(tag, flowTag, message)
    fun infoWithFlow(tag: String, flowTag: FlowTags, message: String) = infoFlow(tag, flowTag, message)
    fun warn(tag: String, message: String) = warning(tag, message)
    fun warn(tag: String, message: String, exception: Throwable?) = warningWithThrowable(tag, message, exception)
    /**
     * Only places the code in the message at warning level; unlike the error forms, it does not
     * start the error report upload.
     */
    fun warn(tag: String, errCode: ErrorCode, message: String) = warning(tag, "[${errCode.name}] $message")
    /**
     * A null message is logged as an empty string, both here and in warnException.
     */
    fun warnWithException(tag: String, message: String?, exception: Throwable?) = warningWithThrowable(tag, message ?: "", exception)
    fun warnException(tag: String, message: String?, exception: Throwable?) = warningWithThrowable(tag, message ?: "", exception)
    fun warnWithFlow(tag: String, flowTag: FlowTags, message: String, exception: Throwable) = warningFlowWithThrowable(tag, flowTag, message, exception)
    /**
     * Forms without a code pass ERR_00000000 and still go through the upload check in
     * errorWithThrowable.
     */
    fun error(tag: String, message: String) = errorWithThrowable(tag, ErrorCode.ERR_00000000, message, null)
    fun error(tag: String, message: String, exception: Throwable?) = errorWithThrowable(tag, ErrorCode.ERR_00000000, message, exception)
    fun error(tag: String, errCode: ErrorCode, message: String, exception: Throwable?) = errorWithThrowable(tag, errCode, message, exception)
    /**
     * Same tag building as the flow variants above, with the code and exception passed through
     * unchanged.
     */
    fun error(tag: String, flowTag: FlowTags, errCode: ErrorCode, message: String, exception: Throwable?) = errorWithThrowable("$tag::${flowTag.apiName}", errCode, message, exception)
    fun errorWithCode(tag: String, errCode: ErrorCode, message: String, exception: Throwable?) = errorWithThrowable(tag, errCode, message, exception)
    fun errorException(tag: String, errCode: ErrorCode, message: String, exception: Throwable?) = errorWithThrowable(tag, errCode, message, exception)
    fun errorWithException(tag: String, errCode: ErrorCode, message: String, exception: Throwable?) = errorWithThrowable(tag, errCode, message, exception)
    fun e(tag: String, errCode: ErrorCode, message: String, exception: Throwable?) = errorWithThrowable(tag, errCode, message, exception)
    fun logError(tag: String, errCode: ErrorCode, message: String) = error(tag, errCode, message)
    fun errorFlow(tag: String, flowTag: FlowTags, message: String, exception: Throwable?) = errorWithThrowable("$tag::${flowTag.apiName}", ErrorCode.ERR_00000000, message, exception)
    fun errorWithFlow(tag: String, flowTag: FlowTags, errCode: ErrorCode, message: String, exception: Throwable?) = errorWithThrowable("$tag::${flowTag.apiName}", errCode, message, exception)
}
