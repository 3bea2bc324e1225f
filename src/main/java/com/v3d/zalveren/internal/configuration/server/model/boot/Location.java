/*
 * Gson-mapped boot location settings: an interval and GPS settings, both read-only.
 */
package com.v3d.zalveren.internal.configuration.server.model.boot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.Gps;

public class Location {


    /**
     * Stays -1 when the JSON has no interval key.
     */
    @Expose
    @SerializedName("interval")
    private int interval = -1;

    /**
     * Starts as a new Gps, so getGps is non-null unless the JSON sends an explicit null for gps.
     */
    @Expose
    @SerializedName("gps")
    private Gps gps = new Gps();

    public Gps getGps() {
        return gps;
    }

    public int getInterval() {
        return interval;
    }



}
