/*
 * Turns a dialog's closing into a stored resolve divider message and keeps participant profiles
 * loaded for dialogs. resolveDialog first asks the message store, asynchronously, whether a
 * resolve message already exists for the dialog. If not, addResolvedDivider picks the agent
 * nickname from the close reason, addResolveMessage picks the text and type from the dialog type,
 * and createResolveMessage inserts the row and reports through the callback. fetchParticipants
 * loads each agent asynchronously, and handleParticipantProfile then creates a placeholder,
 * requests fresh data through sendUpdateUserRequest, or returns the stored participant. Storage
 * and network work go through the shared MessagingManager.
 */
package com.evdedex.messaging.model;

import android.text.TextUtils;

import com.evdedex.api.response.model.MultiDialog;
import com.evdedex.api.response.model.UserProfile;
import com.evdedex.api.response.types.CloseReason;
import com.evdedex.api.response.types.DialogType;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.utils.EncryptionVersion;

import core.MessagingManager;

import app.foreground.Callback2;

import linkpreview.TimeProvider;

import app.logging.Logger2;

import app.profile.Dialog2;
import profile.Participant;

import requests.UpdateUserRequest;

/**
 * Collection of Handling methods for Dialog operations
 */
public class DialogUtils {

    private static final String TAG = "DialogUtils";
    /**
     * Shared manager that supplies the messages store, dialogManager, participantManager and the
     * agent-data update used below.
     */
    public final MessagingManager controller;
    public DialogUtils(MessagingManager controller) {

        this.controller = controller;
    }

    /**
     * Add a dialog resolved notification to the db
     * @param resolvedDialog the dialog to resolve
     */
    public void resolveDialog(final String brandId, final Dialog2 resolvedDialog, String dialogAgentName, final CloseReason closeReason, final boolean isConversationResolution, final Callback2<Void, Exception> callback) {
        // The callback's boolean is true when a resolve message already exists for the dialog.
        controller.messages.hasResolveMessageAsync(resolvedDialog.getDialogId()).onResult(resolveMessageExists -> DialogUtils.this.addResolvedDivider(resolvedDialog, callback, closeReason, brandId, dialogAgentName, isConversationResolution, resolveMessageExists)).execute();
    }

    /**
     * Reports success with no value once the resolve row is written; the row id from the insert is
     * ignored, and a null callback is allowed.
     */
    public static void notifySuccess(Callback2 callback, Long rowId) {
        if(callback != null){
            callback.onSuccess(null);
        }
    }

    /**
     * Builds a received, unencrypted message of the given system type on the dialog and inserts or
     * updates it asynchronously. The callback hears success only after the insert returns, and
     * isConversationResolution is passed straight through to insertOrUpdateMessageAsync.
     */
    public final void createResolveMessage(String dialogId, long timestamp, String text, String agentNickname, boolean isConversationResolution, MessagingChatMessage.MessageType systemResolvedMessageType, final Callback2<Void, Exception> callback) {
        Logger2.instance.debug(TAG, "creating message resolve at time: " + timestamp + " timestamp: " + timestamp);
        // The event id joins the timestamp and the fixed resolve sequence -2, so a dialog ended at
        // 5000 gets "5000_-2"; the same -2 is set as the server sequence below.
        String eventId = timestamp + "_" + -2;
        MessagingChatMessage message = new MessagingChatMessage(agentNickname, text, timestamp, dialogId, eventId, systemResolvedMessageType, MessagingChatMessage.MessageState.RECEIVED, EncryptionVersion.NONE);
        message.setServerSequence(-2);
        controller.messages.insertOrUpdateMessageAsync(message, isConversationResolution).onResult(rowId -> notifySuccess(callback, rowId)).execute();
    }

    /**
     * add dialog closed message to AMS
     */
    public final void addResolveMessage(Dialog2 resolvedDialog, String dialogAgentName, CloseReason closeReason, boolean isConversationResolution, final Callback2<Void, Exception> callback) {
        // The dialog's end time, passed through TimeProvider.adjust, is both the row time and the
        // base of the event id.
        long timestamp = TimeProvider.adjust(resolvedDialog.getEndTimestamp());

        // add resolved message to main dialog
        if(resolvedDialog.getDialogType() == DialogType.MAIN) {
            //Auto resolve timed out conversation
            if(closeReason == CloseReason.TIMEOUT || closeReason == CloseReason.SYSTEM) {
                // Main dialogs closed by TIMEOUT or SYSTEM get no divider at all; the caller
                // learns this only through onError, and nothing happens when the callback is null.
                Logger2.instance.debug(TAG, "This conversation was Auto closed - Don't add Resolved message");
                if (null != callback) {
                    callback.onError(new Exception("This conversation timed out or Auto closed"));
                }
            }else {
                // A main dialog closed for any other reason stores a SYSTEM_RESOLVED row with
                // empty text and the chosen nickname.
                createResolveMessage(resolvedDialog.getDialogId(), timestamp, "", dialogAgentName, isConversationResolution, MessagingChatMessage.MessageType.SYSTEM_RESOLVED, callback);
            }
        } else {
            // Any non-main dialog is stored with the text "dialog closed" and type
            // SYSTEM_DIALOG_RESOLVED whatever the close reason, TIMEOUT and SYSTEM included.
            createResolveMessage(resolvedDialog.getDialogId(), timestamp, "dialog closed", dialogAgentName, isConversationResolution, MessagingChatMessage.MessageType.SYSTEM_DIALOG_RESOLVED, callback);
        }
    }

    /**
     * Runs on the result of hasResolveMessageAsync in resolveDialog; an existing divider counts as
     * success, so a repeated resolve event for the same dialog reports success without inserting
     * again.
     */
    private void addResolvedDivider(Dialog2 resolvedDialog, Callback2 callback, CloseReason closeReason, String brandId, String dialogAgentName, boolean isConversationResolution, Boolean resolveMessageExists) {
        if (resolveMessageExists) {
            Logger2.instance.debug(TAG, "resolved divider for dialog: " + resolvedDialog.getDialogId() + " already exists!");
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            // Cobrowse dialogs never get a divider; with a callback they end in onError, and
            // without one nothing else happens.
            if (resolvedDialog.getChannelType() != MultiDialog.ChannelType.COBROWSE) {
                String agentNickname = null;
                if (closeReason == CloseReason.CONSUMER) {
                    // A consumer close uses the agent name the controller holds for the brand
                    // instead of the dialogAgentName passed in.
                    String agentName = controller.getAgentName(brandId);
                    agentNickname = agentName;
                }
                // timed out or system closed dialogs get no agent name
                else if (closeReason == CloseReason.TIMEOUT || closeReason == CloseReason.SYSTEM) {
                    agentNickname = null;
                } else
                // any other close reason uses the dialogAgentName.
                {
                    agentNickname = dialogAgentName;
                }
                Logger2.instance.debug(TAG, "adding resolved divider for dialog: " + resolvedDialog.getDialogId());
                // create a message that the dialog was resolved (set the timestamp that it was closed with the sequence -2)
                addResolveMessage(resolvedDialog, agentNickname, closeReason, isConversationResolution, callback);
            } else {
                //cobrowse dialogs get no divider.
                if (callback != null) {
                    RuntimeException exception = new RuntimeException("Probably empty cursor. Look at AmsMessages.isResolveMessageForDialogAdded(...) method");
                    Logger2.instance.warn(TAG, "Probably empty cursor", exception);
                    callback.onError(exception);
                }
            }
        }
    }

    /**
     * Starts one asynchronous participant load per non-empty agent id, all sharing the same
     * callback; empty ids are only logged as errors and skipped.
     */
    public void fetchParticipants(final String brandId, final String[] agentsIds, final UserProfile.UserType userType, final String involveDialogId, final boolean isManualConversation, final boolean forceUpdate, final Callback2<Participant, Exception> callback) {

        for (final String agentId : agentsIds) {

            if (!TextUtils.isEmpty(agentId)) {
                controller.participantManager.loadParticipantAsync(agentId).onResult(participantReturned -> DialogUtils.this.handleParticipantProfile(userType, agentId, involveDialogId, brandId, isManualConversation, callback, forceUpdate, participantReturned)).execute();
            } else{
                Logger2.instance.logError(TAG, ErrorCode.ERR_00000075, "Missing agent ID!");
            }
        }
    }

    /**
     * Same as fetchParticipants with no callback.
     */
    public void fetchParticipantsDefault(final String brandId, final String[] agentsIds, final UserProfile.UserType userType, final String involveDialogId, final boolean isManualConversation, final boolean forceUpdate) {
        fetchParticipants(brandId, agentsIds, userType, involveDialogId, isManualConversation, forceUpdate, null);
    }

    /**
     * The conversationId parameter receives the brand id from fetchParticipants and is passed on
     * unchanged to sendUpdateUserRequest.
     */
    private void handleParticipantProfile(UserProfile.UserType userType, String agentId, String involveDialogId, String conversationId, boolean isManualConversation, Callback2 callback, boolean forceUpdate, Participant participantReturned) {
        // If the result is null, then we probably do not know anything about the other participant
        if (participantReturned == null) {
            // Unknown agent: a placeholder with empty strings, the given user type and the agent
            // id is written to the dialog and participant stores before the server request for its
            // real data.
            Participant p = new Participant("", "", userType);
            p.setId(agentId);
            controller.messages.updateDialog(p);
            controller.participantManager.addParticipant(p);
            Logger2.instance.info(TAG, "First time bringing information for another participant that joined dialog " + involveDialogId);
            sendUpdateUserRequest(conversationId, agentId, involveDialogId, isManualConversation, callback);
        }
        // Participant exist in DB but is not full or forceUpdate parameter is TRUE, we send a request to refresh data of Participant.
        else if (participantReturned.isIncomplete() || forceUpdate) {
            // A stored but incomplete participant, or any participant when forceUpdate is true, is
            // refreshed from the server instead of returned.
            sendUpdateUserRequest(conversationId, agentId, involveDialogId, isManualConversation, callback);
        } else {
            // Complete stored data is returned directly, with no request.
            if (callback != null)
                callback.onSuccess(participantReturned);
        }
    }

    /**
     * Only the agent-id branch hands the callback on, to UpdateUserRequest; the dialog-id and
     * no-id branches never call it.
     */
    public final void sendUpdateUserRequest(String brandId, final String agentId, final String dialogId, final boolean isManualConversation, final Callback2<Participant, Exception> callback) {
        if (!TextUtils.isEmpty(agentId)) {
            new UpdateUserRequest(controller, brandId, agentId, dialogId, isManualConversation).setCallback(callback).execute();
        }
        // No agent but a dialog id: load the dialog and report a null agent
        else if (!TextUtils.isEmpty(dialogId)) {
            // The loaded dialog is ignored; its arrival only triggers the null-agent update.
            controller.dialogManager.loadDialogAsync(dialogId).onResult(dialog -> DialogUtils.this.onDialogAgentResult(dialog)).execute();
        } else {
            Logger2.instance.debug(TAG, "sendUpdateUserRequest: no dialog id");
        }
    }

    /**
     * Clears the controller's agent data by passing a null agent with false.
     */
    private void onDialogAgentResult(Dialog2 dialog) {
        Logger2.instance.debug(TAG, "onResult: Calling agent details callback with null agent");
        controller.updateAgentData(null, false);
    }
}
