package com.v3d.zalveren.internal.configuration.server.model;

import com.v3d.zalveren.internal.configuration.server.model.steps.Step;

import java.util.ArrayList;

/**
 * Steps of a scenario, in server order; filled by StepsDeserializer. A step of unknown type is
 * kept as a null entry.
 */
public class Steps {

    private ArrayList<Step> mSteps = new ArrayList<Step>();

    public ArrayList<Step> getSteps() {
        return mSteps;
    }

    public void setSteps(ArrayList<Step> steps) {
        mSteps = steps;
    }
}
