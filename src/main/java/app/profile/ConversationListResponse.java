package app.profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import com.evdedex.api.exception.BadConversationException;

import app.conversation2.ConversationSummary;
import app.logging.Logger2;

/**
 * One page of the consumer's conversation history from the history service:
 * {"metadata": {"count": total, "next": url of the next page or absent},
 * "conversations": [conversation summaries]}. Unreadable conversations are skipped.
 */
public class ConversationListResponse {

    public String nextPageUrl;
    private int totalCount;
    private ArrayList<ConversationSummary> conversations;

    public ConversationListResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONObject metadata = json.optJSONObject("metadata");
        if (metadata != null) {
            totalCount = metadata.optInt("count");
            nextPageUrl = metadata.optString("next", null);
        }
        JSONArray list = json.optJSONArray("conversations");
        if (list == null) {
            return;
        }
        conversations = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            try {
                conversations.add(new ConversationSummary(list.getJSONObject(i)));
            } catch (BadConversationException e) {
                Logger2.instance.warning("ConversationListResponse", "Skipping a bad conversation: " + e.getMessage());
            }
        }
    }

    /** The conversations of the page, or null when the answer had no list. */
    public ArrayList<ConversationSummary> getConversations() {
        return conversations;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
