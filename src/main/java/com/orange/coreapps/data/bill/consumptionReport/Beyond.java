/*
 * Holds one part of the consumption report as a whole-number percentage and a text value. Gson
 * fills it from the JSON keys named in the annotations, and it can be stored through Java
 * serialization.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Beyond implements Serializable {

    /**
     * Keep this constant unchanged so that instances serialized earlier can still be read back.
     */
    private static final long serialVersionUID = 8116724628091266968L;

    @Expose
    @SerializedName(value="percentage")
    private int percentage;

    @Expose
    @SerializedName(value="value")
    private String value;
    
    public int getPercentage() {
        return percentage;
    }

    public String getValue() {
        return value;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
