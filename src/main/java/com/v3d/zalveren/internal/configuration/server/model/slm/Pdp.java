package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains all the configuration related to the pdp SLM.
 *
 */
public class Pdp {

    /**
     * Default kept when "slm" is absent, so getSlm returns non-null.
     */
    @Expose
    @SerializedName("slm")
    private SlmPdp slm = new SlmPdp();

    /**
     * @return the slm
     */
    public SlmPdp getSlm() {
        return slm;
    }
}
