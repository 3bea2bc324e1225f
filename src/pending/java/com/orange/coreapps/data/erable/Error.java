/*
 * Holds an error with a code, a technical message and a CustomerMessage, each read by Gson from
 * its annotated key. Inside this package the simple name Error means this class, so code here must
 * write java.lang.Error to reach the platform type.
 */
package com.orange.coreapps.data.erable;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.bill.consumptionReport.CustomerMessage;

import java.io.Serializable;

public class Error implements Serializable {

    private static final long serialVersionUID = 4339084117294515551L;

    @SerializedName("code")
    private String code;

    @SerializedName("customerMessage")
    private CustomerMessage customerMessage;

    @SerializedName("technicalMessage")
    private String technicalMessage;

    public String getCode() {
        return this.code;
    }

    public CustomerMessage getCustomerMessage() {
        return this.customerMessage;
    }

    public String getTechnicalMessage() {
        return this.technicalMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomerMessage(CustomerMessage customerMessage) {
        this.customerMessage = customerMessage;
    }

    public void setTechnicalMessage(String technicalMessage) {
        this.technicalMessage = technicalMessage;
    }
}
