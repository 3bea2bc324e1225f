package app.core.resources;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
    public static final int abc_ic_ab_back_material = com.orange.orangeetmoi.R.drawable.abc_ic_ab_back_material;
    public static final int action_bar_up_icon = com.orange.orangeetmoi.R.drawable.action_bar_up_icon;
    public static final int flag_fallback = com.orange.orangeetmoi.R.drawable.flag_fallback;
    public static final int ic_launcher = com.orange.orangeetmoi.R.drawable.ic_launcher;
    public static final int ic_notification = com.orange.orangeetmoi.R.drawable.ic_notification;
    public static final int ic_notification_alt = com.orange.orangeetmoi.R.drawable.ic_notification_alt;
    public static final int ico_m_bills_bill_format = com.orange.orangeetmoi.R.drawable.ico_m_bills_bill_format;
    public static final int ico_m_services = com.orange.orangeetmoi.R.drawable.ico_m_services;
    public static final int image_progress = com.orange.orangeetmoi.R.drawable.image_progress;
    public static final int lp_progress_bar_image = com.orange.orangeetmoi.R.drawable.lp_progress_bar_image;
    public static final int navigationBack = com.orange.orangeetmoi.R.drawable.navigation_back;
    public static final int phone_number_image = com.orange.orangeetmoi.R.drawable.phone_number_image;
    public static final int phone_number_image_alt = com.orange.orangeetmoi.R.drawable.phone_number_image_alt;

    private DrawableIds() {
    }
}
