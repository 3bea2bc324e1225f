/*
 * Wraps the list read from the JSON key mscoreserver, so Mscoretest and ScoringTest can each hold
 * one server group under their mscoreservers key.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MscoreServers {


    @SerializedName("mscoreserver")
	@Expose
    private List<MscoreServer> mServers = new ArrayList<MscoreServer>();

    /**
     * 
     * @return
     *     The mServers
     */
    public List<MscoreServer> getServers() {
        return mServers;
    }

    /**
     * 
     * @param mServers
     *     The mServers
     */
    public void setServers(ArrayList<MscoreServer> mServers) {
        this.mServers = mServers;
    }

}
