/*
 * Holds a code, a title and a consumption label, plus a list of Graphic entries, all read from
 * JSON. Usage pairs one Summary with a Detail.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Summary implements Serializable {

    private static final long serialVersionUID = -4278787661125695865L;

    @Expose
    @SerializedName(value="code")
    private String code;

    @Expose
    @SerializedName(value="consumptionLabel")
    private String consumptionLabel;

    /**
     * The list starts out empty, and Gson runs the no-argument constructor, so a JSON object
     * without a graphics key still gives callers an empty list, not null. setGraphics can still
     * store null.
     */
    @Expose
    @SerializedName(value="graphics")
    private List<Graphic> graphics = new ArrayList<Graphic>();

    @Expose
    @SerializedName(value="title")
    private String title;

    public String getCode() {
        return code;
    }

    public String getConsumptionLabel() {
        return consumptionLabel;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this Summary.
     */
    public List<Graphic> getGraphics() {
        return graphics;
    }

    public String getTitle() {
        return title;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setConsumptionLabel(String consumptionLabel) {
        this.consumptionLabel = consumptionLabel;
    }
    public void setGraphics(List<Graphic> graphics) {
        this.graphics = graphics;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    

}
