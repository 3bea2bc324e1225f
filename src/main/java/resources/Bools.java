package resources;

import com.orange.orangeetmoi.R;

/**
 * Messaging switches read through AppEncryptionConfig.
 */
public final class Bools {
    /** The last outbound campaign message is shown again when no new one is pending. */
    public static final int show_outbound_campaign_message = R.bool.lp_show_outbound_campaign_message;

    private Bools() {
    }
}
