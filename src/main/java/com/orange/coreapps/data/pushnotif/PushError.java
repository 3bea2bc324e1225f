/*
 * An immutable error record of an int code plus a technical message and a customer message, all
 * set once in the constructor and only read afterwards.
 */
package com.orange.coreapps.data.pushnotif;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * This class is used to describe errors that occurred in push notifications module
 */
public class PushError implements Serializable {

    @Expose
    private final int code;
    @Expose
    private final String technicalMessage;
    @Expose
    private final String customerMessage;

    public PushError(int code, String technicalMessage, String customerMessage) {
        this.code = code;
        this.technicalMessage = technicalMessage;
        this.customerMessage = customerMessage;
    }

    public int getCode() {
        return code;
    }

    public String getCustomerMessage() {
        return customerMessage;
    }

    public String getTechnicalMessage() {
        return technicalMessage;
    }

    @Override
    public String toString() {
        // A fresh default Gson writes all three fields as JSON whatever their @Expose marks,
        // because plain Gson honors @Expose only when built with
        // excludeFieldsWithoutExposeAnnotation. Null messages are left out of the output.
        return new Gson().toJson(this);
    }
}
