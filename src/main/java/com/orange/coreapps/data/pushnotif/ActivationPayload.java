/*
 * Holds one device id as an immutable object whose only field carries a Gson @Expose mark.
 */
package com.orange.coreapps.data.pushnotif;

import com.google.gson.annotations.Expose;

public class ActivationPayload {

    @Expose
    private final String deviceId;

    public ActivationPayload(String deviceId) {
        this.deviceId = deviceId;
    }

}
