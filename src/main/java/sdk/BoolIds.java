package sdk;

import com.orange.orangeetmoi.R;

/** Switches of the conversation screen. */
public final class BoolIds {
    public static final int agentTypingEnabled = R.bool.lp_agent_typing_enabled;
    public static final int contextualCopyEnabled = R.bool.lp_contextual_copy_enabled;
    public static final int hideUiUntilAuth = R.bool.lp_hide_ui_until_auth;
    public static final int scrollDownIndicatorEnabled = R.bool.lp_scroll_down_indicator_enabled;
    public static final int showFeedback = R.bool.lp_show_feedback;
    public static final int typingIndicatorEnabled = R.bool.lp_typing_indicator_enabled;
    public static final int lp_cobrowse_icon_end_filter_color = R.bool.lp_cobrowse_icon_end_filter_color;
    public static final int lp_cobrowse_icon_join_filter_color = R.bool.lp_cobrowse_icon_join_filter_color;
    public static final int lp_cobrowse_icon_nav_filter_color = R.bool.lp_cobrowse_icon_nav_filter_color;
    public static final int lp_enable_text_emoji_scale = R.bool.lp_enable_text_emoji_scale;
    public static final int urlPreviewEnabled = R.bool.urlPreviewEnabled;
}
