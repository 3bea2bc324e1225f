/*
 * Texts for an order search block read by Gson: title, label, code, and the button text, which
 * comes from the JSON key "button" rather than a key matching the field name.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderSearch implements Serializable {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("label")
    private String mLabel;
    /**
     * Mapped from "button"; a JSON key named buttonLabel would be ignored.
     */
    @SerializedName("button")
    private String mButtonLabel;
    @SerializedName("code")
    private String mCode;

    public String getButtonLabel() {
        return mButtonLabel;
    }

    public String getCode() {
        return mCode;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setButtonLabel(String mButtonLabel) {
        this.mButtonLabel = mButtonLabel;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
