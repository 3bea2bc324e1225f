/*
 * Serializable base that holds a status string, which Gson maps from the JSON field "status", and
 * checks whether that status is the literal OK.
 */
package com.orange.care.app.data.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AbstractStatusElement implements Serializable {

    @SerializedName("status")
    public String status;

    public String getStatus() {
        return status;
    }

    /**
     * True only for exactly "OK": null, "ok" or any other text gives false.
     */
    public boolean isStatusOk() {
        return status != null && "OK".equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
