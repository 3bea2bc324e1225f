package managers;

/**
 * Strings of the scheduling screens' toolbar.
 */
public final class StringRes {
    public static final int scheduleMenuItemTitle = com.orange.care.mlb.R.string.zenlania_schedule_menu_item;
    public static final int scheduleTitle = com.orange.care.mlb.R.string.zenlania_schedule_title;

    private StringRes() {
    }
}
