package com.evdedex.api.request.message;

import org.json.JSONObject;

/**
 * The message of a content event: plain text, or a file, form invitation or form submission
 * (read from the event's "message" and "contentType").
 */
public class BasePublishMessage {

    /** The kind of published message. */
    public enum PublishMessageType {
        TEXT,
        FILE,
        FORM_INVITATION,
        FORM_SUBMISSION
    }

    private final String messageText;

    public BasePublishMessage(String messageText) {
        this.messageText = messageText;
    }

    public PublishMessageType getType() {
        return PublishMessageType.TEXT;
    }

    /** The text to store for the message. */
    public String getMessageText() {
        return messageText;
    }

    public String getMessage() {
        return messageText;
    }

    /**
     * The message of a content event: the object forms and files send, else the plain text.
     */
    public static BasePublishMessage fromEvent(JSONObject event) {
        String contentType = event.optString("contentType");
        JSONObject body = event.optJSONObject("message");
        if (body == null) {
            return new BasePublishMessage(event.optString("message"));
        }
        if (contentType.startsWith("forms/secure-invitation")) {
            return new FormInvitationPublishMessage(body);
        }
        if (contentType.startsWith("forms/secure-submission")) {
            return new FormSubmissionPublishMessage(body);
        }
        if (contentType.startsWith("hosted/file")) {
            return new FilePublishMessage(body);
        }
        return new BasePublishMessage(body.toString());
    }
}
