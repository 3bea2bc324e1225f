package res;

/**
 * Theme attributes of the scheduling bars and snackbars.
 */
public final class AttrIds {
    public static final int restrictedBarColor = com.orange.care.mlb.R.attr.restrictedBarColor;
    public static final int snackbarIcon = com.orange.care.mlb.R.attr.snackbarIcon;

    private AttrIds() {
    }
}
