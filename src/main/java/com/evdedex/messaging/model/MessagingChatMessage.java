/*
 * Extends the base chat record with a message type and a delivery state, and holds the rules for
 * both. MessageState.validChange decides whether an incoming state may replace the current one.
 * MessageType's static helpers pick a type from an event's content type and file extension, and
 * group types into agent, consumer, system and image sets. Instances are built with a type and a
 * state. They are then refreshed from a newer copy through update, which reports only the changed
 * state, sequence and dialog id.
 */
package com.evdedex.messaging.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdedex.api.request.message.BasePublishMessage;
import com.evdedex.api.request.message.FilePublishMessage;
import com.evdedex.api.response.model.ContentType;
import com.evdedex.api.response.model.Participants;
import com.evdedex.infra.Infra;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.utils.EncryptionVersion;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources6.UrlModel;

import app.logging.Logger2;

import consumer.ChatMessageRecord;

import conversation3.EventItem;

import files.FileExtensions;

/**
 * This class creates a new chat message with more fields than the basic data set.
 * This class contains all the message types which the controller needs to decide.
 * This class wraps the ChatMessageRecord and adds <b>MessageState</b> and <b>messageType</b> as
 * new fields.
 */
public class MessagingChatMessage extends ChatMessageRecord {

    public enum MessageState {

        PENDING,

        SENT,

        RECEIVED,

        READ,

        ERROR,

        QUEUED,

        VIEWED,

        SUBMITTED,

        EXPIRED;

        /**
         * From PENDING or ERROR any update is accepted, and from QUEUED any update except PENDING.
         * Otherwise the update must be declared later and must not be QUEUED. For example, SENT to
         * READ passes because ordinal 3 exceeds 1, and READ to SENT fails. SENT to QUEUED also
         * fails, even though QUEUED's ordinal 5 is higher. Because declaration order decides the
         * result, reordering or inserting constants changes these rules.
         */
        public static boolean validChange(MessageState current, MessageState update) {
            if ((current == PENDING) || (current == ERROR) || ((current == QUEUED) && (update != PENDING))) {
                return true;
            }
            return update.ordinal() > current.ordinal() && update != MessageState.QUEUED;
        }

        /**
         * Only RECEIVED counts; READ and every later state do not.
         */
        public boolean isReceivedMessageNotRead() {
            return this == RECEIVED;
        }
    }

    /**
     * Covers real messages and also list rows such as loading, unread indicator, typing indicator
     * and date header.
     */
    public enum MessageType {

        SYSTEM_RESOLVED,

        SYSTEM_DIALOG_RESOLVED,

        SYSTEM_MASKED,

        LOADING,

        UNREAD_INDICATOR,

        CONTROLLER_SYSTEM,

        BRAND,

        CONSUMER,

        CONSUMER_URL,

        CONSUMER_FORM,

        CONSUMER_MASKED,

        CONSUMER_IMAGE,

        CONSUMER_DOCUMENT,

        CONSUMER_IMAGE_MASKED,

        CONSUMER_URL_MASKED,

        CONSUMER_VOICE,

        AGENT,

        AGENT_URL,

        AGENT_IMAGE,

        AGENT_DOCUMENT,

        AGENT_FORM,

        AGENT_STRUCTURED_CONTENT,

        AGENT_IS_TYPING_INDICATOR,

        AGENT_QUICK_REPLIES,

        AGENT_MARKDOWN_HYPERLINK,

        COBROWSE,

        DATE_HEADER;

        /**
         * A consumer hosted file takes its type from its extension and falls back to CONSUMER when
         * no list matches. Secure form submissions become CONSUMER_FORM, and everything else,
         * including plain and HTML text, is CONSUMER.
         */
        public static MessageType getMessageContentTypeForConsumer(EventItem event, ContentType contentType) {
            switch (contentType) {
                case hosted_file:
                    MessageType messageType = resolveFileMessageType(event);
                    if (messageType != null) {
                        return messageType;
                    } else {
                        Logger2.instance.error(TAG, ErrorCode.ERR_0000009F, "getMessageContentTypeForConsumer: file extension not recognized. Return CONSUMER type");
                        return CONSUMER;
                    }
                case forms_secure_submission:
                    return CONSUMER_FORM;
                case text_plain:
                case text_html:
                default:
                    return CONSUMER;
            }
        }

        /**
         * Hosted file, plain text and HTML share one branch, where contentType.isFile() decides
         * whether an extension lookup is tried. Secure form invitations map to AGENT_FORM, and any
         * other content type maps to AGENT.
         */
        public static MessageType getMessageContentTypeForAgent(EventItem event, ContentType contentType) {
            switch (contentType) {
                case hosted_file:
                case text_plain:
                case text_html:
                    if (contentType.isFile()) {
                        MessageType messageType = resolveFileMessageType(event);
                        if (messageType != null) {
                            return messageType;
                        } else {
                            Logger2.instance.error(TAG, ErrorCode.ERR_000000A0, "getMessageContentTypeForAgent: file extension not recognized. Return Agent type");
                            return AGENT;
                        }
                    } else {
                        return AGENT;
                    }
                case forms_secure_invitation:
                    return AGENT_FORM;
                default:
                    return AGENT;
            }
        }

        /**
         * Only a FilePublishMessage payload can yield a type. Any other payload, or an extension
         * found in none of the three lists, returns null, which both callers above turn into the
         * plain consumer or agent type.
         */
        public static MessageType resolveFileMessageType(EventItem event) {
            BasePublishMessage eventRequest = event.event.publishMessage;
            if (eventRequest instanceof FilePublishMessage) {
                String fileName = ((FilePublishMessage) eventRequest).getFileName();
                int dotIndex = fileName.lastIndexOf('.');
                // Takes the text after the last dot in lower case, so photo.JPG gives jpg; a name
                // with no dot gives an empty extension.
                String extension = dotIndex >= 0 ? fileName.substring(dotIndex + 1).toLowerCase() : "";
                Logger2.instance.debug(TAG, "getMessageContentTypeForConsumer: file extension: " + extension);

                if (FileExtensions.getImageExtensions().contains(extension)) {
                    // Image and document types follow the originator's role, so the same extension
                    // maps to the consumer or the agent variant.
                    return event.originatorMetadata.role == Participants.ParticipantRole.CONSUMER ? CONSUMER_IMAGE : AGENT_IMAGE;
                }

                if (FileExtensions.getDocumentExtensions().contains(extension)) {
                    return event.originatorMetadata.role == Participants.ParticipantRole.CONSUMER ? CONSUMER_DOCUMENT : AGENT_DOCUMENT;
                }

                if (FileExtensions.getVoiceExtensions().contains(extension)) {
                    // Voice files map to CONSUMER_VOICE whatever the originator's role.
                    return CONSUMER_VOICE;
                }
            }
            return null;
        }

        public static boolean isImage(MessageType type) {
            return type == CONSUMER_IMAGE || type == CONSUMER_IMAGE_MASKED || type == AGENT_IMAGE;
        }

        public static boolean isAgent(MessageType type) {
            return type == AGENT || type == AGENT_URL || type == AGENT_FORM || type == AGENT_STRUCTURED_CONTENT || type == AGENT_IS_TYPING_INDICATOR|| type == AGENT_DOCUMENT || type == AGENT_IMAGE || type == AGENT_MARKDOWN_HYPERLINK;
        }

        /**
         * LOADING is grouped with consumer types here.
         */
        public static boolean isConsumer(MessageType type) {
            return CONSUMER == type || CONSUMER_MASKED == type || LOADING == type ||
                    CONSUMER_IMAGE == type || CONSUMER_IMAGE_MASKED == type || CONSUMER_URL == type || CONSUMER_URL_MASKED == type || CONSUMER_FORM == type || CONSUMER_VOICE == type || CONSUMER_DOCUMENT == type;
        }

        public static boolean isConsumerMaskedMessage(MessageType type) {
            return type == CONSUMER_MASKED || type == CONSUMER_IMAGE_MASKED || type == CONSUMER_URL_MASKED;
        }

        /**
         * BRAND and CONTROLLER_SYSTEM count as system types alongside the resolved and masked
         * ones.
         */
        public static boolean isSystem(MessageType type) {
            return type == SYSTEM_RESOLVED || type == SYSTEM_DIALOG_RESOLVED || type == SYSTEM_MASKED || type == BRAND || type == CONTROLLER_SYSTEM;
        }

        public static boolean isSystemResolved(MessageType type) {
            return type == SYSTEM_RESOLVED || type == SYSTEM_DIALOG_RESOLVED;
        }
    }

    private final static String TAG = "MessagingChatMessage";

    public MessageType messageType;
    public MessageState messageState;

    /**
     * Used when the content type and server sequence are known; the shorter constructor leaves
     * both to the base record.
     */
    public MessagingChatMessage(String originatorId,
                                String messageBody,
                                long messageTime,
                                String dialogId,
                                String eventId,
                                MessageType messageType,
                                MessageState messageState,
                                int sequence,
                                String contentType,
                                EncryptionVersion encryptionVersion) {
        // The base fields are set first, then content type and server sequence are applied on top.
        this(originatorId, messageBody, messageTime, dialogId, eventId, messageType, messageState, encryptionVersion);
        setContentType(contentType);
        setServerSequence(sequence);
    }

    public MessagingChatMessage(String originatorId,
                                String messageBody,
                                long messageTime,
                                String dialogId,
                                String eventId,
                                MessageType messageType,
                                MessageState messageState,
                                EncryptionVersion encryptionVersion) {
        super(originatorId, messageBody, messageTime, dialogId, eventId, encryptionVersion);

        this.messageType = messageType;
        this.messageState = messageState;
    }

    /**
     * Agent forms show the title field of their JSON body, and structured content always shows the
     * default text. Agent images and documents show the default text only when the body is empty;
     * every other type shows the body as is.
     */
    public String getDisplayText() {
        switch (messageType) {

            case AGENT_FORM: {
                try {
                    return new JSONObject(getMessage()).getString("title");
                } catch (JSONException e) {
                    Logger2.instance.errorWithThrowable(TAG, ErrorCode.ERR_000000A1, "JSONException while unpacking Agent Form.", e);
                }
                // Breaking out reaches the final return, so a form body that cannot be parsed is
                // shown raw.
                break;
            }

            case AGENT_STRUCTURED_CONTENT:{
                return Infra.instance.getApplicationContext().getString(UrlModel.DEFAULT_MESSAGE_TEXT);
            }

            case AGENT_DOCUMENT:
            case AGENT_IMAGE:{
                return getMessage().isEmpty() ? Infra.instance.getApplicationContext().getString(UrlModel.DEFAULT_MESSAGE_TEXT) : getMessage();
            }
            default:
                return getMessage();
        }

        return getMessage();
    }

    public MessageState getMessageState() {
        return messageState;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * Voice is media only on the consumer side, since it is the only voice type.
     */
    public boolean isMedia() {
        return messageType == MessageType.CONSUMER_IMAGE || messageType == MessageType.CONSUMER_DOCUMENT ||  messageType == MessageType.CONSUMER_IMAGE_MASKED || messageType == MessageType.CONSUMER_VOICE || messageType == MessageType.AGENT_IMAGE || messageType == MessageType.AGENT_DOCUMENT;
    }

    public boolean isResolvedForDialog(String dialogId) {
        // True only for a resolved type whose owner dialog matches the given id.
        return (getMessageType() == MessageType.SYSTEM_RESOLVED ||
                getMessageType() == MessageType.SYSTEM_DIALOG_RESOLVED) && TextUtils.equals(getOwnerDialogId(), dialogId);
    }

    /**
     * Sets the timestamp of the message.
     *
     * @param timestamp the message time.
     */
    public void setTimestamp(long timestamp) {
        // The timestamp field belongs to the base record; this setter lets callers replace it
        // after construction.
        this.timestamp = timestamp;
    }

    public void setMessageState(MessageState messageState) {
        this.messageState = messageState;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    /**
     * Copies the values of the given message into this one and returns the changed values.
     */
    public Bundle update(MessagingChatMessage message) {
        // State, server sequence, dialog id and event id are copied only when they differ. Only
        // the first three are written to the Bundle, with the state stored as its ordinal, so
        // reordering MessageState changes what is reported. validChange is not consulted, so any
        // incoming state replaces the current one.
        Bundle bundle = new Bundle();

        if (messageState != message.getMessageState()) {
            messageState = message.getMessageState();
            bundle.putInt("EXTRA_MESSAGE_STATE", messageState.ordinal());
        }

        if (getServerSequence() != message.getServerSequence()) {
            setServerSequence(message.getServerSequence());
            bundle.putLong("EXTRA_SERVER_SEQUENCE", getServerSequence());
        }

        if (!TextUtils.equals(getDialogId(), message.getDialogId())) {
            setDialogId(message.getDialogId());
            bundle.putString("EXTRA_DIALOG_ID", getDialogId());
        }

        if (!TextUtils.equals(getEventId(), message.getEventId())) {
            setEventId(message.getEventId());
        }

        // Row id, type and metadata are copied every time and are never reported in the Bundle.
        setMessageRowId(message.getMessageRowId());

        setMessageType(message.getMessageType());
        setMetadata(message.getMetadata());

        return bundle;
    }

    @Override
    public String toString() {
        return "[MessageRowId " + getMessageRowId() + "\n" +
                super.toString() + "\n" +
                "MessageType " + messageType + "\n" +
                "MessageState " + messageState + "]";
    }
}
