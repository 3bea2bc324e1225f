/*
 * Wraps a single integer read from the JSON key "others". It reads 0 when the key is absent, and
 * the setter replaces it with no range check.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatisticsVolume {

    @SerializedName("others")
    @Expose
    private int others;

    public int getOthers() {
        return others;
    }

    //************* copy facilities **************
    public void setOthers(int others) {
        this.others = others;
    }
}
