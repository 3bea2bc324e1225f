/*
 * Lists twelve categories of identifying values: network names, IP addresses, phone numbers and
 * device identifiers.
 */
package com.v3d.android.library.core.anonymous

enum class AnonymousFilter {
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
    ADVERTISING_ID;
}
