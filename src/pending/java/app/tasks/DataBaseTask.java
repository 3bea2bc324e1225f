/*
 * Loads the brand's stored conversations, consumer data and current dialog through
 * TaskExecutor.runAsync. It then copies the active dialog's agent id into the conversation store
 * before completing. execute() only starts the load, and the task completes from loadDatabase.
 */
package app.tasks;

import app.logging.Logger2;
import app.profile.ConversationStore;
import app.profile.CsatHelper;
import app.profile.Dialog2;
import app.profile.DialogManager;
import app.profile.TaskEvents;
import app.threading.TaskExecutor;

public class DataBaseTask extends BaseTask {

    public final ConversationStore conversationStore;
    public final CsatHelper consumerStore;
    public final DialogManager messageStore;

    public DataBaseTask(final ConversationStore conversationStore,
                        final CsatHelper consumerStore,
                        final DialogManager messageStore) {

        this.conversationStore = conversationStore;
        this.consumerStore = consumerStore;
        this.messageStore = messageStore;
    }

    @Override
    public String getTaskName() {
        return "DataBaseTask";
    }

    @Override
    public void execute() {
        Logger2.INSTANCE.debug(getTaskName(), "Running Database loading task...");

        TaskEvents.onDatabaseLoadStarted();
        TaskExecutor.runAsync(this::loadDatabase);
    }

    private void loadDatabase() {

        // Conversations and consumer data are loaded before the dialog is restored, and the active
        // dialog is read only after all three calls.
        conversationStore.loadConversations(brandId);
        consumerStore.loadConsumer(brandId);
        messageStore.restoreCurrentDialogAsync(brandId);

        Dialog2 currDialog = messageStore.getActiveDialog();
        // With no active dialog the conversation store's agent id is left unchanged.
        if (currDialog != null) {
            conversationStore.setAgentId(currDialog.getAgentId());
        }

        TaskEvents.onDatabaseLoaded();
        listener.onTaskCompleted();
    }
}
