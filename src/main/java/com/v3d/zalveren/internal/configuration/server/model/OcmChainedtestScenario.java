/*
 * Describes one chained-test scenario read from JSON: iteration count, duration, label, spool and
 * survey modes, and nested steps, survey test and GPS blocks. Each field except the duration also
 * has a setter, so code can build or adjust a scenario after parsing.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OcmChainedtestScenario {

    /**
     * Named values for spoolmode. getSpoolmode returns the raw int as read and does not map it to
     * these names.
     */
    public static final int SPOOLER_MODE_DISABLED_DURING_TEST = 0;
    public static final int SPOOLER_MODE_SEND_AFTER_STEP = 1;

    /**
     * The integer fields stay 0 when their keys are absent; for spoolmode, 0 is
     * SPOOLER_MODE_DISABLED_DURING_TEST.
     */
    @Expose
    @SerializedName("iteration")
    private int iteration;

    /**
     * duration of the ChainedTest
     */
    @Expose
    @SerializedName("duration")
    private int mDuration;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("spoolmode")
    private int spoolmode;

    @Expose
    @SerializedName("surveymode")
    private int surveymode;

    /**
     * steps, surveytest and gps have no initializer, so their getters return null when the JSON
     * omits them.
     */
    @Expose
    @SerializedName("steps")
    private Steps steps;

    @Expose
    @SerializedName("surveytest")
    private SurveyTest mSurveyTest;

    @Expose
    @SerializedName("gps")
    private Gps gps;

    public int getDuration() {
        return mDuration;
    }

    public Gps getGps() {
        return gps;
    }

    public int getIteration() {
        return iteration;
    }

    public String getLabel() {
        return label;
    }

    public int getSpoolmode() {
        return spoolmode;
    }

    public Steps getSteps() {
        return steps;
    }

    public SurveyTest getSurveyTest() {
        return mSurveyTest;
    }

    public int getSurveymode() {
        return surveymode;
    }

    /**
     * The setters store the given reference directly, so a later change to that object is visible
     * through this scenario.
     */
    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public void setIteration(int iteration) {
        this.iteration = iteration;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSpoolmode(int spoolmode) {
        this.spoolmode = spoolmode;
    }

    public void setSteps(Steps steps) {
        this.steps = steps;
    }

    public void setSurveyTest(SurveyTest surveyTest) {
        mSurveyTest = surveyTest;
    }

    public void setSurveymode(int surveymode) {
        this.surveymode = surveymode;
    }
}
