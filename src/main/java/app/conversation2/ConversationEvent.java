/*
 * Parses one conversation event. It requires a non-empty "convId" and fails with
 * BadConversationException otherwise. It parses the optional "conversationDetails" object into
 * ConversationDetails under that id and leaves the field null when the object is absent.
 */
package app.conversation2;

import android.text.TextUtils;

import com.evdedex.api.exception.BadConversationException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationEvent {

    /**
     *  id of the conversation
     */
    public String conversationId;

    public ConversationDetails conversationDetails;
    public long timestamp;

    public ConversationEvent(JSONObject conversationJson) throws JSONException, BadConversationException {

        // optString returns an empty string for a missing key, so the isEmpty check below rejects
        // both absent and empty ids.
        this.conversationId = conversationJson.optString("convId");
        if (TextUtils.isEmpty(conversationId)) {
            throw new BadConversationException("no conversation id");
        }

        this.conversationDetails = null;

        JSONObject conversationDetailsJson = conversationJson.optJSONObject("conversationDetails");
        if (conversationDetailsJson != null) {
            this.conversationDetails = new ConversationDetails(conversationDetailsJson, this.conversationId);
            // timestamp is 0 in both branches, since an unset long field already defaults to 0.
            this.timestamp = 0;
        }
    }

    @Override
    public String toString() {
        return "{ conversationId: " + conversationId + ", conversationDetails: " + conversationDetails + " }";
    }
}
