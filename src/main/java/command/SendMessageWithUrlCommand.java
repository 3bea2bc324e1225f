/*
 * Sends a consumer message with link-preview data. Before storing, the message text is replaced by
 * a JSON object holding the title, description, image URL, the original text and the parsed URLs.
 * It reuses the parent's execute and conversation handling, stores the message as a URL type and
 * sends once the asynchronous insert completes.
 */
package command;

import com.evdedex.api.response.model.ContentType;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.utils.EncryptionVersion;
import com.evdedex.messaging.model.MessagingChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;
import app.profile.Dialog2;
import app.request3.SendMessageRequest;
import core.MessagingManager;
import linkpreview.CsatHelper;
import linkpreview.IdGenerator;

public class SendMessageWithUrlCommand extends SendMessageCommand {
    public String imageUrl;
    public String description;
    public String title;
    public String originalUrl;
    public String siteNameUrl;

    public SendMessageWithUrlCommand(MessagingManager context, String conversationId, String accountId, CsatHelper csatHelper,
                                     String originalUrl, String title, String description, String imageUrl, String siteNameUrl) {
        // The parent constructor already sets the account ID, conversation ID and helper; the
        // lines below set them again.
        super(context, conversationId, accountId, csatHelper);
        this.accountId = accountId;
        this.conversationId = conversationId;
        this.csatHelper = csatHelper;

        this.description = description;
        this.title = title;
        this.originalUrl = originalUrl;
        this.imageUrl = imageUrl;
        this.siteNameUrl = siteNameUrl;
    }

    /**
     * Private, so it does not override the parent's method; only this class's addMessageAndSend
     * calls it.
     */
    private void sendStoredMessage(final MessagingChatMessage chatMessage, Long rowId) {
        Logger2.instance.info("SendMessageWithURLCommand", "Send message, time: " + chatMessage.getTimestamp());
        sendMessageIfDialogIsOpen();
    }

    @Override
    public void addMessageAndSend(String conversationId, CsatHelper csat) {
        // Changes the helper itself: its text becomes the JSON string. When the argument is the
        // command's own helper, as execute passes it, the send request built later carries the
        // same JSON.
        csat.setText(buildMessageWithUrlJson(csat.getText()).toString());
        eventId = IdGenerator.generate();
        Logger2.instance.info("SendMessageWithURLCommand", "addMessageWithURLToDBAndSend: mEventId = " + eventId + " conversation id = " + conversationId);
        final MessagingChatMessage chatMessage = createChatMessage(conversationId, csat);
        Logger2.instance.info("SendMessageWithURLCommand", "addMessageWithURLToDBAndSend: chatMessage.MessageType = " + chatMessage.getMessageType() + " MessageState() = " + chatMessage.getMessageState());
        context.messages.insertOrUpdateMessageAsync(chatMessage, true).onComplete(rowId -> sendStoredMessage(chatMessage, rowId)).execute();

        // Masking is checked on the command's helper, and the system message is built the same way
        // as in the parent.
        if (csatHelper.isMasked()) {
            final MessagingChatMessage systemMessage = new MessagingChatMessage(
                    chatMessage.getOriginatorId(),
                    csat.getSystemMessageText(),
                    chatMessage.getTimestamp()+1,
                    chatMessage.getDialogId(),
                    IdGenerator.generate(),
                    MessagingChatMessage.MessageType.SYSTEM_MASKED,
                    MessagingChatMessage.MessageState.RECEIVED,
                    -3,
                    ContentType.text_plain.getText(),EncryptionVersion.NONE);
            context.messages.insertOrUpdateMessageAsync(systemMessage, true).execute();
        }
    }

    @Override
    public MessagingChatMessage createChatMessage(String dialogId, CsatHelper csat) {
        return new MessagingChatMessage(consumerId, csat.getText(), System.currentTimeMillis(), dialogId, eventId,
                csat.isMasked() ? MessagingChatMessage.MessageType.CONSUMER_URL_MASKED :
                MessagingChatMessage.MessageType.CONSUMER_URL, MessagingChatMessage.MessageState.PENDING, EncryptionVersion.NONE);
    }

    @Override
    public void sendMessageIfDialogIsOpen() {
        Dialog2 activeDialog = context.dialogManager.getActiveDialog();
        if (activeDialog != null) {
           Logger2.instance.debug("SendMessageWithURLCommand", "sendMessageIfDialogIsOpen: " + activeDialog.getState());
            if (activeDialog.getState() == DialogState.OPEN) {
                SendMessageRequest req = createSendRequest(context, eventId, conversationId, accountId, activeDialog.getDialogId(), activeDialog.getConversationId());
                publishMessage(activeDialog.getDialogId(), req);
            } else if (activeDialog.getState() == DialogState.PENDING) {
                // A PENDING dialog queues a request built with null dialog and conversation IDs
                // instead of the dialog's own IDs.
                SendMessageRequest req = createSendRequest(context, eventId, conversationId, accountId, null, null);
                activeDialog.getPendingRequests().addRequest(req);
            }
        }
    }

    /**
     * Example: title T and original text hi give {message_with_url: {title: T, original_message:
     * hi, ...}}. Null fields are left out, because JSONObject.put removes a key that is given a
     * null value. On a JSONException the error is logged and null is returned.
     */
    public final JSONObject buildMessageWithUrlJson(String originalMessage) {
        try {
            JSONObject messageUrlObject = new JSONObject();
            JSONObject urlObject = new JSONObject();

            urlObject.put("title", title);
            urlObject.put("description", description);
            urlObject.put("image_url", imageUrl);
            urlObject.put("original_message", originalMessage);
            urlObject.put("original_url_to_parse", originalUrl);
            urlObject.put("site_name_url_to_parse", siteNameUrl);
            messageUrlObject.put("message_with_url", urlObject);

            return messageUrlObject;
        } catch (JSONException e) {
            Logger2.instance.errorWithThrowable("SendMessageWithURLCommand", ErrorCode.ERR_000000D4, "generateJSON exception", e);
            return null;
        }
    }
}
