package events;

/**
 * No-op Subscriber implementation.
 *
 */
public class NoOpSubscriber implements Subscriber {

    /**
     * No-op implementation of the method.
     *
     * @param callback Callback object.
     */
    @Override
    public void subscribe(ResultCallback callback) {
    }
}
