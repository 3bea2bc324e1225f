/*
 * Top-level geocoding reply mapped by Gson: a list of GeoAddress results and the status string,
 * both returned as parsed with no checks.
 */
package com.orange.labs.usagesqualityui.location.geocode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoMapsApiResponse {

    @SerializedName("results")
    private List<GeoAddress> mResults;
    @SerializedName("status")
    private String mStatus;

    public List<GeoAddress> getResults() {
        return mResults;
    }

    public void setResults(List<GeoAddress> results) {
        mResults = results;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
