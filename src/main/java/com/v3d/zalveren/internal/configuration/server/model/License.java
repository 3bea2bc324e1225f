/*
 * Keeps the license status code and counts the license as active only when the code equals
 * LICENSE_ACTIVE (1). The default 0, and any other number such as 2, count as inactive.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Description des différents paramètres de licence
 *
 */
public class License {

    @Expose
    @SerializedName("status")
    private int status = 0;

    public static final int LICENSE_ACTIVE = 1;

    public static final int LICENSE_INACTIVE = 0;

    public int getStatus() {
        return status;
    }

    public boolean isLicenseActive() {
        return status == LICENSE_ACTIVE;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
