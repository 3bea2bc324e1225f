/*
 * Holds one contact-us entry as four independent String properties: title, text, phone number and
 * legal mentions. Each has a plain getter and setter with no validation, so any of them may be
 * null, and Serializable lets instances pass through Java serialization.
 */
package com.orange.coreapps.data.contactus;

import java.io.Serializable;

public class ContactUsItem implements Serializable {

    public String getLegalMentions() {
        return legalMentions;
    }

    public String getNumTel() {
        return numTel;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setLegalMentions(final String value) {
        this.legalMentions = value;
    }

    public void setNumTel(final String value) {
        this.numTel = value;
    }

    public void setText(final String value) {
        this.text = value;
    }

    public void setTitle(final String value) {
        this.title = value;
    }

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7622228870395109603L;
    private String legalMentions;
    private String numTel;
    private String text;
    private String title;
}
