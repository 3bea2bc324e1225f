/*
 * Gson-mapped timer that holds one time value, read-only after parsing.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timer {

    /**
     * Keeps 3600 when the JSON omits time.
     */
    @Expose
    @SerializedName("time")
    private int time = 3600;

    public int getTime() {
        return time;
    }
}
