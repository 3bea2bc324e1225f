/*
 * Serializable pair of an operator name and its customer count. The count is a primitive int, so
 * it reads 0 when no value is given.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MobileOperator implements Serializable {

    @Expose
    private int    customerCount;

    @Expose
    private String name;

    public int getCustomerCount() {
        return customerCount;
    }

    public String getName() {
        return name;
    }

    public void setCustomerCount( int customerCount ) {
        this.customerCount = customerCount;
    }

    public void setName( String name ) {
        this.name = name;
    }

}
