/*
 * Test step with a phone number, message content and a timeout read from JSON, plus the inherited
 * useractivity flag.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Smstest extends Step {

    @SerializedName("phonenumber")
    @Expose
    private String phonenumber = "";

    @SerializedName("content")
    @Expose
    private String content = "";

    @SerializedName("timeout")
    @Expose
    private int timeout;

    /**
     * @return The content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return The phone number
     */
    public String getPhonenumber() {
        return phonenumber;
    }

    /**
     * @return The timeout
     */
    public int getTimeout() {
        return timeout;
    }

}
