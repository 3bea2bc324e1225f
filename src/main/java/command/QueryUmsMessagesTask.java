package command;

import core.MessagingManager;

/**
 * Asks the messaging server (UMS) for the events of a dialog from the given sequence on: the
 * dialog's messaging events are subscribed to, and they arrive as messaging event notifications.
 * The listener is told once the subscription request is on its way.
 */
public class QueryUmsMessagesTask extends ConversationTask {

    private final String brandId;
    private final String serverConversationId;
    private final int fromSequence;

    public QueryUmsMessagesTask(MessagingManager context, String brandId, String conversationId, String dialogId,
                                int fromSequence, boolean updateUi) {
        super(context, brandId, dialogId, null, updateUi);
        this.brandId = brandId;
        this.serverConversationId = conversationId;
        this.fromSequence = fromSequence;
    }

    @Override
    public void execute() {
        context.getTaskQueue().subscribe(context, brandId, serverConversationId, dialogId, fromSequence, persistent);
        if (dialog != null) {
            dialog.onSuccess();
        }
    }
}
