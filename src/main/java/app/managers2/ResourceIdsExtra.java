/*
 * One literal resource id and one color id from a library's R class.
 */
package app.managers2;

public final class ResourceIdsExtra {
    public static final int idSingle = 0x7f06004d;

    public static final int activeStandbyBackground = com.orange.care.mlb.R.color.mlb_active_standby_background;
}
