/*
 * Constants for the Wi-Fi KPI part table: its table name, id column and one column name per stored
 * Wi-Fi attribute. Interface fields are implicitly public static final, so code can read them
 * directly.
 */
package com.v3d.zalveren.internal.kpi.naming;

public interface WiFiDatabaseNaming {

    /**
     * Column holding the row id of the table named by TABLE_NAME.
     */
    String FIELD_ID = "wifi_part_id";
    String TABLE_NAME = "wifi_kpipart";

    String COLUMN_NAME_WIFI_BAND = "wifi_band";
    String COLUMN_NAME_WIFI_CHANNEL = "wifi_channel";
    String COLUMN_NAME_WIFI_BANDWIDTH = "wifi_band_with";
    String COLUMN_NAME_WIFI_5G_COMPATIBLE = "wifi_5g_compatible";
    String COLUMN_NAME_WIFI_STATE = "wifi_state";
    String COLUMN_NAME_WIFI_SPEED = "wifi_speed";
    String COLUMN_NAME_WIFI_TYPE = "wifi_type";
    String COLUMN_NAME_WIFI_TIMESTAMP = "wifi_timestamp";

    /**
     * The column names from here on cover the connected access point, such as its BSSID, SSID,
     * RSSI and frequency.
     */
    String COLUMN_NAME_WIFI_BSSID = "wifi_bssid";
    String COLUMN_NAME_WIFI_SSID = "wifi_ssid";
    String COLUMN_NAME_WIFI_RSSI = "wifi_rssi";
    String COLUMN_NAME_WIFI_FREQUENCY = "wifi_frequency";
    String COLUMN_NAME_WIFI_DISTANCE = "wifi_distance";
    String COLUMN_NAME_WIFI_INTERNET_SERVICE_PROVIDER = "wifi_internet_service_provider";
    String COLUMN_NAME_WIFI_SECURITY = "wifi_security";
}
