package bus

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Abstraction for all types of event subscribers such as methods annotated by [Subscribe].
 */
abstract class EventSubscriber<E> : Consumer<E>, Disposable {
    /**
     * Volatile so a dispose on one thread is seen by others, though the check-then-set is not
     * atomic, so concurrent calls can both run release.
     */
    @Volatile
    private var disposed = false

    /**
     * Any checked or unchecked failure in dispatch is rethrown unchecked, with the event in the
     * message.
     */
    override fun accept(event: E) {
        try {
            dispatch(event)
        } catch (e: Exception) {
            throw RuntimeException("Could not dispatch event: $event", e)
        }
    }

    /**
     * Runs release at most once for calls in sequence.
     */
    override fun dispose() {
        if (!disposed) {
            disposed = true
            release()
        }
    }

    override fun isDisposed(): Boolean = disposed

    @Throws(Exception::class)
    abstract fun dispatch(event: E)

    /**
     * Called when object is disposed.
     */
    abstract fun release()
}
