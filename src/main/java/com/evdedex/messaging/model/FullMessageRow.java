package com.evdedex.messaging.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdedex.infra.utils.EncryptionVersion;

import crypto.Encryption;

import linkpreview.IdGenerator;

import app.logging.Logger2;

import profile.FileMessage;

import resources.Plurals;
import resources.Strings;

/**
 * FullMessageRow consists of {@link MessagingChatMessage}
 * and the agents extra data
 */
public class FullMessageRow {

    public MessagingChatMessage message;

    public String agentAvatar;

    public String agentNickName;

    public FileMessage fileMessage;

    public FullMessageRow(MessagingChatMessage message, String agentAvatar, FileMessage fileMessage) {
        this.message = message;
        this.agentAvatar = agentAvatar;
        this.fileMessage = fileMessage;
    }

    public static FullMessageRow createDateHeader(long timeStamp, String title) {
        MessagingChatMessage message = new MessagingChatMessage(null, title, timeStamp, "", "", MessagingChatMessage.MessageType.DATE_HEADER, MessagingChatMessage.MessageState.RECEIVED, EncryptionVersion.NONE);
        // Date headers use sequence -9 and DB id -11, which keeps them apart from the -1 ids of
        // other generated rows.
        message.setServerSequence(-9);
        message.setLocalId(-11L);
        // Construct and return the FullMessageRow:
        return new FullMessageRow(message, null, null);
    }

    public static FullMessageRow createQuickRepliesMessage(String data, long messageTimestamp, String dialogId) {
        // The timestamp is the message time plus 1 ms, so quick replies sort right after the
        // message they belong to. Each call gets a new generated event id.
        MessagingChatMessage message = new MessagingChatMessage(null, data, messageTimestamp + 1, dialogId, IdGenerator.generate(), MessagingChatMessage.MessageType.AGENT_QUICK_REPLIES, MessagingChatMessage.MessageState.READ, EncryptionVersion.NONE);
        message.setServerSequence(-6);
        // Generated rows use -1 as their DB id
        message.setLocalId(-1L);
        // Construct and return the FullMessageRow:
        FullMessageRow fullMessageRow = new FullMessageRow(message, null, null);
        Logger2.instance.debug("FullMessageRow", "generateAgentQuickReplyMessage: add the quick replies json to the message");
        return fullMessageRow;
    }

    public static FullMessageRow createUnreadIndicator(Context context, int unreadCount, long timestamp) {
        // Get the indicator's text (can be plural or single):
        String text = context.getResources().getQuantityString(Plurals.unread_message_plurals, unreadCount);
        text = String.format(text, unreadCount);
        MessagingChatMessage unreadIndicatorMessage = new MessagingChatMessage(null, text, timestamp, "", "", MessagingChatMessage.MessageType.UNREAD_INDICATOR, MessagingChatMessage.MessageState.RECEIVED, EncryptionVersion.NONE);
        unreadIndicatorMessage.setServerSequence(-1);
        // Generated rows use -1 as their DB id
        unreadIndicatorMessage.setLocalId(-1L);
        return new FullMessageRow(unreadIndicatorMessage, null, null);
    }

    public static FullMessageRow createLoadingMessage(long timestamp, String text) {
        MessagingChatMessage loadingMessage = new MessagingChatMessage(null, text, timestamp, "", "", MessagingChatMessage.MessageType.LOADING, MessagingChatMessage.MessageState.RECEIVED, EncryptionVersion.NONE);
        loadingMessage.setServerSequence(-1);
        // Generated rows use -1 as their DB id
        loadingMessage.setLocalId(-1L);
        return new FullMessageRow(loadingMessage, null, null);
    }

    public static FullMessageRow createLoadingMessageWithText(Context context, long timeStamp, boolean isReconnect) {
        String text = "";

        if(isReconnect) {
            text = context.getString(Strings.l_preloader_message);
        }
        MessagingChatMessage loadingMessage = new MessagingChatMessage(null, text, timeStamp, "", "", MessagingChatMessage.MessageType.LOADING, MessagingChatMessage.MessageState.RECEIVED, EncryptionVersion.NONE);
        loadingMessage.setServerSequence(-1);
        // Generated rows use -1 as their DB id
        loadingMessage.setLocalId(-1L);
        return new FullMessageRow(loadingMessage, null, null);
    }

    /**
     * Creates a {@link Bundle} containing the default text from the string resources, for a message in the UI.
     *
     * @param context the context to work on
     * @return the default bundle
     */
    public static Bundle createDefaultMessageBundle(final Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TEXT", context.getString(Strings.l_preloader_message));
        return bundle;
    }

    /**
     * Creates a bundle containing the message text of the given full message row
     *
     * @return the message bundle
     */
    public static Bundle createMessageBundle(FullMessageRow messageRow) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TEXT", messageRow.getMessage().getDisplayText());
        return bundle;
    }

    /**
     * Compare two {@link com.evdedex.messaging.model.FullMessageRow} instances
     * according to their identification attributes:
     * - DB Id.
     * - Sequence and originator.
     * - Display text.
     *
     * @param other the other FullMessageRow
     * @return 0 means Equals, 1 means this message's timestamp is later than the given one and -1 otherwise
     */
    public int compareWith(FullMessageRow other) {
        // The DB ids are compared as plain long values.
        boolean dbIdEquals = message.getLocalId() == other.message.getLocalId();
        boolean sequenceEquals = message.getServerSequence() == other.getMessage().getServerSequence();
        boolean isValidSequence = message.getServerSequence() != -1;
        boolean originatorEquals = TextUtils.equals(message.getOriginatorId(), other.getMessage().getOriginatorId());
        boolean displayMessageEquals = TextUtils.equals(message.getDisplayText(), other.getMessage().getDisplayText());
        boolean timeStampGreaterThan = message.getTimestamp() > other.getMessage().getTimestamp();
        if (dbIdEquals) {
            // Matching ids count only when positive. Generated rows all share id -1, so they must
            // not compare as equal on id alone.
            long compareResult = Math.max(message.getLocalId(), other.message.getLocalId());
            if (compareResult > 0) {
                return 0;
            }
        }
        // Equal display text counts as a match only with equal sequence and originator, and only
        // when the sequence is not -1.
        if (displayMessageEquals && ((sequenceEquals && isValidSequence) && originatorEquals)) {
            return 0;
        }
        // Rows that do not match are ordered by timestamp. Equal timestamps give -1.
        return (timeStampGreaterThan) ? 1 : -1;
    }

    /**
     * Diff between this object's and the given new object's relevant fields, and from the diff create a bundle needed in order to modify the existing message item.
     * The function will diff the bundle according to: Message (data), File (data) and the agent avatar.
     * <p>
     * Return the diff bundle if changed, null otherwise.
     */
    public Bundle diffBundle(final FullMessageRow other) {
        Bundle bundle = new Bundle();
        // Besides building the bundle, this takes on the other row's file message and avatar, so
        // this row is changed by the diff.
        bundle.putAll(message.update(other.getMessage()));
        if (fileMessage != null) {
            bundle.putAll(fileMessage.diff(other.getFileMessage()));
        } else if (other.getFileMessage() != null) {
            bundle.putAll(other.getFileMessage().toBundle());
            fileMessage = other.getFileMessage();
        }
        //Diff agent related field
        if (!TextUtils.equals(agentAvatar, other.getAgentAvatar())) {
            agentAvatar = other.getAgentAvatar();
            bundle.putString("EXTRA_AGENT_AVATAR", agentAvatar);
        }

        // If there is no diff in any bundle, return null
        return bundle.isEmpty() ? null : bundle;
    }

    /**
     * C'tor with cursor, used to generate a full message row from the given cursor.
     * The common message fields are loaded and, for a file message, its file data also.
     */
    public FullMessageRow(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String originatorId = cursor.getString(cursor.getColumnIndex("originatorId"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        long timestamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
        int messageTypeDbValue = cursor.getInt(cursor.getColumnIndex("type"));
        // Type and status are stored as enum ordinals. Reordering either enum changes how existing
        // rows are read.
        MessagingChatMessage.MessageType type = MessagingChatMessage.MessageType.values()[messageTypeDbValue];
        int statusDbValue = cursor.getInt(cursor.getColumnIndex("status"));
        MessagingChatMessage.MessageState status = MessagingChatMessage.MessageState.values()[statusDbValue];

        String dialogId = cursor.getString(cursor.getColumnIndex("dialogId"));
        String eventId = cursor.getString(cursor.getColumnIndex("eventId"));
        int serverSequence = cursor.getInt(cursor.getColumnIndex("serverSequence"));

        EncryptionVersion messageEncryptVer = EncryptionVersion.fromInt(cursor.getInt(cursor.getColumnIndex("message_encryptVer")));

        EncryptionVersion nickNameEncryptVer = EncryptionVersion.fromInt(cursor.getInt(cursor.getColumnIndex("user_encryptVer")));
        // The avatar and nickname share the user encryption version. The message text keeps its
        // own version.
        agentAvatar = Encryption.decrypt(nickNameEncryptVer, cursor.getString(cursor.getColumnIndex("profileImage")));
        agentNickName = Encryption.decrypt(nickNameEncryptVer, cursor.getString(cursor.getColumnIndex("nickname")));

        message = new MessagingChatMessage(originatorId, text, timestamp, dialogId, eventId, type, status, messageEncryptVer);
        message.setServerSequence(serverSequence);
        message.setLocalId(id);

        // File data is read from the same cursor row, and only for file messages.
        if (message.isMedia()) {
            fileMessage = FileMessage.fromCursor(cursor);
        }
    }

    public String getAgentAvatar() {
        return agentAvatar;
    }

    public String getAgentNickName() {
        return agentNickName;
    }

    public FileMessage getFileMessage() {
        return fileMessage;
    }

    public MessagingChatMessage getMessage() {
        return message;
    }

    public void setAgentAvatar(String agentAvatar) {
        this.agentAvatar = agentAvatar;
    }

    public void setAgentNickName(String agentNickName) {
        this.agentNickName = agentNickName;
    }

    public void setFileMessage(FileMessage fileMessage) {
        this.fileMessage = fileMessage;
    }

    @Override
    public String toString() {
        return "FullMessageRow{" +
                "messagingChatMessage=" + message +
                ", agentAvatar='" + agentAvatar + '\'' +
                ", agentNickName='" + agentNickName + '\'' +
                ", fileMessage=" + fileMessage +
                '}';
    }
}
