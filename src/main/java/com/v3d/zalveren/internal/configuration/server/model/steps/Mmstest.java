/*
 * Test step holding message content, a target phone number and a timeout, each read from the JSON
 * key of the same name, along with the inherited useractivity flag.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mmstest extends Step{


    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("phonenumber")
    @Expose
    private String phonenumber;

    @SerializedName("timeout")
    @Expose
    private int timeout;

    /**
     *
     * @return
     * The content
     */
    public String getContent() {
        return content;
    }


    /**
     *
     * @return
     * The phonenumber
     */
    public String getPhonenumber() {
        return phonenumber;
    }

    /**
     *
     * @return
     * The timeout
     */
    public int getTimeout() {
        return timeout;
    }
}
