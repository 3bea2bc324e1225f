/*
 * Abstract base for conversation tasks that holds the messaging context, the conversation, dialog
 * and consumer IDs, and a mutable persistent flag; subclasses supply execute.
 */
package command;

import app.foreground.Executable;
import app.tasks.TaskListener;
import core.MessagingManager;

public abstract class ConversationTask implements Executable {

    public final String consumerId;
    public final String conversationId;
    public final String dialogId;
    public final MessagingManager context;
    public boolean persistent;
    /**
     * Optional listener that stays null until setDialog is called.
     */
    public TaskListener dialog = null;

    public ConversationTask(MessagingManager context, String conversationId, String dialogId, String consumerId, boolean persistent) {
        this.context = context;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.consumerId = consumerId;
        this.persistent = persistent;
    }

    public void setDialog(TaskListener dialogTaskListener) {
        dialog = dialogTaskListener;
    }
}
