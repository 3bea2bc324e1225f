package res;

/**
 * View ids of the SIM unlock form, the scheduling days and the parental control devices.
 */
public final class ViewIds {
    public static final int CLOSE_BUTTON = com.orange.care.mlb.R.id.sim_unlock_close_button;
    public static final int CONFIRM_BUTTON = com.orange.care.mlb.R.id.sim_unlock_confirm_button;
    public static final int CONFIRM_EMAIL_FIELD = com.orange.care.mlb.R.id.sim_unlock_confirm_email_field;
    public static final int EMAIL_FIELD = com.orange.care.mlb.R.id.sim_unlock_email_field;
    public static final int ERROR_VIEW_TEXT = com.orange.care.mlb.R.id.sim_unlock_error_text;
    public static final int GENERIC_ERROR_FV_FEEDBACK = com.orange.care.mlb.R.id.sim_unlock_error_feedback;
    public static final int IMEI_FIELD = com.orange.care.mlb.R.id.sim_unlock_imei_field;
    public static final int SIM_UNLOCK_CONTAINER = com.orange.care.mlb.R.id.sim_unlock_container;
    public static final int itemDayBarRl = com.orange.care.mlb.R.id.item_day_bar_rl;
    public static final int itemDayHourRuleBottom = com.orange.care.mlb.R.id.item_day_hour_rule_bottom;
    public static final int itemDayHourRuleTop = com.orange.care.mlb.R.id.item_day_hour_rule_top;
    public static final int itemDaySelector = com.orange.care.mlb.R.id.item_day_selector;
    public static final int itemDayTv = com.orange.care.mlb.R.id.item_day_tv;
    public static final int parentalControlDeviceRoot = com.orange.care.mlb.R.id.parental_control_device_root;

    private ViewIds() {
    }
}
