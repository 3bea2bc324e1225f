package app.res.ids;

/**
 * Layouts of the equipment screens and the names their views are tracked under.
 */
public final class ScreenNames {
    public static final int activityMain = com.orange.care.equipment.R.layout.activity_main;
    public static final int wifiZen = com.orange.care.equipment.R.layout.wifi_zen_fragment;
    public static final int wifiZenError = com.orange.care.equipment.R.layout.wifi_zen_error;
    public static final String SIM_UNLOCK_ERROR = "desimlockage_erreur";
    public static final String SIM_UNLOCK_FORM = "desimlockage_formulaire";

    private ScreenNames() {
    }
}
