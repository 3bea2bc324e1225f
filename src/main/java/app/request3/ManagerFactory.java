package app.request3;

import com.evdedex.api.response.model.ContentType;
import com.evdedex.messaging.model.Form;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;
import core.MessagingManager;
import message.MessageContent;

/**
 * Publishes the consumer's submission of a secure form: a "forms/secure-submission" message with
 * the form's invitation and submission ids, id and title.
 */
public class ManagerFactory extends SendMessageRequest {

    public final String formTitle;
    public final String formId;

    public ManagerFactory(MessagingManager manager, String eventId, String messageId, String brandId, String dialogId,
                          String senderId, String formTitle, String formId) {
        super(manager, eventId, messageId, brandId, dialogId, senderId);
        this.formTitle = formTitle;
        this.formId = formId;
        setContentType(ContentType.forms_secure_submission);
        JSONObject submission = new JSONObject();
        try {
            submission.put("formId", formId);
            submission.put("title", formTitle);
            for (Form form : manager.messages.formStore.forms.values()) {
                if (formId != null && formId.equals(form.formId)) {
                    submission.put("invitationId", form.getInvitationId());
                    submission.put("submissionId", form.getSubmissionId());
                }
            }
        } catch (JSONException e) {
            Logger2.instance.warning("ManagerFactory", "Could not build the form submission: " + e.getMessage());
        }
        content = MessageContent.json(submission);
    }
}
