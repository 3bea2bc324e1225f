package queue;

/**
 * A SimpleQueue with a poll() that does not throw.
 * @param <T> the value type dequeued
 */
public interface NonThrowingQueue<T> extends SimpleQueue<T> {
    /**
     * Narrows SimpleQueue.poll(), which declares Throwable, so callers need no try/catch.
     */
    @Override
    T poll();
}
