/*
 * Integer resource ids: four literal values, plus aliases of a library R class's message icon
 * size, its slot icon view id and its dropdown sizes for the default and focused states.
 */
package app.managers2;

public final class ViewIds {
    public static final int viewIdA = 0x7f0703ad;
    public static final int viewIdB = 0x7f070414;
    public static final int viewIdC = 0x7f070415;
    public static final int viewIdD = 0x7f070418;

    public static final int messageIconSize = com.orange.care.mlb.R.dimen.mlb_message_icon_size;
    public static final int slotIcon = com.orange.care.mlb.R.id.zenlania_scheduling_slot_icon;
    public static final int zenlania_dropdown_size_default = com.orange.care.mlb.R.dimen.zenlania_dropdown_size_default;
    public static final int zenlania_dropdown_size_focused = com.orange.care.mlb.R.dimen.zenlania_dropdown_size_focused;
}
