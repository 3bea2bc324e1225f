/*
 * Wraps the list of Rule entries under the JSON key "rule", and the list starts empty. getRule
 * declares its return type as List but returns the same mutable ArrayList, so edits made through
 * it change this object.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Rules {

    @SerializedName("rule")
    @Expose
    private ArrayList<Rule> rule = new ArrayList<Rule>();

    public List<Rule> getRule() {
        return rule;
    }

    //******************** COPY FACILITIES ******************

    public void setRule(ArrayList<Rule> rules) {
        rule = rules;
    }
}
