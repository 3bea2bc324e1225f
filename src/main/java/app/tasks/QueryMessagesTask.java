/*
 * Answers a query-messages request for one dialog by having the dialog manager process an empty
 * message list. The outcome is forwarded to the task's dialog listener when one is set.
 */
package app.tasks;

import com.evdedex.messaging.SocketTaskType;

import java.util.ArrayList;

import command.ConversationTask;
import app.foreground.Callback2;
import app.profile.Dialog2;
import core.MessagingManager;

public class QueryMessagesTask extends ConversationTask {

    public QueryMessagesTask(MessagingManager manager, String brandId, String convId, String dialogId, boolean contextual) {
        super(manager, brandId, convId, dialogId, contextual);
    }

    @Override
    public void execute() {
        // Processes an empty message list for the dialog; the listener (dialog) is null-checked
        // because it may be unset.
        context.dialogManager.processMessagesForDialog(dialogId, new ArrayList<>(), true, persistent, new Callback2<Dialog2, Exception>() {
            @Override
            public void onSuccess(Dialog2 sdkDialog) {
                if (dialog != null) {
                    dialog.onSuccess();
                }
            }

            @Override
            public void onError(Exception error) {
                if (dialog != null) {
                    // The failure is reported as QUERY_MESSAGES with a fixed message; the dialog
                    // manager's own error is not passed on.
                    dialog.onError(SocketTaskType.QUERY_MESSAGES, new Exception("unexpected QueryMessages"));
                }
            }
        });
    }
}
