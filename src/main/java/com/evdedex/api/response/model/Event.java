package com.evdedex.api.response.model;

import com.evdedex.api.request.message.BasePublishMessage;
import com.evdedex.api.response.types.DeliveryStatus;
import com.evdedex.infra.model.types.ChatState;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The event of a messaging notification item: a published message (plain or rich content), an
 * accept status (delivered / read) of some sequences, or a typing state.
 */
public class Event {

    /** The kind of event ("type" of the event). */
    public enum Types {
        ContentEvent,
        RichContentEvent,
        AcceptStatusEvent,
        ChatStateEvent;

        public static Types parse(String name) {
            for (Types type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    public Types type;
    public String contentType;
    public BasePublishMessage publishMessage;
    public DeliveryStatus status;
    public int[] sequences = new int[0];
    public ChatState chatState;
    /** The answer buttons an agent sent with a message, or null. */
    public JSONObject quickReplies;

    public Event(JSONObject json) {
        type = Types.parse(json.optString("type"));
        quickReplies = json.optJSONObject("quickReplies");
        contentType = json.optString("contentType", ContentType.text_plain.getText());
        if (type == Types.ContentEvent) {
            publishMessage = BasePublishMessage.fromEvent(json);
        } else if (type == Types.RichContentEvent) {
            JSONObject content = json.optJSONObject("content");
            publishMessage = new BasePublishMessage(content == null ? json.optString("content") : content.toString());
            contentType = ContentType.text_structured_content.getText();
        } else if (type == Types.AcceptStatusEvent) {
            String statusName = json.optString("status");
            for (DeliveryStatus deliveryStatus : DeliveryStatus.values()) {
                if (deliveryStatus.name().equalsIgnoreCase(statusName)) {
                    status = deliveryStatus;
                }
            }
            JSONArray seqs = json.optJSONArray("sequenceList");
            if (seqs != null) {
                sequences = new int[seqs.length()];
                for (int i = 0; i < seqs.length(); i++) {
                    sequences[i] = seqs.optInt(i);
                }
            }
        } else if (type == Types.ChatStateEvent) {
            chatState = "COMPOSING".equalsIgnoreCase(json.optString("chatState")) ? ChatState.COMPOSING : ChatState.ACTIVE;
        }
    }

    @Override
    public String toString() {
        return "Event{" + type + ", " + contentType + "}";
    }
}
