package app.conversation2;

import com.evdedex.api.exception.BadConversationException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single entry in a parsed response
 */
public class EventEntry {

    public String type;

    // the conversation event itself
    public ConversationEvent result;

    /**
     * Both keys are required. A missing key throws JSONException, and a result without convId
     * throws BadConversationException.
     */
    public EventEntry(JSONObject eventEntryJson) throws JSONException, BadConversationException {
        this.type = eventEntryJson.getString("type");
        this.result = new ConversationEvent(eventEntryJson.getJSONObject("result"));
    }
}
