/*
 * Gson-mapped SSM chained-test section that pairs an enable flag with the list of scenarios it
 * holds; both can be replaced after parsing.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SsmChainedTest {

    /**
     * False unless the JSON or setEnable sets it.
     */
    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    /**
     * The list of SsmChainedtestScenario.
     */
    @Expose
    @SerializedName("mSsmChainedtestScenarios")
    private ArrayList<SsmChainedtestScenario> mSsmChainedtestScenarios = new ArrayList<>();

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean aEnable) {
        this.enable = aEnable;
    }

    /**
     * Returns the live list, not a copy, so edits to it change this object; it is empty when the
     * JSON lacks the key.
     */
    public ArrayList<SsmChainedtestScenario> getSsmChainedtestScenarios() {
        return mSsmChainedtestScenarios;
    }

    /**
     * Replaces the list reference; passing null makes the getter return null.
     */
    public void setSsmChainedtestScenarios(ArrayList<SsmChainedtestScenario> aSsmChainedtestScenarios) {
        this.mSsmChainedtestScenarios = aSsmChainedtestScenarios;
    }
}
