/*
 * Processes conversation-change notifications for one brand subscription. parse turns the JSON
 * into a sorted list of ConversationData and stores subscription, brand and sync flags in fields.
 * handle then reads those fields, so parse must run first for the same notification; otherwise
 * brandId is null and handle exits early. handle counts the pending conversations, may merge in an
 * INCA conversation list, and then either passes everything to FetchConversationManager or runs
 * handleConversationData on each conversation. Each finished message query counts down
 * pendingUpdates through onConversationCompleted, which saves the last-update time and marks the
 * connection once nothing is pending.
 */
package conversation;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdedex.api.response.model.MultiDialog;
import com.evdedex.api.response.model.UserProfile;
import com.evdedex.api.response.model.Participants;
import com.evdedex.api.response.model.DialogData;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.sdk.LPConversationData;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.messaging.SocketTaskType;
import com.evdedex.messaging.commands.tasks.FetchConversationManager;
import com.evdedex.messaging.model.ConversationUtils;
import com.evdedex.messaging.model.DialogUtils;
import com.evdedex.messaging.network.MessageTimeoutQueue;
import com.evdedex.messaging.network.http.IncaGetConversationsListRequest;

import app.conversation2.ConversationDetails;
import app.conversation2.ConversationEvent;
import app.conversation2.ConversationSummary;
import app.conversation2.EventEntry;

import linkpreview.Broadcaster;
import linkpreview.DateUtils2;
import linkpreview.ExecutorHelper;

import core.MessagingManager;
import core.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import command.ConversationTask;
import command.QueryUmsMessagesTask;

import app.tasks.TaskListener;

import org.json.JSONException;
import org.json.JSONObject;

import handler.BaseEventHandler;
import core.ConnectionState;
import handler.MessageRepository;

import app.profile.AmsConnection;
import app.profile.Conversation;
import app.profile.ConversationData;
import app.profile.Dialog2;
import app.profile.DialogManager;

import app.request3.SendMessageRequest;

import app.foreground.Callback2;
import app.logging.Logger2;

import conversation3.ConversationListParser;
import cobrowse.CobrowseHelper;
import preferences2.PreferenceStore;
import messaging.requests.QueryIncaMessagesTask;

/**
 * Per-notification state lives in public mutable fields. parse writes them, handle and the
 * close/open paths read them, and they are updated from task listeners and ExecutorHelper
 * callbacks.
 */
public class ConversationChangeHandler extends BaseEventHandler<List<ConversationData>, ConnectionState> {

    private static final String TAG = "ExConversationChangeNotificationResponseHandler";

    public final MessagingManager messagingManager;
    /**
     * openCount and closedCount are only incremented in parse and read in a debug log; no shown
     * code resets them.
     */
    public int openCount = 0;
    public int closedCount = 0;
    /**
     * Set in handle to the number of UMS conversations, raised in handleSuccess to include INCA
     * ones, and decremented by every onConversationCompleted call; it can drop below zero.
     */
    public int pendingUpdates = 0;
    /**
     * Stays true until the first CLOSE conversation is handled. It decides which close calls pass
     * moveStarredMessage, and no shown code sets it back to true.
     */
    public boolean firstClosed = true;
    /**
     * Counts message queries started by queryUnreadMessages that have not yet reported success or
     * error; onConversationCompleted updates connection state only when it is zero.
     */
    public int pendingQueries = 0;
    /**
     * Both models come from initModels. messageModel's participant fetches are keyed by
     * conversation id, while most of notifier's are keyed by dialog id.
     */
    public ConversationUtils messageModel;
    public DialogUtils notifier;
    /**
     * Copied from the connection manager in parse; handle uses it as the sync time only when the
     * brand has no current conversation.
     */
    public long lastSyncTime = 0l;
    /**
     * Read from isFetchRequired in parse; in processConversations it chooses between
     * FetchConversationManager and per-conversation handling.
     */
    public boolean fetchConversations;
    /**
     * parse reads this flag and then clears it in the connection manager, so only the first
     * notification after a sync was flagged sees true. With a sync time that is not outdated, it
     * triggers the INCA list request in handle.
     */
    public boolean syncPending;
    /**
     * Both are assigned only in parse: subscriptionId from the notification body and brandId as
     * the target brand of that subscription.
     */
    public String brandId;
    public String subscriptionId;


    /***********************
     * Handle Conversations
     */
    public ConversationChangeHandler(MessagingManager messagingManager) {
        this.messagingManager = messagingManager;
        // Must run after messagingManager is assigned, because both models are built from it.
        initModels();
    }

    /**
     * Public, so calling it again replaces both models with fresh instances bound to the same
     * messagingManager.
     */
    public void initModels() {
        messageModel = new ConversationUtils(messagingManager);
        notifier = new DialogUtils(messagingManager);
    }

    /**
     * True only when both ids are non-null and differ, for example dialog agent "a1" and
     * participant "a2". A null on either side counts as no change; isAssignedAgentCleared and
     * isAgentAdded cover empty values instead.
     */
    public final boolean isAgentChanged(ConversationData convData, Dialog2 dialog) {
        return dialog.getAgentId() != null
                && convData.getParticipantId() != null
                && !dialog.getAgentId().equals(convData.getParticipantId());
    }

    /**
     * Broadcasts one COBROWSE message for each cobrowse dialog, carrying the metadata url or null
     * when the dialog has no metadata. parse calls it before the validity check, so it also runs
     * for events that are skipped afterwards.
     */
    public final void handleCobrowse(ConversationDetails details) {
        if (details != null) {
            for (MultiDialog dialog : details.dialogs) {
                if (MultiDialog.ChannelType.COBROWSE.equals(dialog.getChannelType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", ((DialogData) dialog).metaData == null ? null : ((DialogData) dialog).metaData.url);
                    Broadcaster.send("LPMessagingDialog\\COBROWSE", bundle);
                }
            }
        }
    }

    /**
     * Each call marks one conversation or message query as done. Example: handle sets the counter
     * to 3, and after three calls it is 0, so the last update is saved.
     */
    public final void onConversationCompleted() {
        pendingUpdates--;
        Logger2.logger.debug(TAG, "onHandleConversationCompleted, mNumOfUpdatedConversations = " + pendingUpdates + ", queryMessageRequestCounter:" + pendingQueries);

        // Uses <= 0 so the step still fires after extra completions have pushed the counter below
        // zero; every finished message query also counts as one completion.
        if(pendingUpdates <= 0){
            saveLastUpdate();
            // When queries are still running, the last query's listener triggers the state update,
            // because it decrements pendingQueries before calling this method.
            if (pendingQueries == 0) {
                updateConnectionState();
            }
        }
    }

    /**
     * Fetches the dialog's agent profile, registers the dialog as a current dialog, and then
     * starts a message query; that query later calls onConversationCompleted once.
     */
    public final void fetchDialog(Dialog2 dialog, FetchConversationManager.DATA_SOURCE dataSource) {
        notifier.fetchParticipantsDefault(dialog.getTargetId(), new String[]{dialog.getAgentId()}, UserProfile.UserType.AGENT, dialog.getDialogId(), true, true);
        messagingManager.dialogManager.addCurrentDialog(dialog);

        // Check if there are unread messages for this message
        queryUnreadMessages(dialog, dataSource);
    }

    /**
     * Reads subscription, brand, sync time and sync-pending state into fields. It then builds a
     * ConversationData for each valid UPSERT or DELETE event that has a state, and returns them
     * sorted by ConversationData's own ordering.
     */
    @Override
    public List<ConversationData> parse(JSONObject json) {
        List<ConversationData> response = new ArrayList<>();
        ConversationListParser conversations = null;
        try {
            // On a JSONException the error is logged and an empty list is returned, and the fields
            // keep any values from an earlier notification.
            conversations = new ConversationListParser(json);
        } catch (JSONException e) {
            Logger2.logger.error(TAG, "Exception parsing JSON: ", e);
        }

        if (conversations != null) {
            subscriptionId = conversations.body.getSubscriptionId();
            // Whether a full fetch is needed is keyed by subscription id, while sync time and
            // sync-pending state are keyed by brand.
            fetchConversations = messagingManager.connectionManager.isFetchRequired(subscriptionId);
            brandId = messagingManager.connectionManager.getTargetBrand(conversations.body.getSubscriptionId());
            lastSyncTime = messagingManager.connectionManager.getLastSyncTime(brandId);
            // Stamps the receipt time right away; saveLastUpdate overwrites it with the completion
            // time later.
            messagingManager.connectionManager.setLastUpdate(conversations.body.getSubscriptionId(), System.currentTimeMillis());
            // Read-then-clear: the pending flag is consumed by this notification only.
            syncPending = messagingManager.connectionManager.isSyncPending(brandId);
            messagingManager.connectionManager.setSyncPending(brandId, false);

            EventEntry[] arrEventEntries = conversations.body.getChanges();

            // handleCobrowse runs for every entry, but only entries that pass isValidEvent and
            // have type UPSERT or DELETE continue past the checks.
            for (EventEntry eventEntry : arrEventEntries) {
                handleCobrowse(eventEntry.result.conversationDetails);
                // Skips invalid events, then skips any type other than UPSERT and DELETE.
                if (!isValidEvent(eventEntry.result)) {
                    continue;
                } else if (!TextUtils.equals("UPSERT", eventEntry.type)) {
                    if (!TextUtils.equals("DELETE", eventEntry.type)) {
                        continue;
                    }
                }

                ConversationEvent event = eventEntry.result;
                // Events without a state produce no ConversationData.
                if (event.conversationDetails.getState() != null) {
                    ConversationState conversationState = event.conversationDetails.getState();

                    /*
                        Update counter for statistics/debug purposes
                     */
                    switch (conversationState) {
                        case OPEN:
                            openCount++;
                            break;
                        // LOCKED is rewritten to CLOSE and falls through, so locked conversations
                        // are counted as closed and stored with CLOSE state.
                        case LOCKED:
                            conversationState = ConversationState.CLOSE;
                        case CLOSE:
                            // A DELETE of a closed conversation sets the brand's
                            // hide_closed_conversations flag. An UPSERT of a closed conversation
                            // removes that flag, but only when it is present.
                            if (TextUtils.equals("DELETE", eventEntry.type)) {
                                Logger2.logger.debug(TAG, "Parsing CLOSE event with type DELETE - Setting PREF_HIDE_CLOSED_CONVERSATIONS shared preferences key to TRUE");
                                PreferenceStore.getInstance().putBoolean("hide_closed_conversations", brandId, true);
                            } else if (TextUtils.equals("UPSERT", eventEntry.type)) {
                                if (PreferenceStore.getInstance().contains("hide_closed_conversations", brandId)) {
                                    Logger2.logger.debug(TAG, "Parsing CLOSE event with type UPSERT - Clearing PREF_HIDE_CLOSED_CONVERSATIONS key from shared preferences");
                                    PreferenceStore.getInstance().remove("hide_closed_conversations", brandId);
                                }
                            }
                            closedCount++;
                            break;
                        default:
                            break;
                    }

                    /*
                        Create ConversationData objects list according to conversations found in JSON message
                     */
                    ConversationData conversationData = new ConversationData(conversationState, event, brandId);
                    response.add(conversationData);
                    // Each cobrowse dialog of the conversation is passed to CobrowseHelper
                    // together with the conversation's participant id.
                    for (DialogData dialog : conversationData.dialogs) {
                        if (dialog.channelType == MultiDialog.ChannelType.COBROWSE) {
                            CobrowseHelper.instance.handleCobrowseEvent(brandId, messagingManager, dialog, event, conversationData.getParticipantId());
                        }
                    }
                }
            }

            // Sort the ConversationData list
            Collections.sort(response);

        }
        // Empty when the JSON fails to parse or when no event qualifies.
        return response;
    }

    /**
     * Query unread messages for this dialog (according to dialog ID)
     */
    public final void queryUnreadMessages(Dialog2 dialog, FetchConversationManager.DATA_SOURCE dataSource) {
        // Chooses the task by data source. The INCA task takes the dialog's brand and no sequence.
        // The UMS task takes the handler's brandId and the dialog's last sequence, so only
        // messages newer than that sequence are requested.
        ConversationTask task = null;

        Logger2.logger.debug(TAG, "There are some unread messages for conversationId " + dialog.getConversationId() +
                ", dialogId: " + dialog.getDialogId() + " Current last message sequence in db = " + dialog.getLastSequence());
        Logger2.logger.debug(TAG, "Sending request to query unread messages... newer than sequence: " + dialog.getLastSequence() + " source = " + dataSource);

        switch (dataSource) {
            case INCA:
                Logger2.logger.debug(TAG, "queryMessages INCA: query for dialogId: " + dialog.getDialogId() + ", conversationId: " + dialog.getConversationId());
                task = new QueryIncaMessagesTask(messagingManager, dialog.getBrandId(), dialog.getConversationId(),
                        dialog.getDialogId(), true);
                break;
            case UMS:
                Logger2.logger.debug(TAG, "queryMessages UMS: query for dialogId: " + dialog.getDialogId() + ", conversationId: " + dialog.getConversationId());
                task = new QueryUmsMessagesTask(messagingManager, brandId, dialog.getConversationId(), dialog.getDialogId(),
                        dialog.getLastSequence(), true);
                break;
            default:
                task = null;
                break;
        }
        // Counted before execute. Both listener paths undo the count and call
        // onConversationCompleted, so every query counts down one pending update whether it
        // succeeds or fails.
        pendingQueries++;
        task.setDialog(new TaskListener() {
            @Override
            public void onSuccess() {
                pendingQueries--;
                onConversationCompleted();
            }

            @Override
            public void onError(SocketTaskType taskType, Throwable throwable) {
                pendingQueries--;
                onConversationCompleted();
            }
        });

        task.execute();

    }

    /**
     * Stores the current time under subscriptionId. It is called when pendingUpdates runs out, and
     * right after handing off to FetchConversationManager.
     */
    public final void saveLastUpdate() {
        Logger2.logger.debug(TAG, "Saving last notification update for " + "mSubscriptionId:" + subscriptionId);
        messagingManager.connectionManager.setLastUpdate(subscriptionId, System.currentTimeMillis());
    }

    /**
     * Looks up the brand's active dialog asynchronously through the ServiceLocator's messaging
     * manager rather than the field, then subscribes to its messages.
     */
    public final void fetchCurrentDialog() {
        ServiceLocator.getInstance().getMessagingManager().dialogManager.queryActiveDialogAsync(brandId)
                .onResult(dialog -> fetchDialogMessages(dialog))
                .start();
    }

    /**
     * A null dialog means there is no active dialog, so nothing is subscribed.
     */
    private void fetchDialogMessages(Dialog2 dialog) {
        if (dialog != null) {
            int startSeq = dialog.getLastSequence();
            // A last sequence of -1 becomes 0, so the subscription starts from the beginning; for
            // example 17 stays 17 and -1 becomes 0.
            if (startSeq == -1) {
                startSeq = 0;
            }
            messagingManager.getTaskQueue().subscribe(messagingManager, brandId, dialog.getConversationId(),
                    dialog.getDialogId(), startSeq, true);
        }
    }

    /**
     * closedBy is captured up front from the update's participant id. The dialogs list is shared
     * between callbacks: onStart fills it and onResult closes every entry.
     */
    public final void closeConversation(ConversationData conversationData, boolean moveStarredMessage) {
        String closedBy = conversationData.getParticipantId();
        ArrayList<Dialog2> dialogs = new ArrayList<>();

        // Dereference the current dialog
        Dialog2 active = messagingManager.dialogManager.getActiveDialog();
        // Clears the active dialog only when it belongs to the conversation being closed, so an
        // active dialog of another conversation survives.
        if (active != null && active.getConversationId().equals(conversationData.conversationId)) {
            messagingManager.dialogManager.clearActiveDialog();
        }

        // Map the dialogs in this conversation
        HashMap<String, Dialog2> dialogsMap = DialogManager.mapFromUpdate(conversationData);
        messagingManager.conversationManager.closeConversationAsync(conversationData, moveStarredMessage)
                .onStart(() -> mergeOpenDialogs(conversationData, dialogs, dialogsMap))
                .onResult((conversation) -> updateClosedDialogs(dialogs, dialogsMap, closedBy, conversationData, moveStarredMessage, conversation))
                .onError((conversation) -> notifyConversationClosed(conversation))
                .start();
    }

    /**
     * Blocks on the stored dialogs of the conversation, then appends any dialog from the update
     * that is not already present according to equals. Finally it runs the assigned-agent check on
     * each dialog.
     */
    private void mergeOpenDialogs(ConversationData conversationData, ArrayList<Dialog2> dialogs, HashMap<String, Dialog2> dialogsMap) {
        dialogs.addAll(messagingManager.dialogManager.findDialogsByConversationAsync(conversationData.conversationId).get());

        for (Dialog2 dialog : dialogsMap.values()) {
            if (!dialogs.contains(dialog)) {
                dialogs.add(dialog);
                // Marked OPEN so that updateClosedDialogs, which skips CLOSE dialogs, still runs
                // these through the close path.
                dialog.setState(DialogState.OPEN);
            }
        }

        for (Dialog2 dialog : dialogs) {
            updateAssignedAgent(conversationData, dialog);
        }
    }

    /**
     * A null conversation counts as one completion. Otherwise each dialog that is not already
     * closed is closed with blocking calls, queried for unread messages, refreshed in a new fetch
     * manager and resolved. Then the participant profile is fetched once for the whole
     * conversation.
     */
    private void updateClosedDialogs(ArrayList<Dialog2> dialogs, HashMap<String, Dialog2> dialogsMap, String closedBy, ConversationData conversationData, boolean moveStarredMessage, Conversation conversation) {
        if (conversation != null) {
            for (Dialog2 dialog : dialogs) {
                if (dialog.getState() == DialogState.CLOSE) {
                    continue;
                }

                // preserve unread messages count upon closing the dialog
                Dialog2 existingDialog = dialogsMap.get(dialog.getDialogId());
                // Uses an identity comparison: when the dialog is the update's own object there is
                // nothing to copy, and otherwise the update's unread count and close reason
                // override the stored ones.
                if(existingDialog != null && existingDialog != dialog) {
                    dialog.setUnreadCount(existingDialog.getUnreadCount());
                    dialog.setCloseReason(existingDialog.getCloseReason());
                }
                dialog.setClosedBy(closedBy);
                // get() blocks until the dialog close finishes, so the query below sees the closed
                // dialog.
                Dialog2 closedDialog = messagingManager.dialogManager.closeDialogFromUpdate(conversationData, dialog, moveStarredMessage).get();
                Logger2.logger.debug(TAG, "Updated closed dialog: " + closedDialog.getDialogId());

                // Check if there are unread messages for this message
                queryUnreadMessages(dialog, conversationData.dataSource);

                // Update the fetch update status for converstion-id
                createFetchManager().refreshPendingConversation(dialog.getConversationId());

                notifier.resolveDialog(conversationData.brandId, dialog, closedBy, conversationData.closeReason, true, null);

            }
            String participantId = conversationData.getParticipantId();
            messageModel.fetchParticipantsDefault(conversationData.targetId, new String[]{participantId},
                    UserProfile.UserType.AGENT, conversationData.conversationId, true, false);
        } else {
            onConversationCompleted();
        }
    }

    /**
     * Runs when the async close reports an error. If the stored conversation is already CLOSE,
     * agentDataStore is still told it closed, with that conversation's close reason.
     */
    private void notifyConversationClosed(Conversation conversation) {
        if (conversation != null) {
            Conversation existingConversation = messagingManager.conversationManager.findConversation(conversation.getBrandId(), conversation.getConversationId()).get();

            if (existingConversation != null && existingConversation.getState() == ConversationState.CLOSE) {
                LPConversationData agentConversationData = new LPConversationData(conversation.getConversationId());
                agentConversationData.setCloseReason(conversation.getCloseReason());
                messagingManager.agentDataStore.onConversationClosed(agentConversationData);
            }
        }
    }

    /**
     * Closed dialogs and COBROWSE dialogs are not closed again; only an error is logged. agentId
     * is captured before closing and is later passed on as closedBy.
     */
    public final void closeDialog(ConversationData conversationData, Dialog2 dialog, boolean moveStarredMessage) {
        if (!dialog.isClosed() && dialog.getChannelType() != MultiDialog.ChannelType.COBROWSE) {
            String agentId = dialog.getAgentId();
            messagingManager.dialogManager.closeDialogFromUpdate(conversationData, dialog, moveStarredMessage)
                    .onStart(() -> updateAssignedAgentCallback(conversationData, dialog))
                    .onResult((closedDialog) -> updateClosedDialog(dialog, agentId, conversationData, closedDialog))
                    .onError((errorResult) -> notifyClosedConversation(errorResult))
                    .start();
        } else {
            Logger2.logger.error(TAG, ErrorCode.ERR_000000C1, "Cannot close a closed dialog");
        }
    }

    private void updateAssignedAgentCallback(ConversationData conversationData, Dialog2 dialog) {
        updateAssignedAgent(conversationData, dialog);
    }

    /**
     * A null result counts as one completion. Otherwise closedBy is set on the caller's dialog
     * object, while the query and the resolve use the closed dialog that was returned.
     */
    private void updateClosedDialog(Dialog2 dialog, String closedBy, ConversationData conversationData, Dialog2 closedDialog) {
        if (closedDialog != null) {
            dialog.setClosedBy(closedBy);
            Logger2.logger.debug(TAG, "Updating closed dialog. " + closedDialog.getDialogId());

            queryUnreadMessages(closedDialog, conversationData.dataSource);

            notifier.resolveDialog(conversationData.targetId, closedDialog, closedBy, dialog.getCloseReason(), true, null);

            notifier.fetchParticipantsDefault(conversationData.targetId, new String[]{closedBy},
                    UserProfile.UserType.AGENT, conversationData.conversationId, true, false);
        } else {
            onConversationCompleted();
        }
    }

    /**
     * Mirrors notifyConversationClosed for the dialog path: it notifies agentDataStore only when
     * the stored conversation is already CLOSE.
     */
    private void notifyClosedConversation(Dialog2 dialog) {
        if (dialog != null) {
            Conversation existingConversation = messagingManager.conversationManager.findConversation(dialog.getBrandId(), dialog.getConversationId()).get();

            if (existingConversation != null && existingConversation.getState() == ConversationState.CLOSE) {
                LPConversationData agentConversationData = new LPConversationData(dialog.getConversationId());
                agentConversationData.setCloseReason(dialog.getCloseReason());
                messagingManager.agentDataStore.onConversationClosed(agentConversationData);
            }
        }
    }

    /**
     * Takes one of two paths. When nextConversationId yields an id, a fresh OPEN ConversationData
     * is created asynchronously and its messages are re-pointed. Otherwise the conversation is
     * fetched or created, and its agent, dialogs, active dialog and TTR type are updated. Both
     * paths report the conversation as opened with no close reason.
     */
    public final void createNewConversation(ConversationData conversationData) {
        Long newConversationId = messagingManager.conversationManager.nextConversationId();
        if (newConversationId != null) {
            ConversationData newConversationData = new ConversationData();
            newConversationData.requestId = newConversationId;
            newConversationData.conversationId = conversationData.conversationId;
            newConversationData.targetId = conversationData.targetId;
            newConversationData.ttrType = conversationData.ttrType;
            newConversationData.state = ConversationState.OPEN;
            // Indexing dialogs[0] requires a non-empty array; a null first entry only leaves
            // startTimestamp unset.
            DialogData dialogData = conversationData.dialogs[0];
            if(dialogData != null) {
                newConversationData.startTimestamp = dialogData.creationTs;
            }
            Logger2.logger.debug(TAG, "new conversation created. " + newConversationData.conversationId);
            messagingManager.conversationManager.createConversation(newConversationData)
                    .onResult((conversation) -> updateMessageServerIds(newConversationData, conversation))
                    .start();
            LPConversationData agentConversationData = new LPConversationData(newConversationData.conversationId);
            agentConversationData.setCloseReason(null);
            messagingManager.agentDataStore.onConversationOpened(agentConversationData);
        } else {
            Conversation conversation = messagingManager.conversationManager.getOrCreateConversation(conversationData);

            Logger2.logger.debug(TAG, "We have new Current Dialog! " + conversation.getConversationId() + ". Sending request to query messages and update assigned agent details");
            // The agent profile is fetched only when the update names a participant.
            if (!TextUtils.isEmpty(conversationData.getParticipantId())) {
                messageModel.fetchParticipantsDefault(conversationData.targetId, new String[]{conversationData.getParticipantId()},
                        UserProfile.UserType.AGENT, conversation.getConversationId(), true, true);
            }

            ArrayList<Dialog2> dialogs = DialogManager.fromUpdate(conversationData);
            if (!dialogs.isEmpty()) {
                for (Dialog2 dialog : dialogs) {
                    // Each dialog starts its own message query, and each query counts down one
                    // pending update.
                    fetchDialog(dialog, conversationData.dataSource);
                }
                // When no dialog is open, the active dialog stays unchanged.
                Dialog2 openDialog = DialogManager.getOpenDialog(dialogs);

                if (openDialog != null) {
                    messagingManager.dialogManager.setActiveDialog(openDialog);
                }
            } else {
                Logger2.logger.error(TAG, ErrorCode.ERR_000000C0, "Conversation data has no dialogs!  conversationData: " + Logger2.logger.describe(conversationData));
            }

            // The value returned by getNextSequence from ttrMs, lastModified and ttrDeadline is
            // what updateTTRType receives along with ttrType.
            long ttr = messageModel.getNextSequence(conversationData.brandId, conversationData.ttrMs, conversationData.lastModified, conversationData.ttrDeadline);
            messageModel.updateTTRType(conversationData.ttrType, ttr, conversationData.targetId);
            LPConversationData agentConversationData = new LPConversationData(conversationData.conversationId);
            agentConversationData.setCloseReason(null);
            messagingManager.agentDataStore.onConversationOpened(agentConversationData);
        }
    }

    /**
     * Runs its steps in order, each blocking on get(): clear the active conversation, create the
     * dialog from the response, move the stored messages to that dialog id, and only then remove
     * the temporary dialog.
     */
    private void updateMessageServerIds(ConversationData conversationData, Conversation conversation) {
        messagingManager.conversationManager.clearActiveConversation().get();

        Dialog2 dialog = messagingManager.dialogManager.createDialogFromResponse(conversationData).get();
        String dialogId = dialog.getDialogId();
        String conversationId = dialog.getConversationId();
        messagingManager.messages.updateMessagesConversationIdAsync(dialogId).get();
        messagingManager.dialogManager.removeTempDialogAsync().get();

        Logger2.logger.debug(TAG, "Finished updating messages with server id");
        // Each message in the new dialog's container is given the dialog id and, as its sender id,
        // the conversation id. It is then saved and queued for a PUBLISH timeout check under its
        // request id.
        for (SendMessageRequest message : dialog.getMessageContainer().getMessages()) {
            Logger2.logger.debug(TAG, "Finished updating messages with server id, message: " + Logger2.logger.describe(message));
            message.setDialogId((dialogId)).setSenderId(conversationId);
            MessageRepository.getInstance().save(message);

            // Push to the timeout queue
            messagingManager.messages.timeoutQueue.addMessage(MessageTimeoutQueue.MessageType.PUBLISH,
                    (int) message.getRequestId(), brandId, dialogId, message.getEventId());
        }
    }

    /**
     * Handle and process conversation updates
     * JSON is already parsed to target ConversationData object
     */
    public final void handleConversationData(final ConversationData convData) {
        // Handle according to conversation data object state

        Dialog2 currentDialog = null;
        // CLOSE closes the whole conversation. OPEN either updates the conversation that owns the
        // active dialog or creates a new one. Other states skip straight to the participant
        // fetches.
        switch (convData.state) {
            case CLOSE:
                currentDialog = messagingManager.dialogManager.getActiveDialog();
                Logger2.logger.debug(TAG, "Closing conversation : " + convData.conversationId + ", firstClosedConversation = " + firstClosed + ", mNumCloseConversations = " + closedCount + ", mNumOpenConversations = " + openCount);
                // moveStarredMessage is true only for the first CLOSE conversation this instance
                // handles: the first call gets true and clears the flag, and later ones get false.
                boolean moveStarredMessage = true;
                if (firstClosed) {
                    firstClosed = false;
                } else {
                    moveStarredMessage = false;
                }
                closeConversation(convData, moveStarredMessage);
                break;
            case OPEN:
                currentDialog = messagingManager.dialogManager.getActiveDialog();
                ArrayList<Dialog2> dialogs = DialogManager.fromUpdate(convData);
                // Only an update for the conversation that owns the active dialog is merged in
                // place; any other OPEN update is treated as a new conversation.
                if ((currentDialog != null) && convData.conversationId.equals(currentDialog.getConversationId())) {
                    Dialog2 openDialog = null;
                    for (Dialog2 dialog : dialogs) {

                        DialogState dialogState = dialog.getState();
                        Dialog2 existingDialog = messagingManager.dialogManager.getCachedDialog(dialog.getDialogId());
                        // A dialog not in the cache that arrives OPEN is taken as the new open
                        // dialog. A second such dialog logs an error, and the later one wins.
                        if ((existingDialog == null) && (dialogState == DialogState.OPEN)) {
                            if (openDialog != null) {
                                Logger2.logger.error(TAG, ErrorCode.ERR_000000BD, "Can't be! There are too many open dialogs in the same conversation");
                            }
                            openDialog = dialog;
                        }

                        // Check if the state changed in this dialog
                        if (existingDialog != null && existingDialog.getState() != dialogState) {
                            switch (dialogState) {
                                case OPEN:
                                    if (openDialog != null) {
                                        Logger2.logger.error(TAG, ErrorCode.ERR_000000BE, "Can't be! There are too many open dialogs in the same conversation");
                                    }
                                    openDialog = dialog;
                                    break;
                                case CLOSE:
                                    // Passes true only once a CLOSE conversation has already been
                                    // handled, because firstClosed is cleared at that point.
                                    closeDialog(convData, dialog, !firstClosed);
                                    break;
                                default:
                                    Logger2.logger.error(TAG, ErrorCode.ERR_000000BF, "This scenario can't occur! conversation data: " + Logger2.logger.describe(convData));
                            }
                        }
                    }

                    if (openDialog != null) {
                        // A cobrowse dialog chosen as the open dialog is marked CLOSE, but it is
                        // still fetched and made the active dialog.
                        if (openDialog.getChannelType().equals(MultiDialog.ChannelType.COBROWSE)) {
                            openDialog.setState(DialogState.CLOSE);
                        }
                        fetchDialog(openDialog, convData.dataSource);

                        // Update the active dialog
                        messagingManager.dialogManager.setActiveDialog(openDialog);
                    }
                    Logger2.logger.debug(TAG, "Updating current conversation TTR In DB . conversation id = " + convData.conversationId);

                    // Check if there are unread messages for this message
                    queryUnreadMessages(currentDialog, convData.dataSource);

                    // Update the assigned agent for the dialog
                    updateAssignedAgent(convData, currentDialog);

                    // Stored conversation and dialog records are updated from the response only
                    // after the dialog-level handling above.
                    messagingManager.conversationManager.updateConversation(convData);
                    messagingManager.dialogManager.updateDialogsFromResponse(convData);

                    long ttr = messageModel.getNextSequence(convData.brandId, convData.ttrMs, convData.lastModified, convData.ttrDeadline);
                    messageModel.updateTTRType(convData.ttrType, ttr, convData.targetId);
                } else {
                    Logger2.logger.warning(TAG, "New conversation! id = " + convData.conversationId + ", time = " + convData.startTimestamp);
                    createNewConversation(convData);
                }
                break;
            default:
                //not handled
                break;
        }

        // currentDialog is still null for other states or when no dialog was active. Re-reading it
        // picks up any dialog the OPEN branch just made active.
        if (currentDialog == null) {
            currentDialog = messagingManager.dialogManager.getActiveDialog();
        }

        // Profiles for five participant roles are fetched: keyed by the active dialog id through
        // notifier when there is an active dialog, otherwise by conversation id through
        // messageModel. Only CONTROLLER ids use the CONTROLLER user type.
        if (currentDialog != null) {
            String dialogId = currentDialog.getDialogId();
            notifier.fetchParticipantsDefault(convData.targetId, convData.participants.getIds(Participants.ParticipantRole.AGENT).toArray(new String[0]), UserProfile.UserType.AGENT, dialogId, true, false);
            notifier.fetchParticipantsDefault(convData.targetId, convData.participants.getIds(Participants.ParticipantRole.ASSIGNED_AGENT).toArray(new String[0]), UserProfile.UserType.AGENT, dialogId, true, false);
            notifier.fetchParticipantsDefault(convData.targetId, convData.participants.getIds(Participants.ParticipantRole.READER).toArray(new String[0]), UserProfile.UserType.AGENT, dialogId, true, false);
            notifier.fetchParticipantsDefault(convData.targetId, convData.participants.getIds(Participants.ParticipantRole.MANAGER).toArray(new String[0]), UserProfile.UserType.AGENT, dialogId, true, false);
            notifier.fetchParticipantsDefault(convData.targetId, convData.participants.getIds(Participants.ParticipantRole.CONTROLLER).toArray(new String[0]), UserProfile.UserType.CONTROLLER, dialogId, true, false);
        } else {
            String conversationId = convData.conversationId;
            messageModel.fetchParticipantsDefault(convData.targetId, convData.participants.getIds(Participants.ParticipantRole.AGENT).toArray(new String[0]), UserProfile.UserType.AGENT, conversationId, true, false);
            messageModel.fetchParticipantsDefault(convData.targetId, convData.participants.getIds(Participants.ParticipantRole.ASSIGNED_AGENT).toArray(new String[0]), UserProfile.UserType.AGENT, conversationId, true, false);
            messageModel.fetchParticipantsDefault(convData.targetId, convData.participants.getIds(Participants.ParticipantRole.READER).toArray(new String[0]), UserProfile.UserType.AGENT, conversationId, true, false);
            messageModel.fetchParticipantsDefault(convData.targetId, convData.participants.getIds(Participants.ParticipantRole.MANAGER).toArray(new String[0]), UserProfile.UserType.AGENT, conversationId, true, false);
            messageModel.fetchParticipantsDefault(convData.targetId, convData.participants.getIds(Participants.ParticipantRole.CONTROLLER).toArray(new String[0]), UserProfile.UserType.CONTROLLER, conversationId, true, false);
        }
    }

    /**
     * Marks the brand's connection as connected when it exists, and sets the listener flag true
     * only when no updates are pending.
     */
    public final void updateConnectionState() {
        AmsConnection amsConnection = messagingManager.connectionManager.getConnection(brandId);
        if (amsConnection != null) {
            messagingManager.connectionManager.getConnection(brandId).setConnected(true);
        }

        messagingManager.messages.setListenerFlag(pendingUpdates <= 0);
    }

    /**
     * Fetches the assigned agent's profile when the agent was cleared, added or changed. Example:
     * dialog agent "a1" with an empty participant id counts as cleared, and the fetch is made with
     * a single null id.
     */
    public final void updateAssignedAgent(ConversationData convData, Dialog2 dialog) {
        if (isAssignedAgentCleared(convData, dialog) || isAgentAdded(convData, dialog) || isAgentChanged(convData, dialog)) {
            String assignedAgentId = convData.getParticipantId();
            if (TextUtils.isEmpty(assignedAgentId)) {
                Logger2.logger.warning(TAG, "Assigned agent for conversation " + convData.conversationId + " was cleared");
                assignedAgentId = null;
            } else {
                Logger2.logger.warning(TAG, "new Assigned agent for conversation " + convData.conversationId);
            }

            notifier.fetchParticipantsDefault(convData.targetId, new String[]{assignedAgentId},
                    UserProfile.UserType.AGENT, dialog.getDialogId(), true, true);
        }
    }

    /**
     * Uses emptiness rather than null checks, so "" counts as no agent on either side.
     */
    public final boolean isAssignedAgentCleared(ConversationData convData, Dialog2 dialog) {
        return TextUtils.isEmpty(convData.getParticipantId()) && !TextUtils.isEmpty(dialog.getAgentId());
    }

    public final boolean isAgentAdded(ConversationData convData, Dialog2 dialog) {
        return !TextUtils.isEmpty(convData.getParticipantId()) && TextUtils.isEmpty(dialog.getAgentId());
    }

    /**
     * An event needs details and a non-empty conversation id; anything else is skipped in parse.
     */
    public final boolean isValidEvent(ConversationEvent conversationEvent) {
        return conversationEvent != null
                && conversationEvent.conversationDetails != null
                && !TextUtils.isEmpty(conversationEvent.conversationId);
    }

    /**
     * Exits when no brand or connection is known. With a fetch required, both lists go to a new
     * FetchConversationManager and the last update is saved at once; otherwise each conversation
     * is handled here, the current dialog's messages are fetched, and a form is resent when there
     * are no UMS conversations.
     */
    public final void processConversations(List<ConversationData> newConversations, List<ConversationData> incaConversations) {
        if (brandId == null || messagingManager.connectionManager.getConnection(brandId) == null) {
            Logger2.logger.info(TAG, "fetchHistoryMessages: Cannot get connection for brand " + brandId + ". Exit handle");
            return;
        }

        if (fetchConversations) {
            Logger2.logger.debug(TAG, "Start FetchConversationManager - Got " + pendingUpdates + " conversations");
            FetchConversationManager fetchConversationManager = createFetchManager();
            fetchConversationManager.fetchConversations(brandId, newConversations, incaConversations);

            // Save last update
            saveLastUpdate();

        } else {
            Logger2.logger.debug(TAG, "Start updateConversations - Got " + pendingUpdates + " conversations");

            // With nothing pending, one direct completion drops the counter to -1, which still
            // saves the last update and, with no queries running, marks the connection.
            if (pendingUpdates == 0) {
                onConversationCompleted();
            } else {
                for (ConversationData conversationData : newConversations) {
                    handleConversationData(conversationData);
                }
                // incaConversations is null when the INCA request was skipped or failed.
                if (incaConversations != null) {
                    for (ConversationData conversationData : incaConversations) {
                        handleConversationData(conversationData);
                    }
                }
            }

            // Fetch the messages from the current dialog
            fetchCurrentDialog();

            // resendFormById runs only when there are no UMS conversations, and only in the
            // non-fetch branch.
            if (newConversations.size() == 0) {
                ServiceLocator.getInstance().getMessagingManager().conversationManager.resendFormById(brandId);
            }
        }
    }

    /**
     * Returns true on every path. The INCA list is requested only when a sync is pending and the
     * sync time is not outdated; otherwise the UMS list is processed directly.
     */
    @Override
    public boolean handle(List<ConversationData> umsConversations) {
        if (brandId == null || messagingManager.connectionManager.getConnection(brandId) == null) {
            Logger2.logger.info(TAG, "handle: Cannot get connection for brand " + brandId + ". Exit handle");
            return true;
        }

        // The counter starts at the UMS conversation count; handleSuccess raises it once INCA
        // results arrive.
        pendingUpdates = umsConversations.size();
        Logger2.logger.debug(TAG, "umsConversations: " + umsConversations.toString());
        Conversation conversation = messagingManager.conversationManager.getCurrentConversation(brandId);

        // This local shadows the field: it is the current conversation's end timestamp, or the
        // stored sync time when there is no current conversation.
        long lastSyncTime = conversation == null ? this.lastSyncTime : conversation.getEndTimestamp();
        long startTs = conversation == null ? 0l : conversation.getStartTimestamp();
        // The INCA window ends at the start of the first conversation in the list parse sorted, or
        // at now when the list is empty, and it starts at the current conversation's start or 0.
        long endTs = umsConversations.isEmpty() ? System.currentTimeMillis() : umsConversations.get(0).startTimestamp;

        if (syncPending && !DateUtils2.isOutdated(lastSyncTime)) {
            for (ConversationData conversationData : umsConversations) {
                Logger2.logger.debug("ums conversation list: ", conversationData.conversationId + " startTs: "
                        + new Date(conversationData.startTimestamp) + " ,  endTs: " + new Date(conversationData.endTimestamp));
            }
            // request INCA conversation list
            IncaGetConversationsListRequest request = new IncaGetConversationsListRequest(messagingManager, brandId, startTs, endTs, 0l, new Callback2<ArrayList<ConversationSummary>, Exception>() {
                @Override
                public void onError(Exception exception) {
                    // Both callbacks move their work onto ExecutorHelper before processing; on
                    // error the flow continues with the UMS list alone.
                    ExecutorHelper.execute(() -> handleError(exception, umsConversations));
                }

                @Override
                public void onSuccess(ArrayList<ConversationSummary> incaConversations) {
                    ExecutorHelper.execute(() -> handleSuccess(incaConversations, umsConversations));
                }

                private void handleError(Exception exception, List<ConversationData> umsConversations) {
                    Logger2.logger.warningWithThrowable("IncaGetConversationsListRequest::ICallback", "Error while trying to receive conversation list from INCA. error: ", exception);
                    processConversations(umsConversations, null);
                }

                private void handleSuccess(ArrayList<ConversationSummary> incaConversations, List<ConversationData> umsConversations) {
                    List<ConversationData> conversations = new ArrayList<>(incaConversations.size());
                    for (ConversationSummary conversationSummary : incaConversations) {
                        Logger2.logger.debug("IncaGetConversationsListRequest::ICallback", conversationSummary.conversationId + " startTs: " + new Date(conversationSummary.startTs) + " ,  endTs: " + new Date(conversationSummary.endTs));
                        conversations.add(new ConversationData(conversationSummary, brandId));
                    }
                    Logger2.logger.debug("IncaGetConversationsListRequest::ICallback", "incaConversations: " + conversations);
                    // Counts both lists, for example 2 UMS plus 3 INCA conversations gives 5
                    // pending updates.
                    pendingUpdates = umsConversations.size() + conversations.size();
                    processConversations(umsConversations, conversations);
                }
            });
            request.execute();
        } else {
            // continue flow, skip inca request
            processConversations(umsConversations, null);
        }

        return true;
    }

    @Override
    public String getResponseType() {
        return "cqm.ExConversationChangeNotification";
    }

    /**
     * Returns a new instance on every call, so callers share no fetch-manager state.
     */
    public final FetchConversationManager createFetchManager() {
        return new FetchConversationManager(messagingManager);
    }
}
