/*
 * Holds the detailed view for one usage: average, beyond, included and outOf parts, information
 * and no-consumption text, and a list of BillDetail entries. Each BillDetail repeats the beyond,
 * included and outOf parts for a single bill. Usage links one Detail to its Summary.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Detail implements Serializable{

    private static final long serialVersionUID = -3570772931514695060L;


    /**
     * Gson decodes Average, and OutOf below, as nested JSON objects, the same way as Beyond and
     * Included. Any of them stays null when its key is absent.
     */
    @Expose
    @SerializedName(value="average")
    private Average average;

    @Expose
    @SerializedName(value="beyond")
    private Beyond beyond;

    /**
     * The list starts out empty, so a missing billDetails key leaves an empty list. getBillDetails
     * returns this list itself, and setBillDetails replaces it, possibly with null.
     */
    @Expose
    @SerializedName(value="billDetails")
    private List<BillDetail> billDetails = new ArrayList<BillDetail>();

    @Expose
    @SerializedName(value="included")
    private Included included;

    @Expose
    @SerializedName(value="information")
    private String information;

    @Expose
    @SerializedName(value="noConsumptionLabel")
    private String noConsumptionLabel;

    @Expose
    @SerializedName(value="outOf")
    private OutOf outOf;

    public Average getAverage() {
        return average;
    }

    public Beyond getBeyond() {
        return beyond;
    }

    public List<BillDetail> getBillDetails() {
        return billDetails;
    }

    public Included getIncluded() {
        return included;
    }
    public String getInformation() {
        return information;
    }

    public String getNoConsumptionLabel() {
        return noConsumptionLabel;
    }
    public OutOf getOutOf() {
        return outOf;
    }

    public void setAverage(Average average) {
        this.average = average;
    }

    public void setBeyond(Beyond beyond) {
        this.beyond = beyond;
    }


    public void setBillDetails(List<BillDetail> billDetails) {
        this.billDetails = billDetails;
    }
    public void setIncluded(Included included) {
        this.included = included;
    }
    public void setInformation(String information) {
        this.information = information;
    }

    public void setNoConsumptionLabel(String noConsumptionLabel) {
        this.noConsumptionLabel = noConsumptionLabel;
    }

    public void setOutOf(OutOf outOf) {
        this.outOf = outOf;
    }
    

}
