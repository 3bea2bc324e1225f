package tasks;

import com.evdedex.messaging.model.AmsMessages;

import app.foreground.Executable;
import app.profile.Dialog2;
import core.MessagingManager;
import core.ServiceLocator;

/**
 * "Load more" of the conversation screen: hands the screen the stored messages of the target up
 * to the given count (skip already shown + limit more). The history itself was fetched from the
 * server (on the brand's socket) when the conversation synced.
 */
public class ReadReceiptTask implements Executable {

    private final String targetId;
    private final int skip;
    private final int limit;

    public ReadReceiptTask(String socketUrl, String targetId, int skip, int limit) {
        this.targetId = targetId;
        this.skip = skip;
        this.limit = limit;
    }

    @Override
    public void execute() {
        MessagingManager manager = ServiceLocator.getInstance().getMessagingManager();
        // The screen passes the conversation id it keeps for the survey, null until then: the
        // target of the active dialog is the one shown.
        Dialog2 active = manager.dialogManager.getActiveDialog();
        String target = targetId == null && active != null ? active.getTargetId() : targetId;
        manager.messages.loadMessages(AmsMessages.MessagesSortedBy.TargetId, target, skip + limit, -1L, -1L)
                .onResult(rows -> manager.messages.getListener().onMessagesLoaded(rows))
                .execute();
    }
}
