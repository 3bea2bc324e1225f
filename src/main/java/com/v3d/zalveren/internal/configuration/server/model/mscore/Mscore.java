/*
 * Holds launch settings read from JSON: a port, a post timeout and an integer launcher flag
 * exposed as a boolean.
 */
package com.v3d.zalveren.internal.configuration.server.model.mscore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contains mScore launch configuration.
 *
 */
public class Mscore {
    @Expose
    @SerializedName("launchport")
    private int launchport;

    @Expose
    @SerializedName("launcher")
    private int launcher;

    @Expose
    @SerializedName("posttimeout")
    private int posttimeout;

    public int getLaunchport() {
        return launchport;
    }

    public int getPosttimeout() {
        return posttimeout;
    }

    /**
     * Only 1 gives true; 0, 2 or an absent key give false.
     */
    public boolean isLauncher() {
        return (launcher == 1);
    }
}
