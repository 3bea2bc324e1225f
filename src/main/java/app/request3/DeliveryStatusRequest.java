package app.request3;

import com.evdedex.api.response.types.DeliveryStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.conversation2.JsonArrayWrapper;
import app.logging.Logger2;
import app.request4.NamedRequest;
import handler.BaseRequest;

/**
 * Tells the server the consumer's device got (ACCEPT) or read (READ) the messages of the given
 * sequences of a dialog: an "AcceptStatusEvent" publish, with optional metadata.
 */
public class DeliveryStatusRequest extends NamedRequest<Object, BaseRequest> {

    public final String dialogId;
    public final String conversationId;
    public final DeliveryStatus status;
    public final List<Integer> sequences;
    public JsonArrayWrapper metadata;

    public DeliveryStatusRequest(String socketUrl, String dialogId, String conversationId, DeliveryStatus status, List<Integer> sequences) {
        super(socketUrl);
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.status = status;
        this.sequences = sequences;
    }

    public void setMetadata(JsonArrayWrapper metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONObject event = new JSONObject();
            event.put("type", "AcceptStatusEvent");
            event.put("status", status.name());
            event.put("sequenceList", new JSONArray(sequences));
            JSONObject body = new JSONObject();
            body.put("dialogId", dialogId);
            body.put("conversationId", conversationId);
            body.put("event", event);
            if (metadata != null && metadata.getArray() != null) {
                body.put("metadata", metadata.getArray());
            }
            json.put("kind", "req");
            json.put("id", getRequestId());
            json.put("type", "ms.PublishEvent");
            json.put("body", body);
        } catch (JSONException e) {
            Logger2.instance.warning("DeliveryStatusRequest", "Could not build the request: " + e.getMessage());
        }
        return json.toString();
    }

    @Override
    public String getRequestName() {
        return "DeliveryStatusRequest";
    }
}
