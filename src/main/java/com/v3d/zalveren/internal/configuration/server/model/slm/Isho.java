package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains all the configuration related to the ISHO SLM.
 *
 */
public class Isho {
    
    /**
     * Default kept when "slm" is missing from the JSON; getSlm is non-null.
     */
    @Expose
    @SerializedName("slm")
    private SlmIsho slm = new SlmIsho();

    /**
     * @return the slm
     */
    public SlmIsho getSlm() {
        return slm;
    }

}
