/*
 * Test step holding a video id string, an integer provider code and a timeout from JSON, plus the
 * inherited useractivity flag.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Videotest extends Step{


    @SerializedName("videoid")
    @Expose
    private String videoid = "";

    @SerializedName("provider")
    @Expose
    private int provider;

    @SerializedName("timeout")
    @Expose
    private int timeout;

    /**
     *
     * @return
     * The video id
     */
    public String getVideoid() {
        return videoid;
    }


    /**
     *
     * @return
     * The provider
     */
    public int getProvider() {
        return provider;
    }

    /**
     *
     * @return
     * The timeout
     */
    public int getTimeout() {
        return timeout;
    }
}
