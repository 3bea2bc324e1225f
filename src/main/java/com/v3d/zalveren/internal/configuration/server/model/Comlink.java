/*
 * Carries the single interval value of the comlink JSON block, which stays -1 when the key is
 * absent.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * Description des différents paramètres de comlink
 */
public class Comlink {
    @Expose
    @SerializedName("interval")
    private int interval = -1;


    public int getInterval() {
        return interval;
    }
}
