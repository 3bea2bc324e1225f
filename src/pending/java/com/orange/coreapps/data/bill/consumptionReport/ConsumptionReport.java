/*
 * Sits at the top of the report tree. It holds an Offer, a Page of captions, colour values, counts
 * and a title, and a list of Equipment, in addition to the fields of the AbstractError it extends.
 * Gson fills it from the JSON.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.erable.AbstractError;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionReport extends AbstractError {



    private static final long serialVersionUID = -713671829719994404L;
    
    @Expose
    @SerializedName(value="offer")
    private Offer offer;
    
    @Expose
    @SerializedName(value="page")
    private Page page;
    
    /**
     * The list starts out empty, so a report without an equipments key gives an empty list. The
     * getter returns this same list object.
     */
    @Expose
    @SerializedName(value="equipments")
    private List<Equipment> equipments = new ArrayList<Equipment>();
    
    

    public List<Equipment> getEquipments() {
        return equipments;
    }


    public Offer getOffer() {
        return offer;
    }


    public Page getPage() {
        return page;
    }

    public void setEquipments(List<Equipment> equipments) {
        this.equipments = equipments;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }


    public void setPage(Page page) {
        this.page = page;
    }
    
}
