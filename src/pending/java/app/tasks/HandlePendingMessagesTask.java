/*
 * Resets a brand's pending state. It starts marking pending messages as failed, clears the brand's
 * consumer through consumerStore and closes its active dialog, completes the task, then reloads
 * the consumer. When the mark-failed work calls back, notifyFailed reloads messages for the brand.
 */
package app.tasks;

import com.evdedex.messaging.model.AmsMessages;

import app.logging.Logger2;
import app.profile.CsatHelper;
import app.profile.DialogManager;
import app.profile.MarkPendingFailedTask;
import controllers.ConnectionsController;
import core.MessagingManager;

public class HandlePendingMessagesTask extends BrandTask {

    public AmsMessages amsMessages;
    public CsatHelper consumerStore;
    public DialogManager conversationStore;
    public ConnectionsController dataSource;

    public HandlePendingMessagesTask(final MessagingManager manager) {
        this.amsMessages = manager.messages;
        this.consumerStore = manager.conversationManager;
        this.conversationStore = manager.dialogManager;
        this.dataSource = manager.connectionManager;
    }

    @Override
    public void execute() {
        Logger2.INSTANCE.debug("HandlePendingMessagesTask", "Running mark all pending messages as failed task...");

        // The lambda is the mark-failed task's callback; notifyFailed runs only when that task
        // invokes it.
        MarkPendingFailedTask markPendingFailedTask = new MarkPendingFailedTask(dataSource, brandId, () -> notifyFailed());
        markPendingFailedTask.execute();

        consumerStore.clearConsumer(brandId);
        conversationStore.closeActiveDialog(brandId);

        // The task completes before the consumer reload is started, so listeners are not held up
        // by it.
        listener.onTaskCompleted();

        consumerStore.loadConsumerAsync(brandId);
    }

    private void notifyFailed() {
        amsMessages.loadMessagesForDialog(brandId);
    }
}
