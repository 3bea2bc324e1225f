/*
 * Test step holding a list of Throughputtesturl entries under the JSON key throughputtesturl, plus
 * the inherited useractivity flag.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Throughputtest extends Step {

    @SerializedName("throughputtesturl")
    @Expose
    private List<Throughputtesturl> throughputtesturl = new ArrayList<Throughputtesturl>();

    /**
     * Throughputtesturls
     * @return
     */
    public List<Throughputtesturl> getThroughputtesturl() {
        return throughputtesturl;
    }

    /**
     *
     * @param throughputtesturl
     */
    public void setThroughputtesturl(List<Throughputtesturl> throughputtesturl) {
        this.throughputtesturl = throughputtesturl;
    }

}
