/*
 * Gson-mapped boot section that only wraps a location block.
 */
package com.v3d.zalveren.internal.configuration.server.model.boot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Boot {

    /**
     * Has no default, so getLocation returns null when the JSON has no location key.
     */
    @Expose
    @SerializedName("location")
    private Location location;

    public Location getLocation() {
        return location;
    }
}
