/*
 * Parses conversation JSON through the same parent constructor as ConversationDetails, passing
 * null as the id and adding no fields.
 */
package app.conversation2;

import com.evdedex.api.exception.BadConversationException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversation details parsed without a conversation id
 */
public class ConversationSummary extends com.evdedex.api.response.model.ConversationHistoryDetails {

    public ConversationSummary(JSONObject conversationJson) throws JSONException, BadConversationException {
        super(conversationJson, null);
    }
}
