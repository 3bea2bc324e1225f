package app.res.ids;

/**
 * Strings of the equipment screens (SIM unlock, network quality, wifi zen).
 */
public final class StringIds {
    public static final int speed_test_app_name = com.orange.orangeetmoi.R.string.speed_test_app_name;
    public static final int speed_test_launch_label = com.orange.orangeetmoi.R.string.speed_test_launch_label;
    public static final int speed_test_footer_label = com.orange.orangeetmoi.R.string.speed_test_footer_label;
    public static final int EMAIL_FIELD_ERROR = com.orange.care.equipment.R.string.sim_unlock_email_field_error;
    public static final int EMAIL_INVALID_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_email_invalid_message;
    public static final int EMAIL_MISMATCH_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_email_mismatch_message;
    public static final int ERROR_914_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_error_914_message;
    public static final int ERROR_914_TITLE = com.orange.care.equipment.R.string.sim_unlock_error_914_title;
    public static final int ERROR_915_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_error_915_message;
    public static final int ERROR_915_TITLE = com.orange.care.equipment.R.string.sim_unlock_error_915_title;
    public static final int ERROR_916_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_error_916_message;
    public static final int ERROR_916_TITLE = com.orange.care.equipment.R.string.sim_unlock_error_916_title;
    public static final int ERROR_917_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_error_917_message;
    public static final int ERROR_917_TITLE = com.orange.care.equipment.R.string.sim_unlock_error_917_title;
    public static final int ERROR_918_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_error_918_message;
    public static final int ERROR_918_TITLE = com.orange.care.equipment.R.string.sim_unlock_error_918_title;
    public static final int ERROR_919_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_error_919_message;
    public static final int ERROR_919_TITLE = com.orange.care.equipment.R.string.sim_unlock_error_919_title;
    public static final int ERROR_920_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_error_920_message;
    public static final int ERROR_920_TITLE = com.orange.care.equipment.R.string.sim_unlock_error_920_title;
    public static final int ERROR_921_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_error_921_message;
    public static final int ERROR_921_TITLE = com.orange.care.equipment.R.string.sim_unlock_error_921_title;
    public static final int ERROR_922_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_error_922_message;
    public static final int ERROR_922_TITLE = com.orange.care.equipment.R.string.sim_unlock_error_922_title;
    public static final int GENERIC_ERROR_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_generic_error_message;
    public static final int GENERIC_ERROR_TITLE = com.orange.care.equipment.R.string.sim_unlock_generic_error_title;
    public static final int IMEI_FIELD_ERROR = com.orange.care.equipment.R.string.sim_unlock_imei_field_error;
    public static final int IMEI_INVALID_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_imei_invalid_message;
    public static final int INCORRECT_CONFIRM_MAIL = com.orange.care.equipment.R.string.sim_unlock_incorrect_confirm_mail;
    public static final int MULTIPLE_ERRORS_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_multiple_errors_message;
    public static final int OK_BUTTON = com.orange.care.equipment.R.string.sim_unlock_ok_button;
    public static final int OK_COURT_CREATION_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_ok_short_message;
    public static final int OK_COURT_CREATION_TITLE = com.orange.care.equipment.R.string.sim_unlock_ok_short_title;
    public static final int OK_LONG_CREATION_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_ok_long_message;
    public static final int OK_LONG_CREATION_TITLE = com.orange.care.equipment.R.string.sim_unlock_ok_long_title;
    public static final int PUSH_BUTTON = com.orange.care.equipment.R.string.sim_unlock_push_button;
    public static final int PUSH_DESCRIPTION = com.orange.care.equipment.R.string.sim_unlock_push_description;
    public static final int PUSH_TITLE = com.orange.care.equipment.R.string.sim_unlock_push_title;
    public static final int SIM_UNLOCK_TITLE = com.orange.care.equipment.R.string.sim_unlock_title;
    public static final int UPDATE_MAIL_MESSAGE = com.orange.care.equipment.R.string.sim_unlock_update_mail_message;
    public static final int UPDATE_MAIL_TITLE = com.orange.care.equipment.R.string.sim_unlock_update_mail_title;
    public static final int errorBackButton = com.orange.care.equipment.R.string.wifi_zen_error_back_button;
    public static final int networkQualityMessageDefault = com.orange.care.equipment.R.string.network_quality_message_default;
    public static final int networkQualityMessageMode2 = com.orange.care.equipment.R.string.network_quality_message_mode2;
    public static final int networkQualityMessageMode4 = com.orange.care.equipment.R.string.network_quality_message_mode4;
    public static final int networkQualityNegativeButton = com.orange.care.equipment.R.string.network_quality_negative_button;
    public static final int networkQualityPositiveButton = com.orange.care.equipment.R.string.network_quality_positive_button;
    public static final int tvChannelsAndPackagesTitle = com.orange.care.equipment.R.string.equipment_key_tv_channels_and_packages_title;
    public static final int wifiRestrictedDescription = com.orange.care.equipment.R.string.wifi_restricted_description;
    public static final int wifiRestrictedWarning = com.orange.care.equipment.R.string.wifi_restricted_warning;
    public static final int wifiZenBuyRepeater = com.orange.care.equipment.R.string.wifi_zen_buy_repeater;
    public static final int wifiZenComparatorButton = com.orange.care.equipment.R.string.wifi_zen_comparator_button;
    public static final int wifiZenGreeting = com.orange.care.equipment.R.string.wifi_zen_greeting;
    public static final int wifiZenMaxRepeatersTitle = com.orange.care.equipment.R.string.wifi_zen_max_repeaters_title;
    public static final int wifiZenRepeaterCount = com.orange.care.equipment.R.string.wifi_zen_repeater_count;
    public static final int wifiZenSatisfiedAppointment = com.orange.care.equipment.R.string.wifi_zen_satisfied_appointment;
    public static final int wifiZenSatisfiedTitle = com.orange.care.equipment.R.string.wifi_zen_satisfied_title;
    public static final int wifiZenTitle = com.orange.care.equipment.R.string.wifi_zen_title;
    public static final int wifiZenUnsatisfiedAppointment = com.orange.care.equipment.R.string.wifi_zen_unsatisfied_appointment;
    public static final int wifiZenUnsatisfiedTitle = com.orange.care.equipment.R.string.wifi_zen_unsatisfied_title;

    private StringIds() {
    }
}
