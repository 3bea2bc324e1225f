/*
 * Fetches the assigned agent's details at most once per brand connection flag. When the connection
 * already has the agent fetched, the task completes at once. Otherwise it starts a
 * GetAgentDetailsTask for an active dialog with an agent. Every branch of that path ends in
 * finishWithStatus, which sets the flag and completes. The detail task is started without waiting,
 * so completion does not mean the details have arrived.
 */
package app.tasks;

import android.text.TextUtils;

import app.agent.GetAgentDetailsTask;
import app.logging.Logger2;
import app.profile.Dialog2;
import core.MessagingManager;

public class GetAgentUserTask extends BrandTask {

    public final MessagingManager manager;

    public GetAgentUserTask(final MessagingManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        if (manager.connectionManager.getConnection(brandId).isAgentFetched()) {
            listener.onTaskCompleted();
        } else {
            Logger2.INSTANCE.info("GetAgentUserTask", "Running get updated user task...");

            Dialog2 activeDialog = manager.dialogManager.getActiveDialog();
            // A dialog that exists but is not active is treated the same as having no
            // conversation.
            if (activeDialog != null && activeDialog.isActive()) {

                final String agentId = activeDialog.getAgentId();

                if (TextUtils.isEmpty(agentId)) {
                    finishWithStatus("No assigned agent for current conversation");
                } else {
                    new GetAgentDetailsTask(manager,
                            activeDialog.getBrandId(),
                            agentId,
                            activeDialog.getConversationId(),
                            false).execute();

                    finishWithStatus("Bringing assigned agent details...");

                }

            } else {
                finishWithStatus("No active conversation");

            }
        }
    }

    public final void finishWithStatus(final String status) {
        Logger2.INSTANCE.debug("GetAgentUserTask", status);
        // The flag is set even when no agent was found, so later runs on this connection complete
        // at once without a lookup.
        manager.connectionManager.getConnection(brandId).setAgentFetched(true);
        listener.onTaskCompleted();
    }
}
