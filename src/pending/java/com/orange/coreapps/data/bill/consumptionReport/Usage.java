/*
 * Pairs one Summary (code, title, label and graphics) with the Detail for the same usage.
 * GeographicalFilter keeps a list of these objects, read from JSON.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Usage  implements Serializable{

    private static final long serialVersionUID = 536993037846468594L;

    /**
     * Either part stays null if its key is missing from the JSON.
     */
    @Expose
    @SerializedName(value="detail")
    private Detail detail;

    @Expose
    @SerializedName(value="summary")
    private Summary summary;

    public Detail getDetail() {
        return detail;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
    
    public void setSummary(Summary summary) {
        this.summary = summary;
    }
}
