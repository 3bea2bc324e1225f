/*
 * Gson-mapped voice status settings whose initializers act as defaults when keys are absent:
 * enabled true, forcesuccess false, radioextratime -1 and an empty Rules holder.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusCalculation {



    /**
     * The key is "enabled" while the field and getter use enable; the annotation, not the name,
     * decides what Gson reads.
     */
    @SerializedName("enabled")
    @Expose
    private boolean enable = true;

    @SerializedName("forcesuccess")
    @Expose
    private boolean forcesuccess = false;

    @SerializedName("radioextratime")
    @Expose
    private int radioextratime = -1;

    /**
     * Initialized so that getRules returns a holder with an empty list when the "rules" key is
     * missing.
     */
    @SerializedName("rules")
    @Expose
    private Rules rules = new Rules();


    public int getRadioextratime() {
        return radioextratime;
    }

    public Rules getRules() {
        return rules;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isForcesuccess() {
        return forcesuccess;
    }
}
