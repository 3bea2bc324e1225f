/*
 * Holds three button captions for the connect block, read from the JSON keys associate, create and
 * dissociate. Each caption stays null when its key is missing, so callers must allow a null for
 * each one.
 */
package com.orange.coreapps.data.applications;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ConnectButtonsTexts implements Serializable {
	@Expose
    private String associate;

	@Expose
    private String create;

	@Expose
    private String dissociate;

    public String getAssociate() {
        return associate;
    }

    public String getCreate() {
        return create;
    }

    public String getDissociate() {
        return dissociate;
    }

    public void setAssociate(String associate) {
        this.associate = associate;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setDissociate(String dissociate) {
        this.dissociate = dissociate;
    }

}
