package app.common3

/**
 * Turns a failure into one line for the logs: its class, its message and those of its causes.
 */
object ThrowableFormatter {

    @JvmStatic
    fun format(t: Throwable?): String {
        if (t == null) return "null"
        val sb = StringBuilder()
        var current: Throwable? = t
        var depth = 0
        while (current != null && depth < 5) {
            if (depth > 0) sb.append(" <- caused by ")
            sb.append(current.javaClass.simpleName)
            current.message?.let { sb.append(": ").append(it) }
            current = current.cause.takeIf { it !== current }
            depth++
        }
        return sb.toString()
    }
}
