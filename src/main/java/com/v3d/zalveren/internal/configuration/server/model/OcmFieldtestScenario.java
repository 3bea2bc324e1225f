/*
 * Describes one field-test scenario: iteration count, label, spool mode, and nested steps and GPS
 * blocks, each with a getter and a setter. It carries the chained scenario's fields minus
 * duration, survey mode and survey test, and defines no spool-mode constants of its own.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OcmFieldtestScenario {

    @Expose
    @SerializedName("iteration")
    private int iteration;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("spoolmode")
    private int spoolmode;

    /**
     * steps and gps have no initializer, so their getters return null when the JSON omits them,
     * while iteration and spoolmode fall back to 0.
     */
    @Expose
    @SerializedName("steps")
    private Steps steps;

    @Expose
    @SerializedName("gps")
    private Gps gps;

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

}
