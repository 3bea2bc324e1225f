package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Object dealing with the time planning settings.
 */
public class Scheduling {

    /**
     * This attribute is true if timing is on.
     */
    @Expose
    @SerializedName("enabled")
    private boolean enabled = false;

    /**
     *  Periods during which tests are launched.
     */
    @Expose
    @SerializedName("period")
    private List<Period> period = new ArrayList<>();


    /**
     * The list is returned as is, so changes made by the caller affect this object.
     */
    public List<Period> getPeriod() {
        return period;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean aEnabled) {
        enabled = aEnabled;
    }
    /**
     * The list is stored as given, with no null check, so passing null makes getPeriod return
     * null.
     */
    public void setPeriod(List<Period> aPeriodList) {
        period = aPeriodList;
    }
}
