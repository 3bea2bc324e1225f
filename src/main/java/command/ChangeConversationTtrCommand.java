/*
 * Asks the server to change the TTR type of one conversation. It sends a ChangeTtrRequest through
 * the shared MessageRepository only when the conversation manager reports that conversation as
 * active.
 */
package command;

import com.evdedex.api.response.types.TTRType;

import app.foreground.Executable;
import app.logging.Logger2;
import app.profile.Conversation;
import app.profile.ConversationManager;
import app.request3.ChangeTtrRequest;
import handler.MessageRepository;

public class ChangeConversationTtrCommand implements Executable {

    public final ConversationManager conversations;
    public TTRType ttrType;
    public String consumerId;
    public String conversationId;

    public ChangeConversationTtrCommand(ConversationManager conversations, String conversationId, String consumerId, TTRType ttrType) {
        this.conversations = conversations;
        this.conversationId = conversationId;
        this.consumerId = consumerId;
        this.ttrType = ttrType;
    }

    @Override
    public void execute() {
        // Without an active conversation the command only logs a warning and sends nothing.
        boolean hasConversation = conversations.hasActiveConversation(conversationId);
        if (!hasConversation) {
            Logger2.instance.warning("ChangeConversationTTRCommand", "No open conversation found. aborting changing ttr type command");
            return;
        }
        Conversation actupdateualConversation = conversations.getConversation(conversationId);
        // The request carries the ID reported by the stored Conversation, not the ID the command
        // was built with.
        String realConversationId = actupdateualConversation.getConversationId();
        ChangeTtrRequest changeRequest = new ChangeTtrRequest(consumerId, realConversationId, ttrType, 0);
        MessageRepository.getInstance().send(changeRequest);
    }
}
