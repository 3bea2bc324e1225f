package com.orange.care.equipment.ui.detail.data.equipment;

import static com.orange.care.equipment.ui.detail.data.equipment.EquipmentKey.*;

import com.orange.care.equipment.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The equipment detail screens: one for each kind of device (found from the first two digits of the
 * usage code) and the sub-screens that a row opens. Each gives its title, icon, analytics and survey
 * names and the sections of rows that it shows.
 */
public enum EquipmentScreen {
    MLB(new String[]{"11"}, "livebox", R.string.equipment_screen_mlb, R.attr.boxIcon, "equipement_livebox", true,
            new EquipmentSection(0, "equipement", ID_MLB_INSTALL, ID_PUSH_HIGH_PRIORITY, ID_PUSH_LOW_PRIORITY),
            new EquipmentSection(R.string.equipment_section_my_box, "equipement", ID_MLB_DEVICES, ID_MLB_WIFI,
                    ID_MLB_WIFI_SERENITY, ID_SECURITY_KEY, ID_MLB_PARENTAL_CONTROL, ID_MLB_STANDBY_MANAGE,
                    ID_MLB_NETWORK_QUALITY, ID_MLB_CREDENTIALS, ID_RENEW_IP),
            new EquipmentSection(R.string.equipment_section_help, "assistance", ID_MLB_INSTALL_STATIC, ID_EQUIPMENT_TROUBLE,
                    ID_MLB_TECH_INFO, ID_PUSH_FAVORITE)),
    MLB_CREDENTIALS(new String[0], "livebox", R.string.equipment_screen_mlb_credentials, R.attr.boxIcon, "equipement_livebox_identifiants", false,
            new EquipmentSection(0, "identifiants", ID_LINE_IDENTIFICATION, ID_INTERNET_IDENTIFICATION, ID_INTERNET_ACCOUNT,
                    ID_PTO_REFERENCE)),
    TV_MLB(new String[]{"21"}, "tv", R.string.equipment_screen_tv, R.attr.tvIcon, "equipement_decodeur_tv", true,
            new EquipmentSection(0, "equipement", ID_PUSH_ORANGE_TV, ID_PUSH_HIGH_PRIORITY, ID_PUSH_LOW_PRIORITY),
            new EquipmentSection(R.string.equipment_section_my_tv, "equipement", ID_TV_CHANNELS_AND_PACKAGES,
                    ID_TV_CREDENTIALS, ID_MLB_TV_STATUS),
            new EquipmentSection(R.string.equipment_section_help, "assistance", ID_EQUIPMENT_TROUBLE, ID_MLB_TECH_INFO,
                    ID_PUSH_FAVORITE)),
    TV_KEY(new String[]{"22"}, "tv", R.string.equipment_screen_tv_key, R.attr.tvIcon, "equipement_cle_tv", true,
            new EquipmentSection(0, "equipement", ID_PUSH_HIGH_PRIORITY, ID_PUSH_LOW_PRIORITY),
            new EquipmentSection(R.string.equipment_section_my_tv, "equipement", ID_TV_CHANNELS_AND_PACKAGES),
            new EquipmentSection(R.string.equipment_section_help, "assistance", ID_EQUIPMENT_TROUBLE, ID_TECH_INFO,
                    ID_PUSH_FAVORITE)),
    TV_CREDENTIALS(new String[0], "tv", R.string.equipment_screen_tv_credentials, R.attr.tvIcon, "equipement_tv_identifiants", false,
            new EquipmentSection(0, "identifiants", ID_TV_IDENTIFIER, ID_RESET_ADULT_CODE, ID_RESET_CONFIDENTIAL_CODE)),
    TV_CHANNELS_AND_PACKAGES(new String[0], "tv", R.string.equipment_key_tv_channels_and_packages_title, R.attr.tvIcon,
            "equipement_tv_chaines", false,
            new EquipmentSection(0, "chaines", ID_TV_CHANNELS, ID_ADD_TV_PACKAGE)),
    MOBILE(new String[]{"31"}, "mobile", R.string.equipment_screen_mobile, R.attr.mobileIcon, "equipement_mobile", true,
            new EquipmentSection(0, "equipement", ID_REACTIVATE_SIM, ID_NON_PAYMENT, ID_MOBILE_ACTIVATED_ESIM,
                    ID_SERVICE_24_WITH_SIM, ID_ASSISTANCE_UCP_MOBILE, ID_PUSH_HIGH_PRIORITY, ID_PUSH_LOW_PRIORITY),
            new EquipmentSection(R.string.equipment_section_my_line, "equipement", ID_OFFERNAME, ID_CONSO_DETAIL_WITH_SIM,
                    ID_MANAGE_OPTION, ID_BILLING, ID_NETWORK_QUALITY),
            new EquipmentSection(R.string.equipment_section_my_sim, "sim", ID_ACTIVATE_SIM, ID_ACTIVATE_SIM_UCP_MOBILE,
                    ID_CODE_PUK, ID_UNSIM_LOCK),
            new EquipmentSection(R.string.equipment_section_help, "assistance", ID_NO_MOBILE_INSURANCE, ID_EQUIPMENT_TROUBLE,
                    ID_TECH_INFO, ID_PUSH_FAVORITE)),
    KEY_3G(new String[]{"41"}, "sim", R.string.equipment_screen_key_3g, R.attr.simIcon, "equipement_cle_3g", true,
            simSections()),
    MULTI_SIM(new String[]{"43", "44"}, "sim", R.string.equipment_screen_multi_sim, R.attr.multiSimIcon, "equipement_multisim", true,
            simSections()),
    AIRBOX(new String[]{"45"}, "airbox", R.string.equipment_screen_airbox, R.attr.airboxIcon, "equipement_airbox", true,
            simSections()),
    FLYBOX(new String[]{"46"}, "flybox", R.string.equipment_screen_flybox, R.attr.simIcon, "equipement_flybox", true,
            simSections()),
    FIXED_LINE(new String[]{"51", "52", "53"}, "rtc", R.string.equipment_screen_fixed_line, R.attr.fixedLineIcon, "equipement_ligne_fixe", true,
            lineSections()),
    VOIP1(new String[]{"54"}, "voip", R.string.equipment_screen_voip, R.attr.fixedLineIcon, "equipement_voip", true,
            lineSections()),
    VOIP2(new String[]{"55"}, "voip", R.string.equipment_screen_voip, R.attr.fixedLineIcon, "equipement_voip", true,
            lineSections()),
    VOIP3(new String[]{"56"}, "voip", R.string.equipment_screen_voip, R.attr.fixedLineIcon, "equipement_voip", true,
            lineSections()),
    DEFAULT(new String[0], "default", R.string.equipment_screen_default, R.attr.defaultIcon, "equipement", true,
            new EquipmentSection(0, "equipement", ID_PUSH_HIGH_PRIORITY, ID_PUSH_LOW_PRIORITY, ID_OFFERNAME, ID_CONSO_DETAIL,
                    ID_BILLING, ID_EQUIPMENT_TROUBLE, ID_TECH_INFO, ID_PUSH_FAVORITE));

    private final List<String> usageCodePrefixes;
    private final String type;
    private final int activityTitleResId;
    private final int bigResIconId;
    private final String analyticsItemName;
    private final boolean displayHeader;
    private final List<EquipmentSection> sectionList;

    EquipmentScreen(String[] usageCodePrefixes, String type, int activityTitleResId, int bigResIconId,
                    String analyticsItemName, boolean displayHeader, EquipmentSection... sections) {
        this.usageCodePrefixes = Arrays.asList(usageCodePrefixes);
        this.type = type;
        this.activityTitleResId = activityTitleResId;
        this.bigResIconId = bigResIconId;
        this.analyticsItemName = analyticsItemName;
        this.displayHeader = displayHeader;
        this.sectionList = Collections.unmodifiableList(Arrays.asList(sections));
    }

    private static EquipmentSection[] simSections() {
        return new EquipmentSection[]{
                new EquipmentSection(0, "equipement", ID_REACTIVATE_SIM, ID_NON_PAYMENT, ID_PUSH_HIGH_PRIORITY,
                        ID_PUSH_LOW_PRIORITY),
                new EquipmentSection(R.string.equipment_section_my_line, "equipement", ID_OFFERNAME,
                        ID_CONSO_DETAIL_WITH_SIM, ID_MANAGE_OPTION, ID_BILLING, ID_NETWORK_QUALITY),
                new EquipmentSection(R.string.equipment_section_my_sim, "sim", ID_ACTIVATE_SIM, ID_CODE_PUK),
                new EquipmentSection(R.string.equipment_section_help, "assistance", ID_EQUIPMENT_TROUBLE, ID_TECH_INFO,
                        ID_PUSH_FAVORITE)};
    }

    private static EquipmentSection[] lineSections() {
        return new EquipmentSection[]{
                new EquipmentSection(0, "equipement", ID_NON_PAYMENT, ID_PUSH_HIGH_PRIORITY, ID_PUSH_LOW_PRIORITY),
                new EquipmentSection(R.string.equipment_section_my_line, "equipement", ID_OFFERNAME, ID_CONSO_DETAIL,
                        ID_MANAGE_OPTION, ID_BILLING, ID_MLB_VOIP_STATUS),
                new EquipmentSection(R.string.equipment_section_help, "assistance", ID_EQUIPMENT_TROUBLE, ID_MLB_TECH_INFO,
                        ID_PUSH_FAVORITE)};
    }

    public String getType() {
        return type;
    }

    public int getActivityTitleResId() {
        return activityTitleResId;
    }

    public int getBigResIconId() {
        return bigResIconId;
    }

    public String getAnalyticsItemName() {
        return analyticsItemName;
    }

    public boolean getDisplayHeader() {
        return displayHeader;
    }

    public List<EquipmentSection> getSectionList() {
        return sectionList;
    }

    /** The screen of a device kind from its usage code prefix (two digits); DEFAULT for any other. */
    public static EquipmentScreen fromUsageCodePrefix(String usageCodePrefix) {
        for (EquipmentScreen screen : values()) {
            if (screen.usageCodePrefixes.contains(usageCodePrefix)) {
                return screen;
            }
        }
        return DEFAULT;
    }

    public static int getActivityTitleResId(String usageCodePrefix) {
        return fromUsageCodePrefix(usageCodePrefix).activityTitleResId;
    }

    public static String getAnalyticsItemName(String usageCodePrefix) {
        return fromUsageCodePrefix(usageCodePrefix).analyticsItemName;
    }

    public static int getBigResIconId(String usageCodePrefix) {
        return fromUsageCodePrefix(usageCodePrefix).bigResIconId;
    }

    public static String getType(String usageCodePrefix) {
        return fromUsageCodePrefix(usageCodePrefix).type;
    }

    /** The name the satisfaction survey of the screen is tracked under. */
    public static String getSurveyItemName(String usageCodePrefix) {
        return "survey_" + fromUsageCodePrefix(usageCodePrefix).analyticsItemName;
    }

    /** The remote config key that holds the survey (JSON) of the screen. */
    public static String getRemoteConfigKeySurveyData(String usageCodePrefix) {
        return "survey_" + fromUsageCodePrefix(usageCodePrefix).analyticsItemName;
    }

    /** The remote config key that switches the survey of the screen on. */
    public static String getRemoteConfigKeySurveyIsEnabled(String usageCodePrefix) {
        return getRemoteConfigKeySurveyData(usageCodePrefix) + "_enabled";
    }
}
