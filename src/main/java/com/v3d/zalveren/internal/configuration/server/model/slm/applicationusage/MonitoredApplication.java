/*
 * Read-only Gson binding for one monitored-application entry, holding a regex string and three
 * integers. There are no setters, so values come only from parsing. The regex is null and the
 * integers are 0 when their keys are absent.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonitoredApplication {

    @SerializedName("regex")
    @Expose
    private String regex;

    @SerializedName("activity")
    @Expose
    private int activity;

    @SerializedName("surveyid")
    @Expose
    private int surveyid;

    @SerializedName("mode")
    @Expose
    private int mode;


    public int getActivity() {
        return activity;
    }

    public int getMode() {
        return mode;
    }

    public String getRegex() {
        return regex;
    }

    public int getSurveyid() {
        return surveyid;
    }

}
