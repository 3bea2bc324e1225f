package theme;

import com.orange.orangeetmoi.R;

/** Colors of structured content elements and quick replies. */
public final class ColorIds {
    public static final int defaultText = R.color.lp_sc_default_text;
    public static final int defaultBackground = R.color.lp_sc_default_background;
    public static final int alternateText = R.color.lp_sc_alternate_text;
    public static final int alternateBackground = R.color.lp_sc_alternate_background;
    public static final int quickReplyText = R.color.lp_quick_reply_text;
    public static final int quickReplyBackground = R.color.lp_quick_reply_background;
    public static final int quickReplyStroke = R.color.lp_quick_reply_stroke;
}
