package app.core.resources;

/**
 * Style resource ids.
 */
public final class StyleIds {
    public static final int alert_dialog_theme = com.orange.orangeetmoi.R.style.alert_dialog_theme;
    public static final int defaultStyle = com.orange.orangeetmoi.R.style.defaultStyle;

    private StyleIds() {
    }
}
