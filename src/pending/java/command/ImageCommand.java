/*
 * Image variant of MediaCommand: it forwards every constructor argument unchanged and only chooses
 * the stored message type.
 */
package command;

import com.evdedex.messaging.model.MessagingChatMessage;

import core.MessagingManager;
import linkpreview.CsatHelper;

public class ImageCommand extends MediaCommand {

    public ImageCommand(MessagingManager context, String conversationId, String accountId, String consumerId, String fileId, String fileHash, String fileFriendlyName, CsatHelper csat)
    {
        super(context, conversationId, accountId, consumerId, fileId, fileHash, fileFriendlyName, csat);
    }

    @Override
    public MessagingChatMessage.MessageType getMessageType(CsatHelper csat)
    {
        return csat.isMasked() ? MessagingChatMessage.MessageType.CONSUMER_IMAGE_MASKED : MessagingChatMessage.MessageType.CONSUMER_IMAGE;
    }
}
