/*
 * Builds the body of a help search request that Gson serializes as a fixed "talk" type plus a
 * parameters object. That object carries the full reference, the category and a string map of
 * context variables. All four constructors funnel into the first one, passing null for the
 * optional context or variable list, and a null argument simply adds nothing to the map.
 */
package com.orange.care.helpme.model.request;

import com.google.gson.annotations.SerializedName;
import com.orange.care.helpme.business.HelpmeContext;
import com.orange.care.summary.model.HelpmeContextVariable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpme search request holding its type and its parameters, including the context variables
 */
public class HelpmeSearchRequest {

    @SerializedName("type")
    protected String type;

    @SerializedName("parameters")
    protected HelpmeParameters parameters;

    public HelpmeSearchRequest(String fullReference, String category, HelpmeContext helpmeContext,
                               List<HelpmeContextVariable> helpmeContextVariables) {
        type = "talk";
        Map<String, String> contextvariables = new HashMap<>();
        if (helpmeContext != null) {
            // The "context" entry goes in first, so a variable that is also named "context"
            // overwrites it; among duplicate names, the last one in the list wins.
            contextvariables.put("context", helpmeContext.toString());
        }
        if (helpmeContextVariables != null) {
            for (HelpmeContextVariable variable : helpmeContextVariables) {
                contextvariables.put(variable.getName(), variable.getValue());
            }
        }
        // The map passed on is never null, though it is empty when neither context nor variables
        // were given.
        parameters = new HelpmeParameters(fullReference, category, contextvariables);
    }

    public HelpmeSearchRequest(String fullReference, String category, HelpmeContext helpmeContext) {
        this(fullReference, category, helpmeContext, null);
    }

    public HelpmeSearchRequest(String fullReference, String category) {
        this(fullReference, category, null, null);
    }

    public HelpmeSearchRequest(String fullReference, String category, List<HelpmeContextVariable> helpmeContextVariables) {
        this(fullReference, category, null, helpmeContextVariables);
    }

    public HelpmeParameters getParameters() {
        return parameters;
    }

    public String getType() {
        return type;
    }
}
