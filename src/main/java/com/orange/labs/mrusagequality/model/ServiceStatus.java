/*
 * Groups the per-service statuses of one bearer, which Gson reads from the "bearer" and
 * "bearerServicesStatus" keys. ServiceStatusListRes holds a list of these.
 */
package com.orange.labs.mrusagequality.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServiceStatus {

    @Expose
    @SerializedName("bearer")
    private String mBearer;
    /**
     * The list starts empty, so a response without this key yields an empty list rather than null.
     */
    @Expose
    @SerializedName("bearerServicesStatus")
    private List<BearerServicesStatus> mBearerServicesStatus = new ArrayList<BearerServicesStatus>();

    /**
     * @return The mBearer
     */
    public String getBearer() {
        return mBearer;
    }

    /**
     * @return The mBearerServicesStatus
     */
    public List<BearerServicesStatus> getBearerServicesStatus() {
        // Returns the live list, not a copy, so changes made by the caller alter this object.
        return mBearerServicesStatus;
    }

    /**
     * @param bearer The mBearer
     */
    public void setBearer(String bearer) {
        this.mBearer = bearer;
    }

    /**
     * @param bearerServicesStatus The mBearerServicesStatus
     */
    public void setBearerServicesStatus(List<BearerServicesStatus> bearerServicesStatus) {
        this.mBearerServicesStatus = bearerServicesStatus;
    }

}
