package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains all the configuration related to the coverage SLM.
 *
 */
public class Coverage {
    /**
     * Default instance kept when "slm" is absent, so getSlm is non-null.
     */
    @Expose
    @SerializedName("slm")
    private SlmCoverage slm = new SlmCoverage();

    /**
     * @return the slm
     */
    public SlmCoverage getSlm() {
        return slm;
    }
}
