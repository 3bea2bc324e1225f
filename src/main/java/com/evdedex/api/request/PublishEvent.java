package com.evdedex.api.request;

import com.evdedex.api.response.model.ContentType;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;
import delivery.DeliveryStatusUpdateInfo;
import message.MessageContent;

/**
 * The "ms.PublishEvent" request: one event (a message, an accept status, a typing state) in a
 * dialog, and its answer, the sequence the server gave the event.
 */
public class PublishEvent {

    /** The kind of published event. */
    public enum Type {
        ContentEvent,
        AcceptStatusEvent,
        ChatStateEvent
    }

    /** The answer to a publish: the event's sequence in the dialog. */
    public static class PublishResponse {
        public final int sequence;

        public PublishResponse(JSONObject message) {
            JSONObject body = message.optJSONObject("body");
            sequence = body == null ? -1 : body.optInt("sequence", -1);
        }
    }

    private final String dialogId;
    private final String conversationId;
    private final MessageContent content;
    private final Type type;
    private final ContentType contentType;
    private final String eventId;
    private final DeliveryStatusUpdateInfo deliveryStatusInfo;

    public PublishEvent(String dialogId, String conversationId, MessageContent content, Type type,
                        ContentType contentType, String eventId, DeliveryStatusUpdateInfo deliveryStatusInfo) {
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.content = content;
        this.type = type;
        this.contentType = contentType;
        this.eventId = eventId;
        this.deliveryStatusInfo = deliveryStatusInfo;
    }

    /** The request as sent, with the given request id. */
    public String toJsonString(long requestId) {
        JSONObject json = new JSONObject();
        try {
            JSONObject event = new JSONObject();
            event.put("type", type.name());
            if (contentType != null) {
                event.put("contentType", contentType.getText());
            }
            if (content != null) {
                content.writeTo(event);
            }
            JSONObject body = new JSONObject();
            body.put("dialogId", dialogId);
            body.put("conversationId", conversationId);
            body.put("event", event);
            if (eventId != null) {
                body.put("eventId", eventId);
            }
            if (deliveryStatusInfo != null && deliveryStatusInfo.getMetadata() != null) {
                body.put("metadata", deliveryStatusInfo.getMetadata().getArray());
            }
            json.put("kind", "req");
            json.put("id", requestId);
            json.put("type", "ms.PublishEvent");
            json.put("body", body);
        } catch (JSONException e) {
            Logger2.instance.warning("PublishEvent", "Could not build the request: " + e.getMessage());
        }
        return json.toString();
    }
}
