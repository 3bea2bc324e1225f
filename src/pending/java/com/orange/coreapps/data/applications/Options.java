/*
 * Gson model of an application's options block: an action string, a description, a message, a
 * price, button texts and a status. It parallels Connect, which also pairs a message with button
 * texts and a status, but it uses its own OptionsButtonsTexts and OptionsStatus types.
 */
package com.orange.coreapps.data.applications;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Options implements Serializable {
	/**
	 * action is a plain string, and no set of allowed values is enforced here.
	 */
	@Expose
    private String action;

	@Expose
    private OptionsButtonsTexts buttonsTexts;

	@Expose
    private String description;

	@Expose
    private String message;

	/**
	 * The price is text rather than a number, like Application.price.
	 */
	@Expose
    private String price;

	@Expose
    private OptionsStatus status;

    public String getAction() {
        return action;
    }

    public OptionsButtonsTexts getButtonsTexts() {
        return buttonsTexts;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public String getPrice() {
        return price;
    }

    public OptionsStatus getStatus() {
        return status;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setButtonsTexts(OptionsButtonsTexts buttonsTexts) {
        this.buttonsTexts = buttonsTexts;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(OptionsStatus status) {
        this.status = status;
    }

}
