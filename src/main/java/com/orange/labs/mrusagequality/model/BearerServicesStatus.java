/*
 * Holds one service's status entry as Gson reads it from JSON, with each field bound to the key in
 * its @SerializedName. The getters and setters read and replace the fields with no checks.
 * ServiceStatus keeps a list of these for each bearer.
 */
package com.orange.labs.mrusagequality.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BearerServicesStatus {

    @SerializedName("description")
    @Expose
    private String mDescription;
    /**
     * This is a primitive int, so an absent "level" key leaves it at 0 rather than null. A missing
     * level cannot be told apart from a level of 0.
     */
    @SerializedName("level")
    @Expose
    private int mLevel;
    @SerializedName("resolutionMessage")
    @Expose
    private String mResolutionMessage;
    @SerializedName("service")
    @Expose
    private String mService;

    /**
     * @return The mDescription
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @return The mLevel
     */
    public int getLevel() {
        return mLevel;
    }

    /**
     * @return The mResolutionMessage
     */
    public String getResolutionMessage() {
        return mResolutionMessage;
    }

    /**
     * @return The mService
     */
    public String getService() {
        return mService;
    }

    /**
     * @param description The mDescription
     */
    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * @param level The mLevel
     */
    public void setLevel(int level) {
        this.mLevel = level;
    }

    /**
     * @param resolutionMessage The mResolutionMessage
     */
    public void setResolutionMessage(String resolutionMessage) {
        this.mResolutionMessage = resolutionMessage;
    }

    /**
     * @param service The mService
     */
    public void setService(String service) {
        this.mService = service;
    }
}
