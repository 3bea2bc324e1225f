package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wifi parameters of the server configuration
 */
public class Wifi {

    /**
     * Internet service provider collect stays off unless the server sets it.
     */
    @Expose
    @SerializedName("internetserviceprovider")
    private boolean mInternetServiceProvider = false;

    public boolean isInternetServiceProvider() {
        return mInternetServiceProvider;
    }
}
