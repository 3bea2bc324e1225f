/*
 * Carries four string values, one for each report part (beyond, included, other and outOf), read
 * from JSON keys of the same names and kept Java-serializable.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColorValue implements Serializable {

    private static final long serialVersionUID = -4512247720934554443L;
    
    @Expose
    @SerializedName(value="beyond")
    private String beyond;

    @Expose
    @SerializedName(value="included")
    private String included;

    /**
     * Unlike ColorCaption, this class has an extra other entry, which stays null when the JSON
     * leaves it out.
     */
    @Expose
    @SerializedName(value="other")
    private String other;

    @Expose
    @SerializedName(value="outOf")
    private String outOf;
    
    
    public String getBeyond() {
        return beyond;
    }
    public String getIncluded() {
        return included;
    }
    public String getOther() {
        return other;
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
    public void setOther(String other) {
        this.other = other;
    }
    public void setOutOf(String outOf) {
        this.outOf = outOf;
    }

    
}
