/*
 * Holds one boxed Long read from the "period" key, which stays 1 when the key is absent.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoiceObservation {



    @SerializedName("period")
    @Expose
    private Long mPeriod = 1L;

    public Long getPeriod() {
        return mPeriod;
    }
}
