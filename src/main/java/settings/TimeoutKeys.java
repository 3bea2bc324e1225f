package settings;

import com.orange.orangeetmoi.R;

/**
 * The messaging timeouts, as integer resources (overridable at run time through
 * AppEncryptionConfig).
 */
public final class TimeoutKeys {
    /** Messages older than this (ms) are not sent again after a reconnect. */
    public static final int RESEND_MESSAGE_TIMEOUT = R.integer.lp_resend_message_timeout;

    private TimeoutKeys() {
    }
}
