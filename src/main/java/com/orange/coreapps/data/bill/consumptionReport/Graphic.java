package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds three integers named outOf, included and beyond, read from JSON. Summary keeps a list of
 * these objects.
 */
public class Graphic  implements Serializable{

    private static final long serialVersionUID = -6727730271937859853L;

    /**
     * These are primitive ints, so a key missing from the JSON leaves the field at 0, not null.
     */
    @Expose
    @SerializedName(value="outOf")
    private int outOf;

    @Expose
    @SerializedName(value="included")
    private int included;

    @Expose
    @SerializedName(value="beyond")
    private int beyond;


    public int getBeyond() {
        return beyond;
    }

    public int getIncluded() {
        return included;
    }
    public int getOutOf() {
        return outOf;
    }


    public void setBeyond(int beyond) {
        this.beyond = beyond;
    }
    public void setIncluded(int included) {
        this.included = included;
    }
    public void setOutOf(int outOf) {
        this.outOf = outOf;
    }
    

}
