/*
 * Read-only Gson model of geocoding settings: an enable flag, false by default, and a timeout that
 * stays 0 when the JSON omits it.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Description du geocoding
 *
 */
public class Geocoding {

    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    @Expose
    @SerializedName("timeout")
    private int timeout;

    public int getTimeout() {
        return timeout;
    }

    public boolean isEnable() {
        return enable;
    }
}
