package com.evdedex.messaging.model;

import android.text.TextUtils;

import com.evdedex.api.response.model.UserProfile;
import com.evdedex.api.response.types.TTRType;
import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.eventmanager.Event;
import com.evdedex.infra.model.LPWelcomeMessage;
import com.evdedex.infra.model.PushMessage;
import com.evdedex.infra.utils.EncryptionVersion;

import runtimeconfig.AppEncryptionConfig;

import core.MessagingManager;

import app.foreground.Callback2;

import linkpreview.OnPushClickListener;

import app.logging.Logger2;

import monitoring.CampaignReporter;

import org.json.JSONException;
import org.json.JSONObject;

import app.profile.Conversation;
import profile.Participant;

import push.PushMessageHelper;

import requests.UpdateUserRequest;

import resources.Bools;

/**
 * Collection of Handling methods for Conversation operations
 */
public class ConversationUtils {

    public final MessagingManager controller;

    /**
     * Constructs a new conversation utils with the given controller.
     *
     * @param controller controller for the lp messaging
     */
    public ConversationUtils(MessagingManager controller) {
        this.controller = controller;
    }

    /**
     * Adds the welcome message if no welcome text exists yet.
     *
     * @param welcomeMessage the new message to add to the db as welcome message
     * @param existingText   the existing welcome text
     */
    private void addWelcomeMessageIfEmpty(MessagingChatMessage welcomeMessage, String existingText) {
        if (TextUtils.isEmpty(existingText)) {
            Logger2.instance.debug(TAG, "addWelcomeMessage: Adding welcome message");
            controller.messages.insertOrUpdateMessageAsync(welcomeMessage, true).execute();
        }
    }


    /**
     * Add the welcome messages to the conversation in the model layer (Database)
     *
     * @param conversationId           the conversation id associated with the welcome message
     * @param welcomeText              the welcome text
     * @param hasStoredWelcomeMessages whether the store has a welcome message
     */
    private void showWelcomeMessage(String conversationId, String welcomeText, Boolean hasStoredWelcomeMessages) {
        // The plain welcome message always uses sequence -4, and handleWelcomeMessage reuses the
        // same value when it replaces it. Keep the two in step.
        int welcomeSequence = -4;
        MessagingChatMessage welcomeMessage = createWelcomeMessage(conversationId, System.currentTimeMillis(), welcomeText, welcomeSequence, MessagingChatMessage.MessageType.BRAND);

        // If there is no stored welcome message, add it when no welcome text exists yet.
        if (!hasStoredWelcomeMessages) {
            // The existing welcome text is read first. Only an empty result adds the message, so a
            // second call never inserts a duplicate.
            controller.messages.getWelcomeTextAsync().onResult(existingText -> ConversationUtils.this.addWelcomeMessageIfEmpty(welcomeMessage, existingText)).execute();
        }
        // Otherwise load the existing welcome message.
        else {
            Logger2.instance.debug(TAG, "addWelcomeMessage: Loading existing welcome message");
            controller.messages.loadLastWelcomeMessageAsync(welcomeMessage).execute();
        }

    }

    private void displayOutboundCampaignMessage(String conversationId, String campaignMessageText, MessagingChatMessage.MessageType msgType, String campaignId, String existingText) {

        // First time arrived a campaign for this user, insert welcome message and send read event
        if (TextUtils.isEmpty(existingText)) {
            // Outbound campaign welcome messages use sequence -5, which keeps them apart from the
            // plain welcome message at -4. The event id is built from the same timestamp, for
            // example "1700000000000_-5".
            MessagingChatMessage messageWelcome = createWelcomeMessage(conversationId, System.currentTimeMillis(), campaignMessageText, -5, msgType);
            // In case there is old welcome message, remove it
            controller.messages.removeWelcomeMessagesAsync().execute();
            controller.messages.removeLastOutboundMessageAsync().execute();

            Logger2.instance.debug(TAG, "displayOutboundCampaignMessage: Adding new outbound campaign welcome message.");
            controller.messages.insertOrUpdateMessageAsync(messageWelcome, true).execute();

            // A READ event is sent for the campaign as soon as it is first shown. The consumer
            // never sees it as unread.
            controller.getEventManager().logEvent(conversationId, campaignId, true, Event.READ, null, null, controller.getApplicationContext());
        }
        // There is existing campaign welcome message, compare contents. If contents are different, replace them and send a read for the new campaign.
        else if (!campaignMessageText.equals(existingText)) {
            MessagingChatMessage messageWelcome = createWelcomeMessage(conversationId, System.currentTimeMillis(), campaignMessageText, -5, msgType);
            Logger2.instance.debug(TAG, "displayOutboundCampaignMessage: Updating existing outbound campaign welcome message with new one.");
            controller.getEventManager().logEvent(conversationId, campaignId, true, Event.READ, null, null, controller.getApplicationContext());
            controller.messages.updateLastOutboundMessageAsync(messageWelcome).execute();
        }

        // Campaign shown reporting runs on every call, even when the text was unchanged and
        // nothing was written. It is skipped only when no authentication params exist for this id.
        LPAuthenticationParams authenticationParams = controller.brandManager.getLPAuthenticationParams(conversationId);
        if(null != authenticationParams) {
            CampaignReporter.Holder.instance.reportCampaignShown(authenticationParams.getAuthType(), OnPushClickListener.getInstance().getData(), msgType == MessagingChatMessage.MessageType.AGENT_STRUCTURED_CONTENT, campaignId);
        } else{
            Logger2.instance.debug(TAG, "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " + conversationId);
        }

    }

    /**
     * Create a Welcome message to show the User
     *
     * @param conversationId the conversation id to associate the message with
     * @param timestamp      the message time stamp
     * @param welcomeMessage the text of the message
     * @param sequence       the seq of the message
     * @param welcomeMsgType the msgs type of the welcome message
     * @return the new welcome message
     */
    public final MessagingChatMessage createWelcomeMessage(String conversationId, long timestamp, String welcomeMessage, int sequence, MessagingChatMessage.MessageType welcomeMsgType) {
        // The event id is the timestamp and sequence joined by "_". For example, a timestamp of
        // 1700000000000 with sequence -4 gives "1700000000000_-4".
        String eventId = timestamp + "_" + sequence;

        // A welcome conversation and dialog are created before the message. The message is tied to
        // the fixed "KEY_WELCOME_DIALOG_ID" dialog, so it needs that dialog to exist.
        controller.conversationManager.createWelcomeConversation(conversationId, "WELCOME_CONVERSATION_ID", timestamp);

        controller.dialogManager.createWelcomeDialog(conversationId, "WELCOME_CONVERSATION_ID", "KEY_WELCOME_DIALOG_ID", sequence, timestamp);
        // The originator is an empty string and the state is RECEIVED, so the message shows as
        // coming from the brand and is never sent. Text is stored unencrypted.
        MessagingChatMessage message = new MessagingChatMessage("", welcomeMessage, timestamp, "KEY_WELCOME_DIALOG_ID", eventId, welcomeMsgType, MessagingChatMessage.MessageState.RECEIVED, EncryptionVersion.NONE);
        message.setServerSequence(sequence);
        return message;
    }


    /**
     * Get the next conversation sequence id for delta API
     *
     * @param conversationID the current conversation ID
     * @param accountId      the related account id
     * @param currentTime    current system time
     * @param lastDialogTime the last dialog time
     * @return the next sequence id to be fetched for the delta API
     */
    public long getNextSequence(String conversationID, long accountId, long currentTime, long lastDialogTime) {
        // The connection sequence is read from the connection manager here and passed on. The
        // conversation manager does not look it up itself.
        long connectionSequence = controller.connectionManager.getConnectionSequence(conversationID);
        return controller.conversationManager.getNextSequence(conversationID, accountId, currentTime, lastDialogTime, connectionSequence);
    }


    /**
     * Builds the outbound campaign welcome message from the push mapping and stores it in the DB
     *
     * @param brandID     the brand id
     * @param mappingJson String on Json format of all the meta data of the message
     */
    public final void newOutboundMessage(final String brandID, String mappingJson) {

        PushMessage pushMessage = null;
        // An empty mapping skips parsing, and pushMessage stays null.
        if (!TextUtils.isEmpty(mappingJson)) {
            pushMessage = PushMessageHelper.instance.parsePushMessage(mappingJson, brandID);
        }

        final String pushMessageText;
        // Text from the push content is preferred. The mapping json is used only when there is no
        // push message or its content is empty.
        if (pushMessage != null && !TextUtils.isEmpty(pushMessage.getRichMessageContent())) {
            //lets first try to parse content from the push message
            pushMessageText = getMessageContent(pushMessage.getRichMessageContent(), pushMessage);
        } else {
            // otherwise read the text from the mapping json
            pushMessageText = PushMessageHelper.instance.getMessageText(mappingJson, brandID);
        }

        // The type is AGENT_STRUCTURED_CONTENT only for rich content. Everything else, including a
        // push that could not be parsed, is BRAND.
        final MessagingChatMessage.MessageType msgType = pushMessage != null && isRichContentMessage(pushMessage.getRichMessageContent()) ? MessagingChatMessage.MessageType.AGENT_STRUCTURED_CONTENT : MessagingChatMessage.MessageType.BRAND;
        final String campaignId = PushMessageHelper.instance.getCampaignId(mappingJson, brandID);

        Logger2.instance.debug(TAG, "newOutboundMessage: " + pushMessageText + "\nmsgType: " + msgType.name());

        // A push with no text removes the shown campaign message instead of showing an empty one.
        if (!TextUtils.isEmpty(pushMessageText)) {
            controller.messages.getWelcomeTextAsync().onResult(existingCampaignMessage -> ConversationUtils.this.displayOutboundCampaignMessage(brandID, pushMessageText, msgType, campaignId, existingCampaignMessage)).execute();
        }
        // If there is no push message text, remove the existing outbound message.
        else {
            Logger2.instance.debug(TAG, "displayOutboundCampaignMessage: Removing existing outbound welcome message");
            controller.messages.removeLastOutboundMessageAsync().execute();
        }
    }

    /**
     * parse text message from push content
     *
     * @param pushContent json String of push message content
     * @param pushMessage the push message whose text is used when the content has no message
     * @return text message
     */
    public final String getMessageContent(String pushContent, PushMessage pushMessage) {
        // Null or empty content gives "" without trying to parse.
        if (TextUtils.isEmpty(pushContent)) {
            return "";
        }
        try {
            JSONObject pushJsonObj = new JSONObject(pushContent);
            //agent initiated campaigns
            if (pushJsonObj.has("content")) {
                // When the "content" key is present it wins, even if "type" is also set.
                return pushJsonObj.optString("content");
            } else if (pushJsonObj.has("type") && pushJsonObj.optString("type").equalsIgnoreCase(com.evdedex.api.response.model.Event.Types.ContentEvent.name())) {
                String messageBody = pushJsonObj.optString("message");
                // A content event with no "message" falls back to the push message's own text.
                if (TextUtils.isEmpty(messageBody))
                    return pushMessage.getMessage();
                else return messageBody;
            } else {
                return "";
            }
        } catch (JSONException e) {
            Logger2.instance.error(TAG, ErrorCode.ERR_00000161, "Exception while parsing json.", e);
        }
        return "";
    }

    /**
     * Returns true only for json whose "type" matches RichContentEvent, ignoring case. Empty or
     * malformed input gives false.
     */
    public final boolean isRichContentMessage(String pushContent) {
        if (TextUtils.isEmpty(pushContent)) {
            return false;
        }
        try {
            JSONObject pushJsonObj = new JSONObject(pushContent);
            return pushJsonObj.has("type") && pushJsonObj.optString("type").equalsIgnoreCase(com.evdedex.api.response.model.Event.Types.RichContentEvent.name());
        } catch (JSONException e) {
            Logger2.instance.error(TAG, ErrorCode.ERR_00000161, "Exception while parsing json.", e);
        }
        return false;
    }

    /**
     * Add the welcome message to the conversation
     *
     * @param conversationId the conversation id to associate the message with
     */
    public void addWelcomeMessage(String conversationId, String welcomeMessage) {
        controller.messages.hasStoredWelcomeMessageAsync().onResult(hasStoredWelcomeMessage -> ConversationUtils.this.showWelcomeMessage(conversationId, welcomeMessage, hasStoredWelcomeMessage)).execute();
    }

    private static final String TAG = "ConversationUtils";

    public void updateOutboundCampaignMessage(final String conversationId) {
        // A pending push mapping takes priority over the last mapping. The last mapping is shown
        // again only when show_outbound_campaign_message is enabled.
        if (PushMessageHelper.instance.hasPendingMessage()) {
            newOutboundMessage(conversationId, PushMessageHelper.instance.getPendingMapping());
        } else if (AppEncryptionConfig.getBoolean(Bools.show_outbound_campaign_message)) {
            newOutboundMessage(conversationId, PushMessageHelper.instance.getLastMapping());
        } else {
            // No campaign push message to show, remove the existing outbound message.
            Logger2.instance.debug(TAG, "updateOutboundCampaignMessage: Removing existing outbound welcome message");
            controller.messages.removeLastOutboundMessageAsync().execute();
        }
    }

    private void onAgentDetailsResult(Conversation conversation) {
        Logger2.instance.debug(TAG, "onResult: Calling agent details callback with null agent");
        controller.updateAgentData(null, false);
    }

    public void fetchParticipants(final String brandId, final String[] agentsIds, final UserProfile.UserType userType, final String involveDialogId, final boolean isManualConversation, final boolean forceUpdate, final Callback2<Participant, Exception> callback) {
        // Each non-empty agent id starts its own async load. The callback may therefore be called
        // once per agent, in any order.
        for (final String agentId : agentsIds) {

            if (!TextUtils.isEmpty(agentId)) {
                controller.participantManager.loadParticipantAsync(agentId).onResult(resultParticipant -> ConversationUtils.this.handleParticipantProfile(userType, agentId, involveDialogId, brandId, isManualConversation, callback, forceUpdate, resultParticipant)).execute();
            }
        }
    }

    private void handleParticipantProfile(UserProfile.UserType userType, String agentId, String involveDialogId, String conversationId, boolean isManualConversation, Callback2 callback, boolean forceUpdate, Participant resultParticipant) {
        // If the result is null, then we probably do not know anything about the other participant
        if (resultParticipant == null) {
            // For an unknown participant, a placeholder with an empty name and avatar is stored
            // before the request. This lets the UI resolve the id while the update request fills
            // in the data.
            Participant participant = new Participant("", "", userType);
            participant.setId(agentId);
            controller.participantManager.addParticipant(participant);
            controller.messages.updateDialog(participant);
            Logger2.instance.info(TAG, "First time bringing information for another participant that joined conversation " + involveDialogId);
            sendUpdateUserRequest(conversationId, agentId, involveDialogId, isManualConversation, callback);
        }
        // Participant exist in DB but is not full or forceUpdate parameter is TRUE, we send a request to refresh data of Participant.
        else if (resultParticipant.isIncomplete() || forceUpdate) {
            sendUpdateUserRequest(conversationId, agentId, involveDialogId, isManualConversation, callback);
        } else {
            if (callback != null) {
                callback.onSuccess(resultParticipant);
            }
        }
    }

    public void fetchParticipantsDefault(final String brandId, final String[] agentsIds, final UserProfile.UserType userType, final String involveDialogId, final boolean isManualConversation, final boolean forceUpdate) {
        fetchParticipants(brandId, agentsIds, userType, involveDialogId, isManualConversation, forceUpdate, null);
    }

    /**
     * With no agent id but a dialog id, no request is made. The agent data is cleared to null for
     * that dialog's conversation.
     */
    public final void sendUpdateUserRequest(String brandId, final String agentId, final String dialogId, final boolean isManualConversation, final Callback2<Participant, Exception> callback) {
        if (!TextUtils.isEmpty(agentId)) {
            new UpdateUserRequest(controller, brandId, agentId, dialogId, isManualConversation).setCallback(callback).execute();
        } else if (!TextUtils.isEmpty(dialogId)) {
            controller.conversationManager.loadConversationForDialogAsync(dialogId).onResult(dialog -> ConversationUtils.this.onAgentDetailsResult(dialog)).execute();
        } else {
            Logger2.instance.debug(TAG, "sendUpdateUserRequest: no dialog id");
        }
    }

    /**
     * update TTR type and effective TTR
     */
    public void updateTTRType(TTRType ttrType, long effectiveTTR, final String conversationId) {
        Logger2.instance.debug(TAG, "update TTR type to - " + ttrType + ". EffectiveTTR = " + effectiveTTR);
        controller.conversationManager.updateTTR(conversationId, ttrType, effectiveTTR);
    }

    /**
     * Replaces or removes the stored welcome message according to the welcome message frequency
     *
     * @param conversationId the conversation to display the welcome message at
     */
    public void displayWelcomeMessage(final String conversationId, LPWelcomeMessage lpWelcomeMessage) {

        controller.messages.hasStoredWelcomeMessageAsync().onResult(hasStoredWelcomeMessage -> ConversationUtils.this.handleWelcomeMessage(lpWelcomeMessage, conversationId, hasStoredWelcomeMessage)).execute();
    }

    private void handleWelcomeMessage(LPWelcomeMessage lpWelcomeMessage, String conversationId, Boolean hasStoredWelcomeMessage) {
        // Nothing happens when no welcome message is stored. This method never adds one.
        if (hasStoredWelcomeMessage) {
            if (lpWelcomeMessage.getMessageFrequency() == LPWelcomeMessage.MessageFrequency.FIRST_TIME_CONVERSATION) {
                // the welcome message is shown on the first conversation only, so remove the stored one from the model layer (Database)
                controller.messages.removeLastWelcomeMessageAsync().execute();
            } else {
                // the welcome message may be shown again, so replace the stored one in the model layer (Database)
                MessagingChatMessage welcomeMessage = createWelcomeMessage(conversationId, System.currentTimeMillis(), lpWelcomeMessage.getWelcomeMessage(), -4, MessagingChatMessage.MessageType.BRAND);
                controller.messages.updateLastWelcomeMessageAsync(welcomeMessage).execute();
            }
        }
    }

    /**
     * Clear the welcome message current showing state
     *
     * @param controller     the controller with the conversation manager
     * @param conversationId the conversation id to clear the showing state
     */
    public static void clearWelcomeState(MessagingManager controller, String conversationId) {
        controller.conversationManager.clearWelcomeState(conversationId);
    }

}
