package com.v3d.android.library.radio.sim

/**
 * Lifecycle states of a SIM card, from missing or locked through ready to error states.
 */
enum class SimStatus {
    /**
     * The SIM informations are currently not valid.
     */
    UNKNOWN,

    /**
     * The SIM is currently absent.
     */
    ABSENT,

    /**
     * The SIM currently required the device network unlock pin.
     */
    NETWORK_LOCKED,

    /**
     * The SIM currently required the SIM unlock pin.
     */
    PIN_REQUIRE,

    /**
     * The SIM currently required the SIM unlock puk.
     */
    PUK_REQUIRE,

    /**
     * The SIM is currently ready for network access.
     */
    READY,

    /**
     * The SIM is currently not ready for network access.
     */
    NOT_READY,

    /**
     * The SIM is currently permanently disabled for network access.
     */
    PERMANENTLY_DISABLED,

    /**
     * The SIM currently requires a SIM I/O communication error.
     */
    CARD_IO_ERROR,

    /**
     * The SIM is currently restricted.
     */
    CARD_RESTRICTED;

    /**
     * Kept empty so extension functions can be attached to SimStatus itself.
     */
    companion object
}
