/*
 * Gson model of an application's connect block: button texts, a message and an activation status.
 * @Expose takes effect only when Gson is built to exclude fields without it. Since there is no
 * @SerializedName, the JSON keys are the field names.
 */
package com.orange.coreapps.data.applications;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Connect implements Serializable {
	@Expose
    private ConnectButtonsTexts buttonsTexts;

	@Expose
    private String message;

	@Expose
    private ConnectStatus status;

    public ConnectButtonsTexts getButtonsTexts() {
        return buttonsTexts;
    }

    public String getMessage() {
        return message;
    }

    public ConnectStatus getStatus() {
        return status;
    }

    public void setButtonsTexts(ConnectButtonsTexts buttonsTexts) {
        this.buttonsTexts = buttonsTexts;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(ConnectStatus status) {
        this.status = status;
    }

}
