package app.managers;

/**
 * Strings of the offer, option, discount and roaming screens.
 */
public final class StringIds {
    public static final int advantagesTitle = com.orange.orangeetmoi.R.string.o2_advantages_title;
    public static final int back = com.orange.orangeetmoi.R.string.o2_back;
    public static final int backDescription = com.orange.orangeetmoi.R.string.o2_back_description;
    public static final int cancelOptionTitle = com.orange.orangeetmoi.R.string.o2_cancel_option_title;
    public static final int cancel_feedback_button = com.orange.orangeetmoi.R.string.o2_cancel_feedback_button;
    public static final int cancel_notification_email = com.orange.orangeetmoi.R.string.o2_cancel_notification_email;
    public static final int cancel_notification_failed = com.orange.orangeetmoi.R.string.o2_cancel_notification_failed;
    public static final int cancel_option_back = com.orange.orangeetmoi.R.string.o2_cancel_option_back;
    public static final int cancel_option_confirm = com.orange.orangeetmoi.R.string.o2_cancel_option_confirm;
    public static final int cancel_option_date = com.orange.orangeetmoi.R.string.o2_cancel_option_date;
    public static final int cancel_option_done = com.orange.orangeetmoi.R.string.o2_cancel_option_done;
    public static final int cancel_option_title = com.orange.orangeetmoi.R.string.o2_cancel_option_title_programmed;
    public static final int cancel_rollback_confirm = com.orange.orangeetmoi.R.string.o2_cancel_rollback_confirm;
    public static final int cancel_rollback_date = com.orange.orangeetmoi.R.string.o2_cancel_rollback_date;
    public static final int cancel_rollback_done = com.orange.orangeetmoi.R.string.o2_cancel_rollback_done;
    public static final int cancel_rollback_title = com.orange.orangeetmoi.R.string.o2_cancel_rollback_title;
    public static final int cancellation_done_text = com.orange.orangeetmoi.R.string.o2_cancellation_done_text;
    public static final int cancellation_option_title = com.orange.orangeetmoi.R.string.o2_cancellation_option_title;
    public static final int commitment_end_text = com.orange.orangeetmoi.R.string.o2_commitment_end_text;
    public static final int confirmation_text = com.orange.orangeetmoi.R.string.o2_confirmation_text;
    public static final int globeTrotterTitle = com.orange.orangeetmoi.R.string.o2_globetrotter_title;
    public static final int holder_email_text = com.orange.orangeetmoi.R.string.o2_holder_email_text;
    public static final int notification_email_text = com.orange.orangeetmoi.R.string.o2_notification_email_text;
    public static final int notification_failed_text = com.orange.orangeetmoi.R.string.o2_notification_failed_text;
    public static final int o2_option_more_info = com.orange.orangeetmoi.R.string.o2_option_more_info;
    public static final int o2_option_usefull = com.orange.orangeetmoi.R.string.o2_option_usefull;
    public static final int optionCategoryInternet = com.orange.orangeetmoi.R.string.o2_option_category_internet;
    public static final int optionCategoryMobile = com.orange.orangeetmoi.R.string.o2_option_category_mobile;
    public static final int optionCategoryPhone = com.orange.orangeetmoi.R.string.o2_option_category_phone;
    public static final int optionCategoryTv = com.orange.orangeetmoi.R.string.o2_option_category_tv;
    public static final int option_legal_references = com.orange.orangeetmoi.R.string.o2_option_legal_references;
    public static final int payBillLabel = com.orange.orangeetmoi.R.string.o2_pay_bill_label;
    public static final int payInvoiceLabel = com.orange.orangeetmoi.R.string.o2_pay_invoice_label;
    public static final int pay_bill = com.orange.orangeetmoi.R.string.o2_pay_bill;
    public static final int recoveryTitle = com.orange.orangeetmoi.R.string.o2_recovery_title;
    public static final int searchError = com.orange.orangeetmoi.R.string.o2_search_error;
    public static final int successButtonLabel = com.orange.orangeetmoi.R.string.o2_success_button_label;
    public static final int title = com.orange.orangeetmoi.R.string.o2_discount_rights_title;
    public static final int title4gHome = com.orange.orangeetmoi.R.string.o2_title_4g_home;
    public static final int titleFixe = com.orange.orangeetmoi.R.string.o2_title_fixe;
    public static final int titleHome = com.orange.orangeetmoi.R.string.o2_title_home;
    public static final int titleMobile = com.orange.orangeetmoi.R.string.o2_title_mobile;

    private StringIds() {
    }

    public static final int advantagesPartnerTitle = com.orange.orangeetmoi.R.string.o2_advantages_partner_title;
    public static final int advantagesServicesTitle = com.orange.orangeetmoi.R.string.o2_advantages_services_title;
    public static final int advantagesEditoTitle = com.orange.orangeetmoi.R.string.o2_advantages_edito_title;
}
