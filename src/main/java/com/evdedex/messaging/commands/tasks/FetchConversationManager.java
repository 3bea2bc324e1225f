/*
 * Loads conversations and their dialogs from two servers, UMS and INCA, and stores them through
 * the core managers. It then waits for the follow-up message and participant queries before it
 * marks a brand's history as updated. Each fetch owns a LinkedBlockingQueue of FetchRequest
 * entries. Callers queue +1 when a query starts and -1 when it ends, keyed by conversation index,
 * and a background thread from startHistoryFetchThread sums these per index. The thread finishes
 * when every index from 0 to numOfConv-1 sums to zero, when nothing arrives for 15 seconds, or
 * when a socket broadcast queues an index -1 sentinel; it then adds resolve messages for closed
 * dialogs, stops its receivers and reports the listener state. The static dialogRequestStatus
 * keeps a dialog from being fetched twice while its query runs, and requestedUsers stops the same
 * participant being looked up twice until the thread ends.
 */
package com.evdedex.messaging.commands.tasks;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;

import com.evdedex.api.response.model.Participants;
import com.evdedex.api.response.model.UserProfile;
import com.evdedex.api.response.types.CloseReason;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.FlowTags;
import com.evdedex.messaging.SocketTaskType;
import com.evdedex.messaging.TaskExecutionState;
import com.evdedex.messaging.model.ConversationUtils;
import com.evdedex.messaging.model.DialogUtils;

import app.foreground.ActionReceiverRegistry;
import app.foreground.Callback2;
import app.foreground.NetworkMonitor;

import core.MessagingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.tasks.QueryMessagesTask;
import app.tasks.TaskListener;

import resources.TtrKeys;

import app.profile.Conversation;
import app.profile.ConversationData;
import app.conversation2.ConversationSummary;
import app.profile.Dialog2;
import app.profile.DialogManager;

import messaging.requests.QueryIncaMessagesTask;

import command.ConversationTask;
import command.QueryUmsMessagesTask;

import app.logging.Logger2;
import profile.Participant;

import runtimeconfig.AppEncryptionConfig;

public class FetchConversationManager {
    /**
     * Conversations whose dialogs were found neither in memory nor in the database, keyed by
     * conversation ID; refreshPendingConversation takes one out and retries it. The map is static,
     * so all instances share it.
     */
    public static Map<String, Conversation> pendingConversations = new HashMap<>();
    /**
     * Per-dialog state of the last message query. STARTED makes fetchDialogs skip the dialog.
     * SUCCESS or FAILURE is written by the query callbacks in sendQueryRequest and lets the dialog
     * be fetched again.
     */
    public static final Map<String, TaskExecutionState> dialogRequestStatus = new ConcurrentHashMap<>();
    public final MessagingManager sdkCore;
    public ConversationUtils conversationRequester;
    public DialogUtils resolveMessageSender;
    /**
     * How many leading conversation indexes fetch their messages: fetchConversations sets it to
     * numOfConv and fetchDialogs sets it to 1, and addResolveMessages compares the request index
     * with it. All fetches of this instance share it, so the latest fetch's value applies.
     */
    public int numConversationToUpdateUI;
    /**
     * User IDs already looked up during the current history fetch, so a participant in several
     * conversations is fetched once; the history thread empties the set in its finally block.
     */
    public Set<String> requestedUsers = new HashSet<>();

    /**
     * Maps a dialog ID to the broadcast receiver that waits for that dialog's event-completed
     * action. The history thread fills it, onDialogReady stops an entry when its event arrives,
     * and unregisterFetchListeners sweeps it; writers synchronize on the map itself.
     */
    public final HashMap<String, ActionReceiverRegistry> fetchListeners = new HashMap<>();

    public FetchConversationManager(MessagingManager m) {
        // sdkCore is assigned before initSubManagers because both helpers are built from it.
        this.sdkCore = m;
        initSubManagers();
    }

    /**
     * Forgets every dialog's query state, so any dialog left as STARTED can be fetched again.
     */
    public static void clearDialogRequestStatusMap() {
        Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "clearDialogRequestStatusMap");
        dialogRequestStatus.clear();
    }

    /**
     * Finishes a closed conversation once updateClosedConversation has returned
     * conversationFromUI. For each dialog it closes the dialog, then, when messages are wanted,
     * queries newer messages if the conversation is known locally. If it is not, it queues a zero
     * count so the index still gets an entry in the history thread's map. Participants are fetched
     * last and add their own +1/-1 pairs.
     */
    private void processConversation(ConversationData updatedConversation, boolean shouldUpdateMessages,
                                     DATA_SOURCE source, BlockingQueue<FetchRequest> requests, int i, Conversation conversationFromUI) {
        for (Dialog2 d : DialogManager.fromUpdate(updatedConversation)) {
            // sync() makes the close finish before this dialog's query is sent.
            sdkCore.dialogManager.closeDialogFromUpdate(updatedConversation, d, false).sync();
            if (shouldUpdateMessages) {
                if (conversationFromUI != null) {
                    Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "Sending request to query unread messages... newer than sequence: " + conversationFromUI.getLastServerSequence() + " source = " + source);
                    sendQueryRequest(updatedConversation, d, requests, i, source);
                } else {
                    // No conversation in UI: enqueue a request with count 0
                    enqueueQueryRequest(requests, i, updatedConversation, 0);
                }
            }
        }
        fetchUsers(updatedConversation, shouldUpdateMessages, requests, i);
    }

    /**
     * Last step of the path where the message limit is zero: no history thread runs, so the
     * connection is marked updated here, and only if the brand still has one.
     */
    private void onDbUpdateFinished(String brandId) {
        Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "Finished updating conversations in DB. waiting for query messages responses (if there is))");
        if (sdkCore.connectionManager.getConnection(brandId) != null) {
            sdkCore.connectionManager.getConnection(brandId).setHistoryUpdated(true);
        }
    }

    /*
     * called with the dialogs loaded from db when the dialogs of a refreshed conversation were not found in memory.
     */
    private void refreshConversationFromDb(Conversation conversationFromDb, ArrayList<Dialog2> dialogsFromDB) {
        // Neither memory nor the database has dialogs. The conversation is parked in
        // pendingConversations for a later refreshPendingConversation, and the exception ends this
        // result callback.
        if (dialogsFromDB == null || dialogsFromDB.size() <= 0) {
            pendingConversations.put(conversationFromDb.getConversationId(), conversationFromDb);
            Logger2.INSTANCE.error(FetchConversationManager.class.getSimpleName(), ErrorCode.ERR_00000064,
                    "refreshConversation: Missing dialogs for conversation ID:" + conversationFromDb.getConversationId());
            throw new RuntimeException("refreshConversation: Missing dialogs for conversation ID:" + conversationFromDb.getConversationId());
        }
        Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "refreshConversation: dialogs found in database. Re-fetch conversation: " + conversationFromDb.getConversationId());
        // shouldUpdateMessages true and the state callback false: participants are fetched with UI
        // updates, and no resolve messages are added.
        fetchDialogs(conversationFromDb, dialogsFromDB, true, false);
    }

    /**
     * Re-fetches one conversation's messages. Dialogs are looked up in memory first and only then
     * in the database, whose lookup is asynchronous and continues in refreshConversationFromDb.
     */
    public void refreshConversation(final Conversation conversation) {

        ArrayList<Dialog2> dialogsFromMemory = sdkCore.dialogManager.getDialogsByConversation(conversation.getConversationId());
        if (dialogsFromMemory.size() == 0) {
            Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "refreshConversation: dialogs not found in memory, checking database...");

            sdkCore.dialogManager.findDialogsByConversationAsync(conversation.getConversationId()).onResult(dialogsFromDb -> refreshConversationFromDb(conversation, dialogsFromDb)).execute();

        } else {
            Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "refreshConversation: dialogs found in memory. Re-fetch conversation: " + conversation.getConversationId());
            fetchDialogs(conversation, dialogsFromMemory, true, false);
        }
    }

    /**
     * Retries a conversation parked by refreshConversationFromDb. It is removed before the retry,
     * so a second failure parks it again, and repeating the call with the same ID does nothing
     * until then.
     */
    public void refreshPendingConversation(String pendingConversationId) {
        if (pendingConversationId == null || pendingConversations == null) {
            return;
        }

        Conversation pendingConversation = pendingConversations.get(pendingConversationId);
        if (pendingConversation != null) {
            pendingConversations.remove(pendingConversationId);
            refreshConversation(pendingConversation);
        }

    }

    // Every agent-side role (assigned, plain, manager, reader) is fetched as an agent.
    private static List<String> agentIds(Participants participants) {
        List<String> ids = new ArrayList<>();
        for (Participants.ParticipantRole role : new Participants.ParticipantRole[]{Participants.ParticipantRole.ASSIGNED_AGENT,
                Participants.ParticipantRole.AGENT, Participants.ParticipantRole.MANAGER, Participants.ParticipantRole.READER}) {
            // The order of the roles sets the order of the IDs. An ID held under two roles appears
            // twice, and the requestedUsers check in fetchUserData drops the repeat.
            ids.addAll(participants.getIds(role));
        }
        return ids;
    }

    /**
     * Requests profile data for each agent-side participant and each controller. When
     * shouldUpdateMessages is true, each new user adds a +1 entry under index i and a -1 entry
     * when the lookup ends, so the history thread waits for these lookups too.
     */
    public final void fetchUsers(ConversationData convUpdate, boolean shouldUpdateMessages, BlockingQueue<FetchRequest> requests, int i) {
        // bring agents details
        for (String agent : agentIds(convUpdate.participants)) {
            fetchUserData(convUpdate, agent, UserProfile.UserType.AGENT, shouldUpdateMessages, requests, i);
        }
        // bring controllers details
        for (String controller : convUpdate.participants.getIds(Participants.ParticipantRole.CONTROLLER)) {
            fetchUserData(convUpdate, controller, UserProfile.UserType.CONTROLLER, shouldUpdateMessages, requests, i);
        }
    }

    /**
     * Ends a history fetch. On a timeout, a dialog listener that is still started never saw its
     * completion event, so its messages are queried once more through handleQueryTimeout and that
     * query's callback reports the listener state. Every listener is then stopped and the map
     * emptied. Without a timeout the listener state is reported at once.
     */
    public final void unregisterFetchListeners(FetchRequest request, boolean timedOut) {
        if (timedOut) {
            synchronized (fetchListeners) {
                for (String dialogId : fetchListeners.keySet()) {
                    ActionReceiverRegistry actionReceiverRegistry = fetchListeners.get(dialogId);

                    if (actionReceiverRegistry != null) {
                        // isStarted stays true only until onDialogReady stops the registry for
                        // that dialog.
                        if (actionReceiverRegistry.isStarted()) {
                            Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "updateFetchHistoryListener: dialog ID has no messages: " + dialogId);
                            handleQueryTimeout(request, dialogId, new TaskListener() {
                                @Override
                                public void onSuccess() {
                                    sdkCore.messages.updateListenerStateAsync(true);
                                }

                                @Override
                                public void onError(SocketTaskType type, Throwable err) {
                                    sdkCore.messages.updateListenerStateAsync(true);
                                }
                            });
                        }

                        actionReceiverRegistry.stop();
                    }
                }
                // Clearing under the lock lets the next fetch register fresh receivers for the
                // same dialog IDs, since registration only happens when the map has no entry.
                fetchListeners.clear();
            }
        } else {
            sdkCore.messages.updateListenerStateAsync(true);
        }
    }

    // Waits on a background thread until the query requests of numOfConv conversations are done or the wait times out
    public final void startHistoryFetchThread(
            final String brandId,
            final int numOfConv,
            final BlockingQueue<FetchRequest> requests,
            boolean addResolveMessage
    ) {
        // Each fetch thread keeps its own socket receiver and pending resolve callbacks in this
        // Runnable, shared between the loop and its callbacks.
        new Thread(new Runnable() {

            public ActionReceiverRegistry socketReceiverRegistry;
            // Callbacks of resolve messages still being written. While any remain, the finally
            // block leaves finishFetch to the last callback.
            List<Callback2<Void, Exception>> resolveMessageRequests = new ArrayList<>();

            // The fetch ends early when the socket broadcast arrives with the ready extra false or
            // absent. The receiver is stopped and a sentinel with index -1 is queued, which the
            // loop treats like a timeout.
            private void handleSocketReady(BlockingQueue<FetchRequest> requests, Context context, Intent intent) {
                boolean isFinishedFetchHistory = !intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false);
                if (isFinishedFetchHistory) {
                    if (socketReceiverRegistry != null) {
                        socketReceiverRegistry.stop();
                    }

                    // The queue is unbounded, so neither add here nor put in the producers waits.
                    requests.add(new FetchRequest(-1, -1, null, false));
                }
            }

            // Runs when a dialog's completion event arrives. Stopping the registry marks the
            // dialog as done, so unregisterFetchListeners will not query it again on a timeout.
            private void onDialogReady(final String dialogId, final Context context, final Intent intent) {
                ActionReceiverRegistry actionReceiverRegistry = fetchListeners.get(dialogId);
                if (actionReceiverRegistry != null) {
                    actionReceiverRegistry.stop();
                }
            }

            // Writes a resolve message for each closed dialog of the request's conversation,
            // passing the one callback to every call. The flag is true only when the index is at
            // or past numConversationToUpdateUI; with numConversationToUpdateUI 2, index 1 gives
            // false and index 2 gives true.
            public final void addResolveMessages(
                    FetchRequest fetchRequest,
                    Callback2<Void, Exception> callback
            ) {
                ConversationData conversationData = fetchRequest.conversation;
                int i = fetchRequest.index;
                List<Dialog2> closedDialogs = DialogManager.fromUpdate(conversationData);
                Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "Adding resolve message to " + conversationData.conversationId + " index = " + i +
                        " numConversationToUpdateUI = " + numConversationToUpdateUI);
                for (Dialog2 d : closedDialogs) {
                    if (d.getState() == DialogState.CLOSE) {
                        resolveMessageSender.resolveDialog(conversationData.targetId, d, conversationData.getParticipantId(),
                                d.getCloseReason(), i >= numConversationToUpdateUI, callback);
                    }
                }
            }

            // True if the conversation is closed or any of its dialogs is; this decides whether
            // resolve messages are considered at all.
            public final boolean hasClosedDialog(ConversationData conversationData) {
                if (conversationData.state == ConversationState.CLOSE) {
                    return true;
                }

                for (Dialog2 d : DialogManager.fromUpdate(conversationData)) {
                    if (d.getState() == DialogState.CLOSE) {
                        return true;
                    }
                }

                return false;
            }

            // A missing index reads as -1, so the fetch counts as done only when every index from
            // 0 to numOfConv-1 has been seen and sums to zero. The last index is checked first as
            // a quick exit. With numOfConv 2: {0:0} gives false because index 1 reads -1, {0:0,
            // 1:0} gives true and {0:0, 1:1} gives false.
            public boolean isAllRequestsDone(SparseIntArray requestToCount) {
                if (requestToCount.get(numOfConv - 1, -1) == 0) {     //check the last conversation and make sure there's no -1's which means it wasn't handled yet
                    for (int i = 0; i < numOfConv; i++) {
                        if (requestToCount.get(i, -1) != 0) {
                            return false;
                        }
                        if (i == numOfConv - 1) {
                            return true;
                        }
                    }
                }
                return false;
            }

            public final void registerSocketReadyReceiver() {
                // Listens for the socket-ready broadcast while the loop runs; the finally block
                // stops it.
                socketReceiverRegistry = new ActionReceiverRegistry.Builder()
                        .addAction("BROADCAST_KEY_SOCKET_READY_ACTION")
                        .build((context, intent) -> handleSocketReady(requests, context, intent));
            }

            @Override
            public void run() {
                // Holds the last request taken from the queue, including the -1 sentinel. It is
                // passed to finishFetch so a timeout can re-query using its conversation.
                FetchRequest lastRequest = null;
                boolean timedOut = false;
                String dialogId;
                boolean success;
                try {
                    // With no network the loop never starts. The exception is caught below, and
                    // the finally block ends the fetch as a normal finish with no last request.
                    if (!NetworkMonitor.isNetworkAvailable()) {
                        Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "Can't fetch history from server. no network. ");
                        throw new IllegalStateException("Can't fetch history from server.  no network.");
                    }

                    registerSocketReadyReceiver();
                    // Running total per index of the counts taken from the queue;
                    // SparseIntArray.get returns 0 for an index that has no entry yet.
                    SparseIntArray queryRequests = new SparseIntArray(numOfConv);
                    boolean allRequestsDone = false;
                    while (!allRequestsDone) {
                        // The 15-second limit applies to each wait, not to the whole fetch, so
                        // every request that arrives restarts it.
                        FetchRequest fetchRequest = requests.poll(15, TimeUnit.SECONDS);
                        if (fetchRequest != null) {
                            ConversationData conversationData = fetchRequest.conversation;
                            // The first time a request for a conversation arrives, a receiver is
                            // registered for each of its dialogs, listening for the
                            // event-completed action joined with the dialog ID.
                            if (conversationData != null && conversationData.dialogs != null) {
                                int len = conversationData.dialogs.length;
                                for (int i = 0; i < len; i++) {
                                    dialogId = conversationData.dialogs[i].dialogId;
                                    synchronized (fetchListeners) {
                                        if (fetchListeners.get(dialogId) == null) {
                                            final String listenerForDialogId = dialogId;
                                            ActionReceiverRegistry actionReceiverRegistry = new ActionReceiverRegistry.Builder()
                                                    .addAction(SubscriptionManager2.Companion.getEventCompletedKey() + dialogId)
                                                    .build((context, intent) -> onDialogReady(listenerForDialogId, context, intent));
                                            fetchListeners.put(listenerForDialogId, actionReceiverRegistry);
                                        }
                                    }
                                }
                            }
                            Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "waitFetchConversationFinished: didDialogGetMessages == " + fetchListeners.size());
                            lastRequest = fetchRequest;
                        }
                        // A null request means the poll waited 15 seconds with nothing queued, and
                        // index -1 is the socket sentinel; both end the loop as a timeout.
                        if (fetchRequest == null || fetchRequest.index == -1) {
                            Logger2.INSTANCE.warning(FetchConversationManager.class.getSimpleName(), "Fetching history thread was interrupted or timeout expired");
                            timedOut = true;
                            break;
                        }

                        // Counts add up per index: +1 when a query or user lookup starts, -1 when
                        // it ends, and 0 for a conversation with nothing to query. A query start
                        // and a user lookup give 2, and their two completions bring it back to 0,
                        // which runs the checks below.
                        int reqIndex = fetchRequest.index;
                        int queryCount = queryRequests.get(reqIndex) + fetchRequest.count;
                        success = fetchRequest.success;
                        queryRequests.put(fetchRequest.index, queryCount);
                        Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "query maps requests " + queryRequests + " new value = " + queryCount +
                                " addResolveMessage = " + addResolveMessage + " success = " + success);

                        // Zero means no request of this conversation is outstanding right now; the
                        // resolve-message and completion checks run each time the count returns to
                        // zero.
                        if (queryCount == 0) {
                            ConversationData conversationInUI = fetchRequest.conversation;
                            // The success flag comes from the request that brought the count to
                            // zero, so a failed message query skips resolve messages for that
                            // conversation.
                            if (success && addResolveMessage && hasClosedDialog(conversationInUI)) {
                                // Conversations closed for TIMEOUT or SYSTEM reasons get no
                                // resolve message.
                                if (conversationInUI.closeReason == CloseReason.TIMEOUT || conversationInUI.closeReason == CloseReason.SYSTEM) {
                                    // don't add resolve message
                                } else {
                                    final FetchRequest finalRequest = lastRequest;
                                    final Callback2<Void, Exception> callback = new Callback2<Void, Exception>() {
                                        public final void onResolveDone() {
                                            resolveMessageRequests.remove(this);
                                            // Only the last resolve callback ends the fetch, and
                                            // only after the loop has cleared queryRequests. It
                                            // passes timedOut false.
                                            if (resolveMessageRequests.isEmpty() && queryRequests.size() == 0) {
                                                finishFetch(finalRequest, false);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Void data) {
                                            onResolveDone();
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Logger2.INSTANCE.warningWithThrowable(FetchConversationManager.class.getSimpleName(), "Failed adding resolve message.", e);
                                            onResolveDone();
                                        }
                                    };
                                    // The callback is added to the list before addResolveMessages,
                                    // so one that completes at once finds and removes itself.
                                    resolveMessageRequests.add(callback);
                                    addResolveMessages(fetchRequest, callback);
                                }
                            }
                            allRequestsDone = isAllRequestsDone(queryRequests);
                        }

                    }
                    // Emptying the map lets pending resolve callbacks see a size of zero and
                    // finish the fetch.
                    queryRequests.clear();
                } catch (Exception ex) {
                    Logger2.INSTANCE.warningWithThrowable(FetchConversationManager.class.getSimpleName(), "Failed fetching messages from history: ", ex);
                } finally {
                    // Runs after a normal end, a timeout, the no-network case and any other
                    // exception.
                    requestedUsers.clear();
                    if (socketReceiverRegistry != null) {
                        socketReceiverRegistry.stop();
                    }
                    // If resolve messages are still being written, their last callback calls
                    // finishFetch instead.
                    if (!resolveMessageRequests.isEmpty()) {
                        Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "Finished fetching messages from history but we are still waiting for Resolve messages to be added to DB...");
                    } else {
                        finishFetch(lastRequest, timedOut);
                    }
                }

            }

            // Marks the brand's history as updated only if the connection exists, is connected and
            // is not yet marked. It then stops the dialog listeners and reports the listener
            // state.
            public void finishFetch(FetchRequest lastRequest, boolean timedOut) {
                if (sdkCore.connectionManager.getConnection(brandId) != null &&
                        !sdkCore.connectionManager.getConnection(brandId).isHistoryUpdated() &&
                        sdkCore.connectionManager.isConnected(brandId)) {
                    sdkCore.connectionManager.getConnection(brandId).setHistoryUpdated(true);
                }
                unregisterFetchListeners(lastRequest, timedOut);
                Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "Finished fetching messages from history ! ");
            }
        }).start();
    }

    /**
     * Queues a request that marks numOfMessagesToBring as outstanding for a conversation index: 1
     * before a query or lookup starts, 0 when nothing will be queried. On the LinkedBlockingQueue
     * instances created in this class put does not wait for space, so the catch runs only if the
     * thread is interrupted.
     */
    public final void enqueueQueryRequest(BlockingQueue<FetchRequest> requests, int index, ConversationData updatedConversation, int numOfMessagesToBring) {
        try {
            Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "#" + index + " Adding " + numOfMessagesToBring + " to queue");
            requests.put(new FetchRequest(index, numOfMessagesToBring, updatedConversation, true));
        } catch (InterruptedException e) {
            Logger2.INSTANCE.errorWithThrowable(FetchConversationManager.class.getSimpleName(),
                    ErrorCode.ERR_00000067,
                    "#" + index + " Problem adding to query messages queue", e);
        }
    }

    /**
     * Same as enqueueQueryRequest but with an explicit success flag. Completion callbacks use it
     * with -1, and the history thread later reads the flag to decide on resolve messages.
     */
    public final void enqueueQueryRequestWithFlag(BlockingQueue<FetchRequest> requests, int index,
                                                  ConversationData updatedConversation, int numOfMessagesToBring, boolean success) {
        try {
            Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "#" + index + " Adding " + numOfMessagesToBring + " to queue");
            requests.put(new FetchRequest(index, numOfMessagesToBring, updatedConversation, success));
        } catch (InterruptedException e) {
            Logger2.INSTANCE.errorWithThrowable(FetchConversationManager.class.getSimpleName(),
                    ErrorCode.ERR_00000068,
                    "#" + index + " Problem adding to query messages queue", e);
        }
    }

    /**
     * Fetches the given dialogs for a caller that wants state updates. If the brand is
     * disconnected, it reports listener state false and stops; otherwise the fetch adds resolve
     * messages for closed dialogs.
     */
    public void fetchConversation(Conversation conversation, ArrayList<Dialog2> dialogs) {
        // verify brand is still connected
        if (!sdkCore.connectionManager.isConnected(conversation.getBrandId())) {
            Logger2.INSTANCE.info(FetchConversationManager.class.getSimpleName(), "Brand is not connected. can't fetch dialog for " + conversation.getConversationId());
            sdkCore.messages.updateListenerStateAsync(false);
            return;
        }
        fetchDialogs(conversation, dialogs, false, true);
    }

    /**
     * Fetches messages for the given dialogs of one conversation as a single-index history fetch.
     * Dialogs that are null, have no ID or are already STARTED are dropped. The rest are marked
     * STARTED inside the lock, so two callers cannot both claim the same dialog, and every kept
     * dialog reports to index 0.
     */
    public final void fetchDialogs(Conversation conversation, ArrayList<Dialog2> dialogs, boolean shouldUpdateMessages, boolean shouldTriggerStateUpdateCallback) {
        // The queue is unbounded: completions that arrive after the history thread has ended
        // stay in it instead of blocking the thread that reports them.
        BlockingQueue<FetchRequest> requests = new LinkedBlockingQueue<>();

        ArrayList<Dialog2> dialogsToFetch = new ArrayList<>();
        synchronized (FetchConversationManager.this) {
            for (Dialog2 dialog : dialogs) {
                if (dialog == null || dialog.getDialogId() == null) continue;

                if (dialogRequestStatus.get(dialog.getDialogId()) != TaskExecutionState.STARTED) {
                    dialogsToFetch.add(dialog);
                    dialogRequestStatus.put(dialog.getDialogId(), TaskExecutionState.STARTED);
                } else {
                    Logger2.INSTANCE.info(FetchConversationManager.class.getSimpleName(), "fetchConversation: Ignore request for dialogId: : " + dialog.getDialogId());
                }
            }
        }

        // One conversation, so the thread waits only for index 0.
        int numOfConv = 1;
        startHistoryFetchThread(conversation.getBrandId(), numOfConv, requests, shouldTriggerStateUpdateCallback);

        // iterate dialogs in conversation and bring messages for open dialog
        for (Dialog2 dialog : dialogsToFetch) {
            if (dialog != null) {
                final String assignedAgentId = dialog.getAssignedAgentId();
                // Sets the shared field to 1 so addResolveMessages treats index 0 as within the UI
                // range.
                numConversationToUpdateUI = 1;
                final int i = 0;
                // Each pass builds the update from the whole kept list, so the resolve check sees
                // all of the conversation's fetched dialogs.
                ConversationData convUpdate = new ConversationData(conversation.getBrandId(), conversation, dialogsToFetch);

                // An open conversation is queried from UMS, any other from INCA.
                final DATA_SOURCE source = conversation.isOpen() ? DATA_SOURCE.UMS : DATA_SOURCE.INCA;

                Logger2.INSTANCE.info(FetchConversationManager.class.getSimpleName(), "Fetching dialog for " + conversation.getConversationId() + " sending request to query unread messages via " + source.name());
                sendQueryRequest(convUpdate, dialog, requests, i, source);

                // The assigned agent is fetched outside the queue, so the history thread does not
                // wait for it.
                conversationRequester.fetchParticipantsDefault(conversation.getTargetId(), new String[]{assignedAgentId},
                        UserProfile.UserType.AGENT, dialog.getConversationId(), false, shouldUpdateMessages);
            } else {
                Logger2.INSTANCE.error(FetchConversationManager.class.getSimpleName(), ErrorCode.ERR_00000065,
                        "fetchConversation: Missing open dialog in conversation: " + conversation.getConversationId());
            }
        }
    }

    /**
     * Selects the query task in sendQueryRequest: UMS builds a QueryUmsMessagesTask from the
     * dialog's last server sequence, and INCA builds a QueryIncaMessagesTask.
     */
    public enum DATA_SOURCE {
        UMS, INCA
    }

    /**
     * index - indicate on which index the conversation is
     * needUIupdate - True if it's one of the first conversations, whose messages are brought
     */

    public final void saveConversation(ConversationData updatedConversation, boolean needUIupdate,
                                       BlockingQueue<FetchRequest> requests, int index, DATA_SOURCE source) {
        // OPEN updates are stored synchronously. CLOSE continues asynchronously in
        // processConversation once the closed conversation is stored. Other states match no case
        // and store nothing.
        switch (updatedConversation.state) {
            case OPEN:
                // Update or add conversation
                sdkCore.conversationManager.updateConversation(updatedConversation);
                final ArrayList<Dialog2> dialogs = DialogManager.fromUpdate(updatedConversation);
                // The open dialog, possibly null, becomes the active dialog after every dialog of
                // the update has been added.
                final Dialog2 currentDialog = DialogManager.getOpenDialog(dialogs);
                for (Dialog2 dialog : dialogs) {
                    sdkCore.dialogManager.addCurrentDialog(dialog);
                }
                sdkCore.dialogManager.setActiveDialog(currentDialog);
                // The next TTR sequence is derived from the update's TTR fields and then used to
                // update the TTR type for the brand.
                final long sequence = conversationRequester.getNextSequence(updatedConversation.brandId, updatedConversation.ttrMs, updatedConversation.lastModified, updatedConversation.ttrDeadline);
                conversationRequester.updateTTRType(updatedConversation.ttrType, sequence, updatedConversation.brandId);
                if (currentDialog != null) {
                    Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "We have a new Current Dialog! "
                            + currentDialog.getDialogId() + ". Sending request to query messages and update assigned agent details");
                }
                // Users are fetched before the query, so their +1 entries reach the queue first.
                fetchUsers(updatedConversation, needUIupdate, requests, index);

                // Only conversations within the message limit add queue entries. With no open
                // dialog, a zero count still registers the index.
                if (needUIupdate) {
                    if (currentDialog != null) {
                        sendQueryRequest(updatedConversation, currentDialog, requests, index, source);
                    } else {
                        // No open dialog to query: enqueue a request with count 0
                        enqueueQueryRequest(requests, index, updatedConversation, 0);
                    }
                }
                break;
            case CLOSE:
                FetchConversationManager thisReference = FetchConversationManager.this;
                // The closed conversation is stored first. The result, either the locally known
                // conversation or null, decides in processConversation whether messages are
                // queried.
                sdkCore.conversationManager.updateClosedConversation(updatedConversation, false)
                        .onResult(conversationFromUI -> thisReference.processConversation(updatedConversation, needUIupdate, source, requests, index, conversationFromUI)).execute();
                break;
        }

    }

    /**
     * Entry point for a history sync with the UMS and INCA lists. If both are empty, history is
     * marked updated at once. Otherwise only the first numOfConv conversations, UMS ones first,
     * bring messages through a history thread, and the rest are only stored.
     */
    public void fetchConversations(final String brandId, List<ConversationData> umsConversations, List<ConversationData> incaConversations) {
        if (isListEmpty(umsConversations) && isListEmpty(incaConversations)) {
            if (sdkCore.connectionManager.getConnection(brandId) != null) {
                sdkCore.connectionManager.getConnection(brandId).setHistoryUpdated(true);
            }
            sdkCore.messages.updateListenerStateAsync(true);
            return;
        }

        int i = 0;
        // A negative config value falls back to 2. A limit of 3 with 2 UMS and 4 INCA
        // conversations gives numOfConv 3, so the first three saved conversations bring messages
        // and the rest are only saved.
        int maxConversations = AppEncryptionConfig.getIntConfig(TtrKeys.maxConversationsToFetch);
        if (maxConversations < 0) {
            maxConversations = 2;
        }
        final int numOfConv = Math.min(maxConversations, (isListEmpty(umsConversations) ? 0 : umsConversations.size()) + (isListEmpty(incaConversations) ? 0 : incaConversations.size()));
        numConversationToUpdateUI = numOfConv;

        if (numOfConv > 0) {
            // Unbounded, so a completion that arrives after the history thread has ended never
            // blocks the callback thread that reports it.
            final BlockingQueue<FetchRequest> requests = new LinkedBlockingQueue<>();

            // Started before anything is saved; the queue holds requests made before the thread
            // first polls.
            startHistoryFetchThread(brandId, numOfConv, requests, true);

            if (umsConversations != null) {
                for (ConversationData convUpdate : umsConversations) {
                    // a closed ums conversation that is also in the inca list is not synced from ums
                    if (convUpdate.state == ConversationState.CLOSE && isConversationInHistory(convUpdate, incaConversations)) {
                        continue;
                    }
                    boolean bringMessages = (i < numOfConv);
                    Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "Saving conversation #" + i + " source: UMS. bringing messages: " + bringMessages);
                    saveConversation(convUpdate, bringMessages, requests, i, DATA_SOURCE.UMS);
                    i++;
                }
            }

            if (incaConversations != null) {
                for (ConversationData convUpdate : incaConversations) {
                    boolean bringMessages = (i < numOfConv);
                    Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "Saving conversation #" + i + " source: INCA. bringing messages: " + bringMessages);
                    saveConversation(convUpdate, bringMessages, requests, i, DATA_SOURCE.INCA);
                    i++;
                }
            }
            Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "Finished updating conversations in DB. waiting for query messages responses (if there is))");

        } else {
            // Reached when the limit is 0. Conversations are saved without message queries, and
            // since needUIupdate is false nothing touches the null queue. History is marked
            // updated once a no-op task completes.
            for (ConversationData convUpdate : umsConversations) {
                saveConversation(convUpdate, false, null, i, DATA_SOURCE.UMS);
                i++;
            }

            for (ConversationData convUpdate : incaConversations) {
                saveConversation(convUpdate, false, null, i, DATA_SOURCE.INCA);
                i++;
            }
            sdkCore.messages.noOpAsync().onComplete(result -> onDbUpdateFinished(brandId)).execute();
        }
    }

    public final boolean isListEmpty(List<ConversationData> conversations) {
        return (conversations == null || conversations.size() == 0);
    }

    /**
     * Looks up each user once per history fetch. When needUIupdate is true, a +1 entry is queued
     * before the lookup, and the callback queues -1 on both success and error, so a failed lookup
     * does not leave the count raised. Without a UI update the lookup runs with a null callback
     * and adds nothing to the queue.
     */
    public final void fetchUserData(final ConversationData convUpdate, String userId, UserProfile.UserType userType,
                                    boolean needUIupdate, final BlockingQueue<FetchRequest> requests, final int index) {
        Callback2<Participant, Exception> callback = null;
        if (!requestedUsers.contains(userId)) {
            requestedUsers.add(userId);
            if (needUIupdate) {
                Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "Bringing user data for conversation index: " + index + " agent: " + userId);
                enqueueQueryRequest(requests, index, convUpdate, 1);
                callback = new Callback2<Participant, Exception>() {
                    @Override
                    public void onSuccess(Participant data) {
                        Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "onSuccess Bringing user data for conversation index: " + index);
                        enqueueQueryRequestWithFlag(requests, index, convUpdate, -1, true);
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger2.INSTANCE.debug(FetchConversationManager.class.getSimpleName(), "onError Bringing user data for conversation index: " + index);
                        enqueueQueryRequestWithFlag(requests, index, convUpdate, -1, true);
                    }
                };
            }
            conversationRequester.fetchParticipants(convUpdate.targetId, new String[]{userId}, userType, null, false, true, callback);
        }
    }

    /**
     * Re-queries one dialog's messages after a timed-out fetch, using the brand and conversation
     * of the last request. Nothing runs if that request or its conversation is null, as with the
     * -1 sentinel.
     */
    public final void handleQueryTimeout(FetchRequest fetchRequest, String dialogId, TaskListener taskListener) {
        if (fetchRequest != null && fetchRequest.conversation != null) {
            Logger2.INSTANCE.info(FetchConversationManager.class.getSimpleName(), FlowTags.DIALOGS, "QueryRequest timed out - ERR_00000066");
            QueryMessagesTask queryMessagesTask = new QueryMessagesTask(sdkCore, fetchRequest.conversation.brandId, fetchRequest.conversation.conversationId, dialogId, true);
            queryMessagesTask.setDialog(taskListener);
            queryMessagesTask.execute();
        }
    }

    /**
     * Called from the constructor; calling it again replaces both helpers with new instances.
     */
    public void initSubManagers() {
        conversationRequester = new ConversationUtils(sdkCore);
        resolveMessageSender = new DialogUtils(sdkCore);
    }

    /**
     * One queue entry. index is the conversation's position in the fetch, or -1 for the socket
     * sentinel, and count is +1, -1 or 0. success is false only for a failed message query or the
     * sentinel.
     */
    public class FetchRequest {
        public int index;
        public int count;
        public ConversationData conversation;
        public boolean success;

        public FetchRequest(int index, int count, ConversationData conversation, boolean isSuccess) {
            this.index = index;
            this.count = count;
            this.conversation = conversation;
            success = isSuccess;
        }
    }

    /**
     * Tells whether a UMS conversation also appears in the INCA list, matching by conversation ID.
     * A null UMS conversation counts as present and a null INCA list as empty.
     */
    public final boolean isConversationInHistory(ConversationData convUMS, List<ConversationData> incaConversations) {
        if (convUMS == null) {
            return true;
        } else if (incaConversations == null) {
            return false;
        }

        for (ConversationData incaConversation : incaConversations) {
            if (incaConversation.conversationId.equals(convUMS.conversationId)) {
                return true;
            }
        }
        Logger2.INSTANCE.info(FetchConversationManager.class.getSimpleName(), "isConversationPresentInHistory: UMS conversation " + convUMS.conversationId +
                " is missing from INCA conversations list. Fetch it from UMS.");
        return false;
    }

    /**
     * Starts the message query for one dialog. The +1 entry is queued before execute, so the
     * completion's -1 can never be summed first. The callback records the dialog's status and
     * queues -1, with success false on error.
     */
    public final void sendQueryRequest(final ConversationData convUpdate, final Dialog2 dialog, final BlockingQueue<FetchRequest> requests, final int i, DATA_SOURCE source) {
        ConversationTask task = null;
        switch (source) {
            case UMS:
                task = new QueryUmsMessagesTask(sdkCore, convUpdate.brandId, convUpdate.conversationId, dialog.getDialogId(), dialog.getLastServerSequence(), false);
                break;
            case INCA:
                // Placeholder conversation or dialog IDs are not queried from INCA; the method
                // returns before queuing anything, so this dialog adds no entry.
                if (!"TEMP_CONVERSATION".equals(convUpdate.conversationId) && !"TEMP_DIALOG".equals(dialog.getDialogId())) {
                    task = new QueryIncaMessagesTask(sdkCore, convUpdate.brandId, convUpdate.conversationId, dialog.getDialogId(), false);
                } else {
                    return;
                }
                break;
        }

        task.setDialog(new TaskListener() {
            @Override
            public void onSuccess() {
                dialogRequestStatus.put(dialog.getDialogId(), TaskExecutionState.SUCCESS);
                enqueueQueryRequestWithFlag(requests, i, convUpdate, -1, true);
            }

            @Override
            public void onError(SocketTaskType type, Throwable err) {
                dialogRequestStatus.put(dialog.getDialogId(), TaskExecutionState.FAILURE);
                enqueueQueryRequestWithFlag(requests, i, convUpdate, -1, false);
            }
        });
        enqueueQueryRequest(requests, i, convUpdate, 1);
        task.execute();

    }
}
