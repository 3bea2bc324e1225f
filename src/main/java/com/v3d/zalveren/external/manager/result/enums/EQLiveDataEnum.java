package com.v3d.zalveren.external.manager.result.enums;

/**
 * EQLiveDataEnum represents different types of EQ Live Data
 */
public enum EQLiveDataEnum {

    /**
     * Battery
     */
    BATTERY,

    /**
     * Sim cards
     */
    SIM,

    /**
     * Wifi
     */
    WIFI,

    /**
     * Radio
     */
    RADIO,

    /**
     * Network technology
     */
    NETWORK_TECHNOLOGY,

    /**
     * Location
     */
    LOCATION,

    /**
     * Wifi spot
     */
    WIFI_ACCESS_POINTS,

    /**
     * Gateway
     */
    GATEWAY,

    /**
     * Network technologies and statuses per SIM card
     */
    NETWORK_INFORMATION;
}
