/*
 * Gson-mapped parameters made of a list of MonitoredApplication entries plus two refresh values.
 * The explicit no-arg constructor sets refreshidle to 10 and refreshfull to 1. Gson runs that
 * constructor before it fills fields, so those values remain whenever the JSON omits "refreshidle"
 * or "refreshfull".
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApplicationParams {


    @SerializedName("refreshfull")
    @Expose
    private int refreshfull;

    @SerializedName("monitoredapplication")
    @Expose
    private ArrayList<MonitoredApplication> mMonitoredApplication = new ArrayList<MonitoredApplication>();

    @SerializedName("refreshidle")
    @Expose
    private int refreshidle;



    public ArrayList<MonitoredApplication> getMonitoredApplication() {
        return mMonitoredApplication;
    }

    public int getRefreshfull() {
        return refreshfull;
    }

    public int getRefreshidle() {
        return refreshidle;
    }

    //************************** copy facilities ****************

    public void setMonitoredApplication(ArrayList<MonitoredApplication> application) {
        // Keeps the caller's list itself, so both sides share it and see each other's changes.
        mMonitoredApplication = application;
    }

    public void setRefreshfull(int refreshfull) {
        this.refreshfull = refreshfull;
    }

    public void setRefreshidle(int refreshidle) {
        this.refreshidle = refreshidle;
    }

    /**
     * Also runs for instances built in code, so objects made by hand get the same refresh defaults
     * as parsed ones.
     */
    public ApplicationParams() {
        // Set default refresh rates
        this.refreshidle = 10;
        this.refreshfull = 1;
    }
}
