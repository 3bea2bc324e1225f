/*
 * Gson-mapped SMS enrichment settings: an enable flag and a gateway string, both read-only through
 * getters once parsed.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsEnrichment {

    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    /**
     * Stays an empty string, not null, when the JSON has no gateway key.
     */
    @Expose
    @SerializedName("gateway")
    private String gateway = "";

    public String getGateway() {
        return gateway;
    }

    public boolean isEnable() {
        return enable;
    }
}
