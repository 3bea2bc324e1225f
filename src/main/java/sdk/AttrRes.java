package sdk;

import com.orange.orangeetmoi.R;

/** Colors of the conversation screen. */
public final class AttrRes {
    public static final int backgroundColor = R.color.lp_conversation_background;
    public static final int dialogAccentColor = R.color.lp_dialog_accent;
    public static final int lp_agent_message_background_simple = R.color.lp_agent_message_background_simple;
    public static final int lp_agent_message_text_color_simple = R.color.lp_agent_message_text_color_simple;
    public static final int lp_default_avatar_tint_color = R.color.lp_default_avatar_tint_color;
    public static final int lp_message_background_agent = R.color.lp_message_background_agent;
    public static final int lp_message_background_chatbot = R.color.lp_message_background_chatbot;
    public static final int lp_message_background_simple = R.color.lp_message_background_simple;
    public static final int lp_message_link_color_chatbot = R.color.lp_message_link_color_chatbot;
    public static final int lp_message_stroke_color_agent = R.color.lp_message_stroke_color_agent;
    public static final int lp_message_stroke_color_chatbot = R.color.lp_message_stroke_color_chatbot;
    public static final int lp_message_text_color_chatbot = R.color.lp_message_text_color_chatbot;
    public static final int lp_message_text_color_simple = R.color.lp_message_text_color_simple;
    public static final int lp_message_timestamp_color_chatbot = R.color.lp_message_timestamp_color_chatbot;
    public static final int lp_mvc_cobrowse_action_icon_color = R.color.lp_mvc_cobrowse_action_icon_color;
    public static final int lp_mvc_cobrowse_footer_card_color = R.color.lp_mvc_cobrowse_footer_card_color;
    public static final int lp_mvc_cobrowse_primary_card_color = R.color.lp_mvc_cobrowse_primary_card_color;
    public static final int lp_mvc_cobrowse_primary_icon_color = R.color.lp_mvc_cobrowse_primary_icon_color;
    public static final int lp_mvc_cobrowse_secondary_card_color = R.color.lp_mvc_cobrowse_secondary_card_color;
    public static final int lp_mvc_cobrowse_secondary_icon_color = R.color.lp_mvc_cobrowse_secondary_icon_color;
    public static final int lp_mvc_cobrowse_text_color = R.color.lp_mvc_cobrowse_text_color;
    public static final int lp_screen_text_link_color = R.color.lp_screen_text_link_color;
    public static final int lp_screen_text_primary_color = R.color.lp_screen_text_primary_color;
    public static final int lp_screen_text_tertiary_color = R.color.lp_screen_text_tertiary_color;
    public static final int messageLinkColor = R.color.messageLinkColor;
    public static final int previewBackgroundColor = R.color.previewBackgroundColor;
    public static final int previewDescriptionColor = R.color.previewDescriptionColor;
    public static final int previewStrokeColor = R.color.previewStrokeColor;
    public static final int previewTitleColor = R.color.previewTitleColor;
}
