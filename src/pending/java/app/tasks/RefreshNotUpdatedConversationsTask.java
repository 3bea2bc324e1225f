/*
 * Finds a brand's conversations that are not up to date and starts a fetch for each one not
 * already refreshed. execute runs a query whose callback starts the refresh, then reports success
 * to socketCallback right away, so the refresh outcome never reaches socketCallback. startRefresh
 * asks the conversation manager for the not-updated list, and refreshConversations sets each
 * remaining conversation's fetch state to 0 before passing it to one shared
 * FetchConversationManager.
 */
package app.tasks;

import com.evdedex.messaging.commands.tasks.FetchConversationManager;

import app.logging.Logger2;
import app.profile.Conversation;
import app.profile.NotUpdatedConversationsQuery;
import core.MessagingManager;

import java.util.List;

public class RefreshNotUpdatedConversationsTask extends BrandTask {

    public final MessagingManager dataManager;

    public RefreshNotUpdatedConversationsTask(MessagingManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void execute() {
        // The lambda runs startRefresh when the query calls back.
        new NotUpdatedConversationsQuery(dataManager.connectionManager, brandId, () -> startRefresh()).execute();
        socketCallback.onSuccess();
    }

    private void startRefresh() {

        Logger2.instance.debug(RefreshNotUpdatedConversationsTask.class.getSimpleName(), "run RefreshNotUpdatedConversationsTask");

        dataManager.conversationManager.getNotUpdatedConversations(brandId).onResult(conversations -> {
            refreshConversations(conversations);
        }).execute();

    }

    private void refreshConversations(List<Conversation> conversations) {

        FetchConversationManager fetchConversationManager = new FetchConversationManager(dataManager);

        // A null or empty list only logs that every conversation is up to date.
        if(conversations != null && conversations.size() != 0) {

            for (Conversation c : conversations) {

                // Conversations already marked as refreshed are only logged and not fetched.
                if (dataManager.conversationManager.isConversationRefreshed(c.getConversationId())) {
                    Logger2.instance.debug(RefreshNotUpdatedConversationsTask.class.getSimpleName(),
                            "Conversation is already been refreshed: " + c.getConversationId());
                } else {
                    Logger2.instance.debug(RefreshNotUpdatedConversationsTask.class.getSimpleName(),
                            "refreshing conversation : " + c.getConversationId());
                    String conversationId = c.getConversationId();
                    // The fetch state is set to 0 before the fetch for that conversation starts.
                    dataManager.conversationManager.updateFetchState(conversationId,0);
                    fetchConversationManager.A(c);
                }
            }

            // The logged count covers the whole list, including conversations that were skipped.
            Logger2.instance.debug(RefreshNotUpdatedConversationsTask.class.getSimpleName(), "finished refreshing " + conversations.size() + " conversations");
        } else {
            Logger2.instance.debug(RefreshNotUpdatedConversationsTask.class.getSimpleName(), "All conversation are up to date.");
        }
    }
}
