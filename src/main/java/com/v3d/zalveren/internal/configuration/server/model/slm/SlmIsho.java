/*
 * Extends the shared Slm settings with parameters read from the ishoparams JSON key.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.slm.isho.IshoParams;

// ---------------- ISHO SLM ---------------------------
public class SlmIsho extends Slm {
    
    /**
     * Unlike the other params fields here, no initializer: getIshoParams returns null when the key
     * is absent.
     */
    @Expose
    @SerializedName("ishoparams")
    private IshoParams mIshoParams;

    /**
     * @return the ishoParams
     */
    public IshoParams getIshoParams() {
        return mIshoParams;
    }

}
