package com.v3d.zalveren.external;

/**
 * The personal values that the engine can anonymise in the results it collects.
 */
public enum EQAnonymousFilter {
    BSSID,
    SSID,
    IP_PUBLIC,
    IP_PRIVATE,
    PHONE_NUMBER,
    SHORT_CODE,
    IMSI,
    MSISDN,
    UID,
    IMEI,
    WIFI_DEVICE_MAC_ADDRESS,
    ADVERTISING_ID
}
