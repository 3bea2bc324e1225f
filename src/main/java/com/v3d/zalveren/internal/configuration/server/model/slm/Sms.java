package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains all the configuration related to the SMS SLM.
 *
 */
public class Sms {

    /**
     * Default instance kept when "slm" is absent, so getSlm is non-null.
     */
    @Expose
    @SerializedName("slm")
    private SlmSms slm = new SlmSms();

    /**
     * @return the slm
     */
    public SlmSms getSlm() {
        return slm;
    }
}
