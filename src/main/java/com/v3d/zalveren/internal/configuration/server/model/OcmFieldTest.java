/*
 * Holds an enabled flag and the scenarios from the fieldtest JSON array. The list starts empty, so
 * the getter is non-null when the key is absent. The getter returns the stored list itself and the
 * setter keeps the given list as is, so changes by a caller show up here.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OcmFieldTest {

    @Expose
    @SerializedName("enabled")
    private boolean enabled = false;

    @Expose
    @SerializedName("fieldtest")
    private ArrayList<OcmFieldtestScenario> mOcmFieldtestScenario  = new ArrayList<OcmFieldtestScenario>();

    public ArrayList<OcmFieldtestScenario> getOcmFieldtestScenario() {
        return mOcmFieldtestScenario;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOcmFieldtestScenario(ArrayList<OcmFieldtestScenario> ocmFieldtestScenario) {
        mOcmFieldtestScenario = ocmFieldtestScenario;
    }

}
