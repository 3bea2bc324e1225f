package app.tasks;

import com.evdedex.messaging.SocketTaskType;

import java.util.ArrayList;

import app.conversation.ConversationTask;
import app.foreground.Callback2;
import app.profile.Dialog2;
import core.MessagingManager;

public class QueryMessagesTask extends ConversationTask {

    public QueryMessagesTask(MessagingManager manager, String brandId, String convId, String dialogId, boolean contextual) {
        super(manager, brandId, convId, dialogId, contextual);
    }

    @Override
    public void execute() {
        // Processes an empty message list for the dialog; the listener is null-checked because it
        // may be unset.
        manager.dialogManager.processMessagesForDialog(dialogId, new ArrayList<>(), true, contextual, new Callback2<Dialog2, Exception>() {
            @Override
            public void onSuccess(Dialog2 sdkDialog) {
                if (listener != null) {
                    listener.onTaskCompleted();
                }
            }

            @Override
            public void onError(Exception error) {
                if (listener != null) {
                    // The underlying error is not passed on; a generic exception is reported
                    // instead.
                    listener.onTaskFailed(SocketTaskType.QUERY_MESSAGES, new Exception("unexpected QueryMessages"));
                }
            }
        });
    }
}
