package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One regular expression of application names to collect statistics for.
 */
public class ApplicationStatisticsRegex {

    @SerializedName("regex")
    @Expose
    private String regex;

    public String getRegex() {
        return regex;
    }
}
