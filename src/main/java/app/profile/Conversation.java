package app.profile;

import android.content.ContentValues;
import android.database.Cursor;

import com.evdedex.api.response.types.CloseReason;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.TTRType;

/**
 * One conversation of the consumer with a brand: its state, urgency (TTR), times and close
 * reason. Stored in the "conversations" table.
 */
public class Conversation {

    private String conversationId;
    private String targetId;
    private String brandId;
    private ConversationState state = ConversationState.OPEN;
    private TTRType ttrType = TTRType.NORMAL;
    private long requestId = -1;
    private long effectiveTTR = -1;
    private int unreadCount;
    private long startTimestamp;
    private long endTimestamp = -1;
    private CloseReason closeReason;
    private int lastServerSequence = -1;

    public Conversation(String targetId, String brandId, String conversationId) {
        this.targetId = targetId;
        this.brandId = brandId;
        this.conversationId = conversationId;
    }

    public Conversation(Cursor cursor) {
        conversationId = cursor.getString(cursor.getColumnIndex("conversation_id"));
        targetId = cursor.getString(cursor.getColumnIndex("target_id"));
        brandId = cursor.getString(cursor.getColumnIndex("brand_id"));
        state = ConversationState.values()[cursor.getInt(cursor.getColumnIndex("state"))];
        ttrType = TTRType.values()[cursor.getInt(cursor.getColumnIndex("ttr_type"))];
        requestId = cursor.getLong(cursor.getColumnIndex("request_id"));
        effectiveTTR = cursor.getLong(cursor.getColumnIndex("effective_ttr"));
        unreadCount = cursor.getInt(cursor.getColumnIndex("unread_msgs_count"));
        startTimestamp = cursor.getLong(cursor.getColumnIndex("start_timestamp"));
        endTimestamp = cursor.getLong(cursor.getColumnIndex("end_timestamp"));
        int reasonIndex = cursor.getColumnIndex("close_reason");
        closeReason = cursor.isNull(reasonIndex) ? null : CloseReason.values()[cursor.getInt(reasonIndex)];
        lastServerSequence = cursor.getInt(cursor.getColumnIndex("last_server_sequence"));
    }

    /** The values of the row of this conversation. */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("conversation_id", conversationId);
        cv.put("target_id", targetId);
        cv.put("brand_id", brandId);
        cv.put("state", state.ordinal());
        cv.put("ttr_type", ttrType.ordinal());
        cv.put("request_id", requestId);
        cv.put("effective_ttr", effectiveTTR);
        cv.put("unread_msgs_count", unreadCount);
        cv.put("start_timestamp", startTimestamp);
        cv.put("end_timestamp", endTimestamp);
        if (closeReason == null) {
            cv.putNull("close_reason");
        } else {
            cv.put("close_reason", closeReason.ordinal());
        }
        cv.put("last_server_sequence", lastServerSequence);
        return cv;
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

    public ConversationState getState() {
        return state;
    }

    public void setState(ConversationState state) {
        this.state = state;
    }

    public boolean isOpen() {
        return state == ConversationState.OPEN;
    }

    public TTRType getTtrType() {
        return ttrType;
    }

    public void setTtrType(TTRType ttrType) {
        this.ttrType = ttrType;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public long getEffectiveTTR() {
        return effectiveTTR;
    }

    public void setEffectiveTTR(long effectiveTTR) {
        this.effectiveTTR = effectiveTTR;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public CloseReason getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(CloseReason closeReason) {
        this.closeReason = closeReason;
    }

    public boolean isClosedByConsumer() {
        return closeReason == CloseReason.CONSUMER;
    }

    public int getLastServerSequence() {
        return lastServerSequence;
    }

    public void setLastServerSequence(int lastServerSequence) {
        this.lastServerSequence = lastServerSequence;
    }

    @Override
    public String toString() {
        return "Conversation{" + conversationId + ", " + state + "}";
    }
}
