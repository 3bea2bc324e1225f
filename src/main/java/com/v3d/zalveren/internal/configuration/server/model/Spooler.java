/*
 * Gson-mapped spooler setting that holds a single interval, read-only after parsing.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Spooler {

    /**
     * Keeps 900 when the JSON has no interval key.
     */
    @Expose
    @SerializedName("interval")
    private int interval = 900;

    public int getInterval() {
        return interval;
    }
}
