/*
 * Holds an enabled flag and the scenarios from the chainedtest JSON array. The list starts empty,
 * so the getter is non-null when the key is absent. The getter returns the stored list itself and
 * the setter stores the given list as is, so changes by a caller show up here.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OcmChainedTest {
    @Expose
    @SerializedName("enabled")
    private boolean enabled = false;

    @Expose
    @SerializedName("chainedtest")
    private ArrayList<OcmChainedtestScenario> mOcmChainedtestScenario = new ArrayList<>();

    public ArrayList<OcmChainedtestScenario> getOcmChainedtestScenario() {
        return mOcmChainedtestScenario;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOcmChainedtestScenario(ArrayList<OcmChainedtestScenario> ocmChainedtestScenario) {
        mOcmChainedtestScenario = ocmChainedtestScenario;
    }
}
