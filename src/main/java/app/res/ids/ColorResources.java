package app.res.ids;

/**
 * Theme attributes of the colours and images of the equipment rows.
 */
public final class ColorResources {
    public static final int PUSH_IMAGE = com.orange.care.equipment.R.attr.pushIcon;
    public static final int accent = com.orange.care.equipment.R.attr.accent_color;
    public static final int equipmentIconColor = com.orange.care.equipment.R.attr.listIconColor;
    public static final int filterColorAttr = com.orange.care.equipment.R.attr.colorFilterAttr;
    public static final int headerIconTint = com.orange.care.equipment.R.attr.primaryIconTint;
    public static final int iconColor = com.orange.care.equipment.R.attr.commercialPushIconTint;

    public static final int speed_test_icon = com.orange.orangeetmoi.R.attr.speedTestIcon;

    private ColorResources() {
    }
}
