package resources;

/**
 * Strings of the offer synthesis screen: suspended contract messages, bill payment and the
 * options section title.
 */
public final class StringIds {
    public static final int options_section_title = com.orange.orangeetmoi.R.string.o2_subtitle_options;
    public static final int pay_bill_button = com.orange.orangeetmoi.R.string.o2_pay_bill;
    public static final int suspended_lost_stolen_description = com.orange.orangeetmoi.R.string.contract_suspended_loss_theft_label;
    public static final int suspended_lost_stolen_title = com.orange.orangeetmoi.R.string.contract_suspended_title;
    public static final int suspended_unpaid_description = com.orange.orangeetmoi.R.string.contract_suspended_unpaid_label;
    public static final int suspended_unpaid_internet_description = com.orange.orangeetmoi.R.string.contract_suspended_internet_unpaid_label;
    public static final int suspended_unpaid_internet_title = com.orange.orangeetmoi.R.string.contract_suspended_internet_unpaid_title;
    public static final int suspended_unpaid_title = com.orange.orangeetmoi.R.string.contract_suspended_unpaid_title;

    private StringIds() {
    }
}
