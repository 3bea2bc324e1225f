/*
 * Serializable contract summary made of three strings: a type and number label, a label and an
 * MSISDN. Each field is marked for Gson and is read or replaced through plain accessors, with no
 * validation.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Contract implements Serializable {

    @Expose
    private String contractTypeNumberLabel;

    @Expose
    private String label;

    /**
     * Stored exactly as given, with no check on its format or length.
     */
    @Expose
    private String msisdn;

    public String getContractTypeNumberLabel() {
        return this.contractTypeNumberLabel;
    }

    public String getLabel() {
        return this.label;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public void setContractTypeNumberLabel( String contractTypeNumberLabel ) {
        this.contractTypeNumberLabel = contractTypeNumberLabel;
    }

    public void setLabel( String label ) {
        this.label = label;
    }

    public void setMsisdn( String msisdn ) {
        this.msisdn = msisdn;
    }

}
