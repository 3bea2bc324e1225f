/*
 * Wraps a JSONObject as a JSON body and serializes it on each get call.
 */
package body;

import org.json.JSONObject;

public class JsonObjectBody extends JsonBody2 {

    public JSONObject object;

    public JsonObjectBody(JSONObject object) {
        this.object = object;
    }

    @Override
    public String get() {
        // A null object gives an empty string.
        return object != null ? object.toString() : "";
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
