package app.core.resources;

/**
 * Colour resource ids.
 */
public final class ColorRes {
    public static final int brandIconTint = com.orange.orangeetmoi.R.color.brandIconTint;
    public static final int defaultIconTint = com.orange.orangeetmoi.R.color.defaultIconTint;
    public static final int disabled_text = com.orange.orangeetmoi.R.color.disabled_text;
    public static final int iconTint = com.orange.orangeetmoi.R.color.iconTint;
    public static final int survey_background = com.orange.orangeetmoi.R.color.survey_background;

    private ColorRes() {
    }
}
