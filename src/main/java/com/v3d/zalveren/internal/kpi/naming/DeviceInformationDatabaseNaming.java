/*
 * Names the table that stores a device's Wi-Fi MAC address.
 */
package com.v3d.zalveren.internal.kpi.naming;

public interface DeviceInformationDatabaseNaming {

    String TABLE_NAME = "DeviceInformation";
    String COLUMN_NAME_WIFI_DEVICE_MAC_ADDRESS = "wifi_device_mac_address";
    String FIELD_ID = "device_information_id";

}
