/*
 * Serializable mobile phone entry: the number, a bargain and a commercial SMS opt-in each held as
 * an AccountOptin, and a Status with a label and pictogram. Accessors store and return references
 * unchanged, so an opt-in or status object set on several entries is shared, and an edit through
 * one shows in all.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Mobile implements Serializable {

    @Expose
    private String       number;

    @Expose
    private AccountOptin smsBargainOptin;

    @Expose
    private AccountOptin smsCommercialOptin;

    @Expose
    private Status       status;

    public String getNumber() {
        return number;
    }

    public AccountOptin getSmsBargainOptin() {
        return smsBargainOptin;
    }

    public AccountOptin getSmsCommercialOptin() {
        return smsCommercialOptin;
    }

    public Status getStatus() {
        return status;
    }

    public void setNumber( String number ) {
        this.number = number;
    }

    public void setSmsBargainOptin( AccountOptin smsBargainOptin ) {
        this.smsBargainOptin = smsBargainOptin;
    }

    public void setSmsCommercialOptin( AccountOptin smsCommercialOptin ) {
        this.smsCommercialOptin = smsCommercialOptin;
    }

    public void setStatus( Status status ) {
        this.status = status;
    }

}
