package tasks;

import com.evdedex.api.response.model.ContentType;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;
import app.profile.SharedFile;
import app.request3.SendMessageRequest;
import command.SendMessageCommand;
import core.MessagingManager;
import linkpreview.CsatHelper;
import message.MessageContent;

/**
 * Publishes a file the consumer shared once it is on the file server, as a "hosted/file" message
 * of the stored message that shows it (same event id).
 */
public class SendFileTask extends SendMessageCommand {

    private final SharedFile sharedFile;

    public SendFileTask(MessagingManager context, String brandId, SharedFile sharedFile) {
        super(context, brandId, brandId, new CsatHelper(sharedFile.getCaption(), sharedFile.getCaption(), false, null));
        this.sharedFile = sharedFile;
        this.eventId = sharedFile.getEventId();
    }

    @Override
    public void addMessageAndSend(String dialogId, CsatHelper csat) {
        // the message showing the file was stored when the upload started
        sendMessageIfDialogIsOpen();
    }

    @Override
    public SendMessageRequest createSendRequest(MessagingManager context, String eventId, String conversationId, String accountId,
                                                String dialogId, String consumerId) {
        SendMessageRequest request = super.createSendRequest(context, eventId, conversationId, accountId, dialogId, consumerId);
        request.setContentType(ContentType.hosted_file);
        JSONObject file = new JSONObject();
        try {
            file.put("caption", sharedFile.getCaption());
            file.put("relativePath", sharedFile.getRelativePath());
            file.put("fileType", sharedFile.getFileType());
            file.put("preview", sharedFile.getPreview());
        } catch (JSONException e) {
            Logger2.instance.warning("SendFileTask", "Could not build the file message: " + e.getMessage());
        }
        request.content = MessageContent.json(file);
        return request;
    }
}
