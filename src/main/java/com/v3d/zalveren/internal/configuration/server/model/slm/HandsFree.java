package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains all the configuration related to the hand free usage SLM.
 *
 */
public class HandsFree {
    
    /**
     * Default instance kept when "slm" is absent, so getSlm does not return null.
     */
    @Expose
    @SerializedName("slm")
    private SlmHandsFree slm = new SlmHandsFree();

    /**
     * @return the slm
     */
    public SlmHandsFree getSlm() {
        return slm;
    }
    
    
 
}
