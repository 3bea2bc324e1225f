/*
 * Read-only Gson model of the battery-protection block. It has no setters, so its values come only
 * from the JSON or from the field defaults.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Description des différents paramètres de la protection de la batterie
 *
 */
public class BatteryProtection {

    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    /**
     * Stays -1 when the JSON has no threshold key, so it differs from any threshold the server
     * sends as 0.
     */
    @Expose
    @SerializedName("threshold")
    private int threshold = -1;

    @Expose
    @SerializedName("restartoncharge")
    private boolean restartoncharge = false;

    public int getThreshold() {
        return threshold;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isRestartoncharge() {
        return restartoncharge;
    }
}
