package app.profile;

import android.database.Cursor;

import com.evdedex.api.response.model.DialogData;
import com.evdedex.api.response.types.DialogState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.foreground.Callback2;
import conversation3.EventItem;
import core.MessagingManager;
import database.DbTask;
import database.TableModel;

/**
 * Keeps the dialogs of the consumer's conversations: the ones seen in this session in memory
 * (with the active one), all of them in the "dialogs" table.
 */
public class DialogManager extends TableModel {

    public static final String TEMP_DIALOG_ID = "TEMP_DIALOG";
    public static final String TEMP_CONVERSATION_ID = "TEMP_CONVERSATION";

    private static volatile boolean multiDialogSupported;

    private final MessagingManager controller;
    private final Map<String, Dialog2> dialogs = new HashMap<>();
    private Dialog2 activeDialog;
    private String cobrowseDialogId;
    private final java.util.Set<String> pendingQueries = new java.util.HashSet<>();

    public DialogManager(MessagingManager controller) {
        super("dialogs");
        this.controller = controller;
    }

    /** Set from each parsed conversation: whether the server sends several dialogs per conversation. */
    public static void setMultiDialogSupport(boolean supported) {
        multiDialogSupported = supported;
    }

    public static boolean isMultiDialogSupported() {
        return multiDialogSupported;
    }

    /** A single dialog can be closed only where the server knows several dialogs per conversation. */
    public static boolean isDialogClosingSupported() {
        return multiDialogSupported;
    }

    /** The dialogs of a conversation update. */
    public static ArrayList<Dialog2> fromUpdate(ConversationData data) {
        ArrayList<Dialog2> result = new ArrayList<>();
        for (DialogData dialogData : DialogData.ensureDialogs(data)) {
            if (dialogData != null) {
                result.add(new Dialog2(dialogData, data.targetId, data.brandId));
            }
        }
        return result;
    }

    /** The dialogs of a conversation update by dialog id. */
    public static HashMap<String, Dialog2> mapFromUpdate(ConversationData data) {
        HashMap<String, Dialog2> result = new HashMap<>();
        for (Dialog2 dialog : fromUpdate(data)) {
            result.put(dialog.getDialogId(), dialog);
        }
        return result;
    }

    /** The first open dialog of the list, or null. */
    public static Dialog2 getOpenDialog(List<Dialog2> list) {
        for (Dialog2 dialog : list) {
            if (dialog.getState() == DialogState.OPEN) {
                return dialog;
            }
        }
        return null;
    }

    public synchronized Dialog2 getActiveDialog() {
        return activeDialog;
    }

    public synchronized void setActiveDialog(Dialog2 dialog) {
        activeDialog = dialog;
        if (dialog != null) {
            dialogs.put(dialog.getDialogId(), dialog);
        }
    }

    public synchronized void clearActiveDialog() {
        activeDialog = null;
    }

    /** The dialog of the given id seen in this session, or null. */
    public synchronized Dialog2 getDialog(String dialogId) {
        return dialogId == null ? null : dialogs.get(dialogId);
    }

    public Dialog2 getCachedDialog(String dialogId) {
        return getDialog(dialogId);
    }

    /** The dialogs of the conversation seen in this session. */
    public synchronized ArrayList<Dialog2> getDialogsByConversation(String conversationId) {
        ArrayList<Dialog2> result = new ArrayList<>();
        for (Dialog2 dialog : dialogs.values()) {
            if (conversationId != null && conversationId.equals(dialog.getConversationId())) {
                result.add(dialog);
            }
        }
        return result;
    }

    /** Keeps the dialog in memory and saves it. */
    public void addCurrentDialog(Dialog2 dialog) {
        synchronized (this) {
            dialogs.put(dialog.getDialogId(), dialog);
        }
        save(dialog);
    }

    /** The dialog of a conversation create request not answered yet; it becomes the active one. */
    public void addPendingDialog(String targetId, String brandId, long requestId) {
        Dialog2 dialog = new Dialog2(targetId, brandId, TEMP_CONVERSATION_ID, TEMP_DIALOG_ID);
        dialog.setState(DialogState.PENDING);
        dialog.setRequestId(requestId);
        dialog.setCreationTs(System.currentTimeMillis());
        setActiveDialog(dialog);
        save(dialog);
    }

    /** The stored dialog that holds the welcome message. */
    public void createWelcomeDialog(String targetId, String conversationId, String dialogId, int sequence, long timestamp) {
        Dialog2 dialog = new Dialog2(targetId, targetId, conversationId, dialogId);
        dialog.setState(DialogState.CLOSE);
        dialog.setLastServerSequence(sequence);
        dialog.setCreationTs(timestamp);
        save(dialog);
    }

    public DbTask<Boolean> hasWelcomeDialog() {
        return new DbTask<>(() -> {
            Cursor cursor = getDatabase().query(new String[]{"_id"}, "dialog_id = ?", new String[]{"KEY_WELCOME_DIALOG_ID"}, null, null, null);
            try {
                return cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
        });
    }

    /** The dialog of the given id, from memory or from the table. */
    public DbTask<Dialog2> loadDialog(String dialogId) {
        return new DbTask<>(() -> {
            Dialog2 dialog = getDialog(dialogId);
            if (dialog != null) {
                return dialog;
            }
            ArrayList<Dialog2> found = queryDialogs("dialog_id = ?", new String[]{dialogId});
            return found.isEmpty() ? null : found.get(0);
        });
    }

    public DbTask<Dialog2> loadDialogAsync(String dialogId) {
        return loadDialog(dialogId);
    }

    /** All stored dialogs of the conversation. */
    public DbTask<ArrayList<Dialog2>> findDialogsByConversationAsync(String conversationId) {
        return new DbTask<>(() -> queryDialogs("conversation_id = ?", new String[]{conversationId}));
    }

    public DbTask<ArrayList<Dialog2>> getDialogs(String conversationId) {
        return findDialogsByConversationAsync(conversationId);
    }

    /** The open dialog of the target, from memory or from the table; it becomes the active one. */
    public DbTask<Dialog2> queryActiveDialogAsync(String targetId) {
        return new DbTask<>(() -> {
            Dialog2 active = getActiveDialog();
            if (active != null && targetId != null && targetId.equals(active.getTargetId())) {
                return active;
            }
            ArrayList<Dialog2> found = queryDialogs("target_id = ? AND state = ?",
                    new String[]{targetId, String.valueOf(DialogState.OPEN.ordinal())});
            if (found.isEmpty()) {
                return null;
            }
            setActiveDialog(found.get(0));
            return found.get(0);
        });
    }

    /** Closes the dialog as the update says and saves it. */
    public DbTask<Dialog2> closeDialogFromUpdate(ConversationData data, Dialog2 dialog, boolean moveStarredMessage) {
        return new DbTask<>(() -> {
            dialog.setState(DialogState.CLOSE);
            if (dialog.getCloseReason() == null) {
                dialog.setCloseReason(data.closeReason);
            }
            if (dialog.getEndTs() <= 0) {
                dialog.setEndTs(data.endTimestamp > 0 ? data.endTimestamp : System.currentTimeMillis());
            }
            synchronized (this) {
                dialogs.put(dialog.getDialogId(), dialog);
                if (activeDialog != null && activeDialog.getDialogId().equals(dialog.getDialogId())) {
                    activeDialog = null;
                }
            }
            save(dialog);
            return dialog;
        });
    }

    /**
     * Stores the dialogs of a new conversation; the open one becomes the active dialog and takes
     * over the send requests waiting on the temporary dialog.
     */
    public DbTask<Dialog2> createDialogFromResponse(ConversationData data) {
        return new DbTask<>(() -> {
            Dialog2 temp = getDialog(TEMP_DIALOG_ID);
            ArrayList<Dialog2> created = fromUpdate(data);
            for (Dialog2 dialog : created) {
                addCurrentDialog(dialog);
            }
            Dialog2 open = getOpenDialog(created);
            if (open == null && !created.isEmpty()) {
                open = created.get(0);
            }
            if (open != null) {
                if (temp != null) {
                    for (app.request3.SendMessageRequest request : temp.getPendingRequests().getMessages()) {
                        open.getPendingRequests().addRequest(request);
                    }
                }
                setActiveDialog(open);
            }
            return open;
        });
    }

    /** Applies the states of a conversation update to the known dialogs and stores them. */
    public void updateDialogsFromResponse(ConversationData data) {
        for (Dialog2 updated : fromUpdate(data)) {
            Dialog2 known = getDialog(updated.getDialogId());
            if (known != null) {
                known.setState(updated.getState());
                known.setAssignedAgentId(updated.getAssignedAgentId() != null ? updated.getAssignedAgentId() : known.getAssignedAgentId());
                known.setCloseReason(updated.getCloseReason());
                known.setEndTs(updated.getEndTs());
                save(known);
            } else {
                addCurrentDialog(updated);
            }
        }
    }

    /** Removes the temporary dialog of the answered create request. */
    public DbTask<Integer> removeTempDialogAsync() {
        return new DbTask<>(() -> {
            synchronized (this) {
                dialogs.remove(TEMP_DIALOG_ID);
            }
            return getDatabase().delete("dialog_id = ?", new String[]{TEMP_DIALOG_ID});
        });
    }

    /** Removes the closed dialogs of the target. */
    public DbTask<Integer> removeClosedDialogs(String targetId) {
        return new DbTask<>(() -> {
            synchronized (this) {
                dialogs.values().removeIf(d -> d.getState() == DialogState.CLOSE && targetId.equals(d.getTargetId()));
            }
            return getDatabase().delete("target_id = ? AND state = ?", new String[]{targetId, String.valueOf(DialogState.CLOSE.ordinal())});
        });
    }

    /** Removes all the dialogs of the target. */
    public DbTask<Integer> deleteDialogsForTarget(String targetId) {
        return new DbTask<>(() -> getDatabase().delete("target_id = ?", new String[]{targetId}));
    }

    /** Forgets the dialogs kept in memory. */
    public synchronized void clearAllDialogs() {
        dialogs.clear();
        activeDialog = null;
        cobrowseDialogId = null;
    }

    /** Drops the send requests still waiting on a dialog. */
    public synchronized void shutDown() {
        for (Dialog2 dialog : dialogs.values()) {
            dialog.getPendingRequests().clear();
        }
    }

    /** An agent wrote in the target's active dialog: one more unread message. */
    public void onAgentMessage(String targetId) {
        Dialog2 active = getActiveDialog();
        if (active != null && targetId != null && targetId.equals(active.getTargetId())) {
            active.setUnreadCount(active.getUnreadCount() + 1);
        }
    }

    /** Records the last message sequence of the dialog. */
    public void updateLastSequence(String dialogId, int sequence) {
        Dialog2 dialog = getDialog(dialogId);
        if (dialog != null && sequence > dialog.getLastServerSequence()) {
            dialog.setLastServerSequence(sequence);
            save(dialog);
        }
    }

    /**
     * Stores the events of the dialog as messages, records their last sequence and tells the
     * callback the dialog (an error when the dialog is unknown). Events shown on screen go through
     * the store's range notification (first notification: query result, then updates), which also
     * carries the delivery and read states of earlier rows; the store names that flag isHistoryMode.
     */
    public void processEvents(String dialogId, List<EventItem> items, boolean firstNotification, boolean updateUi,
                              Callback2<Dialog2, Exception> callback) {
        loadDialog(dialogId).onResult(dialog -> {
            if (dialog == null) {
                callback.onError(new Exception("No dialog " + dialogId));
                return;
            }
            int lastSequence = dialog.getLastServerSequence();
            for (EventItem item : items) {
                lastSequence = Math.max(lastSequence, item.sequence);
            }
            controller.messages.addMultipleMessages(new ArrayList<>(items), dialog,
                    controller.participantManager.getConsumerId(dialog.getBrandId()), dialog.getBrandId(),
                    dialog.getTargetId(), dialogId, dialog.getConversationId(), 0L, firstNotification, updateUi)
                    .executeSync();
            if (lastSequence > dialog.getLastServerSequence()) {
                dialog.setLastServerSequence(lastSequence);
                save(dialog);
            }
            callback.onSuccess(dialog);
        }).execute();
    }

    public void processMessagesForDialog(String dialogId, List<EventItem> items, boolean firstNotification, boolean updateUi,
                                         Callback2<Dialog2, Exception> callback) {
        processEvents(dialogId, items, firstNotification, updateUi, callback);
    }

    /** A history query of the dialog is running. */
    public synchronized void markPendingQuery(String dialogId) {
        pendingQueries.add(dialogId);
    }

    public synchronized void clearPendingQuery(String dialogId) {
        pendingQueries.remove(dialogId);
    }

    public synchronized String getCobrowseDialogId() {
        return cobrowseDialogId;
    }

    public synchronized void setCobrowseDialogId(String dialogId) {
        cobrowseDialogId = dialogId;
    }

    /** Ends the cobrowse session: its dialog is no longer followed. */
    public void stopCobrowse() {
        setCobrowseDialogId(null);
    }

    private ArrayList<Dialog2> queryDialogs(String where, String[] args) {
        ArrayList<Dialog2> result = new ArrayList<>();
        Cursor cursor = getDatabase().query(null, where, args, null, null, "start_timestamp");
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                result.add(new Dialog2(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private void save(Dialog2 dialog) {
        database.DbThread.post(() -> getDatabase().insertOrUpdate(dialog.toContentValues(), dialog.toContentValues(),
                "dialog_id = ?", new String[]{dialog.getDialogId()}));
    }
}
