package timeout;

/**
 * Told by the message timeout queue when a request got no answer in time.
 */
public interface TimeoutListener {

    /** Any request of the brand timed out. */
    void onMessageTimeout(String brandId);

    /** A published message timed out. */
    void onPublishMessageTimeout(String brandId, String conversationId, String dialogId);
}
