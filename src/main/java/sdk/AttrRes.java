package sdk;

import com.orange.orangeetmoi.R;

/** Colors of the conversation screen. */
public final class AttrRes {
    public static final int backgroundColor = R.color.lp_conversation_background;
    public static final int dialogAccentColor = R.color.lp_dialog_accent;
}
