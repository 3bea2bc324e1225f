package com.evdedex.api.request.message;

import org.json.JSONObject;

/**
 * The consumer's submission of a secure form.
 */
public class FormSubmissionPublishMessage extends BasePublishMessage {

    private final String invitationId;
    private final String submissionId;

    public FormSubmissionPublishMessage(JSONObject body) {
        super(body.toString());
        this.invitationId = body.optString("invitationId");
        this.submissionId = body.optString("submissionId");
    }

    @Override
    public PublishMessageType getType() {
        return PublishMessageType.FORM_SUBMISSION;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getSubmissionId() {
        return submissionId;
    }
}
