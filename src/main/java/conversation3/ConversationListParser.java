/*
 * Turns a conversation-change message into a Body2 that holds a required subscription id and an
 * array of EventEntry objects, one slot per element of the "changes" list. The constructor passes
 * the whole message to BaseResponse first, then parses the "body" object. A missing body or an
 * empty subscription id makes construction fail with JSONException. The static create method
 * returns a ConversationChangeHandler built on the given MessagingManager.
 */
package conversation3;

import android.text.TextUtils;

import com.evdedex.api.exception.BadConversationException;
import com.evdedex.infra.errors.ErrorCode;

import core.MessagingManager;

import handler.BaseEventHandler;

import app.net.BaseResponse;
import app.conversation2.EventEntry;
import app.logging.Logger2;

import conversation.ConversationChangeHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses conversation events messages<br>
 */
public class ConversationListParser extends BaseResponse<ConversationListParser.Body2> {

    public Body2 body;

    public ConversationListParser(JSONObject messageJson) throws JSONException {
        super(messageJson);

        // Parse the response JSON
        this.body = new Body2(messageJson.getJSONObject("body"));
    }

    public static class Body2 {

        public String subscriptionId;
        public EventEntry[] changes;

        /**
         * Throws JSONException if subscriptionId is absent or empty; a missing "changes" list
         * gives a zero-length array rather than null.
         */
        public Body2(JSONObject body) throws JSONException {
            subscriptionId = body.optString("subscriptionId");

            // if there is no valid subscriptionId we can't move on.
            if (TextUtils.isEmpty(subscriptionId)) {
                throw new JSONException("no subscription id");
            }

            JSONArray jsonChangeArr = body.optJSONArray("changes");
            if (jsonChangeArr == null) {
                // no changes list - create empty array
                jsonChangeArr = new JSONArray();
            }

            changes = new EventEntry[jsonChangeArr.length()];
            for (int index = 0; index < changes.length; index++) {
                try {
                    // An entry that throws BadConversationException is logged and its slot stays
                    // null, so callers of getChanges must skip null elements; with three changes
                    // where the second fails, the array is [entry, null, entry].
                    changes[index] = new EventEntry(jsonChangeArr.getJSONObject(index));
                }
                catch(BadConversationException ex) {
                    Logger2.instance.errorWithThrowable("cqm.ExConversationChangeNotification", ErrorCode.ERR_000000AE,
                            "Failed to parse JSON", ex);
                }
            }
        }

        public EventEntry[] getChanges() {
            return changes;
        }

        public String getSubscriptionId() {
            return subscriptionId;
        }
    }

    public static BaseEventHandler create(MessagingManager manager){
        return new ConversationChangeHandler(manager);
    }
}
