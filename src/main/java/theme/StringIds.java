package theme;

import com.orange.orangeetmoi.R;

/** Words read out for structured content elements. */
public final class StringIds {
    public static final int buttonType = R.string.button;
    public static final int linkType = R.string.link;
    public static final int quickReplyDescription = R.string.lp_quick_reply_description;
}
