/*
 * Serializable opt-in choice made of a selection flag and the label shown with it. The flag is a
 * boxed Boolean, so it may be null as well as true or false, and callers that unbox it must check
 * first.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AccountOptin implements Serializable {

    @Expose
    private Boolean      isSelected;

    @Expose
    private AccountLabel label;

    public Boolean getIsSelected() {
        return isSelected;
    }

    public AccountLabel getLabel() {
        return label;
    }

    public void setIsSelected( Boolean isSelected ) {
        this.isSelected = isSelected;
    }

    public void setLabel( AccountLabel label ) {
        this.label = label;
    }

}
