package com.v3d.zalveren.external.manager;

/**
 * Roaming modes that can be set
 */
public enum RoamingMode
{
    /**
     * Declaration order fixes each ordinal, so new modes go at the end.
     */
    OFF,
    ON,
    WIFI_ONLY
}
