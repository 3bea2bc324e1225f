package com.v3d.zalveren.internal.configuration.server.model.tbm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One monitored service of the time based monitoring block, parsed by Gson.
 */
public class Service {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    public int getId() {
        return id;
    }

    public boolean isEnable() {
        return enable;
    }
}
