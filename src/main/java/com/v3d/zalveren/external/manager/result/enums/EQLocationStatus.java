package com.v3d.zalveren.external.manager.result.enums;

/**
 * This enum contains the state of the data location collect.
 */
public enum EQLocationStatus {

    /**
     * NO data locations.
     */
    NOT_AVAILABLE,

    /**
     * UNKNOWN state.
     */
    UNKNOWN,

    /**
     * data location are DISABLE_BY_USER.
     */
    DISABLE_BY_USER,

    /**
     * data location are DISABLE_BY_OS.
     */
    DISABLE_BY_OS,

    /**
     * data location are DISABLE_BY_SERVER.
     */
    DISABLE_BY_SERVER,

    /**
     * data location are SUCCESS.
     */
    @Deprecated
    SUCCESS,

    /**
     * data location are ERROR.
     */
    @Deprecated
    ERROR,

    /**
     * location GPS in ON and NETWORK is OFF.
     */
    GPS_ONLY,

    /**
     * location NETWORK in ON and GPS is OFF.
     */
    NETWORK_ONLY,

    /**
     * location NETWORK in ON and GPS is ON.
     */
    BOTH,

}
