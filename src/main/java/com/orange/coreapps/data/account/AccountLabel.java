/*
 * Serializable pair of label strings, one per page, read and written through plain accessors.
 * AccountOptin holds one as its label, and either string stays null until it is set.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AccountLabel implements Serializable {

    @Expose
    private String firstPage;

    @Expose
    private String secondPage;

    public String getFirstPage() {
        return firstPage;
    }

    public String getSecondPage() {
        return secondPage;
    }

    public void setFirstPage( String firstPage ) {
        this.firstPage = firstPage;
    }

    public void setSecondPage( String secondPage ) {
        this.secondPage = secondPage;
    }

}
