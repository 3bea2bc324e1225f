/*
 * Wraps a JSON array of messages as a list of EventItem objects.
 */
package app.request4;

import com.evdedex.api.exception.BadMessageException;

import conversation3.EventItem;
import app.logging.Logger2;
import app.net.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class QueryMessagesResponse extends BaseResponse {

    public ArrayList<EventItem> messages;

    public QueryMessagesResponse(JSONArray body) throws JSONException {
        // No envelope object is passed to the base class, so any fields the base class would read
        // from one are not set here.
        super(null);

        parseMessages(body);
    }

    public final void parseMessages(JSONArray messages) throws JSONException {
        this.messages = new ArrayList<>(messages.length());
        for (int i = 0; i < messages.length(); i++) {
            // A message that throws BadMessageException is logged and skipped, so the list can be
            // shorter than the array. Any JSONException, such as an element that is not an object,
            // aborts the whole parse.
            try {
                EventItem item = new EventItem(messages.getJSONObject(i));
                this.messages.add(item);
            } catch (BadMessageException e) {
                Logger2.INSTANCE.warnWithException("QueryMessagesResponse", "Bad message.", e);
            }
        }
    }

    public ArrayList<EventItem> getMessages() {
        return messages;
    }

}
