/*
 * Removes a conversation's older stored files through the messaging manager, then reports success
 * as soon as that call returns; there is no error path.
 */
package app.tasks;

import app.profile.ProfileTracer;
import core.ServiceLocator;

public class RemoveOlderImagesTask extends BaseTask {

    public String conversationId;

    public RemoveOlderImagesTask(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void execute() {
        ProfileTracer.startRemoveOlderImages();
        ServiceLocator.getInstance().getMessagingManager().removeMultipleOlderFiles(conversationId);
        ProfileTracer.endRemoveOlderImages();
        // listener must be set before execute, because it is dereferenced without a null check.
        listener.onSuccess();
    }

    @Override
    public String getTaskName() {
        return "RemoveOlderImagesTask";
    }
}
