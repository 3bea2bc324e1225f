package conversation3;

import android.text.TextUtils;

import com.evdedex.api.exception.BadMessageException;
import com.evdedex.api.response.model.Event;
import com.evdedex.api.response.model.OriginatorMetadata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that holds one response message information.<br>
 * Parsing of the string response is done by JSONObject and raw data is stored in different fields
 */
public class EventItem {
    public int sequence;
    public String originatorId;
    public String dialogId;
    public String eventId;
    public long timestamp;
    public Event event;

    public OriginatorMetadata originatorMetadata;

    /**
     * Absent fields fall back to defaults: sequence -1, strings empty, timestamp 0.
     */
    public EventItem(JSONObject jO) throws JSONException, BadMessageException {
        this.sequence = jO.optInt("sequence", -1);
        this.originatorId = jO.optString("originatorId");

        // Prefer originatorPId over originatorId when it is present.
        String originatorPid = (jO.isNull("originatorPId") ? null : jO.optString("originatorPId"));
        // An empty originatorPId also falls back to originatorId.
        if (!TextUtils.isEmpty(originatorPid)) {
            this.originatorId = originatorPid;
        }

        this.timestamp = jO.optLong("serverTimestamp");
        this.dialogId = jO.optString("dialogId");
        // eventId stays null, not empty, when the key is absent or JSON null.
        this.eventId = (jO.isNull("eventId") ? null : jO.optString("eventId"));

        //Set the optional event object if available;
        JSONObject eventJson = jO.optJSONObject("event");
        if (eventJson ==  null) {
            this.event = null;
        } else {
            this.event = new Event(eventJson);
            // originatorMetadata is read only when an event object is present; otherwise it stays
            // null.
            this.originatorMetadata = OriginatorMetadata.fromJson(jO.optJSONObject("originatorMetadata"));
        }
    }

    @Override
    public String toString() {
        return String.valueOf(event);
    }
}
