/*
 * Holds three integer values mapped from the JSON keys "others", "refresh_full" and
 * "refresh_idle". Absent keys leave them at 0, because this class sets no defaults, unlike
 * ApplicationParams, which starts its refresh values at 10 and 1.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatisticsUsage {

    @SerializedName("others")
    @Expose
    private int others;

    @SerializedName("refresh_full")
    @Expose
    private int refreshFull;

    @SerializedName("refresh_idle")
    @Expose
    private int refreshIdle;

    public int getOthers() {
        return others;
    }

    public int getRefreshFull() {
        return refreshFull;
    }

    public int getRefreshIdle() {
        return refreshIdle;
    }

    //************** copy facilities ************

    public void setOthers(int others) {
        this.others = others;
    }

    public void setRefreshFull(int refreshFull) {
        this.refreshFull = refreshFull;
    }

    public void setRefreshIdle(int refreshIdle) {
        this.refreshIdle = refreshIdle;
    }
}
