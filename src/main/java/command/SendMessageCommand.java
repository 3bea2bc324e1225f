/*
 * Sends a consumer text message along a path chosen from the state of the conversation and the
 * active dialog. execute either stores and sends on the current dialog, or first publishes a
 * request that creates a conversation under placeholder IDs and then stores the message against
 * the placeholder dialog. An open conversation without an active dialog is resolved first. Storing
 * is asynchronous, and only after the insert completes does sendMessageIfDialogIsOpen publish the
 * request or queue it on a pending dialog. Subclasses override createChatMessage,
 * createSendRequest and addMessageAndSend to change the stored message and the outgoing request.
 */
package command;

import com.evdedex.api.response.model.ContentType;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.utils.EncryptionVersion;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.network.MessageTimeoutQueue;

import app.conversation2.JsonArrayWrapper;
import app.foreground.Callback2;
import app.foreground.Executable;
import app.logging.Logger2;
import app.profile.Conversation;
import app.profile.Dialog2;
import app.request3.CreateConversationRequest;
import app.request3.SendMessageRequest;
import app.request4.NamedRequest;
import core.MessagingManager;
import handler.MessageRepository;
import linkpreview.CsatHelper;
import linkpreview.IdGenerator;
import linkpreview.TextUtil;

public class SendMessageCommand implements Executable {
    /**
     * Filled from the participant manager on each execute, not by the constructors.
     */
    public String consumerId;
    public CsatHelper csatHelper;
    public JsonArrayWrapper metadata;
    public String accountId;
    public String conversationId;
    /**
     * Regenerated by every addMessageAndSend call; the stored message, the timeout entry and the
     * send request all share it.
     */
    public String eventId;
    public final MessagingManager context;

    public SendMessageCommand(MessagingManager context, String conversationId, String accountId, CsatHelper csatHelper) {
        this.context = context;
        this.accountId = accountId;
        this.conversationId = conversationId;
        this.csatHelper = csatHelper;
    }

    public SendMessageCommand(MessagingManager context, String conversationId, String accountId, CsatHelper csatHelper, JsonArrayWrapper metadata) {
        this(context, conversationId, accountId, csatHelper);
        this.metadata = metadata;
    }

    /**
     * Runs as the completion of the asynchronous insert. The row ID is not used, and sending
     * depends on the active dialog at that moment.
     */
    private void sendStoredMessage(final MessagingChatMessage chatMessage, Long rowId) {
        Logger2.instance.info("SendMessageCommand", "Send message, time: " + chatMessage.getTimestamp());
        sendMessageIfDialogIsOpen();
    }

    /**
     * Order matters here: eventId must be set before createChatMessage reads it, and the send
     * happens only after the insert completes.
     */
    public void addMessageAndSend(String dialogId, final CsatHelper csat) {
        eventId = IdGenerator.generate();
        Logger2.instance.info("SendMessageCommand", "addMessageToDBAndSend: mEventId = " + eventId + " dialog ID = " + dialogId);
        final MessagingChatMessage chatMessage = createChatMessage(dialogId, csat);
        // Metadata is stored only when the wrapper holds an array.
        if (metadata != null && metadata.getArray() != null) {
            chatMessage.setMetadata(metadata.getArray().toString());
        }
        context.messages.insertOrUpdateMessageAsync(chatMessage, true).onComplete(rowId -> sendStoredMessage(chatMessage, rowId)).execute();
        // A masked message also gets a system message, stamped one millisecond after the consumer
        // message and given its own event ID. It is stored but not sent.
        if (csatHelper.isMasked()) {
            final MessagingChatMessage systemMessage = new MessagingChatMessage(chatMessage.getOriginatorId(),
                    csat.getSystemMessageText(),
                    chatMessage.getTimestamp()+1,
                    chatMessage.getDialogId(),
                    IdGenerator.generate(),
                    MessagingChatMessage.MessageType.SYSTEM_MASKED,
                    MessagingChatMessage.MessageState.RECEIVED,
                    -3,
                    ContentType.text_plain.getText(), EncryptionVersion.NONE);
            context.messages.insertOrUpdateMessageAsync(systemMessage, true).execute();
        }
    }

    /**
     * Overridable factory. The text, original text and metadata come from the command's own
     * helper, not from a parameter.
     */
    public SendMessageRequest createSendRequest(MessagingManager context, String eventId, String conversationId, String
            accountId, String dialogId, String consumerId) {
        SendMessageRequest req = new SendMessageRequest(context, eventId, conversationId,
                accountId, dialogId, consumerId);
        req.setTextContent(csatHelper.getText());
        req.setOriginalText(csatHelper.getOriginalText());
        req.setMetadata(metadata);
        return req;
    }

    /**
     * For example, masked text containing a URL gives CONSUMER_URL_MASKED, and plain text without
     * one gives CONSUMER.
     */
    public MessagingChatMessage createChatMessage(String dialogId, CsatHelper csat) {
        MessagingChatMessage.MessageType messageType;
        if (csat.isMasked())
            messageType = TextUtil.containsUrl(csat.getText()) ?
                    MessagingChatMessage.MessageType.CONSUMER_URL_MASKED :
                    MessagingChatMessage.MessageType.CONSUMER_MASKED;
        else
            messageType = TextUtil.containsUrl(csat.getText()) ?
                    MessagingChatMessage.MessageType.CONSUMER_URL :
                    MessagingChatMessage.MessageType.CONSUMER;

        return new MessagingChatMessage(consumerId, csat.getText(), System.currentTimeMillis(), dialogId, eventId, messageType
                , MessagingChatMessage.MessageState.PENDING, EncryptionVersion.NONE);
    }

    @Override
    public void execute() {
        Dialog2 dialog = context.dialogManager.getActiveDialog();
        Conversation conversation = context.conversationManager.getConversation(conversationId);
        // The consumer ID is looked up before any branch, so every path builds its messages with
        // it.
        consumerId = context.participantManager.getConsumerId(conversationId);
        // A missing or non-OPEN conversation always starts a new conversation.
        if (conversation == null || conversation.getState() != ConversationState.OPEN) {
            sendOnNewConversation();
        } else if (dialog == null) {
            Logger2.instance.warning("SendMessageCommand",
                    "'Zombie Conversation' state occurred (One conversation is open without open dialogs) while the consumer is trying to send a message! Closing this conversation and open a new one....");
            ResolveConversationCommand resolveCommand = new ResolveConversationCommand(context.conversationManager,
                    conversationId, context.brandManager.getConnectionUrl(accountId));
            resolveCommand.setCallback(new Callback2<String, Throwable>() {
                @Override
                public void onError(Throwable throwable) {
                    Logger2.instance.errorWithThrowable("SendMessageCommand", ErrorCode.ERR_000000A7,
                            "Failed to resolve conversation before creating a new one, continuing with creating anyway",
                            throwable);
                    sendOnNewConversation();
                }

                @Override
                public void onSuccess(String result) {
                    sendOnNewConversation();
                }
            });
            resolveCommand.execute();
        } else {
            Logger2.instance.debug("SendMessageCommand", "Send message - dialog = " + dialog.getDialogId() + ", " + dialog.getState());
            // Any dialog state not listed leaves the message unsent.
            switch (dialog.getState()) {
                case CLOSE:
                    sendOnNewConversation();
                    break;
                case OPEN:
                case PENDING:
                case QUEUED:
                    // QUEUED dialogs also store the message, but sendMessageIfDialogIsOpen later
                    // publishes or queues only for OPEN or PENDING.
                    addMessageAndSend(dialog.getDialogId(), csatHelper);
                    break;
            }
        }
    }

    public final CreateConversationRequest createTempConversationRequest() {
        return createConversationRequest("TEMP_CONVERSATION", "TEMP_DIALOG", null);
    }

    /**
     * The parameter conversationId names the new conversation and shadows the field; the field's
     * ID and the account ID are passed alongside it. A null ttr leaves the request's TTR unset,
     * and the request ID is registered as pending before the request is returned.
     */
    public CreateConversationRequest createConversationRequest(String conversationId, String dialogId, Long ttr) {
        CreateConversationRequest createConversationRequest = new CreateConversationRequest(context
                , this.conversationId, this.accountId, conversationId, dialogId);
        if (ttr != null) {
            createConversationRequest.setTtr(ttr);
        }

        context.conversationManager.addPendingRequest(createConversationRequest.getRequestId());

        return createConversationRequest;
    }

    /**
     * Registers a pending conversation and a pending dialog under the same request ID that the
     * conversation manager has just marked as pending.
     */
    public NamedRequest createConversationAction() {
        CreateConversationRequest createConversationRequest = createTempConversationRequest();
        context.conversationManager.createPendingConversation(conversationId, accountId, createConversationRequest.getRequestId());
        context.dialogManager.addPendingDialog(conversationId, accountId, createConversationRequest.getRequestId());
        return createConversationRequest;
    }

    public void publishMessage(String dialogId, SendMessageRequest req) {
        // The timeout queue tracks the publish by request ID, dialog and event ID. It is armed
        // before sending: an answer that comes back at once removes it, where arming it after the
        // send let that answer come first and the timeout fire for an acknowledged message.
        context.messages.timeoutQueue.addMessage(MessageTimeoutQueue.MessageType.PUBLISH, (int) req.getRequestId(), accountId, dialogId, eventId);
        MessageRepository.getInstance().send(req);
    }

    /**
     * Reads the active dialog at call time, not the one execute saw. OPEN publishes with a timeout
     * entry, and PENDING adds the request to that dialog's pending requests. Any other state, or
     * no dialog, is only logged with an error code.
     */
    public void sendMessageIfDialogIsOpen() {
        Dialog2 activeDialog = context.dialogManager.getActiveDialog();
        if (activeDialog != null) {
            Logger2.instance.debug("SendMessageCommand", "sendMessageIfDialogIsOpen: " + activeDialog.getState());
            if (activeDialog.getState() == DialogState.OPEN) {
                SendMessageRequest req = createSendRequest(context, eventId, conversationId, accountId, activeDialog.getDialogId(), activeDialog.getConversationId());
                publishMessage(activeDialog.getDialogId(), req);
            } else if (activeDialog.getState() == DialogState.PENDING) {
                SendMessageRequest req = createSendRequest(context, eventId, conversationId, accountId, activeDialog.getDialogId(), activeDialog.getConversationId());
                activeDialog.getPendingRequests().addRequest(req);
            } else {
                Logger2.instance.error("SendMessageCommand", ErrorCode.ERR_000000A8, "sendMessageIfDialogIsOpen: unhandled dialog state:" + activeDialog.getState());
            }
        } else
            Logger2.instance.error("SendMessageCommand", ErrorCode.ERR_000000A9, "sendMessageIfDialogIsOpen: Failed to find an active dialog!");
    }

    /**
     * Publishes the create-conversation request before storing the message, and the message is
     * stored against the placeholder TEMP_DIALOG ID.
     */
    public final void sendOnNewConversation() {
        NamedRequest action = createConversationAction();
        publish(action);
        addMessageAndSend("TEMP_DIALOG", csatHelper);
        // The helper passes through the logger's mask before it is logged.
        Logger2.instance.debug("SendMessageCommand", "sendOnNewConversation: " + Logger2.instance.mask(csatHelper));
    }

    /**
     * Separate from publishMessage, so no timeout entry is armed for this request.
     */
    public void publish(NamedRequest action) {
        MessageRepository.getInstance().send(action);
    }

    public String getEventId() {
        return eventId;
    }
}
