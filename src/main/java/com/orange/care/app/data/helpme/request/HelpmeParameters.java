/*
 * Holds the context id, user sentence and variable map sent as the HelpMe request parameters,
 * under the JSON names given by the annotations. The constructor keeps the caller's map itself, so
 * later changes to it show here.
 */
package com.orange.care.app.data.helpme.request;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class HelpmeParameters {
    @SerializedName("contextId")
    public String contextId;

    @SerializedName("userInput")
    public String userInput;

    @SerializedName("variables")
    public Map<String,Object> variables;

    public HelpmeParameters(String contextId, String userInput, Map<String, Object> variables) {
        super();
        this.contextId = contextId;
        this.userInput = userInput;
        this.variables = variables;
    }

    public String getContextId() {
        return contextId;
    }

    public String getUserInput() {
        return userInput;
    }
    public Map<String, Object> getVariables() {
        return variables;
    }
}
