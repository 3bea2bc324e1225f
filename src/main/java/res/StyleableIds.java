package res;

/**
 * Attributes of the parental control advice item view.
 */
public final class StyleableIds {
    public static final int[] PcaItemAdviseParent = com.orange.care.mlb.R.styleable.PcaItemAdviseParent;
    public static final int showDivider = com.orange.care.mlb.R.styleable.PcaItemAdviseParent_showDivider;
    public static final int textDesc = com.orange.care.mlb.R.styleable.PcaItemAdviseParent_textDesc;
    public static final int textId = com.orange.care.mlb.R.styleable.PcaItemAdviseParent_textId;
    public static final int textTitle = com.orange.care.mlb.R.styleable.PcaItemAdviseParent_textTitle;

    private StyleableIds() {
    }
}
