/*
 * Wraps one reflected method and its observer as an event subscriber: dispatch invokes that method
 * with the event, and release drops both references.
 */
package bus

import java.lang.reflect.Method

/**
 * Subscriber for methods annotated by [Subscribe].
 */
internal data class AnnotatedSubscriber<E>(
    private var observer: Any?,
    private var method: Method?,
) : EventSubscriber<E>() {

    override fun release() {
        this.observer = null
        this.method = null
    }

    @Throws(Exception::class)
    override fun dispatch(event: E) {
        method!!.invoke(observer, event)
    }
}
