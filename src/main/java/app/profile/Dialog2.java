package app.profile;

import android.content.ContentValues;
import android.database.Cursor;

import com.evdedex.api.response.model.DialogData;
import com.evdedex.api.response.model.MultiDialog;
import com.evdedex.api.response.model.Participants;
import com.evdedex.api.response.types.CloseReason;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.DialogType;

import java.util.ArrayList;
import java.util.List;

import app.request3.SendMessageRequest;

/**
 * One dialog of a conversation: ids, state, type, the assigned agent, times, the last message
 * sequence, and the send requests that wait while the dialog is still pending on the server.
 * Stored in the "dialogs" table.
 */
public class Dialog2 {

    /** The send requests kept until the dialog opens. */
    public static class PendingRequests {
        private final List<SendMessageRequest> requests = new ArrayList<>();

        public synchronized void addRequest(SendMessageRequest request) {
            requests.add(request);
        }

        /** The waiting requests, in the order added. */
        public synchronized List<SendMessageRequest> getMessages() {
            return new ArrayList<>(requests);
        }

        public synchronized void clear() {
            requests.clear();
        }
    }

    private final PendingRequests pendingRequests = new PendingRequests();

    private String dialogId;
    private String conversationId;
    private String targetId;
    private String brandId;
    private DialogState state = DialogState.OPEN;
    private DialogType dialogType = DialogType.MAIN;
    private MultiDialog.ChannelType channelType = MultiDialog.ChannelType.MESSAGING;
    private String assignedAgentId;
    private long requestId = -1;
    private int lastServerSequence = -1;
    private int unreadCount;
    private long creationTs;
    private long endTs = -1;
    private CloseReason closeReason;
    private String closedBy;
    private Participants participants = new Participants();
    private String conversationKey;

    public Dialog2(String targetId, String brandId, String conversationId, String dialogId) {
        this.targetId = targetId;
        this.brandId = brandId;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
    }

    public Dialog2(Cursor cursor) {
        dialogId = cursor.getString(cursor.getColumnIndex("dialog_id"));
        conversationId = cursor.getString(cursor.getColumnIndex("conversation_id"));
        targetId = cursor.getString(cursor.getColumnIndex("target_id"));
        brandId = cursor.getString(cursor.getColumnIndex("brand_id"));
        state = DialogState.values()[cursor.getInt(cursor.getColumnIndex("state"))];
        dialogType = DialogType.parse(cursor.getString(cursor.getColumnIndex("dialog_type")));
        channelType = MultiDialog.ChannelType.parse(cursor.getString(cursor.getColumnIndex("channel_type")));
        assignedAgentId = cursor.getString(cursor.getColumnIndex("assigned_agent_id"));
        requestId = cursor.getLong(cursor.getColumnIndex("request_id"));
        lastServerSequence = cursor.getInt(cursor.getColumnIndex("last_server_sequence"));
        unreadCount = cursor.getInt(cursor.getColumnIndex("unread_msgs_count"));
        creationTs = cursor.getLong(cursor.getColumnIndex("start_timestamp"));
        endTs = cursor.getLong(cursor.getColumnIndex("end_timestamp"));
        int reason = cursor.getInt(cursor.getColumnIndex("close_reason"));
        closeReason = reason < 0 || cursor.isNull(cursor.getColumnIndex("close_reason")) ? null : CloseReason.values()[reason];
        closedBy = cursor.getString(cursor.getColumnIndex("closed_by"));
    }

    /** A dialog of a conversation update from the server. */
    public Dialog2(DialogData data, String targetId, String brandId) {
        this(targetId, brandId, data.convId, data.dialogId);
        state = data.state;
        dialogType = data.dialogType;
        if (data.channelType != null) {
            channelType = data.channelType;
        }
        closeReason = data.closedBy;
        creationTs = data.creationTs;
        endTs = data.endTs;
        conversationKey = data.conversationKey;
        if (data.participantsDetails != null) {
            participants = data.participantsDetails;
            List<String> agents = participants.getIds(Participants.ParticipantRole.ASSIGNED_AGENT);
            if (!agents.isEmpty()) {
                assignedAgentId = agents.get(0);
            }
        }
    }

    /** The values of the row of this dialog. */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("dialog_id", dialogId);
        cv.put("conversation_id", conversationId);
        cv.put("target_id", targetId);
        cv.put("brand_id", brandId);
        cv.put("state", state == null ? DialogState.OPEN.ordinal() : state.ordinal());
        cv.put("dialog_type", dialogType == null ? null : dialogType.name());
        cv.put("channel_type", channelType == null ? null : channelType.name());
        cv.put("assigned_agent_id", assignedAgentId);
        cv.put("request_id", requestId);
        cv.put("last_server_sequence", lastServerSequence);
        cv.put("unread_msgs_count", unreadCount);
        cv.put("start_timestamp", creationTs);
        cv.put("end_timestamp", endTs);
        if (closeReason == null) {
            cv.putNull("close_reason");
        } else {
            cv.put("close_reason", closeReason.ordinal());
        }
        cv.put("closed_by", closedBy);
        return cv;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getBrandId() {
        return brandId;
    }

    public DialogState getState() {
        return state;
    }

    public void setState(DialogState state) {
        this.state = state;
    }

    public boolean isOpen() {
        return state == DialogState.OPEN || state == DialogState.PENDING || state == DialogState.QUEUED;
    }

    public boolean isClosed() {
        return state == DialogState.CLOSE;
    }

    public DialogType getDialogType() {
        return dialogType;
    }

    public DialogType getType() {
        return dialogType;
    }

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    public MultiDialog.ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(MultiDialog.ChannelType channelType) {
        this.channelType = channelType;
    }

    public String getAssignedAgentId() {
        return assignedAgentId;
    }

    public String getAgentId() {
        return assignedAgentId;
    }

    public void setAssignedAgentId(String assignedAgentId) {
        this.assignedAgentId = assignedAgentId;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public int getLastServerSequence() {
        return lastServerSequence;
    }

    public int getLastSequence() {
        return lastServerSequence;
    }

    public void setLastServerSequence(int lastServerSequence) {
        this.lastServerSequence = lastServerSequence;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getCreationTs() {
        return creationTs;
    }

    public long getStartTimestamp() {
        return creationTs;
    }

    public void setCreationTs(long creationTs) {
        this.creationTs = creationTs;
    }

    public long getEndTs() {
        return endTs;
    }

    public long getEndTimestamp() {
        return endTs;
    }

    public void setEndTs(long endTs) {
        this.endTs = endTs;
    }

    public CloseReason getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(CloseReason closeReason) {
        this.closeReason = closeReason;
    }

    public String getClosedBy() {
        return closedBy;
    }

    public void setClosedBy(String closedBy) {
        this.closedBy = closedBy;
    }

    public Participants getParticipants() {
        return participants;
    }

    public void setParticipants(Participants participants) {
        this.participants = participants;
    }

    public String getConversationKey() {
        return conversationKey;
    }

    public void setConversationKey(String conversationKey) {
        this.conversationKey = conversationKey;
    }

    public PendingRequests getPendingRequests() {
        return pendingRequests;
    }

    public PendingRequests getMessageContainer() {
        return pendingRequests;
    }
    @Override
    public String toString() {
        return "Dialog2{" + dialogId + ", conversation " + conversationId + ", " + state + ", " + dialogType + "}";
    }
}
