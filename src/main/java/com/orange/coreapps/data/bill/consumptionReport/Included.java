/*
 * Has the same shape as Beyond: a percentage and a text value read from JSON. BillDetail and
 * Detail use it for their included part.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Included implements Serializable {

    /**
     * Keep this constant fixed so that stored instances remain readable.
     */
    private static final long serialVersionUID = -27839871040293555L;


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
