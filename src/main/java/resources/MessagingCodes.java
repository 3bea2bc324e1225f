package resources;

import com.orange.orangeetmoi.R;

/**
 * The texts of the messaging failures, as string resources.
 */
public final class MessagingCodes {
    public static final int resendConversationClosed = R.string.lp_resend_failed_conversation_closed;
    public static final int resendMaskedMessage = R.string.lp_resend_failed_masked_message;
    public static final int downloadFailed = R.string.lp_download_failed;
    public static final int uploadFailed = R.string.lp_upload_failed;

    private MessagingCodes() {
    }
}
