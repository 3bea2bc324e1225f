package tasks;

import com.evdedex.messaging.model.MessagingChatMessage;

import app.conversation2.JsonArrayWrapper;
import command.SendMessageCommand;
import core.MessagingManager;
import linkpreview.CsatHelper;

/**
 * Sends again a stored consumer message that failed: the message keeps its event id and row, is
 * set back to PENDING and published on the active dialog (or on a new conversation).
 */
public class SendMessageTask extends SendMessageCommand {

    public SendMessageTask(MessagingManager context, String eventId, String conversationId, String accountId, CsatHelper csatHelper) {
        super(context, conversationId, accountId, csatHelper);
        this.eventId = eventId;
    }

    public SendMessageTask(MessagingManager context, String eventId, String conversationId, String accountId, CsatHelper csatHelper,
                           JsonArrayWrapper metadata) {
        super(context, conversationId, accountId, csatHelper, metadata);
        this.eventId = eventId;
    }

    @Override
    public void addMessageAndSend(String dialogId, CsatHelper csat) {
        context.messages.updateMessagesStateByEventIdAsync(eventId, MessagingChatMessage.MessageState.PENDING);
        sendMessageIfDialogIsOpen();
    }
}
