package res;

/**
 * String arrays of the scheduling labels.
 */
public final class ArrayIds {
    public static final int dayNames = com.orange.care.mlb.R.array.zenlania_scheduling_days_first;

    private ArrayIds() {
    }
}
