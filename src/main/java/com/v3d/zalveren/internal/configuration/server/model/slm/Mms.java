package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains all the configuration related to the mms SLM.
 *
 */
public class Mms {

    /**
     * Default kept when "slm" is missing, so getSlm never needs a null check.
     */
    @Expose
    @SerializedName("slm")
    private SlmMms slm = new SlmMms();

    /**
     * @return the slm
     */
    public SlmMms getSlm() {
        return slm;
    }
}
