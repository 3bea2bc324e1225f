/*
 * Describes the consumption on one bill: beyond and included parts (each a percentage plus a
 * value), an outOf part, text for consumption, period and no consumption, and the ElectronicBill
 * for that bill. Detail keeps a list of these objects, and Gson fills all the nested objects from
 * the JSON.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * For Java serialization to succeed, each nested object that is not null must itself be
 * Serializable. Beyond, Included and ElectronicBill are.
 */
public class BillDetail implements Serializable{

    private static final long serialVersionUID = -7714437345969450816L;


    /**
     * Object fields stay null when their key is missing, so check them for null before reading
     * their percentage or value.
     */
    @Expose
    @SerializedName(value="beyond")
    private Beyond beyond;

    @Expose
    @SerializedName(value="consumptionLabel")
    private String consumptionLabel;

    @Expose
    @SerializedName(value="electronicBill")
    private ElectronicBill electronicBill;

    @Expose
    @SerializedName(value="included")
    private Included included;

    /**
     * This field is a String, not a boolean, so it is read as text and stays null when the key is
     * absent.
     */
    @Expose
    @SerializedName(value="noConsumption")
    private String noConsumption;

    @Expose
    @SerializedName(value="outOf")
    private OutOf outOf;

    @Expose
    @SerializedName(value="periodLabel")
    private String periodLabel;

    public Beyond getBeyond() {
        return beyond;
    }
    public String getConsumptionLabel() {
        return consumptionLabel;
    }
    public ElectronicBill getElectronicBill() {
        return electronicBill;
    }
    public Included getIncluded() {
        return included;
    }
    public String getNoConsumption() {
        return noConsumption;
    }
    public OutOf getOutOf() {
        return outOf;
    }
    public String getPeriodLabel() {
        return periodLabel;
    }

    public void setBeyond(Beyond beyond) {
        this.beyond = beyond;
    }
    public void setConsumptionLabel(String consumptionLabel) {
        this.consumptionLabel = consumptionLabel;
    }
    public void setElectronicBill(ElectronicBill electronicBill) {
        this.electronicBill = electronicBill;
    }
    public void setIncluded(Included included) {
        this.included = included;
    }
    public void setNoConsumption(String noConsumption) {
        this.noConsumption = noConsumption;
    }
    public void setOutOf(OutOf outOf) {
        this.outOf = outOf;
    }
    public void setPeriodLabel(String periodLabel) {
        this.periodLabel = periodLabel;
    }
    

}
