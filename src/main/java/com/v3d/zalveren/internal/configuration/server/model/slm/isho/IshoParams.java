/*
 * Read-only Gson binding holding a duplicate flag and a duplicatetime integer. With their keys
 * absent, the flag reads false and the time reads 0.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.isho;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IshoParams {

    @SerializedName("duplicatetime")
    @Expose
    private int duplicatetime;

    @SerializedName("duplicate")
    @Expose
    private boolean duplicate = false;

    public int getDuplicatetime() {
        return duplicatetime;
    }

    public boolean isDuplicate() {
        return duplicate;
    }
}
