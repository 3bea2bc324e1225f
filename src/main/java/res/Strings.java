package res;

/**
 * Strings of the scheduling screens.
 */
public final class Strings {
    public static final int schedulingDaysTitle = com.orange.care.mlb.R.string.zenlania_scheduling_days_title;

    private Strings() {
    }
}
