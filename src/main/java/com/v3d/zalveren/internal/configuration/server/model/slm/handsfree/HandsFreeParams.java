/*
 * Read-only Gson binding for hands-free settings: an interval, a technology detail and a usage
 * duration.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.handsfree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HandsFreeParams {

    @SerializedName("interval")
    @Expose
    private int interval;

    @SerializedName("technology_detail")
    @Expose
    private int technodetail;

    /**
     * Usage duration for handsfree
     */
    @SerializedName("usage_duration")
    @Expose
    private int mUsageDuration = 1;

    public int getInterval() {
        return interval;
    }

    public int getTechnodetail() {
        return technodetail;
    }

    public int getUsageDuration() {
        return mUsageDuration;
    }
}
