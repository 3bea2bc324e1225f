package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pause step; period is 0 when the key is absent.
 */
public class Pause extends Step {

    @SerializedName("period")
    @Expose
    private int period;

    /**
     * Duration of the pause
     * @return
     */
    public int getPeriod() {
        return period;
    }

}
