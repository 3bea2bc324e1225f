package events;

/**
 * Implemented by all Subscriber objects to establish the subscription on the event
 */
public interface Subscriber {
    /**
     * Called to establish the subscription on the event with the associated callback.
     *
     * @param callback Callback object.
     */
    void subscribe(ResultCallback callback);
}
