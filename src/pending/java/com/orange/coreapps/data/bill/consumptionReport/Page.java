/*
 * Holds page-level data for the report, all read from JSON: a ColorCaption and a ColorValue with
 * strings for each part, a Number with three counts, and a Title.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Page implements Serializable {
    
    private static final long serialVersionUID = -4397175034050141126L;
    
    @Expose
    @SerializedName(value="colorCaption")
    private ColorCaption colorCaption;
    
    @Expose
    @SerializedName(value="colorValue")
    private ColorValue colorValue;
    
    /**
     * Number here means this package's class, not java.lang.Number. Types in the same package take
     * precedence over the implicit java.lang import.
     */
    @Expose
    @SerializedName(value="number")
    private Number number;

    @Expose
    @SerializedName(value="title")
    private Title title;
  
    public ColorCaption getColorCaption() {
        return colorCaption;
    }

    public ColorValue getColorValue() {
        return colorValue;
    }

    public Number getNumber() {
        return number;
    }

    public Title getTitle() {
        return title;
    }

    public void setColorCaption(ColorCaption colorCaption) {
        this.colorCaption = colorCaption;
    }
    
    public void setColorValue(ColorValue colorValue) {
        this.colorValue = colorValue;
    }

    public void setNumber(Number number) {
        this.number = number;
    }

    public void setTitle(Title title) {
        this.title = title;
    }
    
    
}
