package res;

/**
 * Layouts of the scheduling screens.
 */
public final class Layouts {
    public static final int schedulingDayItem = com.orange.care.mlb.R.layout.zenlania_scheduling_day_item;

    private Layouts() {
    }
}
