package app.request4;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.BaseResponse;

/**
 * Subscribes to the messaging events of one dialog of a conversation, from a sequence on.
 */
public class SubscribeMessagingEvents extends AbstractRequest {
    public final String conversationId;
    public final String dialogId;
    public final Integer fromSeq;

    public SubscribeMessagingEvents(String conversationId, String dialogId, Integer fromSeq) {
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.fromSeq = fromSeq;
    }

    @Override
    public void fillBody(JSONObject json) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("conversationId", conversationId);
        body.put("dialogId", dialogId);
        body.put("fromSeq", fromSeq);
        json.put("body", body);
    }

    @Override
    public String getType() {
        return "ms.SubscribeMessagingEvents";
    }

    /**
     * The server's answer: its code and the whole message.
     */
    public static class JsonResult extends BaseResponse<JSONObject> {
        public final JSONObject json;

        public JsonResult(JSONObject json) {
            super(json);
            this.json = json;
        }
    }
}
