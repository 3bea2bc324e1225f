/*
 * Holds one integer id from the JSON key id, which defaults to 0.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestTrigger {

    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }

}
