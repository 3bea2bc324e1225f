/*
 * Holds the consumption-tracking block of an equipment detail: the equipment id read from the key
 * idEquipment, and a message string. Gson fills both, and each is null when its key is absent.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EquipmentDetailConsumption implements Serializable {

    private static final long serialVersionUID = 0L;

    @SerializedName("idEquipment")
    private String mId;

    @SerializedName("message")
    private String mMessage;

    public String getId() {
        return this.mId;
    }

    public String getMessage() {
        return this.mMessage;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
