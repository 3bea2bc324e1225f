package managers;

/**
 * Icons of the scheduling screens' toolbar.
 */
public final class DrawableRes {
    public static final int scheduleIcon = com.orange.care.mlb.R.drawable.mlb_schedule_icon;

    private DrawableRes() {
    }
}
