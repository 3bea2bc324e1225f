/*
 * Constants for the Wi-Fi access points table: its table name, id column and the column names for
 * counts, margins and channels of nearby access points. They are split into general fields, a 2.4
 * GHz group and a 5 GHz group. Interface fields are implicitly public static final.
 */
package com.v3d.zalveren.internal.kpi.naming;

public interface WifiAccessPointsNaming {

    /**
     * Column holding the row id of the table named by TABLE_NAME.
     */
    String FIELD_ID = "wifi_access_points_part_id";
    String TABLE_NAME = "wifi_access_points_kpipart";
    String COLUMN_NAME_WIFI_CONCURRENT_AP = "wifi_concurrent_ap";
    String COLUMN_NAME_WIFI_CONCURRENT_RSSI = "wifi_concurrent_rssi";
    String COLUMN_NAME_WIFI_REPEATERS = "wifi_repeaters";
    String COLUMN_NAME_WIFI_AP_MULTI_FREQ = "wifi_ap_multi_freq";
    String COLUMN_NAME_WIFI_BEST_REPEATER_MARGIN = "wifi_best_repeater_margin";
    String COLUMN_NAME_WIFI_WORST_INTERFERER_MARGIN = "wifi_worst_interferer_margin";
    /**
     * The 2.4 GHz group starts here; the values mix casings such as 24ghz, 24G and 24Ghz, so refer
     * to columns through these constants rather than retyping the strings.
     */
    String COLUMN_NAME_WIFI_APS_24GHZ = "wifi_aps_24ghz";
    String COLUMN_NAME_WIFI_24GHZ_REPEATERS = "wifi_24ghz_repeaters";
    String COLUMN_NAME_WIFI_24G_FREE_CHANNEL = "wifi_24G_free_channel";
    String COLUMN_NAME_WIFI_RSSI_INTERFERING_APS = "wifi_rssi_interfering_aps";
    String COLUMN_NAME_WIFI_SINR_INTERFERING_APS = "wifi_sinr_interfering_aps";
    String COLUMN_NAME_WIFI_24GHZ_BEST_CHANNEL = "wifi_24Ghz_best_channel";
    String COLUMN_NAME_WIFI_24GHZ_BEST_SIGNAL_MARGIN = "wifi_24Ghz_best_signal_margin";
    /**
     * The 5 GHz group mirrors the 2.4 GHz one: access point count, repeaters, free channel, best
     * channel and best signal margin.
     */
    String COLUMN_NAME_WIFI_APS_5GHZ = "wifi_aps_5ghz";
    String COLUMN_NAME_WIFI_5GHZ_REPEATERS = "wifi_5ghz_repeaters";
    String COLUMN_NAME_WIFI_5G_FREE_CHANNEL = "wifi_5G_free_channel";
    String COLUMN_NAME_WIFI_5G_BEST_CHANNEL = "wifi_5G_best_channel";
    String COLUMN_NAME_WIFI_5G_BEST_SIGNAL_MARGIN = "wifi_5G_best_signal_margin";
}
