package app.mms.model;

import android.database.Cursor;
import android.os.Build;
import android.telephony.SubscriptionManager;

import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageBox;
import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageStatus;

/**
 * One row of the MMS content provider as the box managers follow it. The row id stays the same
 * while the message moves from one box to another, so two messages are equal when their row ids
 * are; the message id is only set once the message is sent or downloaded.
 */
public class MmsMessage {

    /** Response status of a message accepted by the MMS center. */
    private static final int RESPONSE_STATUS_OK = 0x80;

    /** Row id (_id). */
    private final String secondaryId;
    /** Message id (m_id), null while the message is pending. */
    private String id;
    private MessageBox box;
    private int contentLength;
    private MessageStatus state;
    private int subscriptionId;
    private String senderAddress;
    /** When the row was first seen, and when it was last seen changed, in ms. */
    private final long firstSeen;
    private long lastSeen;

    public MmsMessage(Cursor cursor, MessageBox box) {
        this.box = box;
        this.secondaryId = getString(cursor, "_id");
        this.id = getString(cursor, "m_id");
        this.contentLength = getInt(cursor, "m_size", 0);
        this.subscriptionId = getInt(cursor, "sub_id", -1);
        int responseStatus = getInt(cursor, "resp_st", RESPONSE_STATUS_OK);
        this.state = (id != null && responseStatus == RESPONSE_STATUS_OK) ? MessageStatus.MessageSucceeded : MessageStatus.MessageFailed;
        this.firstSeen = System.currentTimeMillis();
        this.lastSeen = firstSeen;
    }

    /**
     * Takes the state of a newer read of the same row; the time between the first read and this
     * one is the transfer time.
     */
    public void updateFrom(MmsMessage newer) {
        this.id = newer.id;
        this.box = newer.box;
        if (newer.contentLength > 0) {
            this.contentLength = newer.contentLength;
        }
        if (newer.subscriptionId >= 0) {
            this.subscriptionId = newer.subscriptionId;
        }
        this.state = newer.state;
        this.lastSeen = newer.firstSeen;
    }

    public String getId() {
        return id;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public MessageBox getBox() {
        return box;
    }

    public int getContentLength() {
        return contentLength;
    }

    public MessageStatus getState() {
        return state;
    }

    public String getPhoneNumber() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public long getDurationMs() {
        return lastSeen - firstSeen;
    }

    public Long getTransferTime() {
        return getDurationMs();
    }

    /**
     * @return the SIM slot of the message, 0 when the provider does not tell it
     */
    public int getSimIdentifier() {
        if (subscriptionId >= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int slot = SubscriptionManager.getSlotIndex(subscriptionId);
            if (slot >= 0) {
                return slot;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MmsMessage)) {
            return false;
        }
        String otherId = ((MmsMessage) other).secondaryId;
        return secondaryId != null ? secondaryId.equals(otherId) : otherId == null;
    }

    @Override
    public int hashCode() {
        return secondaryId != null ? secondaryId.hashCode() : 0;
    }

    protected static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return (index >= 0 && !cursor.isNull(index)) ? cursor.getString(index) : null;
    }

    protected static int getInt(Cursor cursor, String column, int defaultValue) {
        int index = cursor.getColumnIndex(column);
        return (index >= 0 && !cursor.isNull(index)) ? cursor.getInt(index) : defaultValue;
    }

    protected static long getLong(Cursor cursor, String column, long defaultValue) {
        int index = cursor.getColumnIndex(column);
        return (index >= 0 && !cursor.isNull(index)) ? cursor.getLong(index) : defaultValue;
    }
}
