/*
 * Gson body for a HelpMe query: the fixed type "talk" plus a parameters object. Every constructor
 * leads to the four-argument one, which merges the optional context and the optional variable list
 * into a single map.
 */
package com.orange.care.app.data.helpme.request;

import com.google.gson.annotations.SerializedName;
import com.orange.care.app.business.helpme.HelpmeContext;
import com.orange.care.app.data.summary.HelpmeContextVariable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request body used to ask a query request to HelpMe API
 */
public class HelpmeSearchRequest {
    @SerializedName("type")
    public String type = "talk";

    @SerializedName("parameters")
    public HelpmeParameters parameters;

    public HelpmeSearchRequest(String contextId, String userSentence, HelpmeContext context) {
        this(contextId, userSentence, context, null);
    }

    public HelpmeSearchRequest(String contextId, String userSentence, HelpmeContext context,
                               List<HelpmeContextVariable> pVariables) {
        super();

        Map<String,Object> theVariables =new HashMap<String,Object>();

        if( context != null ) {
            // The context is stored as its string form under the key "context".
            theVariables.put("context", context.toString());
        }

        if (pVariables != null) {
            for (HelpmeContextVariable var : pVariables) {
                // Variables are put in list order after the context, so a later duplicate name,
                // including "context", overwrites the earlier value.
                theVariables.put(var.getName(), var.getValue());
            }
        }

        this.parameters = new HelpmeParameters(contextId, userSentence, theVariables);
    }

    public HelpmeSearchRequest(String contextId, String userSentence) {
        this(contextId, userSentence, null, null);
    }

    public HelpmeSearchRequest(String contextId, String userSentence, List<HelpmeContextVariable> pAdditionalContextList) {
        this(contextId, userSentence, null, pAdditionalContextList);
    }

    public HelpmeParameters getParameters() {
        return parameters;
    }

    public String getType() {
        return type;
    }
}
