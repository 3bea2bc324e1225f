package app.event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evdedex.api.exception.BadMessageException;

import app.logging.Logger2;
import conversation3.EventItem;

/**
 * A messaging event notification: the new events ("body.changes") of one dialog.
 */
public class MessagingEvent {

    public final ArrayList<EventItem> items = new ArrayList<>();

    public MessagingEvent(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        JSONArray changes = body.optJSONArray("changes");
        if (changes == null) {
            return;
        }
        for (int i = 0; i < changes.length(); i++) {
            try {
                items.add(new EventItem(changes.getJSONObject(i)));
            } catch (BadMessageException e) {
                Logger2.instance.warn("MessagingEvent", "Skipping a bad event: " + e.getMessage());
            }
        }
    }
}
