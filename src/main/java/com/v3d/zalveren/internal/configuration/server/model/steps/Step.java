/*
 * Common base for the test step models. It holds the useractivity flag, which every subclass
 * inherits under the same JSON key.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class Step implements StepInterface{

    @SerializedName("useractivity")
    @Expose
    private boolean useractivity = false;


    /**
     * The useractivity
     * @return
     */
    public boolean isUseractivity() {
        return useractivity;
    }

    /**
     * The useractivity
     * @param useractivity
     */
    public void setUseractivity(boolean useractivity) {
        this.useractivity = useractivity;
    }


}
