package app.managers2;

/**
 * Theme attributes of the colours and icons of the home box screens.
 */
public final class ColorRes {
    public static final int axisLineColor = com.orange.care.mlb.R.attr.mlbAxisLineColor;
    public static final int barColor = com.orange.care.mlb.R.attr.mlbBarColor;
    public static final int colorAllowed = com.orange.care.mlb.R.attr.mlbColorAllowed;
    public static final int colorBlocked = com.orange.care.mlb.R.attr.mlbColorBlocked;
    public static final int disabledColor = com.orange.care.mlb.R.attr.mlbDisabledColor;
    public static final int elbedex = com.orange.care.mlb.R.attr.mlbElbedex;
    public static final int emptyBarColor = com.orange.care.mlb.R.attr.mlbEmptyBarColor;
    public static final int enabledColor = com.orange.care.mlb.R.attr.mlbEnabledColor;
    public static final int headerBackground = com.orange.care.mlb.R.attr.mlbHeaderBackground;
    public static final int iconPermanent = com.orange.care.mlb.R.attr.mlbIconPermanent;
    public static final int iconSchedule = com.orange.care.mlb.R.attr.mlbIconSchedule;
    public static final int internet = com.orange.care.mlb.R.attr.mlbInternet;
    public static final int internetIcon = com.orange.care.mlb.R.attr.mlbInternetIcon;
    public static final int serviceKo = com.orange.care.mlb.R.attr.mlbServiceKo;
    public static final int serviceOk = com.orange.care.mlb.R.attr.mlbServiceOk;
    public static final int snackbarBackground = com.orange.care.mlb.R.color.mlb_snackbar_background;
    public static final int snackbarColor = com.orange.care.mlb.R.attr.mlbSnackbarColor;
    public static final int snackbarIcon = com.orange.care.mlb.R.attr.snackbarIcon;
    public static final int standbyIcon = com.orange.care.mlb.R.attr.mlbStandbyIcon;
    public static final int tel = com.orange.care.mlb.R.attr.mlbTel;
    public static final int valueTextColor = com.orange.care.mlb.R.attr.mlbValueTextColor;
    public static final int wifi = com.orange.care.mlb.R.attr.mlbWifi;
    public static final int wifiIcon = com.orange.care.mlb.R.attr.mlbWifiIcon;
    public static final int zenlania_dropdown_error = com.orange.care.mlb.R.attr.zenlania_dropdown_error;
    public static final int zenlania_dropdown_focused = com.orange.care.mlb.R.attr.zenlania_dropdown_focused;
    public static final int zenlania_dropdown_neutral = com.orange.care.mlb.R.attr.zenlania_dropdown_neutral;
    public static final int zenlania_dropdown_text = com.orange.care.mlb.R.attr.zenlania_dropdown_text;

    private ColorRes() {
    }
}
