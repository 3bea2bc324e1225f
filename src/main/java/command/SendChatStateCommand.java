/*
 * Sends the consumer's chat state for the active dialog only when that dialog exists and is OPEN;
 * in any other case the state is dropped without logging.
 */
package command;

import com.evdedex.api.response.types.DialogState;
import com.evdedex.infra.model.types.ChatState;

import app.foreground.Executable;
import app.profile.Dialog2;
import app.profile.DialogManager;
import app.request3.SendChatStateRequest;
import handler.MessageRepository;

public class SendChatStateCommand implements Executable {

    public final DialogManager conversations;
    public String consumerId;
    public ChatState chatState;

    public SendChatStateCommand(DialogManager conversations, String consumerId, ChatState chatState) {
        this.conversations = conversations;
        this.consumerId = consumerId;
        this.chatState = chatState;
    }

    @Override
    public void execute() {
        Dialog2 dialog = conversations.getActiveDialog();

        if (dialog != null && dialog.getState() == DialogState.OPEN) {
            // The request takes the dialog's own dialog and conversation IDs rather than a stored
            // conversation ID.
            MessageRepository.getInstance().send(new SendChatStateRequest(consumerId, dialog.getDialogId(), dialog.getConversationId(), chatState));
        }
    }
}
