/*
 * Top-level Gson envelope holding a status string and the Configuration. The configuration starts
 * as a default instance, so getConfiguration is non-null when the key is absent.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("configuration")
    private Configuration configuration = new Configuration();


    public Configuration getConfiguration() {
        return configuration;
    }

    public String getStatus() {
        return status;
    }
}
