/*
 * Gson binding that holds the object found under the JSON key "slm". It is a plain holder with one
 * getter and one setter and no logic of its own.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmApplicationStatistics;

public class ApplicationStatistics {

    @SerializedName("slm")
    @Expose
    private SlmApplicationStatistics slm;

    public SlmApplicationStatistics getSlm() {
        return slm;
    }

    public void setSlm(SlmApplicationStatistics slm) {
        this.slm = slm;
    }
}
