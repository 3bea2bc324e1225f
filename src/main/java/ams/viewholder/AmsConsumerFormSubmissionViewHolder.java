package ams.viewholder;

import android.view.View;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AmsConsumerViewHolder;
import com.evdedex.messaging.model.Form;
import com.evdedex.messaging.model.MessagingChatMessage;

import app.logging.Logger2;
import sdk.StringIds;
import core.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows "form submitted" text whose title comes from the stored form or from the message JSON.
 */
public class AmsConsumerFormSubmissionViewHolder extends AmsConsumerViewHolder {

    public String formTitle;

    public AmsConsumerFormSubmissionViewHolder(View itemView, MessagingChatMessage.MessageType messagesType) {
        super(itemView, messagesType);

        // formTitle is still null here, so the first text is formatted with a null title until
        // setMessageText runs.
        messageTextView.setText(String.format(itemView.getResources().getString(StringIds.formSubmissionFormat), formTitle));
    }

    @Override
    public void setupAccessibility() {
    }

    @Override
    public void setMessageText(String message, boolean uncheckedByUser) {
        formTitle = null;
        try {
            JSONObject jobj = new JSONObject(message);
            // A missing invitationId throws and falls to the catch, leaving formTitle unset.
            String formInvitationId = jobj.getString("invitationId");

            Form form = ServiceLocator.getInstance().getMessagingManager().messages.formStore.getForm(formInvitationId);

            // The title from the form repository takes precedence over the one carried in the
            // message.
            if (null != form)
                formTitle = form.getFormTitle();
            else
                formTitle = jobj.getString("formTitle");
        } catch (JSONException ex) {
            Logger2.INSTANCE.error("AmsConsumerFormSubmissionViewHolder", ErrorCode.ERR_0000010D, "Error parsing message JSON. Original text: " + Logger2.INSTANCE.sanitize(message), ex);
        }


        // Runs even after a parse failure, so the text then shows an empty title.
        messageTextView.setText(String.format(itemView.getResources().getString(StringIds.formSubmissionFormat), formTitle == null ? "" : formTitle));
    }
}
