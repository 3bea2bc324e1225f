package consumer;

import com.evdedex.infra.utils.EncryptionVersion;

/**
 * The stored fields of one chat message: who sent it, its text, time, dialog and event ids, the
 * version its text is encrypted with, its metadata, content type, server sequence and the ids of
 * its database rows.
 */
public class ChatMessageRecord {

    private final String originatorId;
    private final String message;
    protected long timestamp;
    private String dialogId;
    private String eventId;
    private final EncryptionVersion encryptionVersion;
    private String metadata;
    private String contentType;
    private int serverSequence = -1;
    private long localId = -1;
    private long messageRowId = -1;

    public ChatMessageRecord(String originatorId, String message, long timestamp, String dialogId, String eventId,
                             EncryptionVersion encryptionVersion) {
        this.originatorId = originatorId;
        this.message = message;
        this.timestamp = timestamp;
        this.dialogId = dialogId;
        this.eventId = eventId;
        this.encryptionVersion = encryptionVersion;
    }

    public String getOriginatorId() {
        return originatorId;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    /** The dialog the message belongs to. */
    public String getOwnerDialogId() {
        return dialogId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public EncryptionVersion getEncryptionVersion() {
        return encryptionVersion;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    /** The MIME type of a file message, null for text. */
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getServerSequence() {
        return serverSequence;
    }

    public void setServerSequence(int serverSequence) {
        this.serverSequence = serverSequence;
    }

    /** The id of the message's row in the messages table. */
    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public long getMessageRowId() {
        return messageRowId;
    }

    public void setMessageRowId(long messageRowId) {
        this.messageRowId = messageRowId;
    }
}
