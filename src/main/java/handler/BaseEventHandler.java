package handler;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one kind of message from the chat server (getResponseType()): parse builds the data from
 * the whole message (envelope with "code", "type", "body"), handle acts on it and returns true once the awaited answer has been handled.
 * onRequestLost is called when the socket closed before an answer came.
 */
public abstract class BaseEventHandler<DATA, REQUEST> {

    public abstract String getResponseType();

    public abstract DATA parse(JSONObject message) throws JSONException;

    public abstract boolean handle(DATA data);

    public void onRequestLost() {
    }

    /**
     * The handler for a message of the given type: this one when the type is its own (or when it
     * names no type and so takes any answer), else null.
     */
    public BaseEventHandler findHandler(String type) {
        String own = getResponseType();
        return own == null || TextUtils.equals(type, own) ? this : null;
    }

    public BaseEventHandler resolveHandler(String type) {
        return findHandler(type);
    }

    /**
     * Parses the message and handles the result; false when the message gives no data.
     */
    public boolean dispatch(JSONObject message) throws JSONException {
        DATA data = parse(message);
        return data != null && handle(data);
    }
}
