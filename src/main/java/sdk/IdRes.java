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
}
