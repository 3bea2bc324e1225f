/*
 * Wraps a JSONArray as a JSON body whose payload is the array's serialized text.
 */
package body;

import org.json.JSONArray;

public class JsonBody extends JsonBody2 {

    public JSONArray array;

    public JsonBody(JSONArray array) {
        this.array = array;
    }

    @Override
    public String get() {
        // A null array yields an empty string instead of throwing.
        return array != null ? array.toString() : "";
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
