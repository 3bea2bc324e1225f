/*
 * Serializable contact section holding an email entry, a landline, a mobile entry and a message
 * string; Account holds one. Plain accessors store and return references unchanged, so each part
 * may be null until it is set. The same AccountEmail type also appears in ContractualRelationship.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ContactInformations implements Serializable {

    @Expose
    private AccountEmail  email;

    @Expose
    private Landline      landline;

    @Expose
    private String        message;

    @Expose
    private Mobile        mobile;

    public AccountEmail getEmail() {
        return email;
    }

    public Landline getLandline() {
        return landline;
    }

    public String getMessage() {
        return message;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public void setEmail( AccountEmail email ) {
        this.email = email;
    }

    public void setLandline( Landline landline ) {
        this.landline = landline;
    }

    public void setMessage( String message ) {
        this.message = message;
    }

    public void setMobile( Mobile mobile ) {
        this.mobile = mobile;
    }

}
