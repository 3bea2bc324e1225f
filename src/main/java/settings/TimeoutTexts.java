package settings;

import com.orange.orangeetmoi.R;

/**
 * The texts shown when a message the consumer sent got no answer in time.
 */
public final class TimeoutTexts {
    public static final int CONSUMER_TEXT = R.string.lp_timeout_message_text;
    public static final int CONSUMER_URL = R.string.lp_timeout_message_url;
    public static final int CONSUMER_FORM = R.string.lp_timeout_message_form;

    private TimeoutTexts() {
    }
}
