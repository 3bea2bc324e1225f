/*
 * Holds three counts read from JSON under the keys customerBills, months and products. Page refers
 * to this class through its number field.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Number implements Serializable {

    private static final long serialVersionUID = -6747913296557015518L;


    /**
     * All three counts are ints, so any key absent from the JSON leaves its count at 0.
     */
    @Expose
    @SerializedName(value="customerBills")
    private int customerBills;

    @Expose
    @SerializedName(value="months")
    private int months;
    
    @Expose
    @SerializedName(value="products")
    private int products;
    
    public int getCustomerBills() {
        return customerBills;
    }

    public int getMonths() {
        return months;
    }

    public int getProducts() {
        return products;
    }

    public void setCustomerBills(int customerBills) {
        this.customerBills = customerBills;
    }

    public void setMonths(int months) {
        this.months = months;
    }
    public void setProducts(int products) {
        this.products = products;
    }
    

}
