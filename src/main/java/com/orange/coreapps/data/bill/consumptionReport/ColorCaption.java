/*
 * Carries three caption strings, one each for the beyond, included and outOf parts of the report,
 * mapped from JSON keys of the same names. It has no logic, and any field can be null.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColorCaption implements Serializable {


    /**
     * Changing this constant stops instances serialized earlier from being read back.
     */
    private static final long serialVersionUID = -362124592542538115L;

    @Expose
    @SerializedName(value="beyond")
    private String beyond;

    @Expose
    @SerializedName(value="included")
    private String included;

    @Expose
    @SerializedName(value="outOf")
    private String outOf;
    
    
    public String getBeyond() {
        return beyond;
    }
    public String getIncluded() {
        return included;
    }
    public String getOutOf() {
        return outOf;
    }
    public void setBeyond(String beyond) {
        this.beyond = beyond;
    }
    public void setIncluded(String included) {
        this.included = included;
    }
    public void setOutOf(String outOf) {
        this.outOf = outOf;
    }
    

}
