package com.v3d.zalveren.script.model;

import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describes an on-click scenario to the app: its id, interval, threshold, maximum level,
 * description and steps. Crosses the binder as a serializable value.
 */
public class ScriptIdentifier implements Serializable {

    public final int id;
    public final int interval;
    public final int threshold;
    public final int maxLevel;
    public final String description;
    public final ArrayList<EQOnClickStepDetail> steps;

    public ScriptIdentifier(int id, int interval, int threshold, int maxLevel, String description,
                            ArrayList<EQOnClickStepDetail> steps) {
        this.id = id;
        this.interval = interval;
        this.threshold = threshold;
        this.maxLevel = maxLevel;
        this.description = description;
        this.steps = steps;
    }
}
