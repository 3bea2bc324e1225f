/*
 * Extends the shared Slm settings with application usage parameters read from the
 * applicationparams JSON key.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.ApplicationParams;

//  ---------------- Application Usage SLM ---------------------------
public class SlmApplicationUsage extends Slm {

    /**
     * Created up front, so getApplicationParams returns a default object when the key is absent.
     */
    @Expose
    @SerializedName("applicationparams")
    private ApplicationParams mApplicationParams = new ApplicationParams();

    /**
     * @return the applicationParams
     */
    public ApplicationParams getApplicationParams() {
        return mApplicationParams;
    }
}
