package offers;

/**
 * Strings of the offer synthesis cards.
 */
public final class StringIds {
    public static final int activationDate = com.orange.orangeetmoi.R.string.offer_activation_date;
    public static final int addOption = com.orange.orangeetmoi.R.string.offer_add_option;
    public static final int advantages = com.orange.orangeetmoi.R.string.offer_advantages;
    public static final int detailDescriptionConnectedHome = com.orange.orangeetmoi.R.string.offer_detail_connected_home;
    public static final int detailDescriptionInternet = com.orange.orangeetmoi.R.string.offer_detail_internet;
    public static final int detailDescriptionPhone = com.orange.orangeetmoi.R.string.offer_detail_phone;
    public static final int detailDescriptionTv = com.orange.orangeetmoi.R.string.offer_detail_tv;
    public static final int elbedexRentIncluded = com.orange.orangeetmoi.R.string.offer_elbedex_rent_included;
    public static final int engagedDate = com.orange.orangeetmoi.R.string.offer_engaged_date;
    public static final int euro = com.orange.orangeetmoi.R.string.offer_euro;
    public static final int euroPerMonth = com.orange.orangeetmoi.R.string.offer_euro_per_month;
    public static final int fixedDetail = com.orange.orangeetmoi.R.string.offer_fixed_detail;
    public static final int home4gDetail = com.orange.orangeetmoi.R.string.offer_home4g_detail;
    public static final int homeDetail = com.orange.orangeetmoi.R.string.offer_home_detail;
    public static final int mobileDetail = com.orange.orangeetmoi.R.string.offer_mobile_detail;
    public static final int neverEngaged = com.orange.orangeetmoi.R.string.offer_never_engaged;
    public static final int notEngaged = com.orange.orangeetmoi.R.string.offer_not_engaged;
    public static final int sponsorConnector = com.orange.orangeetmoi.R.string.offer_sponsor_connector;
    public static final int sponsorTitle = com.orange.orangeetmoi.R.string.offer_sponsor_title;
    public static final int untilDate = com.orange.orangeetmoi.R.string.offer_until_date;
    public static final int validationEndDate = com.orange.orangeetmoi.R.string.offer_validation_end_date;

    private StringIds() {
    }
}
