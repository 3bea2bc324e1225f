package app.managers2;

/**
 * Layouts of the home box screens.
 */
public final class LayoutRes {
    public static final int error = com.orange.care.mlb.R.layout.zenlania_nominal_wifi_error;
    public static final int errorLayout = com.orange.care.mlb.R.layout.zenlania_nominal_veille_error;
    public static final int fragmentWanKoAskHome = com.orange.care.mlb.R.layout.wanko_ask_home;
    public static final int historyListItem = com.orange.care.mlb.R.layout.two_label;
    public static final int historyLoading = com.orange.care.mlb.R.layout.zenlania_history_loading;
    public static final int layoutAdviseInternet = com.orange.care.mlb.R.layout.pca_advise_internet;
    public static final int layoutAdviseParents = com.orange.care.mlb.R.layout.pca_advise_parents;
    public static final int layoutAdviseRules = com.orange.care.mlb.R.layout.pca_advise_rules;
    public static final int layoutAdviseScreen = com.orange.care.mlb.R.layout.pca_advise_screen;
    public static final int layoutAdviseSleep = com.orange.care.mlb.R.layout.pca_advise_sleep;
    public static final int layoutPcaItemAdviseParent = com.orange.care.mlb.R.layout.pca_item_advise_parent;
    public static final int loading = com.orange.care.mlb.R.layout.zenlania_nominal_wifi_loading;
    public static final int parentalControlDeviceItem = com.orange.care.mlb.R.layout.parental_control_device_item;
    public static final int schedulingDayContent = com.orange.care.mlb.R.layout.zenlania_scheduling_day_content;
    public static final int schedulingDays = com.orange.care.mlb.R.layout.zenlania_scheduling_days;
    public static final int schedulingItem = com.orange.care.mlb.R.layout.zenlania_scheduling_item;
    public static final int standbyLayout = com.orange.care.mlb.R.layout.zenlania_nominal_veille;
    public static final int wanKoReport = com.orange.care.mlb.R.layout.wanko_report;
    public static final int wanKoRoot = com.orange.care.mlb.R.layout.wanko_root;
    public static final int wankoAdviseItem = com.orange.care.mlb.R.layout.wanko_advise_item;
    public static final int weekScheduling = com.orange.care.mlb.R.layout.zenlania_week_scheduling;
    public static final int zenlania_dropdown_item = com.orange.care.mlb.R.layout.zenlania_dropdown_item;
    public static final int zenlania_dropdown_layout = com.orange.care.mlb.R.layout.zenlania_dropdown_layout;

    private LayoutRes() {
    }

    public static final int fragmentMlbInstallTuto = com.orange.care.mlb.R.layout.fragment_mlb_install_tuto;
    public static final int itemElbedexInstallTuto = com.orange.care.mlb.R.layout.item_elbedex_install_tuto;
}
