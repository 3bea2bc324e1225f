/*
 * Extends the shared Slm settings with coverage parameters read from the coverageparams JSON key.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.slm.coverage.CoverageParams;

// ---------------- Coverage SLM ---------------------------
public class SlmCoverage extends Slm {
    
    /**
     * Created up front, so getCoverageParams returns a default object when the key is absent.
     */
    @Expose
    @SerializedName("coverageparams")
    private CoverageParams mCoverageParams = new CoverageParams();

    /**
     * @return the coverageParams
     */
    public CoverageParams getCoverageParams() {
        return mCoverageParams;
    }
}
