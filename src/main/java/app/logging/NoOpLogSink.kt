/*
 * Discards every message at all five levels; Logger2 starts with it as its sink, so logging only
 * records to history until a real sink is set.
 */
package app.logging

class NoOpLogSink : LogSink {
    override fun debug(tag: String, message: String, exception: Throwable?) {
        // Noop
    }

    override fun warning(tag: String, message: String, exception: Throwable?) {
        // Noop
    }

    override fun error(tag: String, message: String, exception: Throwable?) {
        // Noop
    }

    override fun verbose(tag: String, message: String, exception: Throwable?) {
        // Noop
    }

    override fun info(tag: String, message: String, exception: Throwable?) {
        // Noop
    }
}
