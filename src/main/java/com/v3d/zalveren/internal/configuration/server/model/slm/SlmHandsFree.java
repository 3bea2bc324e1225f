/*
 * Extends the shared Slm settings with hands-free parameters read from the handsfreeparams JSON
 * key.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.slm.handsfree.HandsFreeParams;

// ---------------- HandsFree SLM ---------------------------
public class SlmHandsFree extends Slm {

    /**
     * Created up front, so getHandsFreeParams returns a default object when that key is absent.
     */
    @Expose
    @SerializedName("handsfreeparams")
    private HandsFreeParams mHandsFreeParams = new HandsFreeParams();

    /**
     * @return the handsFreeParams
     */
    public HandsFreeParams getHandsFreeParams() {
        return mHandsFreeParams;
    }
    
}
