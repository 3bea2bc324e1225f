/*
 * Lists the resource kinds RADIO, DATA, WIFI and BATTERY, plus NONE as ordinal zero.
 */
package com.v3d.zalveren.internal.resource;

public enum Resource {
    NONE,
    RADIO,
    DATA,
    WIFI,
    BATTERY,
}
