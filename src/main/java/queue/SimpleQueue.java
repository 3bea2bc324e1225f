package queue;

/**
 * Simplified queue interface.
 * @param <T> the element type.
 */
public interface SimpleQueue<T> {

    /**
     * Offer a value to the queue.
     * @param value the value to offer.
     * @return true if successful, false if the value could not be enqueued.
     */
    boolean offer(T value);

    /**
     * Returns the oldest item from the queue and removes it.
     * @return the item or null if the queue is empty.
     * @throws Throwable on error removing the desired object from the queue.
     */
    T poll() throws Throwable;

    /**
     * Returns if the queue is empty.
     * @return true if the queue is empty.
     */
    boolean isEmpty();

    /**
     * Clears the queue, removing all items.
     */
    void clear();
}
