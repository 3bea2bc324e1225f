package app.core.resources;

/**
 * Menu resource ids.
 */
public final class MenuIds {
    public static final int debugMenu = com.orange.orangeetmoi.R.menu.debug_menu;

    private MenuIds() {
    }
}
