package theme;

import com.orange.orangeetmoi.R;

/** Layouts of structured content elements. */
public final class LayoutIds {
    public static final int quickReplyButton = R.layout.lp_quick_reply_button;
}
