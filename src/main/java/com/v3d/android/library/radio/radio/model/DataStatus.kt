package com.v3d.android.library.radio.radio.model

/**
 * This enumeration data describes the type of data status
 *  UNKNOWN
 *  CONNECTING - attempting to establish a connection
 *  CONNECTED
 *  SUSPENDED
 *  DISCONNECTING
 *  DISCONNECTED
 *  DISABLED_BY_USER
 *
 */
enum class DataStatus {

    //======================================================================
    // Values
    //======================================================================
    UNKNOWN,
    /**
     * The declaration order gives the ordinals, so inserting values in the middle changes any
     * stored ordinal.
     */
    CONNECTING,
    CONNECTED,
    SUSPENDED,
    DISCONNECTING,
    DISCONNECTED,
    DISABLED_BY_USER,


    ;

}
