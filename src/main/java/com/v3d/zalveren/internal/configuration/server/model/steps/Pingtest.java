/*
 * Test step holding a ping timeout and the target URL read from JSON, plus the inherited
 * useractivity flag.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pingtest extends Step {

    @SerializedName("timeout")
    @Expose
    private int timeout;

    @SerializedName("url")
    @Expose
    private String url = "";

    /**
     * Timeout of the ping
     * @return
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Server to ping
     * @return
     */
    public String getUrl() {
        return url;
    }

}
