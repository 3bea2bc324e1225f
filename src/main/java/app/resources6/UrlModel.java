package app.resources6;

import com.orange.orangeetmoi.R;

/**
 * String settings of the messages: the text shown for messages without their own (structured
 * content, files without caption) and the fingerprint page of the secure forms (overridable at
 * run time through AppEncryptionConfig).
 */
public final class UrlModel {
    public static final int DEFAULT_MESSAGE_TEXT = R.string.lp_default_message_text;
    public static final int FINGERPRINT_URL = R.string.lp_form_fingerprint_url;

    private UrlModel() {
    }
}
