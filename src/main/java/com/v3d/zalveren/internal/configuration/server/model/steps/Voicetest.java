/*
 * Test step holding a phone number and a timeout read from the voicetest tag. Setters let code
 * also build or change one directly.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class of the voicetest tag.
 */
public class Voicetest extends Step {

    @SerializedName("phonenumber")
    @Expose
    private String phonenumber = "";

    @SerializedName("timeout")
    @Expose
    private int timeout;

    /**
     * @return The phone number
     */
    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    /**
     * @return The timeout
     */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
