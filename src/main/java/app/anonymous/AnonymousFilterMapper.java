/*
 * Translates filter values one-to-one in both directions between the external EQAnonymousFilter
 * enum and the core AnonymousFilter enum, using a switch over constants with matching names.
 */
package app.anonymous;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.external.EQAnonymousFilter;

/**
 * Maps EQAnonymousFilter to AnonymousFilter and vice versa.
 */
public class AnonymousFilterMapper {
    /**
     * Each of the twelve cases returns the core constant of the same name, and toEqFilter lists
     * the same twelve, so a constant added to either enum needs a case in both methods to
     * round-trip.
     */
    public static AnonymousFilter toAnonymousFilter(EQAnonymousFilter filter) {
        // Switching on a null enum reference throws NullPointerException in Java, so a null filter
        // never reaches the default branch.
        switch (filter) {
            case       BSSID: return       AnonymousFilter.BSSID;
            case        SSID: return        AnonymousFilter.SSID;
            case   IP_PUBLIC: return   AnonymousFilter.IP_PUBLIC;
            case  IP_PRIVATE: return  AnonymousFilter.IP_PRIVATE;
            case PHONE_NUMBER: return AnonymousFilter.PHONE_NUMBER;
            case SHORT_CODE: return AnonymousFilter.SHORT_CODE;
            case         IMSI: return         AnonymousFilter.IMSI;
            case        MSISDN: return        AnonymousFilter.MSISDN;
            case           UID: return           AnonymousFilter.UID;
            case          IMEI: return          AnonymousFilter.IMEI;
            case WIFI_DEVICE_MAC_ADDRESS: return AnonymousFilter.WIFI_DEVICE_MAC_ADDRESS;
            case ADVERTISING_ID: return AnonymousFilter.ADVERTISING_ID;
            // Any constant without a case maps to null rather than throwing, so callers must
            // handle a null result.
            default: return null;
        }
    }

    public static EQAnonymousFilter toEqFilter(AnonymousFilter filter) {
        // As in toAnonymousFilter, a null argument throws here before any case is tried.
        switch (filter) {
            case       BSSID: return       EQAnonymousFilter.BSSID;
            case        SSID: return        EQAnonymousFilter.SSID;
            case   IP_PUBLIC: return   EQAnonymousFilter.IP_PUBLIC;
            case  IP_PRIVATE: return  EQAnonymousFilter.IP_PRIVATE;
            case PHONE_NUMBER: return EQAnonymousFilter.PHONE_NUMBER;
            case SHORT_CODE: return EQAnonymousFilter.SHORT_CODE;
            case         IMSI: return         EQAnonymousFilter.IMSI;
            case        MSISDN: return        EQAnonymousFilter.MSISDN;
            case           UID: return           EQAnonymousFilter.UID;
            case          IMEI: return          EQAnonymousFilter.IMEI;
            case WIFI_DEVICE_MAC_ADDRESS: return EQAnonymousFilter.WIFI_DEVICE_MAC_ADDRESS;
            case ADVERTISING_ID: return EQAnonymousFilter.ADVERTISING_ID;
            // An unmatched constant yields null, the same result as in the other direction.
            default: return null;
        }
    }
}
