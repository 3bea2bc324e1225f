/*
 * Sends a consumer form as a chat message. It reuses SendMessageCommand's execute and storing flow
 * and replaces only the stored message type and the outgoing request.
 */
package command;

import com.evdedex.infra.utils.EncryptionVersion;
import com.evdedex.messaging.model.Form;
import com.evdedex.messaging.model.MessagingChatMessage;

import app.request3.ManagerFactory;
import core.MessagingManager;
import linkpreview.CsatHelper;

public class SendFormCommand extends SendMessageCommand {

    public String formId;
    public String formTitle;

    public SendFormCommand(Form form, CsatHelper csat, MessagingManager context) {
        // The same form.getSiteId() value is passed as both the conversation ID and the account ID, and it
        // is assigned again below.
        super(context, form.getSiteId(), form.getSiteId(), csat);
        this.accountId = form.getSiteId();
        this.conversationId = form.getSiteId();
        this.csatHelper = csat;
        this.formId = form.formId;
        this.formTitle = form.getFormTitle();
    }

    @Override
    public MessagingChatMessage createChatMessage(String dialogId, CsatHelper csat) {
        return new MessagingChatMessage(consumerId,
                csat.getText(),
                System.currentTimeMillis(),
                dialogId, eventId,
                MessagingChatMessage.MessageType.CONSUMER_FORM,
                MessagingChatMessage.MessageState.PENDING, EncryptionVersion.NONE);
    }

    @Override
    public ManagerFactory createSendRequest(MessagingManager context, String eventId, String conversationId, String accountId, String dialogId, String consumerId) {
        // Returns a ManagerFactory that also carries the form title and form ID, so the parent's
        // send path publishes it in place of a plain message request.
        return new ManagerFactory(context, eventId, conversationId, accountId, dialogId, consumerId, formTitle, formId);
    }
}
