package message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "message" of a published content event: plain text, or a JSON object (a file, a form
 * submission, structured content).
 */
public abstract class MessageContent {

    /** Puts the content into the event as its "message". */
    public abstract void writeTo(JSONObject event) throws JSONException;

    /** Plain text content. */
    public static MessageContent text(final String text) {
        return new MessageContent() {
            @Override
            public void writeTo(JSONObject event) throws JSONException {
                event.put("message", text);
            }
        };
    }

    /** JSON object content. */
    public static MessageContent json(final JSONObject object) {
        return new MessageContent() {
            @Override
            public void writeTo(JSONObject event) throws JSONException {
                event.put("message", object);
            }
        };
    }
}
