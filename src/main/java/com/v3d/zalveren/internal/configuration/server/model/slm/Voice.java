package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains all the configuration related to the voice SLM.
 *
 */
public class Voice {

    /**
     * Default kept when "slm" is absent; the getter has a different name from the other wrappers.
     */
    @Expose
    @SerializedName("slm")
    private SlmVoice slm = new SlmVoice();

    /**
     * @return the slm
     */
    public SlmVoice getSlmVoice() {
        return slm;
    }
}
