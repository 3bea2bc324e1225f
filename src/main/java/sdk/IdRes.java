package sdk;

import com.orange.orangeetmoi.R;

/** Views of the conversation screen. */
public final class IdRes {
    public static final int attachmentMenu = R.id.lp_conversation_attachment_menu;
    public static final int connectionStatus = R.id.lp_conversation_connection_status;
    public static final int enterMessage = R.id.lp_conversation_enter_message;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int loadingView = R.id.lp_conversation_loading;
    public static final int messageList = R.id.lp_conversation_message_list;
    public static final int placeholderText = R.id.lp_conversation_placeholder;
    public static final int rootLayout = R.id.lp_conversation_root;
    public static final int scrollDownIndicator = R.id.lp_conversation_scroll_down;
    public static final int bot_icon_view = R.id.bot_icon_view;
    public static final int fileContentLayout = R.id.fileContentLayout;
    public static final int fileIcon = R.id.fileIcon;
    public static final int fileThumbnail = R.id.fileThumbnail;
    public static final int lp_agent_ava = R.id.lp_agent_ava;
    public static final int lp_collapse = R.id.lp_collapse;
    public static final int lp_message_status = R.id.lp_message_status;
    public static final int lp_mvc_cobrowse_action_icon = R.id.lp_mvc_cobrowse_action_icon;
    public static final int lp_mvc_cobrowse_footer_card = R.id.lp_mvc_cobrowse_footer_card;
    public static final int lp_mvc_cobrowse_primary_card = R.id.lp_mvc_cobrowse_primary_card;
    public static final int lp_mvc_cobrowse_primary_icon = R.id.lp_mvc_cobrowse_primary_icon;
    public static final int lp_mvc_cobrowse_secondary_card = R.id.lp_mvc_cobrowse_secondary_card;
    public static final int lp_mvc_cobrowse_secondary_icon = R.id.lp_mvc_cobrowse_secondary_icon;
    public static final int lp_mvc_cobrowse_status_text = R.id.lp_mvc_cobrowse_status_text;
    public static final int lp_spacer_user_message = R.id.lp_spacer_user_message;
    public static final int lp_unread_indicator = R.id.lp_unread_indicator;
    public static final int messageImage = R.id.messageImage;
    public static final int previewContainer = R.id.previewContainer;
    public static final int previewDescription = R.id.previewDescription;
    public static final int previewProgress = R.id.previewProgress;
    public static final int previewSiteName = R.id.previewSiteName;
    public static final int previewTitle = R.id.previewTitle;
}
