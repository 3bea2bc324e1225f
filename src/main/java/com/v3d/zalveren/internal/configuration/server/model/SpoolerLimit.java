/*
 * Gson-mapped spooler limits: an expiration time and an absolute and a relative maximum size, each
 * read-only after parsing.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpoolerLimit {

    /**
     * All three limits stay at -1 when their JSON keys are absent; any value the JSON sends,
     * including -1 itself, replaces the default.
     */
    @Expose
    @SerializedName("expirationtime")
    private int expirationtime = -1;

    @Expose
    @SerializedName("maxsizeabsolute")
    private int maxsizeabsolute = -1;

    @Expose
    @SerializedName("maxsizerelative")
    private int maxsizerelative = -1;

    public int getExpirationtime() {
        return expirationtime;
    }

    public int getMaxsizeabsolute() {
        return maxsizeabsolute;
    }

    public int getMaxsizerelative() {
        return maxsizerelative;
    }
}
