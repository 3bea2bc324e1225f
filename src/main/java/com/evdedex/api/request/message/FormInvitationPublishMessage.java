package com.evdedex.api.request.message;

import org.json.JSONObject;

/**
 * An agent's invitation to fill a secure form.
 */
public class FormInvitationPublishMessage extends BasePublishMessage {

    private final String invitationId;
    private final String formId;
    private final String title;

    public FormInvitationPublishMessage(JSONObject body) {
        super(body.toString());
        this.invitationId = body.optString("invitationId");
        this.formId = body.optString("formId");
        this.title = body.optString("title");
    }

    @Override
    public PublishMessageType getType() {
        return PublishMessageType.FORM_INVITATION;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getFormId() {
        return formId;
    }

    public String getTitle() {
        return title;
    }
}
