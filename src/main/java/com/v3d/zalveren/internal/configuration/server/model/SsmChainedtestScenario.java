/*
 * Describes one chained-test scenario as parsed by Gson: label, scheduling, steps, iteration
 * count, GPS settings, mode, ignore-cancel setting and optional random and adaptive timers.
 * Triggers and filters are transient, so Gson never reads or writes them; they start as empty
 * lists and must be attached through their setters after parsing. Only scheduling, triggers and
 * filters have non-null defaults, so the other object fields stay null when their keys are absent.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestFilter;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestTrigger;

import java.util.ArrayList;
import java.util.List;

/**
 * Elements of chained test
 */
public class SsmChainedtestScenario {

    /**
     * Elements description
     */
    @Expose
    @SerializedName("label")
    private String label;
    /**
     * Elements scheduling
     */
    @Expose
    @SerializedName("scheduling")
    private Scheduling scheduling = new Scheduling();
    /**
     * Elements step
     */
    @Expose
    @SerializedName("steps")
    private Steps steps;
    /**
     * Elements iteration
     */
    @Expose
    @SerializedName("iteration")
    private int iteration;
    /**
     * GPS information
     */
    @Expose
    @SerializedName("gps")
    private Gps gps;
    /**
     * tag mode
     */
    @Expose
    @SerializedName("mode")
    private int mode;

    /**
     * Ignore cancel enabled ?
     */
    @Expose
    @SerializedName("ignorecancel")
    private int mIgnoreCancelMode;

    /**
     * Left null when the JSON has no randomtimer key, like the adaptive timer below, so callers
     * must check before use.
     */
    @Expose
    @SerializedName("randomtimer")
    private RandomTimer mRandomTimer;

    @Expose
    @SerializedName("adaptivetimer")
    private AdaptiveTimer mAdaptiveTimer;

    /**
     * List of triggers attached to the scenario
     */
    private transient List<TestTrigger> mTriggers = new ArrayList<>();

    /**
     * List of filters attached to the scenario
     */
    private transient List<TestFilter> mFilters = new ArrayList<>();


    /**
     * @return Ignore cancel mode
     */
    public boolean getIgnoreCancelMode() {
        // The JSON holds an int, not a boolean: any value above zero gives true, so 1 or 2 give
        // true while 0 or a negative number gives false.
        return mIgnoreCancelMode > 0;
    }


    public String getLabel() {
        return label;
    }

    public Scheduling getScheduling() {
        return scheduling;
    }

    public Steps getSteps() {
        return steps;
    }

    /**
     * Zero when the key is absent, since this int field has no initializer.
     */
    public int getIteration() {
        return iteration;
    }

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps aGps) {
        this.gps = aGps;
    }

    public void setIteration(int aIteration) {
        this.iteration = aIteration;
    }

    /**
     * Mode is a plain int with no named values here; it is zero unless the JSON or this setter
     * sets it.
     */
    public void setMode(int aMode){
        mode = aMode;
    }

    public int getMode() {
        return mode;
    }

    public RandomTimer getRandomTimer() {
        return mRandomTimer;
    }

    public void setRandomTimer(RandomTimer aRandomTimer) {
        this.mRandomTimer = aRandomTimer;
    }

    public AdaptiveTimer getAdaptiveTimer() {
        return mAdaptiveTimer;
    }

    public void setAdaptiveTimer(AdaptiveTimer aAdaptiveTimer) {
        this.mAdaptiveTimer = aAdaptiveTimer;
    }

    /**
     * Returns the live list, so adding a trigger to it attaches that trigger to this scenario.
     */
    public List<TestTrigger> getTriggers() {
        return mTriggers;
    }

    public void setTriggers(List<TestTrigger> aTriggers) {
        this.mTriggers = aTriggers;
    }

    public List<TestFilter> getFilters() {
        return mFilters;
    }

    public void setFilters(List<TestFilter> aFilters) {
        this.mFilters = aFilters;
    }

    public void setSteps(Steps aSteps) {
        this.steps = aSteps;
    }
}
