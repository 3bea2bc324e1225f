/*
 * One rule entry parsed by Gson, holding an integer priority and id plus a list of RuleArg entries
 * from the "rulearg" key. The list starts empty, so getRuleArg returns an empty list rather than
 * null when the key is absent. The getter returns the live list and setRuleArg stores the given
 * reference, so a Rule filled from another shares its argument list.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Rule {

    @SerializedName("priority")
    @Expose
    private int priority;


    @SerializedName("id")
    @Expose
    private int id;


    @SerializedName("rulearg")
    @Expose
    private ArrayList<RuleArg> mRuleArg = new ArrayList<RuleArg>();



    public int getPriority() {
        return priority;
    }

    public int getId() {
        return id;
    }

    public ArrayList<RuleArg> getRuleArg() {
        return mRuleArg;
    }


    //************************************** COPY FACILITIES ************************

    public void setId(int id) {
        this.id = id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRuleArg(ArrayList<RuleArg> ruleArgs) {
        mRuleArg = ruleArgs;
    }
}
