/*
 * Groups what belongs to one geographical filter: a Filter object, a label, and a list of Usage
 * entries, each pairing a Summary with a Detail. Equipment holds a list of these objects.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeographicalFilter implements Serializable{

    private static final long serialVersionUID = 1450789365282825839L;


    @Expose
    @SerializedName(value="filter")
    private Filter filter;

    @Expose
    @SerializedName(value="label")
    private String label;

    /**
     * The list is empty by default, so a missing usages key gives an empty list. The getter hands
     * out the list itself.
     */
    @Expose
    @SerializedName(value="usages")
    private List<Usage> usages = new ArrayList<Usage>();

    public Filter getFilter() {
        return filter;
    }

    public String getLabel() {
        return label;
    }

    public List<Usage> getUsages() {
        return usages;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    public void setUsages(List<Usage> usages) {
        this.usages = usages;
    }
}
