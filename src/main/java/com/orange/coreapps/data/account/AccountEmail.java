/*
 * Serializable email entry of the account data: an address, a commercial opt-in choice and a
 * status. The accessors are plain and do no checks, so any field may be null until it is set.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AccountEmail implements Serializable {

    @Expose
    private String       address;

    @Expose
    private AccountOptin commercialOptin;

    @Expose
    private Status       status;

    public String getAddress() {
        return address;
    }

    public AccountOptin getCommercialOptin() {
        return commercialOptin;
    }

    public Status getStatus() {
        return status;
    }

    public void setAddress( String address ) {
        this.address = address;
    }

    public void setCommercialOptin( AccountOptin commercialOptin ) {
        this.commercialOptin = commercialOptin;
    }

    public void setStatus( Status status ) {
        this.status = status;
    }

}
