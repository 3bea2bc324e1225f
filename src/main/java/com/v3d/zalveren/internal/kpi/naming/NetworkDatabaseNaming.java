/*
 * Holds column names for time spent on cellular, on each generation from 2G to 5G and on Wi-Fi,
 * plus a network count; no table name is defined here.
 */
package com.v3d.zalveren.internal.kpi.naming;

public interface NetworkDatabaseNaming {

    String COLUMN_NAME_NETWORK_PART_ID = "network_part_id";

    String COLUMN_NAME_NETWORK_CELLULAR_TIME_VALUE = "network_cellular_time_value";
    String COLUMN_NAME_NETWORK_2G_TIME_VALUE = "network_2g_time_value";
    String COLUMN_NAME_NETWORK_3G_TIME_VALUE = "network_3g_time_value";
    String COLUMN_NAME_NETWORK_4G_TIME_VALUE = "network_4g_time_value";
    String COLUMN_NAME_NETWORK_5G_TIME_VALUE = "network_5g_time_value";

    String COLUMN_NAME_NETWORK_WIFI_TIME_VALUE = "network_wifi_time_value";
    String COLUMN_NAME_NETWORK_NUMBER = "network_number";

}
