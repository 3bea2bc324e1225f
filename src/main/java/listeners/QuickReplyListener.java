package listeners;

/**
 * Told when the consumer taps one of the quick replies, after its actions were published.
 */
public interface QuickReplyListener {

    void onQuickReplyClicked();
}
