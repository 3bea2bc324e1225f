package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class of the webtest tag from device configuration.
 */
public class Webtest extends Step {

    /**
     * Stays 0 when the configuration has no timeout key.
     */
    @SerializedName("timeout")
    @Expose
    private int timeout;

    /**
     * Defaults to empty so getUrl returns non-null when the key is absent.
     */
    @SerializedName("url")
    @Expose
    private String url = "";

    /**
     * The timeout
     * @return
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * The URL of the web test
     * @return
     */
    public String getUrl() {
        return url;
    }

}
