/*
 * Defines where Logger2 sends messages that pass its level filter, with one method per level, each
 * taking the tag, the message and an optional exception.
 */
package app.logging

interface LogSink {
    fun debug(tag: String, message: String, exception: Throwable?)
    fun warning(tag: String, message: String, exception: Throwable?)
    fun error(tag: String, message: String, exception: Throwable?)
    fun verbose(tag: String, message: String, exception: Throwable?)
    fun info(tag: String, message: String, exception: Throwable?)
}
