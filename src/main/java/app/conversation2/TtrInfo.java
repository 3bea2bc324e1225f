package app.conversation2;

import org.json.JSONObject;

/**
 * Contains information about the time to first response
 */
public class TtrInfo {

    public String type;

    // -1 when not given
    public int value;

    public TtrInfo(JSONObject ttrJson) {
        // A missing ttrType becomes an empty string.
        this.type = ttrJson.optString("ttrType");
        this.value = ttrJson.optInt("value", -1);
    }
}
