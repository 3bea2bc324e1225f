/*
 * Reads a deadline from JSON; "type" and "tillWhen" are both required, so a missing key throws
 * JSONException.
 */
package app.conversation2;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationDeadline {

     public String type;

     public long tillWhen;

     public ConversationDeadline(JSONObject deadlineJson) throws JSONException {
         this.type = deadlineJson.getString("type");
         this.tillWhen = deadlineJson.getLong("tillWhen");
    }
}
