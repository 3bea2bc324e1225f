/*
 * Request named "setOrDeleteVariable" carrying a variable name and value, both read as strings and
 * written back encoded. This class does not itself decide between setting and deleting.
 */
package com.fendavel.chat.requests.talk;

import org.json.simple.JSONObject;

import com.fendavel.chat.requests.ChatAbstractRequest;

public final class ChatSetOrDeleteVariableRequest extends ChatAbstractRequest {

    private String name;
    private String value;

    public ChatSetOrDeleteVariableRequest(JSONObject map) {
        super(map);
        if (map != null) {
            this.name = this.getString(map, "name");
            this.value = this.getString(map, "value");
        }

    }

    @Override
    public void fillParameters(JSONObject params) {
        super.fillParameters(params);
        // Uses getVariableName because getName already returns the request name.
        params.put("name", this.toEncodedString(this.getVariableName()));
        params.put("value", this.toEncodedString(this.getValue()));
    }

    @Override
    public String getName() {
        return "setOrDeleteVariable";
    }

    public String getVariableName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
