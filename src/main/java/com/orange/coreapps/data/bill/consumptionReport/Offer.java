/*
 * Holds the offer part of a report: a title, a label, a detail label and a target of type
 * LinkType, all read from JSON. ConsumptionReport carries one Offer.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.common.LinkType;

import java.io.Serializable;

public class Offer implements Serializable {

    private static final long serialVersionUID = -7384108863996525363L;
    
    
    @Expose
    @SerializedName(value="detailLabel")
    private String detailLabel;
    
    @Expose
    @SerializedName(value="label")
    private String label;
    
    /**
     * Gson decodes target as a nested LinkType object. Java serialization of an Offer whose target
     * is not null needs LinkType to be Serializable as well.
     */
    @Expose
    @SerializedName(value="target")
    private LinkType target;
    
    @Expose
    @SerializedName(value="title")
    private String title;

    public String getDetailLabel() {
        return detailLabel;
    }

    public String getLabel() {
        return label;
    }

    public LinkType getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public void setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTarget(LinkType target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    
}
