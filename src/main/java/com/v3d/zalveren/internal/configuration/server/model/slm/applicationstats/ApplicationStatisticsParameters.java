/*
 * Gson-mapped settings made of a list of regex entries plus three integer settings, each read from
 * a snake_case JSON key. Gson fills the fields while parsing, and the setters let code build or
 * copy an instance by hand. No value is checked or clamped, so an integer whose key is absent
 * reads as 0.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApplicationStatisticsParameters {


    @SerializedName("application_statistics_regex")
    @Expose
    private ArrayList<ApplicationStatisticsRegex> applicationStatisticsRegex = new ArrayList<>();

    @SerializedName("interval")
    @Expose
    private int interval;

    @SerializedName("monitoring_conditions")
    @Expose
    private int monitoringConditions;

    @SerializedName("technology_detail")
    @Expose
    private int technologyDetail;

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this object.
     */
    public ArrayList<ApplicationStatisticsRegex> getApplicationStatisticsRegex() {
        return applicationStatisticsRegex;
    }

    public int getInterval() {
        return interval;
    }

    public int getMonitoringConditions() {
        return monitoringConditions;
    }

    public int getTechnologyDetail() {
        return technologyDetail;
    }


    //************** copy facilities ************

    public void setApplicationStatisticsRegex(ArrayList<ApplicationStatisticsRegex> applicationStatisticsRegex) {
        // Stores the given reference as it is, so a list passed in is shared with the caller, and
        // passing null makes the getter return null.
        this.applicationStatisticsRegex = applicationStatisticsRegex;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMonitoringConditions(int monitoringConditions) {
        this.monitoringConditions = monitoringConditions;
    }

    public void setTechnologyDetail(int technologyDetail) {
        this.technologyDetail = technologyDetail;
    }
}
