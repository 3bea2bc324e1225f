package com.v3d.zalveren.internal.kpi.enums;

/**
 * Represent a band of WiFi
 */
public enum WiFiBand {

    /**
     * Unknown
     */
    UNKNOWN,

    /**
     * 2.4 GHz band
     */
    BAND_2_4GHz,

    /**
     * 5 GHz band
     */
    BAND_5GHz;

    /**
     * Constants carry no data; UNKNOWN covers any band that is not 2.4 or 5 GHz.
     */
    WiFiBand() {
    }
}
