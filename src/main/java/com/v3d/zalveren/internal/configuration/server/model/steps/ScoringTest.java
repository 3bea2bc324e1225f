/*
 * Test step parsed from the scoring test tag. It holds the same three fields as Mscoretest under
 * the same JSON keys: module, mscoreservers and parameter. It also reuses MscoreServers for its
 * server group.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class of the scoring test tag from device config.
 */
public class ScoringTest extends Step {

    @SerializedName("module")
    @Expose
    private Integer module;

    @SerializedName("mscoreservers")
    @Expose
    private MscoreServers servers;

    @SerializedName("parameter")
    @Expose
    private List<Parameter> parameter;

    /**
     * @return the module
     */
    public Integer getModule() {
        return module;
    }

    /**
     * @return the mscoreServers
     */
    public MscoreServers getMscoreServers() {
        return servers;
    }

    /**
     *
     * @return
     *     The parameter
     */
    public List<Parameter> getParameter() {
        return parameter;
    }
    /**
     * Gives an empty parameter list, so a parsed object without the parameter key still returns a
     * list from getParameter.
     */
    public ScoringTest() {
        this.parameter = new ArrayList<Parameter>();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so outside changes show through
     * getParameter. A null list is stored as null.
     */
    public ScoringTest(List<Parameter> parameter, Integer module, MscoreServers servers){
        this.parameter = new ArrayList<Parameter>();
        this.parameter = parameter;
        this.module = module;
        this.servers = servers;

    }

}
