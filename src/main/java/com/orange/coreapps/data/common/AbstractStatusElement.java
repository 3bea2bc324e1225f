/*
 * Keeps the status string read from the JSON status key and tells whether it marks success.
 */
package com.orange.coreapps.data.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AbstractStatusElement implements Serializable {

    private static final long serialVersionUID = -4031239073791598169L;

    @SerializedName ("status")
    private String mStatus;

    public String getStatus() {
        return mStatus;
    }
    
    /**
     * An exact, case-sensitive match: OK gives true, while ok, null or any other text gives false.
     */
    public boolean isStatusOk() {
    	return mStatus != null && "OK".equals(mStatus);
    }

    public void setStatus(String status) {
        mStatus = status;
    }
    
}
