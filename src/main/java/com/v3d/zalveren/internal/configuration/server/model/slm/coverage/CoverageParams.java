/*
 * Read-only Gson binding for coverage settings, holding one boolean flag and six integers from
 * lowercase JSON keys. No field has an initializer, so each absent key reads as false or 0. The
 * class enforces no ordering between rssimin and rssimax and no range on any value, so any such
 * rule must be checked where the values are used.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.coverage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoverageParams {

    @SerializedName("lostcoverage")
    @Expose
    private boolean lostcoverage;

    @SerializedName("locationspeed")
    @Expose
    private int locationspeed;

    @SerializedName("rssimax")
    @Expose
    private int rssimax;

    @SerializedName("rssimin")
    @Expose
    private int rssimin;

    @SerializedName("rssioffset")
    @Expose
    private int rssioffset;

    @SerializedName("technomonitored")
    @Expose
    private int technomonitored;

    @SerializedName("variationtime")
    @Expose
    private int variationtime;

    public int getLocationspeed() {
        return locationspeed;
    }

    public int getRssimax() {
        return rssimax;
    }

    public int getRssimin() {
        return rssimin;
    }

    public int getRssioffset() {
        return rssioffset;
    }

    public int getTechnomonitored() {
        return technomonitored;
    }

    public int getVariationtime() {
        return variationtime;
    }

    public boolean isLostcoverage() {
        return lostcoverage;
    }
}
