/*
 * Maps the JSON key tests onto testsPerWeek, read-only, which stays 0 when the key is absent.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomTimer {

    @Expose
    @SerializedName("tests")
    private int testsPerWeek;

    public int getTestsPerWeek() {
        return testsPerWeek;
    }
}
