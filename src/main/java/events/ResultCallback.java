package events;

/**
 * Callback method for notification of the result.
 */
public interface ResultCallback {
    /**
     * Callback providing the returned value.
     *
     * @param subscriber Requesting the callback
     * @param result  Resulting value from the event
     * @param error  Error value provided with the result
     */
    public void onResult(Subscriber subscriber, int result, String error);
}
