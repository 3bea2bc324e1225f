/*
 * Activation state plus display text. activated is a boxed Boolean, so it has three states: true,
 * false, or null when the key is absent. Unboxing a null throws NullPointerException.
 */
package com.orange.coreapps.data.applications;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ConnectStatus implements Serializable {
	@Expose
    private Boolean activated;

	@Expose
    private String text;

    public Boolean getActivated() {
        return activated;
    }

    public String getText() {
        return text;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public void setText(String text) {
        this.text = text;
    }

}
