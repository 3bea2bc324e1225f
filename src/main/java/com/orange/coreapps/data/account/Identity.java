/*
 * Serializable identity section: a name, page details that give a title and a link target, and a
 * flag telling whether modifications are enabled.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Identity implements Serializable {

    @Expose
    private String      name;

    @Expose
    private PageDetails pageDetails;

    /**
     * Primitive boolean, so it reads false when no value is given.
     */
    @Expose
    private boolean     modificationsEnabled;

    public String getName() {
        return name;
    }

    public PageDetails getPageDetails() {
        return pageDetails;
    }

    public boolean isModificationsEnabled() {
        return modificationsEnabled;
    }

    public void setModificationsEnabled( boolean modificationsEnabled ) {
        this.modificationsEnabled = modificationsEnabled;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public void setPageDetails( PageDetails pageDetails ) {
        this.pageDetails = pageDetails;
    }

}
