package app.request3;

import com.evdedex.infra.model.types.ChatState;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;
import app.request4.NamedRequest;
import handler.BaseRequest;

/**
 * Publishes the consumer's typing state in a dialog; no answer is awaited.
 */
public class SendChatStateRequest extends NamedRequest<Object, BaseRequest> {

    public final String dialogId;
    public final String conversationId;
    public final ChatState chatState;

    public SendChatStateRequest(String socketUrl, String dialogId, String conversationId, ChatState chatState) {
        super(socketUrl);
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.chatState = chatState;
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONObject event = new JSONObject();
            event.put("type", "ChatStateEvent");
            event.put("chatState", chatState.name());
            JSONObject body = new JSONObject();
            body.put("dialogId", dialogId);
            body.put("conversationId", conversationId);
            body.put("event", event);
            json.put("kind", "req");
            json.put("id", getRequestId());
            json.put("type", "ms.PublishEvent");
            json.put("body", body);
        } catch (JSONException e) {
            Logger2.instance.warning("SendChatStateRequest", "Could not build the request: " + e.getMessage());
        }
        return json.toString();
    }

    @Override
    public String getRequestName() {
        return "SendChatStateRequest";
    }
}
