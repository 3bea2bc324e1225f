package res;

/**
 * String arrays of the scheduling screens.
 */
public final class StringArrays {
    public static final int weekDays = com.orange.care.mlb.R.array.zenlania_scheduling_days_first;

    private StringArrays() {
    }
}
