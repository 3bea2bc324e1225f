package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains all the configuration related to the netstat SLM.
 *
 */
public class Netstat {

    /**
     * Created eagerly so a missing "slm" key still leaves a usable object.
     */
    @Expose
    @SerializedName("slm")
    private SlmNetstat slm = new SlmNetstat();

    /**
     * @return the slm
     */
    public SlmNetstat getSlm() {
        return slm;
    }
}
