/*
 * Describes a named method together with its ordered parameters. Each parameter is a
 * FunctionParameter that pairs an id with a Content value. Gson fills both fields from the keys
 * method and parameters, and the list is null when absent.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Function implements Serializable {

    private static final long serialVersionUID = -3553972499664608847L;

    @SerializedName("method")
    private String method;

    @SerializedName("parameters")
    private ArrayList<FunctionParameter> parameters;

    public String getMethod() {
        return this.method;
    }

    public ArrayList<FunctionParameter> getParameters() {
        return this.parameters;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParameters(ArrayList<FunctionParameter> parameters) {
        this.parameters = parameters;
    }
}
