/*
 * Carries one enable flag from the location activity type JSON block, false when the key is
 * absent.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationActivityType {

    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    public boolean isEnable() {
        return enable;
    }
}
