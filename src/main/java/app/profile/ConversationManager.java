package app.profile;

import android.database.Cursor;

import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.TTRType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import core.MessagingManager;
import database.DbTask;
import database.DbThread;
import database.TableModel;
import profile.Participant;

/**
 * Keeps the consumer's conversations: the current one of each target in memory, all of them in
 * the "conversations" table, and the ids of the create requests not answered yet.
 */
public class ConversationManager extends TableModel {

    private final MessagingManager controller;
    private final Map<String, Conversation> current = new HashMap<>();
    private final Set<Long> pendingRequests = new HashSet<>();
    private final AtomicLong requestIds = new AtomicLong(System.currentTimeMillis());

    public ConversationManager(MessagingManager controller) {
        super("conversations");
        this.controller = controller;
    }

    /** The current conversation of the target seen in this session, or null. */
    public synchronized Conversation getConversation(String targetId) {
        return targetId == null ? null : current.get(targetId);
    }

    public Conversation getCurrentConversation(String targetId) {
        return getConversation(targetId);
    }

    public synchronized boolean hasActiveConversation(String targetId) {
        Conversation conversation = getConversation(targetId);
        return conversation != null && conversation.getState() == ConversationState.OPEN;
    }

    /** The assigned agent of the active dialog, or null when there is none or it is not stored. */
    public DbTask<Participant> queryAgent(String targetId) {
        return new DbTask<>(() -> {
            Dialog2 dialog = controller.dialogManager.getActiveDialog();
            String agentId = dialog == null ? null : dialog.getAssignedAgentId();
            return agentId == null ? null : controller.participantManager.loadParticipant(agentId);
        });
    }

    /** The current conversation of the target, from memory or the newest stored one. */
    public DbTask<Conversation> loadConversation(String targetId) {
        return new DbTask<>(() -> {
            Conversation conversation = getConversation(targetId);
            if (conversation != null) {
                return conversation;
            }
            conversation = queryOne("target_id = ?", new String[]{targetId});
            if (conversation != null) {
                synchronized (this) {
                    current.put(targetId, conversation);
                }
            }
            return conversation;
        });
    }

    /** The stored conversation of the brand with the given id. */
    public DbTask<Conversation> findConversation(String brandId, String conversationId) {
        return new DbTask<>(() -> {
            Conversation conversation = getConversation(brandId);
            if (conversation != null && conversationId != null && conversationId.equals(conversation.getConversationId())) {
                return conversation;
            }
            return queryOne("conversation_id = ?", new String[]{conversationId});
        });
    }

    /** The stored conversation that the dialog belongs to. */
    public DbTask<Conversation> loadConversationForDialogAsync(String dialogId) {
        return new DbTask<>(() -> {
            Dialog2 dialog = controller.dialogManager.loadDialog(dialogId).executeSync();
            if (dialog == null) {
                return null;
            }
            return queryOne("conversation_id = ?", new String[]{dialog.getConversationId()});
        });
    }

    /** The id of the next create-conversation request. */
    public Long nextConversationId() {
        return requestIds.incrementAndGet();
    }

    public synchronized void addPendingRequest(long requestId) {
        pendingRequests.add(requestId);
    }

    /** The conversation of a create request not answered yet; it becomes the current one. */
    public void createPendingConversation(String targetId, String brandId, long requestId) {
        Conversation conversation = new Conversation(targetId, brandId, DialogManager.TEMP_CONVERSATION_ID);
        conversation.setState(ConversationState.PENDING);
        conversation.setRequestId(requestId);
        conversation.setStartTimestamp(System.currentTimeMillis());
        synchronized (this) {
            current.put(targetId, conversation);
        }
        save(conversation);
    }

    /** The stored conversation that holds the welcome message. */
    public void createWelcomeConversation(String targetId, String conversationId, long timestamp) {
        Conversation conversation = new Conversation(targetId, targetId, conversationId);
        conversation.setState(ConversationState.CLOSE);
        conversation.setStartTimestamp(timestamp);
        save(conversation);
    }

    /** Forgets that the welcome message of the target was shown. */
    public void clearWelcomeState(String targetId) {
        WelcomeState.clear(targetId);
    }

    /** A new open conversation of the update; it becomes the current one. */
    public DbTask<Conversation> createConversation(ConversationData data) {
        return new DbTask<>(() -> {
            if (data.requestId != null) {
                synchronized (this) {
                    pendingRequests.remove(data.requestId);
                }
            }
            Conversation conversation = fromData(data);
            synchronized (this) {
                current.put(data.targetId, conversation);
            }
            write(conversation);
            return conversation;
        });
    }

    /** The current conversation of the update's target, made from the update when unknown. */
    public Conversation getOrCreateConversation(ConversationData data) {
        Conversation conversation = getConversation(data.targetId);
        if (conversation == null || !data.conversationId.equals(conversation.getConversationId())) {
            conversation = fromData(data);
            synchronized (this) {
                current.put(data.targetId, conversation);
            }
            save(conversation);
        }
        return conversation;
    }

    /** Applies an update of an open conversation. */
    public void updateConversation(ConversationData data) {
        Conversation conversation = getOrCreateConversation(data);
        conversation.setState(data.state);
        conversation.setTtrType(data.ttrType);
        save(conversation);
    }

    /** Applies an update that closes the conversation; gives the closed conversation. */
    public DbTask<Conversation> updateClosedConversation(ConversationData data, boolean moveStarredMessage) {
        return closeConversationAsync(data, moveStarredMessage);
    }

    /** Closes the conversation of the update; no longer the current one of its target. */
    public DbTask<Conversation> closeConversationAsync(ConversationData data, boolean moveStarredMessage) {
        return new DbTask<>(() -> {
            Conversation conversation = getConversation(data.targetId);
            if (conversation == null || !data.conversationId.equals(conversation.getConversationId())) {
                conversation = queryOne("conversation_id = ?", new String[]{data.conversationId});
            }
            if (conversation == null) {
                conversation = fromData(data);
            }
            conversation.setState(ConversationState.CLOSE);
            conversation.setCloseReason(data.closeReason);
            conversation.setEndTimestamp(data.endTimestamp > 0 ? data.endTimestamp : System.currentTimeMillis());
            write(conversation);
            return conversation;
        });
    }

    /** Drops the current conversation of every target (after its dialog took a server id). */
    public DbTask<Integer> clearActiveConversation() {
        return new DbTask<>(() -> {
            int removed;
            synchronized (this) {
                removed = current.size();
                current.values().removeIf(c -> DialogManager.TEMP_CONVERSATION_ID.equals(c.getConversationId()));
            }
            getDatabase().delete("conversation_id = ?", new String[]{DialogManager.TEMP_CONVERSATION_ID});
            return removed;
        });
    }

    /** Sets the urgency of the conversation and its effective time to response. */
    public void updateTTR(String targetId, TTRType ttrType, long effectiveTTR) {
        Conversation conversation = getConversation(targetId);
        if (conversation != null) {
            conversation.setTtrType(ttrType);
            conversation.setEffectiveTTR(effectiveTTR);
            save(conversation);
        }
    }

    /**
     * The effective time to response: the deadline when the server gave one, else the last change
     * plus the TTR, both moved by the server clock offset.
     */
    public long getNextSequence(String targetId, long ttrMs, long lastModified, long ttrDeadline, long clockOffset) {
        if (ttrDeadline > 0) {
            return ttrDeadline + clockOffset;
        }
        if (ttrMs < 0) {
            return -1;
        }
        return lastModified + ttrMs + clockOffset;
    }

    /** An agent wrote in the target's conversation: one more unread message. */
    public void onAgentMessage(String targetId) {
        Conversation conversation = getConversation(targetId);
        if (conversation != null) {
            conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        }
    }

    /** The consumer sees the target's conversation: no unread message is left. */
    public void markConversationRead(String targetId) {
        Conversation conversation = getConversation(targetId);
        if (conversation != null && conversation.getUnreadCount() > 0) {
            conversation.setUnreadCount(0);
            save(conversation);
        }
    }

    /** The target's current conversation with this id is closed; it is stored so. */
    public void markDialogClosed(String targetId, String conversationId) {
        Conversation conversation = getConversation(targetId);
        if (conversation != null && conversationId != null && conversationId.equals(conversation.getConversationId())
                && conversation.getState() != ConversationState.CLOSE) {
            conversation.setState(ConversationState.CLOSE);
            save(conversation);
        }
    }

    /** Sends again the messages of the brand still waiting to be sent. */
    public void resendFormById(String brandId) {
        controller.messages.resendAllPendingMessages(brandId);
    }

    /** Removes the closed conversations of the target. */
    public DbTask<Integer> removeClosedConversations(String targetId) {
        return new DbTask<>(() -> getDatabase().delete("target_id = ? AND state = ?",
                new String[]{targetId, String.valueOf(ConversationState.CLOSE.ordinal())}));
    }

    /** Removes all the conversations of the target. */
    public DbTask<Integer> deleteConversationsForTarget(String targetId) {
        return new DbTask<>(() -> getDatabase().delete("target_id = ?", new String[]{targetId}));
    }

    /** Forgets the conversations kept in memory. */
    public synchronized void clear() {
        current.clear();
    }

    /** Forgets the create requests not answered. */
    public synchronized void shutDown() {
        pendingRequests.clear();
    }

    private Conversation fromData(ConversationData data) {
        Conversation conversation = new Conversation(data.targetId, data.brandId, data.conversationId);
        conversation.setState(data.state == null ? ConversationState.OPEN : data.state);
        conversation.setTtrType(data.ttrType);
        conversation.setStartTimestamp(data.startTimestamp);
        conversation.setEndTimestamp(data.endTimestamp);
        conversation.setCloseReason(data.closeReason);
        if (data.requestId != null) {
            conversation.setRequestId(data.requestId);
        }
        return conversation;
    }

    private Conversation queryOne(String where, String[] args) {
        Cursor cursor = getDatabase().query(null, where, args, null, null, "start_timestamp DESC");
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new Conversation(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private void write(Conversation conversation) {
        getDatabase().insertOrUpdate(conversation.toContentValues(), conversation.toContentValues(),
                "conversation_id = ?", new String[]{conversation.getConversationId()});
    }

    private void save(Conversation conversation) {
        DbThread.post(() -> write(conversation));
    }
}
