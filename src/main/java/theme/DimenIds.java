package theme;

import com.orange.orangeetmoi.R;

/** Text sizes and strokes of structured content elements. */
public final class DimenIds {
    public static final int smallTextSize = R.dimen.lp_sc_small_text_size;
    public static final int mediumTextSize = R.dimen.lp_sc_medium_text_size;
    public static final int largeTextSize = R.dimen.lp_sc_large_text_size;
    public static final int quickReplyStrokeWidth = R.dimen.lp_quick_reply_stroke_width;
    public static final int padding = R.dimen.lp_sc_padding;
}
