package com.v3d.android.library.radio.radio.model

/**
 * <p>This enumeration data describes the type of network status
 * UNKNOWN
 * NO_SERVICE
 * EMERGENCY_ONLY
 * SEARCHING
 * BUSY
 * HOME_NETWORK
 * DENIED
 * ROAMING_INTERNATIONAL
 * AIRPLANE
 * ROAMING_NATIONAL
 * ROAMING
 */
enum class NetworkStatus {

    /**
     * Values are matched by name or ordinal elsewhere, so add new ones at the end.
     */
    UNKNOWN,
    NO_SERVICE,
    EMERGENCY_ONLY,
    SEARCHING,
    BUSY,
    HOME_NETWORK,
    DENIED,
    ROAMING_INTERNATIONAL,
    AIRPLANE,
    ROAMING_NATIONAL,
    ROAMING,

    ;
}
