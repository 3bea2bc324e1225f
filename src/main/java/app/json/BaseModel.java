package app.json;

import org.json.JSONObject;

import listeners.ConnectionState;

/**
 * One action of a structured content click ("link", "navigate", "publishText"...), read from its
 * JSON.
 */
public abstract class BaseModel implements ConnectionState {

    public String type;

    public BaseModel(JSONObject json) {
        type = json.optString("type");
    }

    public String getType() {
        return type;
    }

    /** A short text of the action, for the logs. */
    public abstract String describe();
}
