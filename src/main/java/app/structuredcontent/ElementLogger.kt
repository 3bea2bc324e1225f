package app.structuredcontent

/**
 * The structured content model's and views' logger; it writes through the host's logger in
 * [StructuredLogHolder].
 */
class ElementLogger {

    fun error(tag: String, message: String) = StructuredLogHolder.error(tag, message)

    fun warning(tag: String, message: String) = StructuredLogHolder.warning(tag, message)

    fun debug(tag: String, message: String) = StructuredLogHolder.debug(tag, message)

    companion object {
        @JvmField
        val instance = ElementLogger()
    }
}
