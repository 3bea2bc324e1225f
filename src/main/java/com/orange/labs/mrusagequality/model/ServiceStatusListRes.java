/*
 * Top-level holder for the "servicesStatus" array, with one ServiceStatus per entry.
 */
package com.orange.labs.mrusagequality.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServiceStatusListRes {

    /**
     * Starts empty, so a missing key still gives a non-null list; the getter hands out this same
     * list.
     */
    @Expose
    @SerializedName("servicesStatus")
    private List<ServiceStatus> mServiceStatus = new ArrayList<ServiceStatus>();

    /**
     * @return The mServiceStatus
     */
    public List<ServiceStatus> getServiceStatus() {
        return mServiceStatus;
    }

    /**
     * @param mServiceStatus The mServiceStatus
     */
    public void setServiceStatus(List<ServiceStatus> mServiceStatus) {
        this.mServiceStatus = mServiceStatus;
    }

}
