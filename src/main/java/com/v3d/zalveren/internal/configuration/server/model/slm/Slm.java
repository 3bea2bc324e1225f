package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.SurveyTest;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all the configuration related to a particular SLM.
 *
 */
public class Slm {
    
    /**
     * Settings shared by every SLM subclass; a missing "enable" or "rawdata" leaves the false
     * default.
     */
    @Expose
    @SerializedName("enable")
    protected boolean enable = false;
    @Expose
    @SerializedName("rawdata")
    protected boolean rawdata = false;
    /**
     * Default Gps avoids null when the key is absent; setGps can still store null.
     */
    @Expose
    @SerializedName("gps")
    protected Gps     gps     = new Gps();

    /**
     * Empty by default so callers can iterate survey tests without a null check.
     */
    @Expose
    @SerializedName("surveytest")
    private List<SurveyTest> mSurveyTest = new ArrayList<SurveyTest>();

    /**
     * @return the gps
     */
    public Gps getGps() {
        return gps;
    }

    /**
     * @return the surveyTest
     */
    public List<SurveyTest> getSurveyTest() {
        return mSurveyTest;
    }

    /**
     * @return the enable
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * @return the rawdata
     */
    public boolean isRawdata() {
        return rawdata;
    }

    /**
     * @param enable the enable to set
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * @param gps the gps to set
     */
    public void setGps(Gps gps) {
        this.gps = gps;
    }

    /**
     * @param rawdata the rawdata to set
     */
    public void setRawdata(boolean rawdata) {
        this.rawdata = rawdata;
    }

    /**
     * @param surveyTest the surveyTest to set
     */
    public void setSurveyTest(List<SurveyTest> surveyTest) {
        // Stores the caller's list directly, so later outside changes are visible here.
        mSurveyTest = surveyTest;
    }
}
