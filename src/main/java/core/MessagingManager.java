/*
 * Coordinates a consumer messaging session on Android around controllers and managers that
 * initialize creates and that most other methods use without null checks, so initialize (or
 * updateClientProperties then initManagers) must run first. Brand setup flows through initBrand
 * into connect or moveToForeground. Send, TTR and close requests pass checkSendPreconditions and
 * checkDialogState before running command objects, and resends re-read stored messages or forms
 * and route by message type. Storage calls return asynchronous results whose onResult step is
 * attached before execute, which keeps multi-step clears in order. Logout runs through
 * LogoutCallback, which reinitializes on start and calls resetSession on stop.
 */
package core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DeliveryStatus;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.DialogType;
import com.evdedex.api.response.types.TTRType;
import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.Infra;
import com.evdedex.infra.PushType;
import com.evdedex.infra.PushUnregisterType;
import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.auth.LPAuthenticationType;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.FlowTags;
import com.evdedex.infra.managers.ConsumerManager;
import com.evdedex.infra.model.LPWelcomeMessage;
import com.evdedex.infra.model.types.ChatState;
import com.evdedex.messaging.ActionFailureReason;
import com.evdedex.messaging.background.BackgroundActionsService;
import com.evdedex.messaging.background.filesharing.FileSharingType;
import com.evdedex.messaging.controller.ClientProperties;
import com.evdedex.messaging.model.AgentData;
import com.evdedex.messaging.model.AmsMessages;
import com.evdedex.messaging.model.Form;
import com.evdedex.messaging.model.Form.FormStatus;
import com.evdedex.messaging.model.FormsManager;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.model.MessagingChatMessage.MessageState;
import com.evdedex.messaging.model.MessagingChatMessage.MessageType;

import app.foreground.AppStrings;
import app.foreground.Callback2;

import app.logging.Logger2;

import app.request4.GenerateUploadTokenMessage;

import app.statemachine.MachineHost;
import app.statemachine.QueueHost;

import controllers.AccountsController;
import controllers.ConnectionsController;
import controllers.ReadAckController;

import app.conversation2.JsonArrayWrapper;

import handler.MessageRepository;

import runtimeconfig.AppEncryptionConfig;

import linkpreview.Broadcaster;
import linkpreview.ConsumerSession;
import linkpreview.IdentityLookup;
import linkpreview.SessionData;

import listener.InitCallback;

import command.SendChatStateCommand;
import command.ResolveConversationCommand;
import command.CloseDialogCommand;
import command.DeliveryStatusUpdateCommand;
import command.SendGenUploadTokenCommand;
import tasks.ReadReceiptTask;
import tasks.SendFileTask;
import tasks.SendFormMessageTask;
import command.SendFormCommand;
import tasks.SendMessageTask;
import tasks.SendSecureFormTask;
import command.SendMessageCommand;
import command.ChangeConversationTtrCommand;

import authtasks.AuthenticateTask;
import authtasks.RegisterPushTask;
import authtasks.TaskCleaner;
import authtasks.UnregisterPushTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import resources.FeatureFlags;
import resources.MessagingCodes;
import resources.TtrKeys;

import app.profile.AmsAccount;
import app.profile.Conversation;
import app.profile.ConversationManager;
import app.profile.Dialog2;
import app.profile.DialogManager;
import com.evdedex.infra.database.tables.FilesTable;
import app.profile.ParticipantManager;
import app.profile.SharedFile;
import app.profile.WelcomeState;

import completion.CompletionCallback;

import files.FileManager;

import profile.Participant;

import conversation.EvdeDexConversationListener;

import files.FileTypes;

import preferences2.PreferenceStore;

import app.foreground.ForegroundService;

import java.util.ArrayList;

import eventlog.EventManagerService;

/**
 * Manages the connection to the ams server and the messaging related functions.
 */
public class MessagingManager implements ConnectionState {

    /**
     * Preference key stored per brand id: setHistoryCleared writes it, hasClearedHistory reads it
     * with default false, and resetHistoryCleared removes it so later reads fall back to false.
     */
    public final String didClearHistoryKey = "KEY_DID_CLEAR_HISTORY";
    /**
     * Only written by setForegroundFlag; moveToForeground and moveToBackground leave it unchanged.
     */
    public boolean isForeground;
    /**
     * Created in initManagers, so it stays null until initialize or initManagers has run; connect,
     * the foreground and background moves and every send precondition check go through it.
     */
    public ConnectionsController connectionManager;
    public FilesTable eventStore;
    /**
     * Read once from a feature flag in initManagers and only exposed through usesServiceForSync.
     */
    public boolean useServiceForSync;

    /**
     * Integer config values read in initManagers; removeMultipleOlderFiles passes each one to
     * removeOlderFiles for uploads, downloads and thumbnails respectively.
     */
    public int uploadCacheKey;
    public int downloadCacheKey;
    public int thumbnailCacheKey;

    /**
     * Created in initManagers and stopped in closeAndCleanup.
     */
    public ReadAckController pollingController;

    /**
     * Handles uploads, re-uploads and downloads directly when useBackgroundService is false;
     * otherwise those go to BackgroundActionsService as intents.
     */
    public FileManager backgroundFileManager;
    /**
     * Replaced only when a non-null value reaches initBrand or setConversationViewParams;
     * sendWelcomeMessage reads its welcome message, so it must be set before that call.
     */
    public ConversationViewParams conversationViewParams;
    /**
     * Created fresh in initManagers and returned by getTaskQueue.
     */
    public com.evdedex.messaging.commands.tasks.SubscriptionManager2 taskQueue;

    /**
     * This class never assigns these three; it only returns them from their getters.
     */
    public PendingIntent pendingIntent = null;
    public Notification.Builder foregroundNotificationBuilder = null;
    public Notification.Builder uploadNotificationBuilder = null;

    /**
     * Created in initManagers and returned by getNotificationHelper; moveToBackground resets its
     * helper through the manager that ServiceLocator returns.
     */
    public SessionData sessionData;


    /**
     * Loaded from string resources by loadAppNames and passed to each new ConsumerSession; both
     * stay null until loadAppNames runs.
     */
    public String defaultBrandName;
    public String defaultAgentName;

    /**
     * Its hasActiveConversation check blocks clearHistory and decides the second step of
     * checkSendPreconditions.
     */
    public ConversationManager conversationManager;

    /**
     * Keeps per-brand accounts, auth params and connection URLs; built from clientProperties in
     * initManagers, and every command here gets its connection URL from it.
     */
    public AccountsController brandManager;

    /**
     * Message store whose formStore holds the forms that the PCI, secure-form and upload-token
     * methods look up by invitation id.
     */
    public AmsMessages messages;
    /** The consumer ids the sign-in step records. */
    public final app.profile.ConversationStore conversationStore = new app.profile.ConversationStore();

    /**
     * Supplies the active dialog that TTR, close, chat-state and upload-token requests act on.
     */
    public DialogManager dialogManager;

    /**
     * Cleared entirely in liteLogout and resetSession, and per brand in logoutBrand and
     * liteLogout.
     */
    public ParticipantManager participantManager;

    /**
     * Must be set by updateClientProperties before initManagers, because AccountsController is
     * constructed from it; resetSession clears its preferences.
     */
    public ClientProperties clientProperties;
    /**
     * Feature flag read in initManagers that decides whether uploads, downloads and re-uploads
     * start BackgroundActionsService or call backgroundFileManager directly.
     */
    public boolean useBackgroundService;

    /**
     * One cached session shared by all brands once built; getConsumerSession creates it lazily,
     * and loadAppNames and resetSession set it back to null so the next call rebuilds it.
     */
    public ConsumerSession consumerSession;

    /**
     * Receives agent data from updateAgentData and the conversation info listener from
     * setConversationInfo.
     */
    public CsatHelper agentDataStore = new CsatHelper();

    /**
     * Static entry used by LogoutCallback.start and by the host wrapper in init to run initialize
     * on a given manager.
     */
    public static void initManagersFromLogin(MessagingManager manager, Context context, ConfigBase clientConfig) {
        manager.initialize(context, clientConfig);
    }


    /**
     * Static entry used by ClearCallback when a logout host completes.
     */
    public static void cleanupWithCallback(MessagingManager manager, CompletionCallback completion) {
        manager.closeAndCleanup(completion);
    }

    public void checkConversationExists(String brandId, final Callback2<Boolean, Exception> callback) {
        // The lookup is asynchronous; the callback gets true when a conversation is found and
        // false when the result is null, and its onError is never called from here.
        conversationManager.loadConversation(brandId).onResult((Conversation conversation) -> notifyConversationExists(callback, conversation)).execute();
    }

    public static void notifyConversationExists(Callback2 callback, Conversation conversation) {
        callback.onSuccess((conversation != null));
    }

    public void moveToBackground(String userId, long timeout) {

        ServiceLocator.getInstance().getMessagingManager().getNotificationHelper().getHelper().reset();
        // Any exception in these cleanup steps is logged and swallowed, so the connection is still
        // moved to the background at the end.
        try {
            TaskCleaner.clear();
            AuthenticateTask.reset();
            Infra.instance.getAnalyticsService().sendAnalyticsData(true);
            ForegroundService.getInstance().unregisterBrand(userId);
            // Welcome messages are removed only when single-chat mode is off for this id; in
            // single-chat mode they are kept.
            boolean singleChatMode = brandManager.isSingleChatMode(userId);
            if (!singleChatMode) {
                messages.removeWelcomeMessagesAsync().execute();
            }
        } catch (Exception e) {
            Logger2.instance.error("Messaging", ErrorCode.ERR_0000006C, "moveToBackground: Failed to clear acknowledged conversations", e);
        }
        connectionManager.moveToBackground(userId, timeout);
    }

    public void reconnect(String brandId, LPAuthenticationParams lpAuthenticationParams) {
        // lpAuthenticationParams must be non-null because its auth type is logged. Passing null
        // view params keeps the current ones, and restartedByService is false.
        Logger2.instance.debug("Messaging", "reconnect: set a new authentication key for brand with lpAuthenticationParams of type " + lpAuthenticationParams.getAuthType());
        connect(brandId, lpAuthenticationParams, null, false);
    }


    public void connect(String brandId, LPAuthenticationParams lpAuthenticationParams, ConversationViewParams conversationViewParams, boolean restartedByService) {
        // initBrand runs first so the account, auth params and connection entry exist before
        // connectionManager.connect is called.
        initBrand(brandId, lpAuthenticationParams, conversationViewParams);

        Logger2.instance.debug("Messaging", "Connecting to brand " + brandId);
        connectionManager.connect(brandId, restartedByService);
    }

    public void moveToForeground(final String brandId, final LPAuthenticationParams lpAuthenticationParams, final ConversationViewParams conversationViewParams) {

        Logger2.instance.debug("Messaging", "moveToForeground: brandId = " + brandId);
        initBrand(brandId, lpAuthenticationParams, conversationViewParams);

        connectionManager.moveToForeground(brandId);
        // A missing conversation counts as closed; only in that case, and only for AUTH-type
        // params, is the outbound campaign message updated.
        if (isConversationClosed(brandId)) {
            if (lpAuthenticationParams.getAuthType() == LPAuthenticationType.AUTH) {
                new com.evdedex.messaging.model.ConversationUtils(ServiceLocator.getInstance().getMessagingManager()).updateOutboundCampaignMessage(brandId);
            }
        }
    }

    public void clearAllConversationData(final String brandId) {
        Logger2.instance.debug("Messaging", "clearAllConversationData");
        // Deletion is chained through result callbacks: all messages, then in
        // clearConversationData the brand's dialogs, then in clearDialogs its conversations, then
        // the in-memory conversation state. Each step starts only after the previous one reports
        // its count.
        messages.clearAllMessagesAsync(brandId).onResult((Integer messagesRemoved) -> clearConversationData(brandId, messagesRemoved)).execute();
    }

    public void onConversationDestroyed(String brandId) {

        // Only the auth listeners are cleared; a missing consumer manager is logged at info level
        // and nothing else happens.
        ConsumerManager consumerManager = Infra.instance.getConsumerManager();
        if (consumerManager != null) {
            consumerManager.clearAuthListeners();
        } else {
            Logger2.instance.info("Messaging", "onConversationDestroyed: Consumer manager is not initialized");
        }
    }

    /**
     * Deletes the local messages, dialogs and conversations of the given brand.
     *
     * @param brandId the brand whose history is cleared.
     * @return true if history was cleared, false if there is still an open conversation.
     */
    public boolean clearHistory(String brandId) {

        // An active conversation blocks the whole clear. Otherwise the flag is stored first and
        // the three deletions below are started independently, so true means they were started,
        // not that they finished.
        if (conversationManager.hasActiveConversation(brandId)) {
            Logger2.instance.info("Messaging", "clearHistory: There is an open conversation. Cannot clear history");
            return false;
        }

        ServiceLocator.getInstance().getMessagingManager().setHistoryCleared(brandId, true);

        messages.clearClosedMessagesAsync(brandId).onResult((Integer messagesRemoved) ->
                logClearedMessages(messagesRemoved)).execute();

        dialogManager.removeClosedDialogs(brandId).onResult((Integer dialogsRemoved) ->
                logClearedDialogs(dialogsRemoved)).execute();

        conversationManager.removeClosedConversations(brandId).onResult((Integer conversationsRemoved) ->
                logClearedConversations(conversationsRemoved)).execute();

        return true;
    }

    /**
     * Logging helpers for the three clearHistory deletions; each receives the removed count from
     * its asynchronous result.
     */
    public static void logClearedMessages(Integer messagesRemoved) {
        Logger2.instance.debug("Messaging", "clearHistory: Removed " + messagesRemoved + " messages");
    }


    public static void logClearedDialogs(Integer dialogsRemoved) {
        Logger2.instance.debug("Messaging", "clearHistory: Removed " + dialogsRemoved + " dialogs");
    }

    public static void logClearedConversations(Integer conversationsRemoved) {
        Logger2.instance.debug("Messaging", "clearHistory: Removed " + conversationsRemoved + " conversations");
    }

    private void clearConversationData(final String brandId, Integer messagesRemoved) {
        // Runs after all messages were deleted: resets the in-memory quick-replies holder, then
        // deletes the brand's dialogs and continues in clearDialogs.
        messages.resetQuickRepliesMessageHolder();
        dialogManager.deleteDialogsForTarget(brandId)
                .onResult((Integer dialogsRemoved) -> clearDialogs(brandId, dialogsRemoved)).execute();
    }

    private void clearDialogs(final String brandId, Integer dialogsRemoved) {
        // In-memory dialogs are cleared before the brand's stored conversations are deleted;
        // clearDialogsCallback then clears the in-memory conversations.
        dialogManager.clearAllDialogs();
        conversationManager.deleteConversationsForTarget(brandId).onResult((Integer conversationsRemoved) -> clearDialogsCallback(conversationsRemoved)).execute();
    }

    private void clearDialogsCallback(Integer conversationsRemoved) {
        conversationManager.clear();
    }

    public final void initBrand(String brandId, LPAuthenticationParams lpAuthenticationParams, ConversationViewParams
            conversationViewParams) {
        // Registers the account and stores its auth params, replaces the view params only when new
        // ones are given, then adds the brand's connection entry; connect and moveToForeground
        // rely on this before they use the connection.
        Logger2.instance.debug("Messaging", "Init brand " + brandId);
        brandManager.addAccount(brandId);
        brandManager.setLPAuthenticationParams(brandId, lpAuthenticationParams);

        if (conversationViewParams != null) {
            setConversationViewParams(conversationViewParams);
        }

        connectionManager.addConnection(brandId);
    }

    public void setConversationViewParams(ConversationViewParams conversationViewParams) {
        Logger2.instance.debug("Messaging", "Setting conversation view params : " + conversationViewParams);
        this.conversationViewParams = conversationViewParams;
    }

    /**
     * Authenticates the consumer of the given brand.
     *
     * @param brandId  the brand to authenticate with.
     * @param authKey  the authentication key.
     * @param callback receives the result code or the error.
     */
    public void authenticateConsumer(String brandId, String authKey, final Callback2<Integer, Exception>
            callback) {

        // The anonymous callback forwards the result code and the error unchanged; null auth
        // params are passed to the task.
        new AuthenticateTask(this, brandId,
                authKey, null, new Callback2<Integer, Exception>() {
            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }

            @Override
            public void onSuccess(Integer resultCode) {
                callback.onSuccess(resultCode);
            }
        }).execute();

    }

    /**
     * Authenticates the consumer of the given brand with the given authentication params.
     *
     * @param brandId                 the brand id to send auth request for
     * @param authKey                 the authentication key.
     * @param lpAuthenticationParams  params used to authenticate.
     * @param callback                receives the result code or the error.
     */
    public void authenticateConsumerWithParams(String brandId, String authKey, LPAuthenticationParams lpAuthenticationParams, final Callback2<Integer, Exception>
            callback) {

        // Same as authenticateConsumer, but the given auth params reach the task.
        new AuthenticateTask(this, brandId,
                authKey, lpAuthenticationParams, new Callback2<Integer, Exception>() {
            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }

            @Override
            public void onSuccess(Integer resultCode) {
                callback.onSuccess(resultCode);
            }
        }).execute();

    }

    /**
     * Creates the managers and reads the configuration values.
     *
     * @param context the calling context.
     */
    public final void initManagers(Context context) {

        // init connection manager
        connectionManager = new ConnectionsController(this);
        // AccountsController is built from clientProperties, which is still null if
        // updateClientProperties hasn't run. Calling this again replaces each manager created here
        // with a new instance, dropping whatever the old ones held.
        brandManager = new AccountsController(clientProperties);
        messages = new AmsMessages(this);
        conversationManager = new ConversationManager(this);
        dialogManager = new DialogManager(this);
        participantManager = new ParticipantManager();
        eventStore = new FilesTable();
        pollingController = new ReadAckController(this);

        // Feature flags and cache values are read from AppEncryptionConfig on each call, so config
        // changes apply only after the next initialization.
        useBackgroundService = AppEncryptionConfig.getBoolean(FeatureFlags.useBackgroundService);

        // The file manager is bound to the context given here.
        backgroundFileManager = new FileManager(this, context);
        useServiceForSync = AppEncryptionConfig.getBoolean(FeatureFlags.useServiceForSync);
        taskQueue = new com.evdedex.messaging.commands.tasks.SubscriptionManager2();
        uploadCacheKey = AppEncryptionConfig.getInteger(TtrKeys.uploadCache);
        downloadCacheKey = AppEncryptionConfig.getInteger(TtrKeys.downloadCache);
        thumbnailCacheKey = AppEncryptionConfig.getInteger(TtrKeys.thumbnailCache);
        sessionData = new SessionData();
    }


    public String getInProgressUploadMessageRowIds() {
        // Always asks the file manager directly, whatever useBackgroundService says.
        Logger2.instance.debug("Messaging", "getInProgressUploadMessageRowIdsString: direct call (no service)");
        return backgroundFileManager.getInProgressUploadMessageRowIds();
    }


    public void registerPush(String brandId, String appInstallId, String suid, PushType notificationType,
                      LPAuthenticationParams lpAuthenticationParams, Callback2<Void, Exception> callback) {
        new RegisterPushTask(this, brandId, appInstallId, suid, notificationType,
                lpAuthenticationParams, callback).execute();
    }

    public void unregisterPush(String brandId, String appInstallId, PushUnregisterType unregisterType,
                        Callback2<Void, Exception> callback, boolean sendSdkUnregister) {
        // sendSdkUnregister is forwarded to the task; LogoutStepCallback passes true.
        new UnregisterPushTask(this, brandId, appInstallId, unregisterType, callback, sendSdkUnregister).execute();
    }

    public void sendLogoutRequest(String brandId, String appInstallId) {
        // Uses the three-argument task with no callback and no unregister type, so the caller gets
        // no result.
        new UnregisterPushTask(this, brandId, appInstallId).execute();
    }

    public void closeDialogFor(String brandId) {
        // Only disconnects the brand's connection; dialog state is not touched here.
        connectionManager.disconnectTarget(brandId);
    }

    /**
     * Another consumer signed in for the brand (the sign-in step found a different consumer id):
     * the brand's local data of the old consumer is dropped (its conversations, dialogs, messages
     * and participants, but the new consumer's own row); the connection stays.
     */
    public void logoutBrand(String brandId, String oldConsumerId, String newConsumerId) {
        Logger2.instance.debug("Messaging", "logoutBrand: consumer of brand " + brandId + " changed");
        dialogManager.clearAllDialogs();
        conversationManager.clear();
        messages.removeConversation(brandId);
        participantManager.clearForBrand(brandId, newConsumerId);
    }

    public void liteLogout(String brandId, String appInstallId, String userId) {
        // Order: the brand's connection is logged out, in-memory dialogs, conversations and
        // participants are shut down and cleared, per-brand welcome state and typed text are
        // removed, and only then is the logout request sent and the stored conversation removed.
        connectionManager.logoutBrand(brandId);
        messages.clearTimeoutQueue();
        dialogManager.shutDown();
        dialogManager.clearAllDialogs();
        conversationManager.shutDown();
        conversationManager.clear();
        participantManager.clear();
        WelcomeState.clear(brandId);
        PreferenceStore.getInstance().remove("KEY_TYPED_TEXT", brandId);
        sendLogoutRequest(brandId, appInstallId);
        messages.removeConversation(brandId);
        // Infra's lite logout runs before the brand's participants are cleared with the given user
        // id.
        Infra.instance.liteLogout();
        participantManager.clearForBrand(brandId, userId);
    }

    public void logout(Context context, ConfigBase clientConfig, boolean notifyEarly, PushUnregisterType unregisterType, QueueHost logoutHost) {
        // The host handed to Infra is a LogoutCallback around logoutHost: its start reinitializes
        // the managers, each added step is followed by push unregistration, its stop resets the
        // session, and its observers trigger closeAndCleanup.
        Infra.instance.logout(context, clientConfig, new LogoutCallback(this, context, clientConfig, logoutHost, notifyEarly, unregisterType));
    }

    /**
     * Sends a text message.
     *
     * @param cdaBrandId the target id of the message.
     * @param brandId    the brand ID of the conversation to send the message to.
     * @param text       the text of the message.
     * @param jsonArray  the message metadata.
     */
    public void sendTextMessage(String cdaBrandId, String brandId, String text, JsonArrayWrapper jsonArray) {

        // The message is built through the brand's consumer session, or directly from the text
        // when there is none; a null result or empty text is logged and nothing is sent.
        linkpreview.CsatHelper linkPreview = getConsumerMessage(brandId, text);

        if (linkPreview == null || TextUtils.isEmpty(linkPreview.getText())) {
            Logger2.instance.warn("Messaging", "cannot send empty message");
            return;
        }
        new SendMessageCommand(this, cdaBrandId, brandId, linkPreview, jsonArray).execute();
    }

    /**
     * Updates the state of the PCI message that belongs to the given form.
     *
     * @param invitationId the invitation id of the form.
     * @param brandId      the dialog id the form belongs to.
     * @param messageType  the messageType of the message.
     * @param newState     the state to update the message to.
     */
    public void updatePciStatus(String invitationId, String brandId, MessageType messageType, MessageState newState) {

        // Validate form
        Form form = messages.formStore.getForm(invitationId);

        // A missing form, or a missing or closed dialog looked up by the brandId argument, stops
        // the update; otherwise only the form's event id is moved to newState.
        if (form == null) {
            Logger2.instance.warn("Messaging", "pci update message- form does not exists or closed.");
            return;
        }

        // Validate state
        Dialog2 dialog = dialogManager.getDialog(brandId);

        if (dialog == null || dialog.getState() == DialogState.CLOSE) {
            Logger2.instance.warn("Messaging", "pci update message- dialog does not exists or closed.");
            return;
        }


        ArrayList<String> messageToUpdateList = new ArrayList<>();
        messageToUpdateList.add(form.getEventId());

        Logger2.instance.warn("Messaging", "pci update message- with eventID " + form.getEventId() + " to state: " + newState);
        messages.updateMessagesStateAsync(messageToUpdateList, newState);

    }

    public void sendFormMessage(String cdaBrandId, String brandId, String text, String formTitle, String previewUrl, String widgetType, String secureFormFileUploaderLabel, String maxSize) {

        // Unlike sendTextMessage there is no empty-text check; the message goes to
        // SendFormMessageTask as built.
        linkpreview.CsatHelper linkPreview = getConsumerMessage(brandId, text);

        new SendFormMessageTask(this, cdaBrandId, brandId, linkPreview, formTitle, previewUrl, widgetType, secureFormFileUploaderLabel, maxSize).execute();
    }


    /**
     * Generates a {@link linkpreview.CsatHelper} for the given text.
     *
     * @param text : The message text.
     * @return : The generated message, or a plain one if there is no consumer session.
     */
    public linkpreview.CsatHelper getConsumerMessage(String brandId, String text) {
        // With a session, createMessage is called with true, while resendSecureForm calls it with
        // false for form JSON. Without a session (no account for the brand) a message is built
        // straight from the text rather than returning null.
        ConsumerSession consumerSession = getConsumerSession(brandId);
        if (consumerSession == null) {
            return new linkpreview.CsatHelper(text, text, false, null);
        }
        return consumerSession.createMessage(text, true);
    }

    public final void resendSecureForm(String invitationId, final String forwardingBrandIdToSecureForm) {

        // The form is looked up by invitation id; if it is missing the resend is logged and
        // dropped.
        Form form = messages.formStore.getForm(invitationId);

        if (form == null) {
            Logger2.instance.error("Messaging", ErrorCode.ERR_0000006F, "Failed to re-send form ID " + invitationId + " : form not found in " +
                    "FormsManager.");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();


            // The payload carries only the submission and invitation ids; the form title is added
            // later, for the display text only.
            jsonObject.put("submissionId", form.getSubmissionId());
            jsonObject.put("invitationId", form.getInvitationId());

            // The dialog is looked up before the form state is updated; without a dialog nothing
            // is sent and the form state is kept.
            Dialog2 activeDialog = dialogManager.getDialog(form.getDialogId());
            if (activeDialog == null) {
                Logger2.instance.error("Messaging", ErrorCode.ERR_0000006F, "Failed to re-send form ID " + invitationId + " : dialog not found.");
                return;
            }

            // The form is marked submitted before encoding, so if encoding fails below, this
            // submit stays in place while the form status becomes ERROR.
            messages.formStore.submitForm(form.getInvitationId(), form.getSubmissionId());

            ConsumerSession consumerSession = getConsumerSession(activeDialog.getBrandId());
            // Encoded with false; a null result sets the form to ERROR and marks its PCI message
            // ERROR instead of sending.
            linkpreview.CsatHelper encodedResendMessage = consumerSession.createMessage(jsonObject.toString(), false);

            if (encodedResendMessage == null) {
                form.setFormStatus(FormStatus.ERROR);
                updatePciStatus(form.getInvitationId(), form.getDialogId(), MessageType.AGENT_FORM, MessageState.ERROR);
                return;
            }
            // Text is the id-only JSON and display text is the same JSON plus formTitle; for
            // example ids s1 and i1 with title T give a text with the two ids and a display text
            // with all three fields.
            encodedResendMessage.setText(jsonObject.toString());

            jsonObject.put("formTitle", form.getFormTitle());
            encodedResendMessage.setDisplayText(jsonObject.toString());

            // A non-empty forwarding id picks SendSecureFormTask, and null or empty picks
            // SendFormCommand; either way the PCI message is then marked SUBMITTED without waiting
            // for the send result.
            if (!TextUtils.isEmpty(forwardingBrandIdToSecureForm)) {
                new SendSecureFormTask(form, forwardingBrandIdToSecureForm, encodedResendMessage, this).execute();
            } else {
                new SendFormCommand(form, encodedResendMessage, this).execute();
            }

            updatePciStatus(form.getInvitationId(), form.getDialogId(), MessageType.AGENT_FORM, MessageState.SUBMITTED);

        } catch (JSONException e) {
            Logger2.instance.error("Messaging", ErrorCode.ERR_00000072, "JSONException while constructing JSON Object.", e);
        }
    }

    public void resendSecureForm(String invitationId) {
        // Without a forwarding id the form, once it gets that far, is sent with SendFormCommand.
        resendSecureForm(invitationId, null);
    }

    public final void resendFormFromJson(String dialogId, String messageJson) {

        // To resend a form, we first need to get relevant form ID (invitation ID)
        final String invitationId;
        // getString throws when invitationId is absent, so such JSON ends in the parse-error
        // branch; an empty string is caught by the check below.
        try {
            JSONObject messageJsonObject = new JSONObject(messageJson);
            invitationId = messageJsonObject.getString("invitationId");

        } catch (JSONException e) {
            Logger2.instance.error("Messaging", ErrorCode.ERR_00000070, "Failed to parse message JSON while re-sending Secure Form.", e);
            return;
        }

        if (TextUtils.isEmpty(invitationId)) {
            Logger2.instance.error("Messaging", ErrorCode.ERR_00000071,
                    "invitationID was null while re-sending Secure Form.");
            return;
        }

        // dialogId becomes the forwarding id; resendMessage passes the dialog's brand id here.
        resendSecureForm(invitationId, dialogId);
    }

    public int resendMessageWithoutTimestamp(String eventId, String dialogId, MessageType type) {
        // -1L is passed as the original message time, which on file resends ends up in the last
        // argument of reSendImageMessage.
        return resendMessageWithType(eventId, dialogId, -1L, type);
    }

    /**
     * Re-sends the message with the given event id.
     *
     * @return -1 if the resend was started, otherwise the id of the failure text.
     */
    public int resendMessageWithType(String eventId, String dialogId, long originalMessageTime, MessageType type) {

        // These checks run synchronously and return a code at once: a missing or closed dialog
        // gives resendConversationClosed unless the id is TEMP_DIALOG, and a masked consumer
        // message gives resendMaskedMessage.
        if (isDialogClosed(dialogId) && !"TEMP_DIALOG".equals(dialogId)) {
            Logger2.instance.warn("Messaging", "Resend message- conversation does not exists or closed.");
            return MessagingCodes.resendConversationClosed;
        }

        if (MessageType.isConsumerMaskedMessage(type)) {
            Logger2.instance.warn("Messaging", "Resend message- message is masked, resend is not available.");
            return MessagingCodes.resendMaskedMessage;
        }

        // The message lookup and resend happen later in a result callback, so -1 only means the
        // resend was started; later failures don't reach the caller.
        messages.getMessageByEventIdAsync(eventId).onResult((MessagingChatMessage messagingChatMessage) ->
                resendMessage(dialogId, type, eventId, originalMessageTime, messagingChatMessage)).execute();

        return -1;
    }

    private void resendMessage(String dialogId, MessageType type, String eventId, long
            originalMessageTime, MessagingChatMessage message) {
        // The dialog is loaded synchronously inside the lookup's result callback; a null message
        // means nothing is resent.
        Dialog2 dialog = dialogManager.loadDialog(dialogId).executeSync();
        if (message != null) {
            final String textMessage = message.getMessage();
            String extension = "";
            switch (type) {
                // Images and documents map the stored MIME type to an extension and then to a file
                // type; when no extension is known for that MIME type, nothing is resent.
                case CONSUMER_IMAGE:
                case CONSUMER_DOCUMENT:
                    String mime = message.getContentType();
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                    if (extension != null) {
                        FileSharingType fileType = FileSharingType.getFileTypeFromExtension(extension);
                        // The event id goes into the fourth parameter, the stored message
                        // timestamp into the sixth and originalMessageTime into the seventh, which
                        // reSendImageMessage sends as the event id, original message time and file
                        // row id extras.
                        reSendImageMessage(fileType, dialog.getBrandId(), dialog.getTargetId(), eventId, textMessage, message.getTimestamp(), originalMessageTime);
                    }
                    break;

                // Voice messages skip the MIME lookup and always use the VOICE file type.
                case CONSUMER_VOICE:
                    final FileSharingType fileType = FileSharingType.VOICE;
                    reSendImageMessage(fileType, dialog.getBrandId(), dialog.getTargetId(), eventId, textMessage, message.getTimestamp(), originalMessageTime);
                    break;

                case CONSUMER_URL:
                    // URL messages are rebuilt through the brand's consumer session and sent with
                    // the original event id, without metadata.
                    linkpreview.CsatHelper urlMessage = getConsumerSession(dialog.getBrandId()).createMessage(textMessage, true);
                    new SendMessageTask(this, eventId, dialog.getTargetId(), dialog.getBrandId(), urlMessage).execute();
                    break;

                case CONSUMER_FORM:
                    // For forms the dialog's brand id is passed on, which resendSecureForm
                    // uses as the forwarding brand id.
                    resendFormFromJson(dialog.getBrandId(), textMessage);
                    break;

                default:
                    // Other types are rebuilt the same way; stored metadata, when present, is
                    // parsed back into a JSON array and attached.
                    linkpreview.CsatHelper msg = getConsumerSession(dialog.getBrandId()).createMessage(textMessage, true);
                    SendMessageCommand sendMessageTask;
                    // re-send logic
                    if (TextUtils.isEmpty(message.getMetadata())) {
                        sendMessageTask = new SendMessageTask(this, eventId, dialog.getTargetId(),
                                dialog.getBrandId(), msg);
                    } else {
                        try {
                            JSONArray metadata = new JSONArray(message.getMetadata());

                            sendMessageTask = new SendMessageTask(this, eventId, dialog.getTargetId(),
                                    dialog.getBrandId(), msg, new JsonArrayWrapper(metadata));
                        } catch (JSONException e) {
                            // Unparsable metadata is logged and the message is still resent, only
                            // without metadata.
                            Logger2.instance.error("Messaging", ErrorCode.ERR_0000006D, "Failed to parse JSON", e);
                            sendMessageTask = new SendMessageTask(this, eventId, dialog.getTargetId(),
                                    dialog.getBrandId(), msg);
                        }
                    }
                    sendMessageTask.execute();
                    break;
            }
        }
    }

    public final void reSendImageMessage(final FileSharingType fileType, String brandId, String
            targetId, String brandIdToFwdTo, String message, long messageIdToDelete, long sharedFileRowIdToDelete) {

        // useBackgroundService decides the path: either the file manager re-uploads directly with
        // callbacks that only log, or an intent with action type 3 carries the same values to
        // BackgroundActionsService.
        Context appContext = Infra.instance.getApplicationContext();

        final String TAG = "reSendImageMessage";

        if (!useBackgroundService) {
            Logger2.instance.debug("Messaging", TAG + ": re-uploading photo without a service");
            backgroundFileManager.reUploadFile(fileType, brandId, targetId, message,
                    brandIdToFwdTo, messageIdToDelete, sharedFileRowIdToDelete, new FileManager.UploadCallback() {

                        @Override
                        public void onDone() {
                            Logger2.instance.debug("Messaging", "onDoneUpload!");

                        }

                        @Override
                        public void onFailed(Throwable e) {

                            Logger2.instance.error("Messaging", "onFailedUpload! ", e);
                        }
                    });
        } else {
            Logger2.instance.debug("Messaging", TAG + ": re-uploading photo using a service");

            Intent intent = new Intent(appContext, BackgroundActionsService.class);
            intent.putExtra("extra_action_type", 3);
            // The file type travels as its enum ordinal, so the receiving service depends on
            // FileSharingType keeping its order.
            intent.putExtra("extra_file_type", fileType.ordinal());
            intent.putExtra("service_extra_brand_id", brandId);
            intent.putExtra("service_extra_target_id", targetId);
            intent.putExtra("service_extra_message", message);
            intent.putExtra("service_extra_event_id", brandIdToFwdTo);
            intent.putExtra("extra_original_message_time", messageIdToDelete);
            intent.putExtra("service_extra_file_row_id", sharedFileRowIdToDelete);

            appContext.startService(intent);
        }
    }

    /**
     * The socket is checked first by brandId, then an active conversation by targetId, so a closed
     * socket returns NO_NETWORK even when no conversation is active; null means both checks
     * passed.
     */
    public final ActionFailureReason checkSendPreconditions(String targetId, String brandId) {
        // Check connection status
        if (!connectionManager.isOpen(brandId)) {
            Logger2.instance.debug("Messaging", "Socket is not open");
            return ActionFailureReason.NO_NETWORK;
        }
        // Check for an active conversation
        if (!conversationManager.hasActiveConversation(targetId)) {
            Logger2.instance.debug("Messaging", "There's no active dialog");
            return ActionFailureReason.NOT_ACTIVE;
        }

        return null;
    }

    public final ActionFailureReason checkDialogState(Dialog2 dialog) {

        // A missing or not-open dialog is NOT_ACTIVE, an open POST_SURVEY dialog is
        // POST_SURVEY_IN_PROGRESS, and any other open dialog gives null.
        if (dialog == null || !dialog.isOpen()) {
            return ActionFailureReason.NOT_ACTIVE;
        }

        if (dialog.getType() == DialogType.POST_SURVEY) {
            return ActionFailureReason.POST_SURVEY_IN_PROGRESS;
        }

        return null;
    }

    public boolean isDialogClosed(String dialogId) {
        // A missing dialog counts as closed; the log shows null or the stored state.
        Dialog2 dialog = dialogManager.getDialog(dialogId);
        boolean isDialogClosed = dialog == null || dialog.getState() == DialogState.CLOSE;

        if (isDialogClosed) {
            Logger2.instance.debug("Messaging", "isDialogClosed - dialog (dialogId = " + dialogId + ") does not exists or closed. " +
                    "(dialog = " + (dialog == null ? "null" : dialog.getState()) + ")");
        }

        return isDialogClosed;
    }

    public boolean isConversationClosed(String brandId) {
        Conversation conversation = conversationManager.getConversation(brandId);
        // A missing conversation also counts as closed, which moveToForeground and
        // sendWelcomeMessage rely on.
        return conversation == null || conversation.getState() == ConversationState.CLOSE;
    }

    public ActionFailureReason sendNormalTtr(String cdaBrandId, String brandId) {

        // Returns the first failure from the socket and conversation checks, then from the active
        // dialog's state; null means the NORMAL TTR command was started, not that it succeeded.
        ActionFailureReason preconditionResult = checkSendPreconditions(cdaBrandId, brandId);

        if (preconditionResult != null) {
            return preconditionResult;
        }

        ActionFailureReason createReason = checkDialogState(dialogManager.getActiveDialog());

        if (createReason == null) {
            new ChangeConversationTtrCommand(conversationManager, cdaBrandId, brandManager.getConnectionUrl(brandId), TTRType.NORMAL).execute();
        } else {
            return createReason;
        }

        return null;
    }

    public ActionFailureReason sendUrgentTtr(String cdaBrandId, String brandId) {

        // Same checks as sendNormalTtr, but the command requests URGENT.
        ActionFailureReason preconditionResult = checkSendPreconditions(cdaBrandId, brandId);

        if (preconditionResult != null) {
            return preconditionResult;
        }

        ActionFailureReason createReason = checkDialogState(dialogManager.getActiveDialog());

        if (createReason == null) {
            new ChangeConversationTtrCommand(conversationManager, cdaBrandId, brandManager.getConnectionUrl(brandId), TTRType.URGENT).execute();
        } else {
            return createReason;
        }

        return null;
    }

    /**
     * Close the active dialog, if there is one.
     *
     * @return the reason of the failure, or null if the close request was sent.
     */
    public ActionFailureReason closeDialog() {
        // The active dialog's brand id becomes the brand id for closeDialogById.
        final Dialog2 activeDialog = dialogManager.getActiveDialog();

        if (activeDialog == null) {
            Logger2.instance.error("Messaging", ErrorCode.ERR_00000073, "There's no active dialog. Aborting from closing dialog");
            return ActionFailureReason.NOT_ACTIVE;
        }

        return closeDialogById(activeDialog.getBrandId());
    }

    /**
     * Closes the active dialog if it can be closed, otherwise the whole conversation.
     *
     * @param brandId id of an existing brand('accountId').
     * @return the reason of the failure, or null if a close request was sent.
     */
    public ActionFailureReason closeDialogById(final String brandId) {
        // After the send preconditions, the conversation is resolved when there is no open active
        // dialog or DialogManager doesn't support dialog closing; otherwise only the active dialog
        // is closed. Null is returned as soon as a request is started.
        ActionFailureReason preconditionResult = checkSendPreconditions(brandId, brandId);

        if (preconditionResult != null) {
            return preconditionResult;
        }
        Dialog2 activeDialog = dialogManager.getActiveDialog();

        boolean isDialogOpen = activeDialog != null && activeDialog.isOpen();
        boolean canCloseDialog = isDialogOpen && DialogManager.isDialogClosingSupported();

        if (!canCloseDialog) {
            ResolveConversationCommand closeConversationTask = new ResolveConversationCommand(conversationManager, brandId, brandManager.getConnectionUrl(brandId));
            closeConversationTask.execute();
        } else {
            final CloseDialogCommand closeDialogTask = new CloseDialogCommand(dialogManager, activeDialog.getDialogId(), brandManager.getConnectionUrl(brandId));

            closeDialogTask.setCallback(new Callback2<Integer, Exception>() {
                @Override
                public void onSuccess(Integer value) {
                    // The task's callback is cleared after either outcome.
                    closeDialogTask.setCallback(null);
                }

                @Override
                public void onError(Exception error) {
                    // The error message is compared with the HTTP code; only 400 falls back to
                    // closing the conversation.
                    if ("400".equals(error.getMessage())) {
                        Logger2.instance.error("Messaging", FlowTags.DIALOGS, ErrorCode.ERR_00000074, "Failed to close dialog due to an error (with code 400), closing the whole conversation.", error);
                        new ResolveConversationCommand(conversationManager,
                                brandId, brandManager.getConnectionUrl(brandId)).execute();
                    }

                    // Any other error, for example a message of 500, only clears the callback and
                    // leaves the conversation as it is.
                    closeDialogTask.setCallback(null);
                }
            });

            closeDialogTask.execute();
        }
        return null;
    }

    /**
     * Sends the chat state of the consumer.
     *
     * @param cdaBrandId the target id
     * @param brandId    brand id
     * @param state      chat state
     * @return the reason of the failure, or null if the chat state was sent.
     */
    @Override
    public ActionFailureReason sendChatState(String cdaBrandId, String brandId, ChatState state) {

        // The chat state goes out through dialogManager and the brand's connection URL once the
        // socket and conversation checks pass.
        ActionFailureReason preconditionResult = checkSendPreconditions(cdaBrandId, brandId);

        if (preconditionResult != null) {
            return preconditionResult;
        }

        new SendChatStateCommand(dialogManager, brandManager.getConnectionUrl(brandId), state).execute();

        return null;
    }

    /**
     * @return whether the SDK has been initialized.
     */
    public boolean isSdkInitialized() {
        return Infra.instance.isInitialized();
    }


    public final void closeAndCleanup(final CompletionCallback completion) {

        // The wrapper only forwards, so completion must be non-null by the time disconnectAll
        // calls it.
        CompletionCallback completionWrapper = new CompletionCallback() {
            @Override
            public void onComplete() {
                completion.onComplete();
            }
        };
        connectionManager.disconnectAll(completionWrapper);

        // These stops run right after disconnectAll is called, without waiting for the completion
        // callback.
        pollingController.stop();
        messages.clearTimeoutQueue();
        dialogManager.shutDown();
        conversationManager.shutDown();

    }


    @Override
    public boolean isBrandConnected(String brandId) {
        return connectionManager.isConnected(brandId);
    }

    public String getAgentName(String brandId) {
        return participantManager.getAgentName(brandId);
    }

    public Notification.Builder getForegroundNotificationBuilder() {
        return foregroundNotificationBuilder;
    }

    public Notification.Builder getUploadNotificationBuilder() {
        return uploadNotificationBuilder;
    }

    public FileManager getBackgroundFileManager() {
        return backgroundFileManager;
    }


    public ConversationViewParams getConversationViewParams() {
        return conversationViewParams;
    }

    public boolean isForeground() {
        return this.isForeground;
    }

    public void setForegroundFlag(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public com.evdedex.messaging.commands.tasks.SubscriptionManager2 getTaskQueue() {
        return taskQueue;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }


    public final void updateClientProperties(ConfigBase clientConfig) {
        // A config replaces the properties with its app id and version on every call; without one,
        // defaults are created only if nothing is set yet, so a later null call keeps an earlier
        // config's values.
        if (clientConfig != null) {
            clientProperties = new ClientProperties(clientConfig.getAppId(), clientConfig.getAppVersion());
        } else if (clientProperties == null) {
            clientProperties = new ClientProperties();
        }
    }

    public final void initialize(Context context, ConfigBase clientConfig) {
        Logger2.instance.debug("Messaging", "Initializing...");
        // Order matters: client properties before initManagers (AccountsController is built from
        // them), managers before the receiver registration, and the event listener last.
        updateClientProperties(clientConfig);
        initManagers(context);
        connectionManager.registerReceiver();

        registerEventListener();
    }

    public Context getApplicationContext() {
        return Infra.instance.getApplicationContext();
    }

    public void loadAppNames(Context context) {
        defaultBrandName = context.getString(AppStrings.brandName);
        defaultAgentName = context.getString(AppStrings.agentName);
        // The cached session is dropped so the next getConsumerSession builds one with these
        // names.
        consumerSession = null;
    }

    public ConsumerSession getConsumerSession(String brandId) {
        // The session is shared by all brands once built, so brandId only matters on first
        // creation, where the account's delegated flag sets the video preview option; with no
        // account nothing is cached and null is returned.
        if (consumerSession == null) {
            AmsAccount account = brandManager.getAccount(brandId);
            if (account == null) {
                Logger2.instance.warn("Messaging", "Missing account for a consumer. SDK may not be initialized for brandId: " + brandId);
                return null;
            }
            boolean shouldUseDefaultVideoPreview = account.isDelegated();
            consumerSession = new ConsumerSession(shouldUseDefaultVideoPreview, defaultBrandName, defaultAgentName);
        }
        return consumerSession;
    }

    public void sendWelcomeMessage(String appInstallId) {
        // Shown only when the conversation for this id is closed or missing and the welcome state
        // says not yet shown; conversationViewParams must be set. Pending welcome messages are
        // flushed, then the welcome text is recorded as shown for the id.
        if (isConversationClosed(appInstallId) && !WelcomeState.wasShown(appInstallId)) {
            LPWelcomeMessage lpWelcomeMessage = conversationViewParams.getWelcomeMessage();
            new com.evdedex.messaging.model.ConversationUtils(ServiceLocator.getInstance().getMessagingManager()).displayWelcomeMessage(appInstallId, lpWelcomeMessage);

            messages.flushWelcomePending();

            String appID = lpWelcomeMessage.getWelcomeMessage();
            WelcomeState.setShown(appInstallId, appID);
        }
    }

    public EventManagerService getEventManager() {
        return Infra.instance.getEventManagerService();
    }

    public final void registerEventListener() {
        // Each call registers another ManagerCallback with the repository, so repeated
        // initialization adds listeners.
        ManagerCallback managerCallback = new ManagerCallback(this);
        MessageRepository.getInstance().register(managerCallback);
    }

    public void sendReadReceipt(String brandId, String accountId, int ttrSeq, int sequence) {
        new ReadReceiptTask(brandManager.getConnectionUrl(brandId), accountId, ttrSeq, sequence).execute();
    }

    public void sendFileMessage(String brandId, SharedFile sharedFile) {
        new SendFileTask(this, brandId, sharedFile).execute();
    }

    public void sendDeliveryStatus(String cdaBrandId, String brandId, String accountId, int dialogId, DeliveryStatus deliveryStatus, JsonArrayWrapper jsonArray) {
        new DeliveryStatusUpdateCommand(brandManager.getConnectionUrl(brandId),
                cdaBrandId, brandId, accountId, dialogId, deliveryStatus, jsonArray).execute();
    }


    private static void markFormError(String invitationId) {
        // A missing form makes getForm() return null, so there is no error to mark.
        Form form = ServiceLocator.getInstance().getMessagingManager().messages.formStore.getForm(invitationId);
        // Works through the manager from ServiceLocator; the form status is set to ERROR and then
        // stored with an ERROR delivery status.
        if (form != null) {
            form.setFormStatus(FormStatus.ERROR);
            ServiceLocator.getInstance().getMessagingManager().messages.updateFormStatus(form, DeliveryStatus.ERROR);
        }
    }

    public void generateUploadToken(final String prevInviteId, String brandId, final String
            invitationId) {
        // Without an active dialog no token is requested and the form is marked as failed at once;
        // brandId is used only for the connection URL.
        Dialog2 activeDialog = dialogManager.getActiveDialog();
        if (activeDialog == null) {
            Logger2.instance.error("Messaging", ErrorCode.ERR_0000006E, "Failed to generate upload token, there's no active dialog!");
            markFormError(invitationId);
            return;
        }

        new SendGenUploadTokenCommand(brandManager.getConnectionUrl(brandId),
                prevInviteId, activeDialog.getDialogId(), invitationId, new Callback2<Object, Throwable>() {
            @Override
            public void onError(Throwable exception) {

                Logger2.instance.warn("Messaging", "an error during generating OTK", exception);
                // A token error marks the form as failed the same way.
                markFormError(invitationId);
            }

            @Override
            public void onSuccess(Object response) {

                // Handle form callback
                FormsManager formsManager = messages.formStore;
                String invitationID = invitationId;
                // The success response is cast to the upload token type, and its read and write
                // tokens are stored on the form before the URL is built from it.
                GenerateUploadTokenMessage.GenerateUploadTokenResponse.UploadToken uploadToken = (GenerateUploadTokenMessage.GenerateUploadTokenResponse.UploadToken) response;
                formsManager.updateForm(invitationID, uploadToken.readOtk, uploadToken.writeOtk);

                Form form = messages.formStore.getForm(invitationId);

                // If the form is gone after the update, nothing is broadcast.
                if (form == null) {
                    Logger2.instance.debug("Messaging", "no form was found ");
                    return;
                }

                String url = form.buildFormUrl();
                Logger2 logger = Logger2.instance;
                logger.debug("Messaging", "url = " + url);

                // The broadcast carries the form URL, invitation id and title, while the log masks
                // the id and title.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("invitation_id", invitationId);
                bundle.putString("form_title", form.getFormTitle());

                logger.debug("Messaging", "Sending PCI update invitationId = " + logger.mask
                        (invitationId) + " form title : " + logger.mask(form.getFormTitle()));

                Broadcaster.send("BROADCAST_UPDATE_FORM_URL", bundle);

            }
        }).execute();
    }

    public void removeMultipleOlderFiles(String brandId) {
        Logger2.instance.debug("Messaging", "removeMultipleOlderFiles without service");
        // Each file kind is pruned with its own cache value from initManagers, always through the
        // file manager directly.
        backgroundFileManager.removeOlderFiles(brandId, uploadCacheKey, FileTypes.forUploads());
        backgroundFileManager.removeOlderFiles(brandId, downloadCacheKey, FileTypes.forDownloads());
        backgroundFileManager.removeOlderFiles(brandId, thumbnailCacheKey, FileTypes.forThumbnails());
    }

    /**
     * @return whether blurring of thumbnails is enabled
     */
    public boolean isBlurEnabled() {
        // App-level preference, false when never set.
        return PreferenceStore.getInstance().getBoolean("site_settings_thumbnail_blur_enabled_preference_key", "appLevelPreferences", false);
    }

    public void resetHistoryCleared(String brandId) {
        PreferenceStore.getInstance().remove(didClearHistoryKey, brandId);
    }

    public void setConversationInfo(EvdeDexConversationListener callbackListener) {
        agentDataStore.setConversationInfoListener(callbackListener);
    }

    public SessionData getNotificationHelper() {
        return sessionData;
    }

    public void updateAgentData(Participant agentInfo, boolean force) {
        // Without an application context nothing is updated. Otherwise the update runs when the
        // feature flag is on or force is true, and a null agentInfo stores null agent data.
        if (Infra.instance.getApplicationContext() == null) {
            return;
        }
        if (AppEncryptionConfig.getBoolean(FeatureFlags.updateAgentData) || force) {
            AgentData agentData = null;
            if (agentInfo != null) {
                agentData = new AgentData();
                agentData.firstName = agentInfo.getFirstName();
                agentData.lastName = agentInfo.getLastName();
                agentData.avatarUrl = agentInfo.getAvatarUrl();
                agentData.employeeId = agentInfo.getEmployeeId();
                agentData.nickname = agentInfo.getNickname();
                agentData.profileUrl = agentInfo.getProfileUrl();
            }
            agentDataStore.setAgentData(agentData);
        }
    }

    public void startDownloadFile(FileSharingType type, String brandId, String
            eventId, String url, long messageRowId, long
            fileUploadRowId, String fileName) {
        Context appContext = Infra.instance.getApplicationContext();
        final String TAG = "startUploadPhoto";
        // With the service the download goes out as action type 2 with ids and URL as extras; the
        // event id uses the target id key and fileName the conversation id key.
        if (useBackgroundService) {
            Logger2.instance.debug("Messaging", TAG + ": uploading photo using a service");

            Intent intent = new Intent(appContext, BackgroundActionsService.class);
            intent.putExtra("extra_action_type", 2);
            intent.putExtra("extra_file_type", type.ordinal());
            intent.putExtra("service_extra_brand_id", brandId);
            intent.putExtra("service_extra_target_id", eventId);
            intent.putExtra("service_extra_file_uri", url);
            intent.putExtra("service_extra_file_row_id", fileUploadRowId);
            intent.putExtra("service_extra_message_row_id", messageRowId);
            intent.putExtra("extra_conversation_id", fileName);

            appContext.startService(intent);
        } else {
            backgroundFileManager.downloadFile(type, brandId, eventId, url, messageRowId, fileUploadRowId, fileName, new FileManager.DownloadCallback() {
                @Override
                public void onFailed(Throwable e) {
                    // Download failures are logged, and a toast is posted to the application
                    // handler.
                    Logger2.instance.error("Messaging", "onFailedDownload! ", e);
                    // Dispatch the download error toast to the main thread
                    Infra.instance.getApplicationHandler().post(() ->
                    {
                        Toast.makeText(Infra.instance.getApplicationContext(), MessagingCodes.downloadFailed, Toast.LENGTH_LONG).show();
                    });
                }

                @Override
                public void onDone() {
                    Logger2.instance.debug("Messaging", "onDoneDownload!");
                }
            });
        }
    }

    public void onServiceStarted(String tag) {
        Logger2.instance.debug("Messaging", "serviceStarted: brandId = " + tag);
        // Both service callbacks only log and forward the tag to connectionManager.
        connectionManager.onServiceStarted(tag);
    }

    public void onServiceStopped(String tag) {
        Logger2.instance.debug("Messaging", "serviceStopped: brandId = " + tag);
        connectionManager.onServiceStopped(tag);
    }


    public boolean usesServiceForSync() {
        return useServiceForSync;
    }

    public void startUploadPhoto(FileSharingType type, String brandId, String eventId, String
            url, String newName, boolean isImage) {
        Context appContext = Infra.instance.getApplicationContext();
        final String TAG = "startUploadPhoto";
        // With the service the upload goes out as action type 1; otherwise the file manager
        // uploads directly, and a failure shows a toast posted to the application handler.
        if (useBackgroundService) {
            Logger2.instance.debug("Messaging", TAG + ": uploading photo using a service");

            Intent intent = new Intent(appContext, BackgroundActionsService.class);
            intent.putExtra("extra_action_type", 1);
            intent.putExtra("extra_file_type", type.ordinal());
            intent.putExtra("service_extra_brand_id", brandId);
            intent.putExtra("service_extra_target_id", eventId);
            intent.putExtra("service_extra_file_uri", url);
            intent.putExtra("service_extra_file_caption", newName);
            // isImage is sent under the camera-image extra key.
            intent.putExtra("service_extra_image_from_camera", isImage);

            appContext.startService(intent);
        } else {
            Logger2.instance.debug("Messaging", TAG + ": uploading photo without a service");

            backgroundFileManager.uploadFile(type, brandId, eventId, url, newName, isImage, new FileManager.UploadCallback() {

                @Override
                public void onDone() {
                    Logger2.instance.debug("Messaging", "onDoneUpload!");
                }

                @Override
                public void onFailed(Throwable e) {
                    Logger2.instance.error("Messaging", "onFailedUpload! ", e);
                    // Dispatch cannot upload error to main thread
                    Infra.instance.getApplicationHandler().post(() ->
                    {
                        Toast.makeText(Infra.instance.getApplicationContext(), MessagingCodes.uploadFailed, Toast.LENGTH_LONG).show();
                    });
                }
            });
        }
    }


    public void connectBrand(String brandId, LPAuthenticationParams lpAuthenticationParams, ConversationViewParams
            conversationViewParams) {
        // Same as connect with restartedByService false.
        connect(brandId, lpAuthenticationParams, conversationViewParams, false);
    }

    public void init(final Context context, final ConfigBase clientConfig, final MachineHost machineHost) {
        // Infra gets a wrapper host: getDelegate forwards, and stop first initializes this manager
        // with the same context and config, then stops the caller's host.
        Infra.instance.init(context, clientConfig, new MachineHost() {
            @Override
            public InitCallback getDelegate() {
                return machineHost.getDelegate();
            }

            @Override
            public void stop() {
                initManagersFromLogin(MessagingManager.this, context, clientConfig);
                machineHost.stop();
            }
        });
    }


    public void initAnalytics(Context context, String accountId, String configUrl) {
        Infra.instance.initAnalyticsService(context, accountId, configUrl);
    }

    public void resetSession() {
        // Clears the in-memory managers, accounts, connections, client preferences, the identity
        // files under the app files directory and the cached consumer session; LogoutCallback.stop
        // calls it after its wrapped host stops. It needs initialized managers, client properties
        // and an application context.
        conversationManager.clear();
        dialogManager.clearAllDialogs();
        messages.resetQuickRepliesMessageHolder();
        participantManager.clear();
        brandManager.clear();
        connectionManager.clear();
        clientProperties.clearPreferences();
        IdentityLookup.clearFiles(Infra.instance.getApplicationContext().getFilesDir());
        consumerSession = null;
    }


    public void resetDbEncryption() {
        Infra.instance.resetDBEncryptionService();
    }

    public void setHistoryCleared(String brandId, boolean historyCleared) {
        PreferenceStore.getInstance().setBoolean(didClearHistoryKey, brandId, historyCleared);
    }

    public boolean hasClearedHistory(String brandId) {
        return PreferenceStore.getInstance().getBoolean(didClearHistoryKey, brandId, false);
    }

    public boolean canSendDialogRequest() {
        // True only when checkDialogState finds an open, non-post-survey active dialog.
        Dialog2 activeDialog = dialogManager.getActiveDialog();

        ActionFailureReason actionFailureReason = checkDialogState(activeDialog);

        return actionFailureReason == null;
    }

}
