/*
 * Top-level holder for the "usages" JSON array, with one Usage per entry.
 */
package com.orange.labs.mrusagequality.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Usages {

    /**
     * Starts empty, so a response without "usages" still yields a non-null list.
     */
    @Expose
    @SerializedName("usages")
    private List<Usage> mUsages = new ArrayList<Usage>();

    /**
     * @return The mUsages
     */
    public List<Usage> getUsages() {
        return mUsages;
    }

    /**
     * @param usages The mUsages
     */
    public void setUsages(List<Usage> usages) {
        this.mUsages = usages;
    }
}
