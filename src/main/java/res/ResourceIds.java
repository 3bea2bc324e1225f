/*
 * Gives short constant names to view ids from the app's generated R.id class, grouped by the
 * layouts that use them, plus resourceId, a plain number. Because resourceId is a blank final
 * assigned in the static block, it is not a compile-time constant, so code that reads it gets the
 * value when the class initializes instead of having it inlined.
 */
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
        resourceId = 2131365502;
    }
    // Views of the dashboard's contract_details layout that ContractDetailsBindingImpl maps by id.
    public static final int SUBTITLE_BAR = com.orange.orangeetmoi.R.id.subtitle_bar;
    public static final int LIST_ITEM = com.orange.orangeetmoi.R.id.list_item;
    public static final int TOP_DIVIDER = com.orange.orangeetmoi.R.id.top_divider;
    public static final int ACTION_BUTTON = com.orange.orangeetmoi.R.id.action_button;
    public static final int BOTTOM_DIVIDER = com.orange.orangeetmoi.R.id.bottom_divider;
}
