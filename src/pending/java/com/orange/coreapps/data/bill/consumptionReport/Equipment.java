/*
 * Describes one piece of equipment in the report: its id, a no-consumption label, a filter
 * selector and a list of GeographicalFilter entries, each with its own usages, all read from JSON.
 * Two more fields record which filter and which usage code are selected. These two carry no
 * @Expose, so a Gson built to require that annotation skips them in both directions, and only the
 * setters change them.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Equipment implements Serializable {

    private static final long serialVersionUID = 246575872284934188L;
    
    @Expose
    @SerializedName(value="filterSelector")
    private FilterSelector filterSelector;
    
    @Expose
    @SerializedName(value="geographicalFilters")
    private List<GeographicalFilter> geographicalFilters = new ArrayList<GeographicalFilter>();
    
    @Expose
    @SerializedName(value="id")
    private String id;
    
    @Expose
    @SerializedName(value="noConsumptionLabel")
    private String noConsumptionLabel;
    
    /**
     * This field is not transient, so Java serialization keeps the selection. Nothing here checks
     * that the filter is one of the entries in geographicalFilters.
     */
    private GeographicalFilter selectedFilter;
    /**
     * The usage code is a plain string, and nothing here ties it to any usage in the selected
     * filter.
     */
    private String selectedUsageCode;
 
    public FilterSelector getFilterSelector() {
        return filterSelector;
    }

    public List<GeographicalFilter> getGeographicalFilters() {
        return geographicalFilters;
    }

    public String getId() {
        return id;
    }

    public String getNoConsumptionLabel() {
        return noConsumptionLabel;
    }
    
    public GeographicalFilter getSelectedFilter() {
        return selectedFilter;
    }
    public String getSelectedUsageCode() {
        return selectedUsageCode;
    }

    public void setFilterSelector(FilterSelector filterSelector) {
        this.filterSelector = filterSelector;
    }
    public void setGeographicalFilters(List<GeographicalFilter> geographicalFilters) {
        this.geographicalFilters = geographicalFilters;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setNoConsumptionLabel(String noConsumptionLabel) {
        this.noConsumptionLabel = noConsumptionLabel;
    }
    public void setSelectedFilter(GeographicalFilter selectedFilter) {
        this.selectedFilter = selectedFilter;
    }
    public void setSelectedUsageCode(String selectedUsageCode) {
        this.selectedUsageCode = selectedUsageCode;
    }
    

}
