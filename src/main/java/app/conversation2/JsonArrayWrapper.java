/*
 * Holds a JSONArray reference in a public field that getArray returns unchanged.
 */
package app.conversation2;

import org.json.JSONArray;

public class JsonArrayWrapper {

    public JSONArray array;

    public JsonArrayWrapper(JSONArray array) {
        this.array = array;
    }

    public JSONArray getArray() {
        return this.array;
    }
}
