package app.foreground;

import com.orange.orangeetmoi.R;

public final class SharedResourceIds {
    /**
     * Aliases for layout ids so other code need not reference them directly.
     */
    public static final int AVATAR_VIEW_ID = R.id.avatarView;
    public static final int NAME_TEXT_VIEW_ID = R.id.nameTextView;
    public static final int STATUS_TEXT_VIEW_ID = R.id.statusTextView;
    public static final int MESSAGE_DESCRIPTION_TEXT_VIEW_ID = R.id.messageDescriptionTextView;

    /**
     * Bool settings: network interceptors on, and link previews read plain name meta tags.
     */
    public static final int INTERCEPTORS_ENABLED = R.bool.lp_interceptors_enabled;
    public static final int LINK_PREVIEW_USE_NAME_TAGS = R.bool.lp_link_preview_use_name_tags;
}
