/*
 * Holds five integer settings that Gson reads from a JSON object, each exposed field bound to the
 * key named in its @SerializedName, with a getter and setter for each. None of the fields has an
 * initial value, so a key missing from the JSON leaves that field at 0.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdaptiveTimer {
    @Expose
    @SerializedName("default")
    private int _default;
    @Expose
    @SerializedName("distance")
    private int distance;
    @Expose
    @SerializedName("max")
    private int max;
    @Expose
    @SerializedName("maxiteration")
    private int maxiteration;
    @Expose
    @SerializedName("min")
    private int min;

    public int getDefault() {
        return _default;
    }

    public int getDistance() {
        return distance;
    }

    public int getMax() {
        return max;
    }

    public int getMaxiteration() {
        return maxiteration;
    }

    public int getMin() {
        return min;
    }

    public void setDefault(int _default) {
        this._default = _default;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMaxiteration(int maxiteration) {
        this.maxiteration = maxiteration;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
