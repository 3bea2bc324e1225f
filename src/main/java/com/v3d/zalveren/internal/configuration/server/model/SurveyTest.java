package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Survey test element
 */
public class SurveyTest {

    /**
     * Survey id
     */
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Survey Status
     */
    @Expose
    @SerializedName("status")
    private String status = "";

    /**
     * Getter
     *
     * @return The survey id
     */
    public int getId() {
        // This is 0 when the server omits id.
        return id;
    }

    /**
     * Getter
     *
     * @return The survey status
     */
    public String getStatus() {
        // This is an empty string, not null, when absent.
        return status;
    }

}
