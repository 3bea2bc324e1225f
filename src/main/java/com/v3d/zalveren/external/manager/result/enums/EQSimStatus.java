package com.v3d.zalveren.external.manager.result.enums;

/**
 * SIM status enum
 */
public enum EQSimStatus {

    /**
     * Unknown sim status
     */
    UNKNOWN,

    /**
     * ABSENT
     */
    ABSENT,

    /**
     * NETWORK_LOCKED
     */
    NETWORK_LOCKED,

    /**
     * PIN_REQUIRED
     */
    PIN_REQUIRE,

    /**
     * PUK_REQUIRED
     */
    PUK_REQUIRE,

    /**
     * READY
     */
    READY;
}
