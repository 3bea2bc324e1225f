package sdk;

import com.orange.orangeetmoi.R;

/** Dimensions of the message rows. */
public final class ColorRes {
    public static final int lp_message_background_agent_default = R.dimen.lp_message_background_agent_default;
    public static final int lp_message_background_chatbot_default = R.dimen.lp_message_background_chatbot_default;
    public static final int lp_text_size_emoji1 = R.dimen.lp_text_size_emoji1;
    public static final int lp_text_size_emoji2 = R.dimen.lp_text_size_emoji2;
    public static final int lp_text_size_emoji3 = R.dimen.lp_text_size_emoji3;
    public static final int previewStrokeDefault = R.dimen.previewStrokeDefault;
}
