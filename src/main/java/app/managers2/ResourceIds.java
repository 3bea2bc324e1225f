/*
 * Integer resource ids: two literal values and one array id from a library's generated R class.
 */
package app.managers2;

public final class ResourceIds {
    public static final int idFirst = 0x7f030008;
    public static final int idSecond = 0x7f030009;

    public static final int weekDays = com.orange.care.mlb.R.array.zenlania_scheduling_days_first;
}
