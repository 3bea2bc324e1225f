/*
 * Serializable page reference that pairs a title with a LinkType target; Identity holds one. Both
 * fields are stored and returned as given, and either stays null until it is set.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;
import com.orange.coreapps.data.common.LinkType;

import java.io.Serializable;

public class PageDetails implements Serializable {

    @Expose
    private LinkType target;

    @Expose
    private String   title;

    public LinkType getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public void setTarget( LinkType target ) {
        this.target = target;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

}
