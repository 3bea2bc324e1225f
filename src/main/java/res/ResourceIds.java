package res;

public final class ResourceIds {
    public static final int resourceId;

    // Views of the buttons panel (dashboard.binding.ButtonsPanelBinding, layout buttons_panel).
    public static final int FIRST_BUTTON = com.orange.orangeetmoi.R.id.buttons_panel_first_button;
    public static final int SECOND_BUTTON = com.orange.orangeetmoi.R.id.buttons_panel_second_button;
    public static final int ICON_VIEW = com.orange.orangeetmoi.R.id.buttons_panel_icon;
    public static final int TITLE_TEXT = com.orange.orangeetmoi.R.id.buttons_panel_title;
    public static final int SUBTITLE_TEXT = com.orange.orangeetmoi.R.id.buttons_panel_subtitle;

    static {
        // Assigned in a static block instead of a constant initializer.
        resourceId = 2131365502;
    }
}
