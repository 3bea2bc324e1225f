package app.res.ids;

/**
 * View and layout ids of the equipment screens (rows, pushes, the equipment pager and wifi zen).
 */
public final class CommercialPushResIds {
    public static final int actionButtonId = com.orange.care.equipment.R.id.ob1_commercial_push_bt_action;
    public static final int alertPushTitle = com.orange.care.equipment.R.id.equipment_capsule_title;
    public static final int appBar = com.orange.care.equipment.R.id.main_app_bar;
    public static final int commercial_push_stub = com.orange.care.equipment.R.id.commercial_push_stub;
    public static final int credentialSubtitle = com.orange.care.equipment.R.id.equipment_credential_subtitle;
    public static final int credentialTitle = com.orange.care.equipment.R.id.equipment_credential_title;
    public static final int credentialValue = com.orange.care.equipment.R.id.equipment_credential_value;
    public static final int divider = com.orange.care.equipment.R.id.main_divider;
    public static final int equipment_detail_section_tv_title = com.orange.care.equipment.R.id.equipment_detail_section_tv_title;
    public static final int footer = com.orange.care.equipment.R.id.main_footer;
    public static final int header = com.orange.care.equipment.R.id.main_header;
    public static final int headerIcon = com.orange.care.equipment.R.id.equipment_header_icon;
    public static final int headerSubtitle = com.orange.care.equipment.R.id.equipment_header_subtitle;
    public static final int headerTitle = com.orange.care.equipment.R.id.equipment_header_title;
    public static final int iconId = com.orange.care.equipment.R.id.ob1_commercial_push_iv_icon;
    public static final int itemShareWifiKeyBtn = com.orange.care.equipment.R.id.equipment_share_wifi_key_button;
    public static final int item_push_bt_action = com.orange.care.equipment.R.id.item_push_bt_action;
    public static final int item_push_divider = com.orange.care.equipment.R.id.item_push_divider;
    public static final int item_push_tv_description = com.orange.care.equipment.R.id.item_push_tv_description;
    public static final int item_push_tv_title = com.orange.care.equipment.R.id.item_push_tv_title;
    public static final int listItemId = com.orange.care.equipment.R.id.list_item;
    public static final int mainLayoutId = com.orange.care.equipment.R.id.ob1_commercial_push_ll_main;
    public static final int tabLayout = com.orange.care.equipment.R.id.main_tab_layout;
    public static final int titleId = com.orange.care.equipment.R.id.ob1_commercial_push_tv_title;
    public static final int viewPager = com.orange.care.equipment.R.id.main_view_pager;
    public static final int wifiZenAppointmentButton = com.orange.care.equipment.R.id.wifi_zen_appointment_button;
    public static final int wifiZenErrorFeedback = com.orange.care.equipment.R.id.wifi_zen_error_feedback;
    public static final int wifiZenFeedback = com.orange.care.equipment.R.id.wifi_zen_feedback;
    public static final int wifiZenFeedbackError = com.orange.care.equipment.R.id.wifi_zen_feedback_error;
    public static final int wifiZenFeedbackNo = com.orange.care.equipment.R.id.wifi_zen_feedback_no;
    public static final int wifiZenFeedbackYes = com.orange.care.equipment.R.id.wifi_zen_feedback_yes;
    public static final int wifiZenIntro = com.orange.care.equipment.R.id.wifi_zen_intro;
    public static final int wifiZenKnowMore = com.orange.care.equipment.R.id.wifi_zen_know_more;
    public static final int wifiZenMaxRepeatersMessage = com.orange.care.equipment.R.id.wifi_zen_max_repeaters_message;
    public static final int wifiZenOrderRepeaterButton = com.orange.care.equipment.R.id.wifi_zen_order_repeater_button;
    public static final int wifiZenRemoveRepeaterButton = com.orange.care.equipment.R.id.wifi_zen_remove_repeater_button;
    public static final int wifiZenRepeatersCapsule = com.orange.care.equipment.R.id.wifi_zen_repeaters_capsule;
    public static final int wifiZenSatisfied = com.orange.care.equipment.R.id.wifi_zen_satisfied;
    public static final int wifiZenSatisfiedLink = com.orange.care.equipment.R.id.wifi_zen_satisfied_link;
    public static final int wifiZenSatisfiedMessage = com.orange.care.equipment.R.id.wifi_zen_satisfied_message;
    public static final int wifiZenUnsatisfied = com.orange.care.equipment.R.id.wifi_zen_unsatisfied;
    public static final int wifiZenUnsatisfiedLink = com.orange.care.equipment.R.id.wifi_zen_unsatisfied_link;
    public static final int wifiZenUnsatisfiedMessage = com.orange.care.equipment.R.id.wifi_zen_unsatisfied_message;

    private CommercialPushResIds() {
    }
}
