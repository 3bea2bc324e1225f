/*
 * Hosts the chat screen for one brand, whose id, authentication and view parameters arrive as
 * fragment arguments and are read in onCreate. Views are bound in onViewCreated, and the message
 * list and typing controller are set up in onActivityCreated. Each onResume registers broadcast
 * receivers, moves the session to the foreground and resyncs connection state; onPause stops those
 * receivers and moves the session to the background. Broadcast handlers, permission results and
 * activity results turn into UI changes. Overlays such as feedback, secured form, cobrowse,
 * appointment, caption and media preview are stacked as tagged child fragments in one container
 * and unwound by onBackPressed in a fixed order. The flags permissionRequestPending,
 * launchingExternalActivity and datePickerPending are shared between lifecycle callbacks and
 * decide whether leaving the screen clears local data.
 */
package conversation2;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evdedex.api.response.types.CSAT;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DialogType;
import com.evdedex.api.sdk.PermissionType;
import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.Infra;
import com.evdedex.infra.LPConversationsHistoryStateToDisplay;
import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.messaging_ui.fragment.CobrowseFragment;
import com.evdedex.infra.messaging_ui.fragment.CaptionPreviewFragment;
import com.evdedex.infra.messaging_ui.fragment.ConversationView;
import com.evdedex.infra.messaging_ui.fragment.FeedbackFragment;
import com.evdedex.infra.messaging_ui.fragment.MediaPreviewFragment;
import com.evdedex.infra.messaging_ui.fragment.SecuredFormFragment;
import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;
import com.evdedex.infra.messaging_ui.notification.NotificationController;
import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;
import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;
import com.evdedex.infra.messaging_ui.uicomponents.ScrollDownIndicator;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;
import com.evdedex.infra.messaging_ui.utils.ConversationInBackgroundService;
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.ContextualCopyBehavior;
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.DefaultCopyBehavior;
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.ContextualItemAction;
import com.evdedex.infra.model.types.ChatState;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.infra.utils.ImageUtils;
import com.evdedex.lpappointmentscheduler.models.EvtaRixInfo;
import com.evdedex.lpdatepicker.CalendarInitInfo;
import com.evdedex.lpdatepicker.DatePickerActivity;
import com.evdedex.lpdatepicker.Type;
import com.evdedex.messaging.background.filesharing.FileSharingType;

import app.adapter.ActionListener;
import app.adapter.ContextualActionBase;
import app.files.FileSharingUtils;
import app.foreground.ActionReceiverRegistry;
import app.foreground.ForegroundService;
import app.foreground.NetworkMonitor;
import app.foreground.PermissionCallback;

import app.scheduler.AppointmentSchedulerFragment;

import cobrowse.CobrowseHelper;

import runtimeconfig.AppEncryptionConfig;

import core.MessagingManager;
import core.ServiceLocator;

import db.BrandIdProvider;
import db.ConnectionListener;
import db.EnterMessageListener;

import dialogs.ConversationInfoDialog;

import indicator.ScrollIndicator;

import linkpreview.DeviceUtils;
import linkpreview.FileUtils;
import linkpreview.KeyboardUtils;
import linkpreview.LocaleManager;

import app.logging.Logger2;

import profile.Participant;
import app.profile.Dialog2;

import app.conversation2.JsonArrayWrapper;

import preferences2.PreferenceStore;

import sdk.AnimIds;
import sdk.AttrRes;
import sdk.BoolIds;
import sdk.DrawableIds;
import sdk.IdRes;
import sdk.IntegerIds;
import sdk.LayoutRes;
import messaging3.SdkManager;
import sdk.StringIds;

import typing.TypingController;

import app.conversation.ConversationBackground;
import app.conversation.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationFragment extends Fragment implements ConversationView, ContextualItemAction, AppointmentListener, ContentActionListener {

    /**
     * Evaluates to 60000 milliseconds.
     */
    public static final long ONE_MINUTE_IN_MILLIS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Argument keys. newInstance writes them and onCreate reads them back. BUNDLE_READ_ONLY_KEY is
     * also reused as a saved-state key in onSaveInstanceState and onCreateView.
     */
    private static final String BUNDLE_BRAND_ID_KEY = "brand_id";
    private static final String BUNDLE_AUTH_PARAMS_KEY = "auth_key";
    private static final String BUNDLE_READ_ONLY_KEY = "read_only";
    private static final String BUNDLE_VIEW_PARAMS_KEY = "view_params";
    private static final String BUNDLE_SDK_MODE_KEY = "SDKMode";
    /**
     * Saved-instance-state keys. onSaveInstanceState writes them, and they are read back in
     * onCreate (contextual state), onCreateView (conversation id) and onActivityCreated (list
     * state).
     */
    private static final String BUNDLE_LIST_STATE_KEY = "chat_messaging_list_recycler_view_state";
    private static final String BUNDLE_CONTEXTUAL_BEHAVIOR_STATE_KEY = "bundle_contextual_behavior_state";
    private static final String BUNDLE_CONTEXTUAL_BEHAVIOR_STATE_FILE_KEY = "bundle_contextual_behavior_state_file";
    private static final String BUNDLE_CONVERSATION_ID_KEY = "bundle_conversation_id";

    /**
     * Per-brand preference keys that record whether a permission was denied once before.
     * onRequestPermissionsResult reads them to choose between storing a first denial and showing
     * the go-to-settings dialog.
     */
    private static final String PERMISSION_DIALOG_STATUS_FOR_STORAGE_SHARED_PREF_STRING = "pref_storage_permission_dialog_status";
    private static final String PERMISSION_DIALOG_STATUS_FOR_CAMERA_SHARED_PREF_STRING = "pref_camera_permission_dialog_status";
    private static final String PERMISSION_DIALOG_STATUS_FOR_RECORD_SHARED_PREF_STRING = "pref_record_permission_dialog_status";

    /**
     * Two dispatch channels share these codes: 1, 2, 3, 5 and 6 are permission requests, and 4, 7,
     * 1545, 1546 and 1547 are activity requests. All ten values differ, so each switch or if chain
     * dispatches on one meaning per value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_PHOTO = 1545;
    private static final int REQUEST_CAMERA = 1546;
    private static final int REQUEST_DOCUMENT = 1547;
    private static final int CREATE_DOCUMENT = 4;
    private static final int REQUEST_CAMERA_PERMISSIONS = 2;
    private static final int REQUEST_RECORD_AUDIO = 3;
    /**
     * The web-view variants tag camera and microphone requests made for cobrowse. A grant under
     * these codes re-enters startCobrowse instead of opening the camera, and they are not stored
     * by savePermissionDialogStatus.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS_WEB_VIEW = 5;
    private static final int REQUEST_RECORD_AUDIO_WEB_VIEW = 6;
    private static final int REQUEST_DATE_PICKER = 7;

    /**
     * Set in setNavigator from the hosting activity, falling back to a do-nothing navigator. It is
     * non-null once onActivityCreated has passed the SDK-ready check.
     */
    public ConversationNavigator navigator;

    /**
     * View references bound in onViewCreated. They are null before that point, which is why
     * several handlers null-check messageList.
     */
    public AmsEnterMessage enterMessage;
    public ChatMessageListRecyclerView messageList;
    public AttachmentMenu attachmentMenu;
    public TextView placeholderText;
    public View loadingView;
    /**
     * Cached by showMediaPreview, which reuses a found instance before creating a new one.
     */
    public MediaPreviewFragment previewFragment;

    /**
     * True only when both the typing-indicator and agent-typing flags are enabled in
     * configuration. setTypingStatus ignores all calls while it is false.
     */
    public boolean chatEnabled;
    /**
     * Starts from the read-only argument, is replaced by viewParams.getClosed() in onCreate, then
     * by saved state in onCreateView. onViewCreated hides the input field when it is true.
     */
    public boolean readOnly = false;
    /**
     * Set true just before a camera or cobrowse permission request and cleared at the start of
     * onRequestPermissionsResult. While true, cleanupSession does nothing and onResume keeps
     * launchingExternalActivity. checkStoragePermission and checkRecordAudioPermission do not set
     * it.
     */
    public boolean permissionRequestPending;
    /**
     * Set before starting the camera, gallery, document picker, save dialog or open/share chooser,
     * and reset in onResume. In unauthenticated mode it stops cleanupSession from clearing local
     * data and makes onStop start the background service.
     */
    public boolean launchingExternalActivity;
    /**
     * Set by openDatePicker and cleared when the date picker result arrives or on the next
     * onResume. In the pause and stop paths it plays the same role as launchingExternalActivity.
     */
    public boolean datePickerPending;
    public ConnectionStatusController connectionStatus;
    public TypingController typingController;
    public String brandId;
    public LPAuthenticationParams authParams;
    public ConversationViewParams viewParams;
    /**
     * Layout manager state taken from the saved bundle in onActivityCreated. It is applied by
     * restoreListState once the list has a layout manager.
     */
    public Parcelable savedListState;
    /**
     * Built in initConversationProvider. Both methods return the current brandId field, so the
     * target id and the brand id are always the same value.
     */
    public BrandIdProvider brandIdProvider;
    /**
     * Set by enterCsatState and kept across recreation through the saved-state bundle. It is also
     * passed to loadHistory's read receipt.
     */
    public String conversationId;
    /**
     * When false, onCreateView paints the fragment background itself; when true, the background is
     * left to the host.
     */
    public boolean sdkMode;

    /**
     * Each registry is built on its first register call and restarted by start() on later calls.
     * All nine are stopped through unregisterAllReceivers on every pause.
     */
    public ActionReceiverRegistry typingReceiver;
    public ActionReceiverRegistry cobrowseReceiver;
    public ActionReceiverRegistry webViewCobrowseReceiver;
    public ActionReceiverRegistry connectionReceiver;
    public ActionReceiverRegistry csatReceiver;
    public ActionReceiverRegistry csatDialogReceiver;
    public ActionReceiverRegistry formUrlReceiver;
    public ActionReceiverRegistry expiredSessionReceiver;
    public ActionReceiverRegistry fileUploadReceiver;

    /**
     * Created in onCreate by initCopyBehavior from the restored selection state. Its action
     * listener is bound in onStart and cleared in onStop, so it only reaches an activity while the
     * fragment is started.
     */
    public ContextualActionBase contextualBehavior;
    /**
     * Null on a fresh start; filled from the saved bundle after recreation and handed to the copy
     * behavior constructor.
     */
    public ArrayList<Integer> contextualBehaviorState;
    public boolean contextualFileState;
    /**
     * Last known connection state. handleConnectionBroadcast compares it with each socket-ready
     * broadcast so onConnectionChanged fires only on a real change, and onResume resets it from
     * the connection manager.
     */
    public boolean socketReady;
    /**
     * With hideUiUntilAuth enabled, the loading view is hidden only when both socketOpened and
     * authCompleted are true, in whichever order their broadcasts arrive. updateLoadingVisibility
     * resets both when the brand is not connected.
     */
    public boolean socketOpened;
    public boolean authCompleted;
    /**
     * Set by the document menu item so that a storage permission result opens the document picker
     * instead of the gallery and logs DOCUMENT_SHARING. It is cleared once the picker is opened or
     * the permission is denied.
     */
    public boolean documentSharePending;
    /**
     * Stored by startCobrowse so that a granted camera or microphone request can retry with the
     * same dialog and URL. Both fields are cleared when the cobrowse fragment is actually shown.
     */
    public String pendingDialogId;
    public String pendingUrl;

    /**
     * Its accessibility importance is toggled by setContentAccessible so that, on tablets, content
     * behind an overlay is hidden from screen readers.
     */
    public RelativeLayout rootLayout;

    static {
        // allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Scans the permissions declared in this app's manifest through PackageInfo. It returns true
     * only on an exact string match and false when the array is null or the package lookup fails.
     * The camera checks use this to treat CAMERA as granted when the app never declares it, so no
     * runtime request is made for it.
     */
    public static boolean isPermissionRequested(Context context, String permission) {
        String packageName = context.getPackageName();
        try {
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requestedPermissions != null) {
                for (String requestedPermission : requestedPermissions) {
                    if (requestedPermission.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * A stop-typing event always passes through and hides the indicator. A start-typing event
     * passes only when viewParams exist and the history state to display is not CLOSE. Example:
     * is_typing=true with state CLOSE is dropped, while is_typing=false with the same state still
     * calls setTypingStatus(false, id).
     */
    private void handleTypingBroadcast(Context context, Intent intent) {
        final boolean isTyping = intent.getBooleanExtra("is_typing", false);
        final String dialogId = intent.getStringExtra("originator_id");
        if (!isTyping || (viewParams != null && viewParams.getStateToDisplay() != LPConversationsHistoryStateToDisplay.CLOSE)) {
            setTypingStatus(isTyping, dialogId);
        }
    }

    /**
     * First refreshes the whole list when the intent flags new messages. It then removes the
     * cobrowse invitation when the broadcast belongs to the tracked cobrowse dialog and carries
     * one of seven call-ended, declined, cancelled, not-joined or timeout keys.
     */
    private void handleCobrowseBroadcast(Context context, Intent intent) {
        String automaticMessageKey = intent.getStringExtra("automaticMessageKey");
        String dialogId = intent.getStringExtra("dialogId");
        if (intent.getBooleanExtra("newMessages", false)) {
            if (messageList != null && messageList.getAdapter() != null) {
                messageList.getAdapter().notifyDataSetChanged();
            }
            Logger2.INSTANCE.info("ConversationFragment", "CoBrowseLogic cobrowsefragment registerCobrowseReceivedReceiver received system message " + Logger2.INSTANCE.mask(automaticMessageKey));
        }

        String cobrowseDialogId = ServiceLocator.getInstance().getMessagingManager().dialogManager.getCobrowseDialogId();
        Logger2.INSTANCE.info("ConversationFragment", "automaticMessageKey: " + Logger2.INSTANCE.mask(automaticMessageKey) + " for dialogId: " + dialogId);
        // The dialog id is compared first, so automaticMessageKey is only dereferenced for the
        // tracked cobrowse dialog. For that dialog the key extra must be present.
        if ((cobrowseDialogId != null && cobrowseDialogId.equals(dialogId)) && (automaticMessageKey.equals("COLLABORATION_CALL_ENDED_BY_CONSUMER") || automaticMessageKey.equals("COLLABORATION_CALL_ENDED_BY_AGENT") || automaticMessageKey.equals("COLLABORATION_CALL_DECLINED") || automaticMessageKey.equals("COLLABORATION_CALL_CANCEL_INVITATION") || automaticMessageKey.equals("COLLABORATION_CALL_NOT_JOINED") || automaticMessageKey.equals("COLLABORATION_CALL_TIMEOUT") || automaticMessageKey.equals("COLLABORATION_CALL_ENDED"))) {

            //Remove cobrowse message from chat screen
            Logger2.INSTANCE.debug("ConversationFragment", "registerCobrowseReceivedReceiver: Remove CoBrows message from view");
            // Clearing the tracked id afterwards means later end broadcasts for the same dialog no
            // longer match. messageList is bound here because this receiver only runs between
            // onResume and onPause.
            messageList.removeCobrowseMessage(dialogId);
            ServiceLocator.getInstance().getMessagingManager().dialogManager.setCobrowseDialogId(null);
        }
    }

    /**
     * Hides the keyboard first, then branches on the join flag. Joining with a non-empty URL goes
     * through startCobrowse, which may first request permissions. Any other action is handed to
     * CobrowseHelper with the brand id, URL and action unchanged.
     */
    private void handleCobrowseWebViewBroadcast(Context context, Intent intent) {
        if (intent != null) {
            KeyboardUtils.hide(requireActivity());
            String dialogId = intent.getStringExtra("dialogId");
            String url = intent.getStringExtra("url");
            String action = intent.getStringExtra("action");
            boolean join = intent.getBooleanExtra("join", false);
            if (join) {
                if (url != null && !url.isEmpty()) {
                    startCobrowse(dialogId, url);
                } else {
                    Logger2.INSTANCE.info("ConversationFragment", "CoBrowseLogic url is NULL");
                }
            } else {
                CobrowseHelper.instance.handleAction(brandId, url, action);
            }
        }
    }

    /**
     * Dispatches on four actions. Socket-ready and connection-update broadcasts are filtered by
     * brand; auth-completed and socket-open are not. Example with hideUiUntilAuth on: socket-open
     * arrives first (socketOpened=true, authCompleted=false) and the loading view stays;
     * auth-completed then arrives and both are true, so it is hidden.
     */
    private void handleConnectionBroadcast(Context context, Intent intent) {
        String brandKey = intent.getStringExtra("BROADCAST_KEY_BRAND_ID");
        if ("BROADCAST_KEY_SOCKET_READY_ACTION".equals(intent.getAction())) {
            if (brandId.equals(brandKey)) {
                boolean socketReadyNew = intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false);
                Logger2.INSTANCE.debug("ConversationFragment", "Connection changed! new status: " + socketReadyNew + " last status: " + socketReady);
                // Firing only on a change avoids repeating the send-chat-state and mark-read calls
                // made in onConnectionChanged for the same state.
                if (socketReady != socketReadyNew) {
                    socketReady = socketReadyNew;
                    onConnectionChanged(socketReady);
                }
            }
        } else if ("BROADCAST_AMS_CONNECTION_UPDATE_ACTION".equals(intent.getAction())) {
            if (brandId.equals(brandKey)) {
                boolean isConnectionSocketOpen = intent.getBooleanExtra("BROADCAST_AMS_CONNECTION_UPDATE_EXTRA", false);
                // This only updates the input field's socket-open state; it does not touch
                // socketReady or the list.
                enterMessage.setSocketOpen(isConnectionSocketOpen);
            }

        } else if ("BROADCAST_KEY_AUTH_COMPLETED_ACTION".equals(intent.getAction())) {
            // Once authentication completes the list starts listening for messages. onResume does
            // the same on its own when the network is unavailable.
            if (messageList != null) {
                messageList.addMessageListener();
            }
            authCompleted = true;
            if (socketOpened && AppEncryptionConfig.isEnabled(BoolIds.hideUiUntilAuth)) {
                loadingView.setVisibility(View.GONE);
            }
        } else if ("BROADCAST_SOCKET_OPEN_ACTION".equals(intent.getAction())) {
            socketOpened = true;
            if (authCompleted && AppEncryptionConfig.isEnabled(BoolIds.hideUiUntilAuth)) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only on broadcasts whose target id matches this brand. A closed action goes to
     * onConversationClosed, and a CSAT action goes to onConversationUpdate with the state, CSAT
     * status and assigned agent taken from extras.
     */
    private void handleConversationUpdateBroadcast(Context context, Intent intent) {
        final String targetId = intent.getStringExtra("CONVERSATION_TARGET_ID");
        Logger2.INSTANCE.info("ConversationFragment", "Got update on brand " + targetId);
        if (brandIdProvider.getTargetId().equals(targetId) && intent.getAction() != null) {
            if (intent.getAction().equals("BROADCAST_UPDATE_CONVERSATION_CLOSED")) {
                onConversationClosed(intent.getStringExtra("CONVERSATION_ID"));
            } else if (intent.getAction().equals("BROADCAST_UPDATE_CSAT_CONVERSATION")) {
                // The state extra indexes ConversationState.values() directly, so it must be a
                // valid ordinal. A missing CSAT extra is parsed from NO_VALUE, which
                // onConversationUpdate treats like a shown survey and answers by hiding feedback.
                onConversationUpdate(intent.getStringExtra("CONVERSATION_ID"), ConversationState.values()[intent.getIntExtra("CONVERSATION_STATE", -1)], CSAT.CSAT_SHOW_STATUS.parse(intent.getIntExtra("CONVERSATION_SHOWED_CSAT", CSAT.CSAT_SHOW_STATUS.NO_VALUE.getValue())), intent.getStringExtra("CONVERSATION_ASSIGNED_AGENT"));
            }
        }
    }

    /**
     * Filtered by target id like the conversation handler. Of the two actions registered for this
     * handler, only the dialog-closed action leads to a call.
     */
    private void handleDialogUpdateBroadcast(Context context, Intent intent) {
        final String targetId = intent.getStringExtra("KEY_DIALOG_TARGET_ID");
        Logger2.INSTANCE.info("ConversationFragment", "Got update on brand " + targetId);
        if (brandIdProvider.getTargetId().equals(targetId) && intent.getAction() != null) {
            if (intent.getAction().equals("BROADCAST_UPDATE_DIALOG_CLOSED")) {
                onDialogClosed(intent.getStringExtra("DIALOG_ID"));
            }
        }
    }

    /**
     * Forwards the error text from the intent; showFileUploadError decides whether it deserves a
     * dialog.
     */
    private void handleFileUploadErrorBroadcast(Context context, Intent intent) {
        showFileUploadError(intent.getStringExtra("KEY_FILE_UPLOAD_ERROR"));
    }

    /**
     * Reads the form URL, invitation id and title from the intent and opens the secured form only
     * for a non-empty URL. The url extra must be present because isEmpty is called on it directly.
     */
    private void handleFormUpdateBroadcast(final Context context, final Intent intent) {
        Logger2.INSTANCE.info("ConversationFragment", "Got PCI update onBroadcastReceived");
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String invitation_id = intent.getStringExtra("invitation_id");
            String form_title = intent.getStringExtra("form_title");
            if (!url.isEmpty()) {
                showSecuredForm(url, invitation_id, form_title);
            }
        }

    }

    /**
     * Shows the session-expired info dialog only while a fragment manager is available, that is
     * while this fragment is attached.
     */
    private void handleSessionExpiredBroadcast(final Context context, final Intent intent) {
        if (getFragmentManager() != null) {
            ConversationInfoDialog.newInstance().show(getFragmentManager(), "ConversationFragment");
        }
    }

    /**
     * Scans every dialog of the conversation for a POST_SURVEY type. Without one, and with a known
     * agent, the agent is loaded asynchronously and the feedback screen follows on the main
     * thread. Otherwise only the CSAT state is entered, without a feedback screen. Example:
     * dialogs [MAIN, POST_SURVEY] set hasPostSurvey to true, so no feedback fragment appears.
     */
    private void showCsatIfNeeded(final String agentId, final MessagingManager messagingManager, final String conversationId, ArrayList<Dialog2> dialogs) {
        boolean hasPostSurvey = false;
        for (Dialog2 dialog : dialogs) {
            if (dialog.getType() == DialogType.POST_SURVEY) {
                hasPostSurvey = true;
            }
        }

        if (!hasPostSurvey && !TextUtils.isEmpty(agentId)) {
            messagingManager.participantManager.loadParticipantAsync(agentId).onResult(
                    (data) -> Infra.instance.postOnMainThread(() -> onAgentAvailable(conversationId, data))).execute();
        } else {
            Infra.instance.postOnMainThread(
                    () -> enterCsatState(conversationId));
        }
    }

    /**
     * A null participant means nothing happens at all, not even enterCsatState. CSAT state is
     * entered before the feedback fragment is added.
     */
    private void onAgentAvailable(String conversationId, Participant agentData) {
        if (agentData != null) {
            Logger2.INSTANCE.debug("ConversationFragment", "Agent available, showing csat screen.");
            enterCsatState(conversationId);
            showFeedbackFragment(agentData.getNickname(), agentData.getAvatarUrl(), conversationId);
        }
    }

    /**
     * Opens the system details page for this package so the user can grant a permission denied
     * with "don't ask again". NEW_TASK is added to the intent.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Reads the brand id from arguments again, so it can be called independently of onCreate. The
     * anonymous provider reads the field on every call rather than capturing its value.
     */
    public void initConversationProvider() {
        Logger2.INSTANCE.info("ConversationFragment", "initConversationProvider");
        brandId = getArguments().getString(BUNDLE_BRAND_ID_KEY);
        brandIdProvider = new BrandIdProvider() {
            @Override
            public String getTargetId() {
                return brandId;
            }

            @Override
            public String getBrandId() {
                return brandId;
            }
        };

    }

    /**
     * Passes a method reference instead of the activity, so the behavior looks up the current
     * activity each time. getActivity returns null after detach, and onStop clears the listener in
     * any case.
     */
    public final void bindActivityProvider() {
        ActionListener provider = this::getActivity;
        contextualBehavior.setActionListener(provider);
    }

    /**
     * Dropped entirely when chatEnabled is false, so configuration can turn the indicator off no
     * matter what broadcasts arrive.
     */
    public final void setTypingStatus(boolean isTyping, String dialogId) {
        if (chatEnabled) {
            messageList.showTypingIndicator(isTyping, dialogId);
        }
    }

    /**
     * Stores the per-brand denied-before flag for the three attachment-related request codes. The
     * cobrowse web-view codes fall to the default branch and are never stored.
     */
    public final void savePermissionDialogStatus(int requestCode, boolean status) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                PreferenceStore.getInstance().setBoolean(PERMISSION_DIALOG_STATUS_FOR_STORAGE_SHARED_PREF_STRING, brandId, status);
                break;
            case REQUEST_CAMERA_PERMISSIONS:
                PreferenceStore.getInstance().setBoolean(PERMISSION_DIALOG_STATUS_FOR_CAMERA_SHARED_PREF_STRING, brandId, status);
                break;
            case REQUEST_RECORD_AUDIO:
                PreferenceStore.getInstance().setBoolean(PERMISSION_DIALOG_STATUS_FOR_RECORD_SHARED_PREF_STRING, brandId, status);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the pending target, then checks camera and microphone in that order. Because of the &&
     * short-circuit, the audio request waits until the camera is granted. Example: neither granted
     * leads to a camera request (code 5); its grant re-enters here and requests audio (code 6);
     * that grant re-enters again and shows the fragment.
     */
    public final void startCobrowse(String pendingDialogId, String pendingUrl) {
        this.pendingDialogId = pendingDialogId;
        this.pendingUrl = pendingUrl;
        if (requestCameraPermission(getActivity()) && requestRecordAudioPermission(getActivity())) {
            showCobrowseFragment(pendingDialogId, pendingUrl);
        }
    }

    /**
     * Adds the cobrowse overlay only when none is attached. A leftover instance that is not added
     * is removed first so the tag lookup stays unique. The pending fields are cleared, but the
     * parameters keep their values for newInstance.
     */
    public final void showCobrowseFragment(String pendingDialogId, String pendingUrl) {
        Fragment existingFragment = getCobrowseFragment();
        if (existingFragment == null || !existingFragment.isAdded()) {
            this.pendingDialogId = null;
            this.pendingUrl = null;
            removeFragment(existingFragment);
            Fragment fragment = CobrowseFragment.newInstance(pendingUrl, pendingDialogId);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimIds.enter,
                    AnimIds.exit,
                    AnimIds.enter,
                    AnimIds.exit);
            transaction.add(IdRes.fragmentContainer, fragment, "CobrowseFragment");
            transaction.addToBackStack("CobrowseFragment");
            setContentAccessible(false);
            transaction.commit();
        }
    }

    /**
     * Delegates closing to the cobrowse fragment itself and does nothing when it is absent or
     * detached.
     */
    public final void hideCobrowseFragment() {
        CobrowseFragment cobrowseFragment = getCobrowseFragment();
        Logger2.INSTANCE.info("ConversationFragment", "hideCobrowseFragment, fragment = " + cobrowseFragment);
        if (cobrowseFragment != null && cobrowseFragment.isAdded()) {
            cobrowseFragment.close();
        }
    }

    /**
     * Updates the list for the closed dialog before closing any open cobrowse overlay.
     */
    public void onDialogClosed(String dialogId) {
        messageList.onDialogClosed(dialogId);
        hideCobrowseFragment();
    }

    /**
     * Shows a dialog only for the exact text "Unsupported file size"; any other message is
     * ignored. A null message throws inside the try and is logged by the catch below instead of
     * crashing.
     */
    public final void showFileUploadError(String errorMessage) {
        try {
            if (errorMessage.equals("Unsupported file size")) {
                String title = getResources().getString(StringIds.fileSizeErrorTitle);
                String message = getResources().getString(StringIds.fileSizeErrorMessage);
                new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", null)
                        .show();
            }
        } catch (Exception e) {
            Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_000000F1, "Failed to display error dialog.", e);
        }
    }

    /**
     * Always updates the list. Cobrowse cleanup (closing the overlay, removing the invitation
     * message, clearing the tracked id) runs only when a cobrowse dialog is tracked and the
     * manager does not report the brand's conversation as closed.
     */
    public void onConversationClosed(String conversationId) {
        messageList.onConversationClosed(conversationId);

        String cobrowseDialogId = ServiceLocator.getInstance().getMessagingManager().dialogManager.getCobrowseDialogId();
        if (cobrowseDialogId != null && !ServiceLocator.getInstance().getMessagingManager().isConversationClosed(brandId)) {
            //Remove cobrowse message from chat screen
            Logger2.INSTANCE.info("ConversationFragment", "handleConversationClosed: hiding CoBrows fragment and removing from view");
            hideCobrowseFragment();
            messageList.removeCobrowseMessage(cobrowseDialogId);
            ServiceLocator.getInstance().getMessagingManager().dialogManager.setCobrowseDialogId(null);
        }
    }

    /**
     * Runs only when some activity can handle image capture. The output URI is saved in
     * preferences under pref_lp_photo because onActivityResult reads it from there rather than
     * from the result intent. The launching flag is set before the activity starts so that onPause
     * does not treat the camera as the user leaving.
     */
    public void startCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                Uri imageUri = FileUtils.createImageUri(requireContext(), brandId);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                PreferenceStore.getInstance().setString("pref_lp_photo", brandId, imageUri.toString());
                Logger2.INSTANCE.info("ConversationFragment", "startCamera: starting camera");
                Logger2.INSTANCE.info("ConversationFragment", "startCamera: imageUri = " + imageUri);
                launchingExternalActivity = true;
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Logger2.INSTANCE.warn("ConversationFragment", ErrorCode.ERR_00000157, "Failed to resolve Activity when starting camera");
            }
        } catch (Exception e) {
            Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_000000EA, "IOException launching camera Intent", e);
        }
    }


    /**
     * Returns immediately when feedback is disabled in configuration. Otherwise it marks the
     * dialog closed, fetches the conversation's dialogs asynchronously and decides in
     * showCsatIfNeeded whether a feedback screen is needed.
     */
    public final void showDialogClosedSurvey(final String conversationId, final String agentId) {
        Logger2.INSTANCE.debug("ConversationFragment", "Dialog is closed.");
        if (!AppEncryptionConfig.isEnabled(BoolIds.showFeedback)) {
            Logger2.INSTANCE.debug("ConversationFragment", "show_feedback configuration is set to false");
            return;
        }
        final MessagingManager messagingManager = ServiceLocator.getInstance().getMessagingManager();
        messagingManager.conversationManager.markDialogClosed(brandId, conversationId);
        messagingManager.dialogManager.getDialogs(conversationId).onResult(
                (dialogs) -> showCsatIfNeeded(agentId, messagingManager, conversationId, dialogs)).execute();
    }

    /**
     * The pending flag is set before launching so that onPause and onStop treat the date picker as
     * a temporary departure.
     */
    @Override
    public void openDatePicker(CalendarInitInfo calendarInitInfo) {
        datePickerPending = true;
        Intent intent = new Intent(requireContext(), DatePickerActivity.class);
        intent.putExtra("CALENDAR_INIT_INFO", calendarInitInfo);
        startActivityForResult(intent, REQUEST_DATE_PICKER);
    }

    /**
     * Only OPEN and CLOSE act; any other state is ignored.
     */
    public void onConversationUpdate(String conversationId, ConversationState conversationState, final CSAT.CSAT_SHOW_STATUS csatShowStatus, String agentId) {
        switch (conversationState) {
            case OPEN:
                hideFeedbackFragment();
                break;
            case CLOSE:
                Logger2.INSTANCE.info("ConversationFragment", "handle Dialog Update - conversation is closed. csatShowStatus = " + csatShowStatus);
                // On close every overlay tied to the live conversation is dismissed and the typing
                // indicator is hidden before any survey decision.
                hideSecuredForm();
                hideAppointmentScreen();
                setTypingStatus(false, null); //need to hide "agent is writing" when closing a conversation
                // Only NOT_SHOWN starts the survey flow; any other status, including NO_VALUE,
                // hides the feedback screen instead.
                if (csatShowStatus == CSAT.CSAT_SHOW_STATUS.NOT_SHOWN) {
                    showDialogClosedSurvey(conversationId, agentId);
                } else {
                    hideFeedbackFragment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disables input before the guard, so input is disabled even when a feedback fragment is
     * already shown. When none is attached, any leftover is removed, the feedback state is
     * recorded, and the navigator is told before the animated overlay is committed on the back
     * stack.
     */
    public final void showFeedbackFragment(String agentNickname, String agentImage, String conversationId) {
        Logger2.INSTANCE.info("ConversationFragment", "Showing FeedbackFragment - agentNickname = " + Logger2.INSTANCE.mask(agentNickname));
        enterMessage.setInputEnabled(false);
        Fragment fragment = getFeedbackFragment();
        if (fragment == null || !fragment.isAdded()) {
            removeFragment(fragment);
            ServiceLocator.getInstance().getMessagingManager().agentDataStore.showFeedbackState();
            fragment = FeedbackFragment.newInstance(agentNickname, agentImage, conversationId);
            navigator.showFeedback(true, (FeedbackFragment) fragment);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimIds.enter,
                    AnimIds.exit,
                    AnimIds.enter,
                    AnimIds.exit);
            transaction.add(IdRes.fragmentContainer, fragment, "FeedbackFragment");
            transaction.addToBackStack("FeedbackFragment");
            setContentAccessible(false);
            transaction.commit();
        }
    }

    @Override
    public void startAuthentication() {
        // Uses the authentication and view parameters taken from the arguments in onCreate.
        ServiceLocator.getInstance().getMessagingManager().connectBrand(brandId, authParams, viewParams);
    }

    @Override
    public void showPlaceholder() {
        // Each visibility is changed only when it differs: the list becomes invisible and keeps
        // its layout space, and the placeholder becomes visible.
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }

        if (messageList.getVisibility() != View.INVISIBLE) {
            messageList.setVisibility(View.INVISIBLE);
        }

        if (placeholderText.getVisibility() != View.VISIBLE) {
            placeholderText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateChatVisibility() {
        // With hideUiUntilAuth on, the loading view stays until both socket-open and
        // auth-completed have been seen; without it, the loading view is always hidden. The list
        // is then shown and the placeholder hidden.
        if (AppEncryptionConfig.isEnabled(BoolIds.hideUiUntilAuth)) {
            if (socketOpened && authCompleted) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            loadingView.setVisibility(View.GONE);
        }

        if (messageList.getVisibility() != View.VISIBLE) {
            messageList.setVisibility(View.VISIBLE);
        }


        if (placeholderText.getVisibility() != View.INVISIBLE) {
            placeholderText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadHistory(int skip, int limit) {
        // Skip and limit are passed through unchanged, together with the saved conversationId.
        ServiceLocator.getInstance().getMessagingManager().sendReadReceipt(brandId, conversationId, skip, limit);
    }

    @Override
    public void dismissOverlay() {
        // Pops the top child back stack entry only while attached. Focus then goes to the last
        // message on tablets and to the input field on phones.
        navigator.showPanel(false, null);
        if (getActivity() != null) {
            getChildFragmentManager().popBackStackImmediate();
        }

        if (DeviceUtils.isTablet(getActivity())) {
            setContentAccessible(true);
            messageList.requestFocus();
            messageList.focusLastMessage();
        } else {
            enterMessage.requestFocus();
        }
    }

    @Override
    public void updateDialogState(String dialogId, int status) {
        // Notifies the navigator only when a feedback fragment is present, but logs the rating for
        // the dialog in either case.
        FeedbackFragment fragment = getFeedbackFragment();
        if (fragment != null) {
            navigator.onFeedbackSubmitted(fragment);
        }

        ServiceLocator.getInstance().getMessagingManager().agentDataStore.logCsatRating(dialogId, status);
    }

    /**
     * After recreation the child manager brings the feedback fragment back by itself, so only the
     * navigator needs to be told again.
     */
    public void restoreFeedbackFragment() {
        FeedbackFragment feedbackFragment = getFeedbackFragment();
        if (feedbackFragment != null) {
            navigator.showFeedback(true, feedbackFragment);
        }
    }

    public void releaseControllers() {
        // Each controller is released only if created; typingController exists only after
        // onActivityCreated and connectionStatus only after onViewCreated.
        if (typingController != null) {
            typingController.release();
        }

        if (connectionStatus != null) {
            connectionStatus.release();
        }
    }

    @Override
    public void popFeedbackFragment() {
        Logger2.INSTANCE.info("ConversationFragment", "CSAT_FLOW: slideOutFragment, popping back stack");
        navigator.showFeedback(false, null);
        if (getActivity() != null) {
            getChildFragmentManager().popBackStackImmediate();
        }
        Logger2.INSTANCE.info("ConversationFragment", "CSAT_FLOW: slideOutFragment, popping back stack completed. getFeedbackFragment() = " + getFeedbackFragment());

        ServiceLocator.getInstance().getMessagingManager().agentDataStore.clearFeedbackState();
        if (DeviceUtils.isTablet(getActivity())) {
            setContentAccessible(true);
            messageList.requestFocus();
            messageList.focusLastMessage();
        }
    }

    /**
     * Remembers the conversation being rated, dismisses the typing controller and hides the
     * keyboard. typingController must already exist, so this needs onActivityCreated to have run.
     */
    public void enterCsatState(String conversationId) {
        this.conversationId = conversationId;
        typingController.dismiss();
        KeyboardUtils.hide(getActivity());
    }

    /**
     * Returns true only when the camera is already usable: either granted, or not declared by the
     * app at all. A false result means a request is in flight and its result arrives in
     * onRequestPermissionsResult under REQUEST_CAMERA_PERMISSIONS. This path also records a
     * photo-sharing permission request.
     */
    public boolean checkCameraPermission(Activity activity) {
        boolean isDeviceWithCamera = isPermissionRequested(activity, Manifest.permission.CAMERA);
        int grantCameraPermission = isDeviceWithCamera ? ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) : PackageManager.PERMISSION_GRANTED;
        if (grantCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ServiceLocator.getInstance().getMessagingManager().agentDataStore.markPermissionRequested(PermissionType.PHOTO_SHARING);
            String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
            permissionRequestPending = true;
            requestPermissions(PERMISSIONS_CAMERA, REQUEST_CAMERA_PERMISSIONS);
        } else {
            return true;
        }

        return false;
    }

    /**
     * Same check as checkCameraPermission, but it requests under the web-view code, which routes
     * the grant back to startCobrowse, and it records no permission request.
     */
    public boolean requestCameraPermission(Activity activity) {
        boolean isDeviceWithCamera = isPermissionRequested(activity, Manifest.permission.CAMERA);
        int grantCameraPermission = isDeviceWithCamera ? ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) : PackageManager.PERMISSION_GRANTED;
        if (grantCameraPermission != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
            permissionRequestPending = true;
            requestPermissions(PERMISSIONS_CAMERA, REQUEST_CAMERA_PERMISSIONS_WEB_VIEW);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns true when RECORD_AUDIO is granted. Otherwise it requests it under the web-view code
     * so that a grant resumes the cobrowse flow.
     */
    public boolean requestRecordAudioPermission(Activity activity) {
        int grantCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (grantCameraPermission != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS_AUDIO = {Manifest.permission.RECORD_AUDIO};
            permissionRequestPending = true;
            requestPermissions(PERMISSIONS_AUDIO, REQUEST_RECORD_AUDIO_WEB_VIEW);
        } else {
            return true;
        }
        return false;
    }

    /**
     * The attachment-path microphone check. It records a voice-recording request and uses
     * REQUEST_RECORD_AUDIO, whose grant in onRequestPermissionsResult just returns.
     */
    public boolean checkRecordAudioPermission(Activity activity) {
        int grantCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (grantCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ServiceLocator.getInstance().getMessagingManager().agentDataStore.markPermissionRequested(PermissionType.VOICE_RECORDING);
            String[] PERMISSIONS_AUDIO = {Manifest.permission.RECORD_AUDIO};
            requestPermissions(PERMISSIONS_AUDIO, REQUEST_RECORD_AUDIO);
        } else {
            return true;
        }

        return false;
    }

    /**
     * Chooses the permission by API level: READ_MEDIA_IMAGES from API 33, and
     * WRITE_EXTERNAL_STORAGE below. Example on API 30: only the write permission is checked, but
     * both write and read are requested together. The recorded type is DOCUMENT_SHARING when
     * documentSharePending is set, else PHOTO_SHARING.
     */
    public boolean checkStoragePermission(Activity activity) {
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        int permissionResult = ContextCompat.checkSelfPermission(activity, permission);
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            PermissionType permissionType = PermissionType.PHOTO_SHARING;
            if (documentSharePending) {
                permissionType = PermissionType.DOCUMENT_SHARING;
            }
            ServiceLocator.getInstance().getMessagingManager().agentDataStore.markPermissionRequested(permissionType);
            String[] permissions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            }
            requestPermissions(permissions, REQUEST_EXTERNAL_STORAGE);
        } else {
            return true;
        }

        return false;
    }

    /**
     * viewParams must be non-null, because its closed flag is read here to seed the read-only
     * argument.
     */
    public static ConversationFragment newInstance(String brandId, LPAuthenticationParams authParams, ConversationViewParams viewParams, boolean sdkMode) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_BRAND_ID_KEY, brandId);
        args.putParcelable(BUNDLE_AUTH_PARAMS_KEY, authParams);
        args.putBoolean(BUNDLE_READ_ONLY_KEY, viewParams.getClosed());
        args.putParcelable(BUNDLE_VIEW_PARAMS_KEY, viewParams);
        args.putBoolean(BUNDLE_SDK_MODE_KEY, sdkMode);
        ConversationFragment conversationFragment = new ConversationFragment();
        conversationFragment.setArguments(args);
        return conversationFragment;
    }

    /**
     * An empty array, which is what a cancelled request delivers, counts as not granted; otherwise
     * every entry must be granted.
     */
    public final boolean allPermissionsGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void openGallery() {
        // The result arrives under REQUEST_PHOTO, where the picked URI is rotated and shown in the
        // caption preview.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        Logger2.INSTANCE.info("ConversationFragment", "startGallery: starting gallery");
        launchingExternalActivity = true;
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    public void openDocumentPicker() {
        String[] extensions = new String[]{"pdf", "docx", "pptx", "xlsx", "jpg", "jpeg", "png", "gif"};
        List<String> mimeTypes = new ArrayList<>();
        for (String ext : extensions) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            mimeTypes.add(mimeType);
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        launchingExternalActivity = true;
        startActivityForResult(intent, REQUEST_DOCUMENT);
    }

    /**
     * Derives the suggested name and MIME type from the source path. Example: ".../Report.PDF"
     * gives the title "Report.PDF", and lower-casing the extension finds the "pdf" type. The
     * chosen destination comes back under CREATE_DOCUMENT, and the source path is read from
     * preferences there.
     */
    public final void createDocument(String path) {
        try {
            File currentFile = new File(path);
            String fileName = currentFile.getName();
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            String fileType = MimeTypeMap
                    .getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(fileType)
                    .putExtra(Intent.EXTRA_TITLE, fileName);
            launchingExternalActivity = true;
            startActivityForResult(intent, CREATE_DOCUMENT);
        } catch (Exception e) {
            Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_000000EE, "createNewFile: Failed to send request to create new file ", e);
        }
    }

    /**
     * Builds an intent by link type: PHONE dials "tel:" plus the text, EMAIL uses "mailto:", and
     * NAVIGATION passes the URL unchanged. The intent is started only when some activity resolves
     * it, and failures are logged rather than thrown.
     */
    @Override
    public void openLink(String url, boolean isWebURL, BaseViewHolder.LinkType type) {
        try {
            Intent intent = null;
            Uri callUri = null;
            switch (type) {
                case PHONE:
                    intent = new Intent(Intent.ACTION_DIAL);
                    callUri = Uri.parse("tel:" + url);
                    break;
                case EMAIL:
                    intent = new Intent(Intent.ACTION_SENDTO);
                    callUri = Uri.parse("mailto:" + url);
                    break;
                case URL:
                    intent = new Intent(Intent.ACTION_VIEW);

                    String scheme = null;
                    try {
                        scheme = Uri.parse(url).getScheme();

                    } catch (Exception ignore) {

                    }
                    if (isWebURL || scheme != null) {
                        callUri = Uri.parse(url);
                    } else {
                        callUri = Uri.parse("http://" + url);
                    }
                    break;
                case NAVIGATION:
                    callUri = Uri.parse(url);
                    intent = new Intent(Intent.ACTION_VIEW);
                    break;
            }

            if (intent != null && callUri != null) {
                intent.setData(callUri);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_000000EF, "Failed to open a link.", e);
        }
    }

    public final void hideFeedbackFragment() {
        // Input is re-enabled even when no feedback fragment exists, which undoes
        // showFeedbackFragment's disable in every case.
        enterMessage.setInputEnabled(true);
        FeedbackFragment fragment = getFeedbackFragment();
        Logger2.INSTANCE.info("ConversationFragment", "CSAT_FLOW: hideFeedBackFragment, fragment = " + fragment);
        if (fragment != null) {
            fragment.slideOut();
        }
    }

    public final void hideAppointmentScreen() {
        // Pops the top back stack entry when an appointment fragment is found, so it relies on
        // that fragment being on top. The navigator is told it is hidden whatever the case.
        if (getAppointmentFragment() != null) {
            getChildFragmentManager().popBackStackImmediate();
            setContentAccessible(true);
        }
        navigator.setAppointmentShown(false);
    }

    public final void showSecuredForm(String url, String invitation_id, String form_title) {
        // Follows the same add-once pattern as the other overlays: skip when one is attached, drop
        // a detached leftover, then add an animated overlay under a fixed tag on the back stack.
        Fragment existingFragment = getSecuredFormFragment();
        if (existingFragment == null || !existingFragment.isAdded()) {
            removeFragment(existingFragment);
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putString("invitation_id", invitation_id);
            args.putString("form_title", form_title);
            Fragment fragment;

            fragment = new SecuredFormFragment();
            fragment.setArguments(args);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimIds.enter,
                    AnimIds.exit,
                    AnimIds.enter,
                    AnimIds.exit);
            transaction.add(IdRes.fragmentContainer, fragment, "SecuredFormFragment");
            transaction.addToBackStack("SecuredFormFragment");
            setContentAccessible(false);
            transaction.commit();
        }
    }

    public final void hideSecuredForm() {
        SecuredFormFragment securedFormFragment = getSecuredFormFragment();
        Logger2.INSTANCE.info("ConversationFragment", "hideSecuredFormFragment, fragment = " + securedFormFragment);
        // Delegates hiding to the form fragment and only when it is attached.
        if (securedFormFragment != null && securedFormFragment.isAdded()) {
            securedFormFragment.hide();
        }
    }

    @Override
    public void closeFormOverlay() {
        // Disables the navigator panel, pops the form entry while attached, and then restores
        // focus: tablets also restore accessibility and focus the last message, and phones focus
        // the input.
        navigator.setPanelEnabled(false);
        if (getActivity() != null) {
            getChildFragmentManager().popBackStackImmediate();
        }
        if (DeviceUtils.isTablet(getActivity())) {
            setContentAccessible(true);
            messageList.requestFocus();
            messageList.focusLastMessage();
        } else {
            enterMessage.requestFocus();
        }
    }

    /**
     * Has no effect on phones. On tablets, passing false hides the whole root layout and its
     * children from accessibility services, and passing true makes it important again.
     */
    public final void setContentAccessible(boolean accessible) {
        if (DeviceUtils.isTablet(getActivity())) {
            if (accessible) {
                rootLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                rootLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }

    /**
     * Build-then-start pattern shared by the register methods: the first call only builds the
     * registry, and later calls restart it with start().
     */
    public void registerCobrowseReceiver() {
        if (cobrowseReceiver == null) {
            cobrowseReceiver = new ActionReceiverRegistry.Builder()
                    .addAction("BROADCAST_COBROWSE_RECEIVED").
                    build(this::handleCobrowseBroadcast);
        } else {
            cobrowseReceiver.start();
        }
    }

    public final void registerTypingReceiver() {
        if (typingReceiver == null) {
            typingReceiver = new ActionReceiverRegistry.Builder()
                    .addAction("agent_typing").
                    build(this::handleTypingBroadcast);
        } else {
            typingReceiver.start();
        }
    }

    public void registerCobrowseWebViewReceiver() {
        if (webViewCobrowseReceiver == null) {
            webViewCobrowseReceiver = new ActionReceiverRegistry.Builder()
                    .addAction("BROADCAST_COBROWSE_WEBVIEW").
                    build(this::handleCobrowseWebViewBroadcast);
        } else {
            webViewCobrowseReceiver.start();
        }
    }

    /**
     * Unlike the other register methods, this one calls start() on both the first and later calls.
     * The socket-open action is added only when hideUiUntilAuth is enabled at the time of the
     * first build.
     */
    public void registerConnectionReceiver() {
        if (connectionReceiver == null) {
            ActionReceiverRegistry.Builder builder = new ActionReceiverRegistry.Builder().addAction("BROADCAST_KEY_SOCKET_READY_ACTION")
                    .addAction("BROADCAST_AMS_CONNECTION_UPDATE_ACTION")
                    .addAction("BROADCAST_KEY_AUTH_COMPLETED_ACTION");
            Logger2.INSTANCE.info("ConversationFragment", "registerConnectionReceiver - lp_hide_ui_until_auth:" + AppEncryptionConfig.isEnabled(BoolIds.hideUiUntilAuth));
            if (AppEncryptionConfig.isEnabled(BoolIds.hideUiUntilAuth)) {
                builder.addAction("BROADCAST_SOCKET_OPEN_ACTION");
            }
            connectionReceiver = builder.build(this::handleConnectionBroadcast);
        }
        connectionReceiver.start();
    }

    /**
     * Routes both the CSAT update and the conversation-closed action to one handler that tells
     * them apart by action.
     */
    public void registerCsatReceiver() {
        if (csatReceiver == null) {
            csatReceiver = new ActionReceiverRegistry.Builder()
                    .addAction("BROADCAST_UPDATE_CSAT_CONVERSATION")
                    .addAction("BROADCAST_UPDATE_CONVERSATION_CLOSED")
                    .build(this::handleConversationUpdateBroadcast);
        } else {
            csatReceiver.start();
        }
    }

    public void registerFormReceiver() {
        if (formUrlReceiver == null) {
            formUrlReceiver = new ActionReceiverRegistry.Builder()
                    .addAction("BROADCAST_UPDATE_FORM_URL").
                            build(this::handleFormUpdateBroadcast);
        } else {
            formUrlReceiver.start();
        }
    }

    public void registerCsatDialogReceiver() {
        if (csatDialogReceiver == null) {
            csatDialogReceiver = new ActionReceiverRegistry.Builder().addAction("BROADCAST_UPDATE_CSAT_DIALOG")
                    .addAction("BROADCAST_UPDATE_DIALOG_CLOSED")
                    .build(this::handleDialogUpdateBroadcast);
        } else {
            csatDialogReceiver.start();
        }
    }

    public void registerFileUploadReceiver() {
        if (fileUploadReceiver == null) {
            fileUploadReceiver = new ActionReceiverRegistry.Builder()
                    .addAction("BROADCAST_FILE_UPLOAD_FAILED").
                            build(this::handleFileUploadErrorBroadcast);
        } else {
            fileUploadReceiver.start();
        }
    }

    /**
     * connectionStatus must already be bound from onViewCreated, because its listener is set
     * between the receiver registrations.
     */
    public void registerAllReceivers() {
        registerConnectionReceiver();
        registerCsatReceiver();
        registerCsatDialogReceiver();
        registerFormReceiver();
        registerCobrowseWebViewReceiver();
        registerCobrowseReceiver();
        connectionStatus.setListener(this);
        registerTypingReceiver();
        registerExpiredSessionReceiver();
        registerFileUploadReceiver();
    }

    public final void registerExpiredSessionReceiver() {
        if (expiredSessionReceiver == null) {
            expiredSessionReceiver = new ActionReceiverRegistry.Builder()
                    .addAction("LP_ON_UNAUTHENTICATED_USER_EXPIRED_INTENT_ACTION").
                            build(this::handleSessionExpiredBroadcast);
        } else {
            expiredSessionReceiver.start();
        }
    }

    /**
     * Null-tolerant, so a receiver that was never built is skipped when everything is stopped on
     * pause.
     */
    public final void unregisterReceiver(ActionReceiverRegistry actionReceiverRegistry) {
        if (actionReceiverRegistry != null) {
            actionReceiverRegistry.stop();
        }
    }

    /**
     * Removes the per-brand hide-closed preference, resets the brand connection, clears the
     * brand's conversation data and empties the app files directory. It needs an attached activity
     * for the files directory.
     */
    public final void clearLocalData() {
        PreferenceStore.getInstance().remove("hide_closed_conversations", brandId);
        ServiceLocator.getInstance().getMessagingManager().connectionManager.resetConnection(brandId);
        ServiceLocator.getInstance().getMessagingManager().clearAllConversationData(brandId);
        FileUtils.clearDirectory(getActivity().getApplicationContext().getFilesDir());
    }

    /**
     * Compares class names against every running service the activity manager reports, with
     * Integer.MAX_VALUE as the limit.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the brand id to the background service. Start failures are logged, not thrown.
     */
    public final void startBackgroundService() {
        try {
            Intent intent = new Intent(getActivity().getBaseContext(), ConversationInBackgroundService.class);
            intent.putExtra("bundle_brand_id", brandId);
            getActivity().startService(intent);
        } catch (Exception e) {
            Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_000000E7, "Failed to start ConversationInBackgroundService: ", e);
        }
    }

    /**
     * Stops the service only when it is found running, so onResume can call this every time.
     */
    public final void stopBackgroundService() {
        try {
            if (isServiceRunning(ConversationInBackgroundService.class)) {
                getActivity().stopService(new Intent(getActivity().getBaseContext(), ConversationInBackgroundService.class));
            }
        } catch (Exception e) {
            Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_000000E8, "Failed to stop ConversationInBackground service: ", e);
        }
    }

    public void initChatList() {
        // With the scroll-down indicator disabled, a no-op indicator is passed instead of null, so
        // the list always receives one.
        ScrollIndicator scrollIndicator;
        if (AppEncryptionConfig.isEnabled(BoolIds.scrollDownIndicatorEnabled)) {
            scrollIndicator = (ScrollDownIndicator) getView().findViewById(IdRes.scrollDownIndicator);
        } else {
            scrollIndicator = new ScrollIndicator.NoOp();
        }
        messageList.initialize(ServiceLocator.getInstance().getMessagingManager(), brandIdProvider.getBrandId(), scrollIndicator, contextualBehavior, this);
    }

    /**
     * Chooses the copy behavior from configuration and passes both in the restored selection state
     * and the file flag, which are null and false on a fresh start.
     */
    public final void initCopyBehavior() {
        if (AppEncryptionConfig.isEnabled(BoolIds.contextualCopyEnabled)) {
            contextualBehavior = new ContextualCopyBehavior(this, contextualBehaviorState, contextualFileState);
        } else {
            contextualBehavior = new DefaultCopyBehavior(this, contextualBehaviorState, contextualFileState);
        }
    }

    @Override
    public void restoreListState() {
        // Applied only when a saved state exists and the layout manager is present; otherwise the
        // list keeps its default position.
        if (savedListState != null) {
            Logger2.INSTANCE.info("ConversationFragment", "onHistoryLoaded: restoring previous recyclerview state");
            if (messageList.getLayoutManager() != null) {
                messageList.getLayoutManager().onRestoreInstanceState(savedListState);
            }
        }
    }

    public void cleanUpOnPause() {
        // Order: the brand is unsubscribed from the foreground service, all receivers are stopped,
        // then the controllers are released.
        unsubscribeBrand();
        unregisterAllReceivers();
        releaseControllers();
    }

    public void unsubscribeBrand() {
        // Removes both the brand and its target id, which share one value.
        ForegroundService.getInstance().unregisterBrand(brandIdProvider.getBrandId());
        ForegroundService.getInstance().unregisterTarget(brandIdProvider.getTargetId());
    }

    public void unregisterAllReceivers() {
        // Stops all nine registries; the grouping into four calls has no effect on the result.
        unregisterReceivers(connectionReceiver, csatReceiver);
        unregisterReceivers(webViewCobrowseReceiver, cobrowseReceiver);
        unregisterReceivers(csatDialogReceiver, formUrlReceiver);
        unregisterReceivers(typingReceiver, expiredSessionReceiver, fileUploadReceiver);
    }

    public final void unregisterReceivers(ActionReceiverRegistry... receivers) {
        for (ActionReceiverRegistry receiver : receivers) {
            unregisterReceiver(receiver);
        }
    }

    public final void updateLoadingVisibility() {
        // With hideUiUntilAuth on and the brand not connected, both readiness flags are reset and
        // the loading view is shown until the socket-open and auth-completed broadcasts arrive
        // again. Otherwise the loading view is hidden.
        boolean socketOpen = ServiceLocator.getInstance().getMessagingManager().connectionManager.isConnected(brandId);
        if (AppEncryptionConfig.isEnabled(BoolIds.hideUiUntilAuth) && !socketOpen) {
            socketOpened = false;
            authCompleted = false;
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    public void setNavigator(FragmentActivity activity) {
        // Any host that does not implement ConversationNavigator gets a navigator that does
        // nothing, so later navigator calls never need null checks.
        if (activity instanceof ConversationNavigator) {
            this.navigator = (ConversationNavigator) activity;
        } else {
            // fall back to a navigator that does nothing
            this.navigator = new ConversationNavigator.DefaultNavigator();
        }

    }

    public final void onConnectionChanged(boolean isConnected) {
        Logger2.INSTANCE.info("ConversationFragment", "onConnectionChanged isConnected = " + isConnected);
        // The input and the list are told first. Only on connect is an ACTIVE chat state sent
        // (brand id as both brand and target) and the conversation marked read. The host activity
        // and any feedback fragment are informed last.
        enterMessage.onConnectionChanged(isConnected);
        if (messageList != null) {
            messageList.onConnectionChanged(isConnected);
        }
        if (isConnected) {
            ServiceLocator.getInstance().getMessagingManager().sendChatState(brandId, brandId, ChatState.ACTIVE);
            ServiceLocator.getInstance().getMessagingManager().conversationManager.markConversationRead(brandId);
        }
        if (getActivity() instanceof ConnectionListener) {
            ((ConnectionListener) getActivity()).onConnectionChanged(isConnected);
        }

        FeedbackFragment fragment = getFeedbackFragment();
        if (fragment != null) {
            fragment.onConnectionChanged(isConnected);
        }

    }

    /**
     * Does nothing while a permission dialog is pending. In unauthenticated mode local data is
     * cleared unless an external activity or the date picker caused the pause, and the session
     * moves to the background with a zero timeout. Authenticated brands use the configured
     * background timeout instead. Example: unauthenticated mode with the camera open means no
     * clearing and moveToBackground(brand, 0).
     */
    public final void cleanupSession() {
        try {
            if (!permissionRequestPending) {
                if (ServiceLocator.getInstance().getMessagingManager().brandManager.isInUnAuthMode(brandId)) {
                    if (!launchingExternalActivity && !datePickerPending) {
                        clearLocalData();
                    }
                    ServiceLocator.getInstance().getMessagingManager().moveToBackground(brandId, 0L);
                } else {
                    ServiceLocator.getInstance().getMessagingManager().moveToBackground(brandId, AppEncryptionConfig.getInt(IntegerIds.backgroundTimeout));
                }
            }

        } catch (Exception e) {
            // Any failure while clearing or backgrounding is only logged, so onPause always
            // completes.
            Logger2.INSTANCE.warn("ConversationFragment", ErrorCode.ERR_000000ED, "Failed to clear database or to close socket.");
        }
    }

    @Override
    public void setPanelEnabled(boolean enable) {
        // These panel methods pass straight through to the navigator.
        navigator.setPanelEnabled(enable);
    }

    @Override
    public void setPanelVisible(boolean visible) {
        navigator.setPanelVisible(visible);
    }

    @Override
    public void showPanel(boolean show, final String panelName) {
        navigator.showPanel(show, panelName);
    }

    @Override
    public void setOverlayVisible(boolean visible, String tag) {
        // Accessibility is restored only when the overlay becomes invisible; showing an overlay
        // does not hide the content here.
        if (!visible) {
            setContentAccessible(true);
        }
        navigator.setOverlayVisible(visible, tag);
    }

    public final void resumeSession() {
        // Reuses the authentication and view parameters kept from the arguments.
        ServiceLocator.getInstance().getMessagingManager().moveToForeground(brandId, authParams, viewParams);
    }

    @Override
    public void copyToClipboard(String text) {
        // Uses the application context so the copy does not depend on an attached activity. The
        // clip label is an empty string.
        ClipboardManager clipboard = (ClipboardManager) Infra.instance.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
    }

    public final void clearContextualBehavior() {
        contextualBehavior.setActionListener(null);
    }

    /**
     * Called by client to notify ConversationFragment about back pressed
     *
     * @return true if handled
     */
    public boolean onBackPressed() {
        // Returns false while hidden, so the host handles the key. Otherwise overlays are unwound
        // in a fixed order: feedback, secured form, cobrowse, media preview, caption preview,
        // appointment.
        if (!isVisible()) {
            return false;
        }
        FeedbackFragment fragment = getFeedbackFragment();
        // A feedback fragment that exists but is not added still consumes the search and returns
        // false, so later overlays are not checked.
        if (fragment != null) {
            if (fragment.isAdded()) {
                ServiceLocator.getInstance().getMessagingManager().agentDataStore.cancelFeedback();
                return fragment.slideOut();
            } else {
                return false;
            }
        }
        SecuredFormFragment securedFormFragment = getSecuredFormFragment();
        if (securedFormFragment != null) {
            if (securedFormFragment.isAdded()) {
                return securedFormFragment.onBackPressed();
            } else {
                return false;
            }
        }
        CobrowseFragment cobrowseFragment = getCobrowseFragment();
        if (cobrowseFragment != null && cobrowseFragment.isAdded()) {
            setContentAccessible(true);
            return cobrowseFragment.close();
        }
        // These three overlays are popped from the child back stack or hidden here and always
        // report the key as handled.
        if (getCsatFragment() != null) {
            getChildFragmentManager().popBackStackImmediate();
            setContentAccessible(true);
            return true;
        } else if (getCaptionPreviewFragment() != null) {
            getChildFragmentManager().popBackStackImmediate();
            setContentAccessible(true);
            return true;
        } else if (getAppointmentFragment() != null) {
            hideAppointmentScreen();
            return true;
        }
        // With no overlay left, one entry of the host's own back stack is popped when present. The
        // conversation manager is then cleared and false returned, so the host can still finish.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate();
        }
        notifyBackPressed();
        return false;
    }

    public void notifyBackPressed() {
        // Clears the conversation manager's state each time back reaches the host.
        ServiceLocator.getInstance().getMessagingManager().conversationManager.clear();
    }

    @Override
    public void openFile(String filepath, final ContextualItemAction.Action action) {
        String fileType = null;
        Intent intent = null;
        // An empty or null path logs and returns before any file or URI is built.
        if (TextUtils.isEmpty(filepath)) {
            Logger2.INSTANCE.info("ConversationFragment", "invalid filepath = " + filepath + " cannot perform action " + action.name());
            return;
        }

        final File f = new File(filepath);

        // The MIME type comes from the lower-cased extension. The file is exposed through
        // FileProvider with the authority formed from the infrastructure prefix plus this app's
        // package.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filepath);
        fileType = MimeTypeMap
                .getSingleton().getMimeTypeFromExtension(extension.toLowerCase());

        String applicationPackage = getActivity().getApplicationInfo().packageName;

        final Uri contentUri = FileProvider.getUriForFile(getActivity(),
                Infra.getFileProviderAuthorityPrefix() + applicationPackage, f);

        String title = null;
        intent = new Intent();
        // OPEN views and SHARE sends the content URI, each with a read-grant flag and its own
        // chooser title. Any other action leaves the intent with no action set.
        switch (action) {
            case OPEN:
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(contentUri, fileType);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                title = getResources().getString(StringIds.openChooserTitle);
                break;
            case SHARE:
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setDataAndType(contentUri, fileType);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                title = getResources().getString(StringIds.shareChooserTitle);
                break;
        }

        // Read access is granted to every package that can handle the intent, so whichever app the
        // user picks from the chooser can open the URI.
        List<ResolveInfo> resInfoList = getActivity().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfoList != null && !resInfoList.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, contentUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        launchingExternalActivity = true;
        getActivity().startActivity(Intent.createChooser(intent, title));
    }

    /**
     * These getters look up overlays by their fixed tags in the child manager and return null when
     * none is present.
     */
    public final FeedbackFragment getFeedbackFragment() {
        return (FeedbackFragment) getChildFragmentManager().findFragmentByTag("FeedbackFragment");
    }

    public final SecuredFormFragment getSecuredFormFragment() {
        return (SecuredFormFragment) getChildFragmentManager().findFragmentByTag("SecuredFormFragment");
    }

    public final CobrowseFragment getCobrowseFragment() {
        return (CobrowseFragment) getChildFragmentManager().findFragmentByTag("CobrowseFragment");
    }

    @Override
    public void saveFile(final String filepath) {
        // An empty path logs and returns without touching preferences.
        if (TextUtils.isEmpty(filepath)) {
            Logger2.INSTANCE.info("ConversationFragment", "invalid filepath = " + filepath + " cannot save file ");
            return;
        }
        // The path is stored first because createDocument's result and the storage permission
        // result both read it back from preferences. The with-permissions flag is false when
        // saving starts at once, or true so that a later storage grant resumes the save.
        PreferenceStore.getInstance().setString("pref_save_file_path", brandId, filepath);
        if (checkStoragePermission(getActivity())) {
            createDocument(filepath);
            PreferenceStore.getInstance().setBoolean("pref_save_file_with_permissions", brandId, false);
        } else {
            // the file is saved in onRequestPermissionsResult once the permission is granted
            PreferenceStore.getInstance().setBoolean("pref_save_file_with_permissions", brandId, true);
        }
    }

    @Override
    public void onAppointmentScheduled(@NotNull EvtaRixInfo info) {
        // Shown with the same add-once, animated, back-stacked pattern as the other overlays,
        // using the scheduler fragment's own tag. The navigator is told only when a new fragment
        // is actually added.
        Fragment existingFragment = getAppointmentFragment();
        if (existingFragment == null || !existingFragment.isAdded()) {
            removeFragment(existingFragment);
            Bundle args = new Bundle();
            args.putParcelable("EvtaRixInitInfo", info);
            Fragment fragment;

            fragment = new AppointmentSchedulerFragment();
            fragment.setArguments(args);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimIds.enter,
                    AnimIds.exit,
                    AnimIds.enter,
                    AnimIds.exit);
            transaction.add(IdRes.fragmentContainer, fragment, AppointmentSchedulerFragment.Companion.getTag());
            transaction.addToBackStack(AppointmentSchedulerFragment.Companion.getTag());
            setContentAccessible(false);
            transaction.commit();
            navigator.setAppointmentShown(true);
        }
    }

    public final AppointmentSchedulerFragment getAppointmentFragment() {
        return (AppointmentSchedulerFragment) getChildFragmentManager().findFragmentByTag(AppointmentSchedulerFragment.Companion.getTag());
    }

    @Override
    public void onAppointmentCancelled() {
        hideAppointmentScreen();
    }

    /**
     * Removes only a fragment that is no longer added; an added one is left in place. Pending
     * transactions run at once so that the add which follows does not meet a stale fragment under
     * the same tag.
     */
    public final void removeFragment(Fragment fragment) {
        if (fragment != null) {
            boolean fragmentAdded = fragment.isAdded();
            if (fragmentAdded) {
                return;
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void onFileAction(FileSharingType type, String fileUriString, String fileName, long timeToLive, long fileExpiration, String URIUuid) {
        if (TextUtils.isEmpty(fileUriString)) {
            ServiceLocator.getInstance().getMessagingManager().startDownloadFile(type, brandId, brandId, fileName, timeToLive, fileExpiration, URIUuid);
        } else if (contextualBehavior.isActive()) {
            return;
        } else {
            switch (type.getCommonFileType()) {
                case DOCUMENT:
                    openFile(fileUriString, ContextualItemAction.Action.OPEN);
                    break;

                case IMAGE:
                    showMediaPreview(fileUriString);
                    break;
                default:
                    break;
            }
        }
    }

    public final CaptionPreviewFragment getCaptionPreviewFragment() {
        return (CaptionPreviewFragment) getChildFragmentManager().findFragmentByTag("CaptionPreviewFragment");
    }

    /**
     * Looks up the fragment that showMediaPreview adds under MediaPreviewFragment.TAG.
     */
    public final MediaPreviewFragment getCsatFragment() {
        return (MediaPreviewFragment) getChildFragmentManager().findFragmentByTag(MediaPreviewFragment.TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger2.INSTANCE.info("ConversationFragment", "onActivityCreated");
        // If the SDK is not ready, the fragment removes itself from the host and returns before
        // any messaging call, leaving every later field unset.
        super.onActivityCreated(savedInstanceState);

        setNavigator(getActivity());

        boolean isInitialized = SdkManager.getInstance().isReady();
        Logger2.INSTANCE.info("ConversationFragment", "onActivityCreated isInitialized = " + isInitialized);
        if (!isInitialized) {
            Logger2.INSTANCE.info("ConversationFragment", "onActivityCreated removing fragment! ");
            try {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } catch (Exception e) {
                String activityClassName = "";
                if (getActivity() != null) {
                    activityClassName = getActivity().getClass().getName();
                }
                Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_00000150, "onActivityCreated: Failed to remove attached fragment from activity: " + activityClassName, e);
            }
            return;
        }

        // The history flag is reset, view parameters are set and the welcome message is sent on
        // each creation of the view.
        ServiceLocator.getInstance().getMessagingManager().resetHistoryCleared(brandId);
        ServiceLocator.getInstance().getMessagingManager().setConversationViewParams(viewParams);
        ServiceLocator.getInstance().getMessagingManager().sendWelcomeMessage(brandId);

        // A stored unregister token means a logout request for this brand is still owed, so it is
        // sent now; an empty value skips it.
        String unregisterDeviceToken = PreferenceStore.getInstance().getString("CONSUMER_UNREGISTER_PUSHER_PREFERENCE_KEY", brandId, "");
        if (!TextUtils.isEmpty(unregisterDeviceToken)) {
            ServiceLocator.getInstance().getMessagingManager().sendLogoutRequest(brandId, unregisterDeviceToken);
        }

        // On recreation the list position is kept for restoreListState and the navigator is told
        // about a restored feedback fragment.
        if (savedInstanceState != null) {
            savedListState = savedInstanceState.getParcelable(BUNDLE_LIST_STATE_KEY);
            restoreFeedbackFragment();
        }

        // The list is initialized before the typing controller is created, and chatEnabled is
        // computed between them.
        initChatList();
        chatEnabled = AppEncryptionConfig.isEnabled(BoolIds.typingIndicatorEnabled) && AppEncryptionConfig.isEnabled(BoolIds.agentTypingEnabled);
        typingController = new TypingController(getActivity(), getResources(), getView(), brandIdProvider);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.INSTANCE.info("ConversationFragment", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.INSTANCE.info("ConversationFragment", "onActivityResult: resultCode = " + resultCode);

        // Results that are not RESULT_OK fall through every branch except the date picker's, so
        // cancelled pickers need no handling.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                // Gallery picks are read for rotation with the camera flag false and then shown in
                // the caption preview.
                int rotationInDegrees = FileUtils.getImageRotation(FileUtils.getImageFile(getActivity(), data.getData()), false);
                showCaptionPreview(data.getData(), rotationInDegrees, false);
            } else {
                Logger2.INSTANCE.warn("ConversationFragment", ErrorCode.ERR_000000EB, "onActivityResult: image URI selected from Gallery is null");
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera result is read from the preference written by startCamera, not from the
            // intent; if it is missing the result is only logged.
            String imageUri = PreferenceStore.getInstance().getString("pref_lp_photo", brandId, null);
            if (imageUri != null) {
                Uri uri = Uri.parse(imageUri);
                int rotationInDegrees = FileUtils.getImageRotation(FileUtils.getImageFile(getActivity(), uri), true);
                showCaptionPreview(Uri.parse(imageUri), rotationInDegrees, true);
            } else {
                Logger2.INSTANCE.warn("ConversationFragment", ErrorCode.ERR_000000EC, "onActivityResult: image URI from preferences is null");
            }
        } else if (requestCode == REQUEST_DOCUMENT && resultCode == Activity.RESULT_OK) {
            // A missing URI returns quietly. Rotation is computed only for non-document types, so
            // documents keep rotation 0.
            if (data == null || data.getData() == null) {
                //Gracefully return doing nothing
                return;
            }

            FileSharingType type = FileSharingUtils.getFileSharingType(data.getData().toString(), getActivity());
            int rotationInDegrees = 0;
            if (!FileSharingUtils.isDocument(type)) {
                rotationInDegrees = FileUtils.getImageRotation(FileUtils.getImageFile(getActivity(), data.getData()), false);
            }
            showCaptionPreview(data.getData(), rotationInDegrees, false);
        } else if (requestCode == CREATE_DOCUMENT && resultCode == Activity.RESULT_OK && data != null) {
            Uri destUri = data.getData();
            String sourcePath = PreferenceStore.getInstance().getString("pref_save_file_path", brandId, null);
            if (!TextUtils.isEmpty(sourcePath)) {
                File file = new File(sourcePath);
                boolean isFileSaved = FileUtils.copyFileToUri(requireActivity().getApplicationContext(), file, destUri);
                if (isFileSaved) {
                    String fileSavedMessage = getResources().getString(StringIds.fileSaved);
                    Toast.makeText(getActivity(), fileSavedMessage, Toast.LENGTH_LONG).show();
                }
                Logger2.INSTANCE.info("ConversationFragment", "Saving file from: srcPath = [" + file.getPath()
                        + "] to dstPath [" + destUri.getPath()
                        + "] isFileSaved = " + isFileSaved);
            }
        } else if (requestCode == REQUEST_DATE_PICKER) {
            datePickerPending = false;
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleDatePickerResult(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger2.INSTANCE.debug("ConversationFragment", "REQUEST_DATE_PICKER - RESULT_CANCELED: no date selected");
            }
        }
    }

    /**
     * Builds metadata and a formatted text message from the result. Example: RANGE with start 100
     * and end 200 gives {"type":"datePickerResponse","start":100,"end":200} and a formatted range.
     * SINGLE omits "end" and formats one date. Without init info, pickerType stays null and range
     * formatting is used with an empty format.
     */
    public final void handleDatePickerResult(Intent data) {
        long startDate = data.getLongExtra("RESULT_START_DATE_IN_SECONDS", 0L);
        long endDate = data.getLongExtra("RESULT_END_DATE_IN_SECONDS", 0L);
        Type pickerType = null;
        String dateFormat = "";
        if (data.hasExtra("CALENDAR_INIT_INFO")) {
            CalendarInitInfo calendarInitInfo = (CalendarInitInfo) data.getParcelableExtra("CALENDAR_INIT_INFO");
            pickerType = calendarInitInfo.getSelectionType();
            dateFormat = calendarInitInfo.getDateFormat();
        }
        Logger2.INSTANCE.debug("ConversationFragment", "REQUEST_DATE_PICKER - RESULT_OK: StartDate = " + startDate + " - EndDate = " + endDate + " - pickerType = " + pickerType + " - dateFormat = " + dateFormat);
        Locale currentLocale = LocaleManager.getInstance().getLocale();
        Logger2.INSTANCE.debug("ConversationFragment", "locale = " + currentLocale);

        JSONObject metadataJson = new JSONObject();
        try {
            metadataJson.put("type", "datePickerResponse");
            metadataJson.put("start", startDate);
            if (pickerType == Type.RANGE) {
                metadataJson.put("end", endDate);
            }
        } catch (JSONException e) {
            // A JSON failure shows an error toast but does not stop the send; the message still
            // goes out with whatever metadata was built.
            Toast.makeText(requireContext(), StringIds.datePickerError, Toast.LENGTH_SHORT).show();
            Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_0000015E, e.getMessage(), e);
        }
        Logger2.INSTANCE.debug("ConversationFragment", "REQUEST_DATE_PICKER - RESULT_OK: metadata = " + metadataJson.toString());

        String messageToSend;
        if (pickerType == Type.SINGLE) {
            messageToSend = StringUtils.INSTANCE.formatDate(startDate, dateFormat, currentLocale);
        } else {
            messageToSend = StringUtils.INSTANCE.formatDateRange(startDate, endDate, dateFormat, currentLocale);
        }
        Logger2.INSTANCE.debug("ConversationFragment", "REQUEST_DATE_PICKER - RESULT_OK: formatted message = " + messageToSend);

        // The metadata object is wrapped in a one-element array and sent with the brand id as both
        // brand and target.
        ServiceLocator.getInstance().getMessagingManager().sendTextMessage(brandId, brandId, messageToSend, new JsonArrayWrapper(new JSONArray().put(metadataJson)));
    }

    public final void showCaptionPreview(final Uri imageUri, final int rotationInDegrees, final boolean isCameraRequest) {
        // Unknown file types get a toast and no preview. Otherwise the caption overlay is added
        // once under its fixed tag, without custom animations.
        FileSharingType type = FileSharingUtils.getFileSharingType(imageUri.toString(), getContext());
        if (type != FileSharingType.UNKNOWN) {
            Fragment fragment = getCaptionPreviewFragment();
            if (fragment == null || !fragment.isAdded()) {
                removeFragment(fragment);

                fragment = CaptionPreviewFragment.newInstance(brandId, imageUri.toString(), rotationInDegrees, isCameraRequest);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(IdRes.fragmentContainer, fragment, "CaptionPreviewFragment");
                transaction.addToBackStack("CaptionPreviewFragment");
                setContentAccessible(false);
                transaction.commit();
            }
        } else {
            Toast.makeText(getContext(), StringIds.unsupportedFileType, Toast.LENGTH_LONG).show();
        }
    }

    public final void showMediaPreview(final String existingImageUri) {
        // Reuses an instance found under the class's simple name in the fragment manager that
        // hosts this fragment, else creates one for the URI. It is then added under TAG to the
        // child manager with a back stack entry.
        previewFragment = (MediaPreviewFragment) getFragmentManager().findFragmentByTag(MediaPreviewFragment.class.getSimpleName());
        if (previewFragment == null) {
            previewFragment = MediaPreviewFragment.newInstance(existingImageUri);
        }
        setContentAccessible(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.addToBackStack(MediaPreviewFragment.TAG);
        transaction.add(IdRes.fragmentContainer, previewFragment, MediaPreviewFragment.TAG);
        transaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The locale manager is updated with the new context before the messaging manager, if
        // present, loads app names.
        LocaleManager.getInstance().updateContext(context);
        if (ServiceLocator.getInstance().getMessagingManager() != null) {
            ServiceLocator.getInstance().getMessagingManager().loadAppNames(context);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Contextual selection state is restored before initCopyBehavior runs at the end of this
        // method, which consumes it.
        if (savedInstanceState != null) {
            contextualBehaviorState = savedInstanceState.getIntegerArrayList(BUNDLE_CONTEXTUAL_BEHAVIOR_STATE_KEY);
            contextualFileState = savedInstanceState.getBoolean(BUNDLE_CONTEXTUAL_BEHAVIOR_STATE_FILE_KEY, false);
        }
        brandId = getArguments().getString(BUNDLE_BRAND_ID_KEY);
        authParams = getArguments().getParcelable(BUNDLE_AUTH_PARAMS_KEY);
        readOnly = getArguments().getBoolean(BUNDLE_READ_ONLY_KEY);
        viewParams = getArguments().getParcelable(BUNDLE_VIEW_PARAMS_KEY);
        // A present viewParams overrides the read-only argument with its own closed flag.
        if (viewParams != null) {
            readOnly = viewParams.getClosed();
        }
        sdkMode = getArguments().getBoolean(BUNDLE_SDK_MODE_KEY);

        // When the app-level flag says the SDK version changed, the database encryption is reset
        // if requested and its flag removed, then local data is cleared. The flag is cleared last
        // so the upgrade work runs once.
        boolean clearDatabase = PreferenceStore.getInstance().getBoolean("SDK_VERSION_CHANGED_CLEAR_DATABASE_KEY", "appLevelPreferences", false);
        if (clearDatabase) {
            Logger2.INSTANCE.info("ConversationFragment", "Doing tasks when upgrading sdk version");
            boolean resetDBEncryption = PreferenceStore.getInstance().getBoolean("RESET_DB_ENCRYPTION_SERVICE_KEY", "appLevelPreferences", false);
            if (resetDBEncryption) {
                Logger2.INSTANCE.info("ConversationFragment", "Need to reset DBEncryptionService");
                ServiceLocator.getInstance().getMessagingManager().resetDbEncryption();
                PreferenceStore.getInstance().remove("RESET_DB_ENCRYPTION_SERVICE_KEY", "appLevelPreferences");
            }
            clearLocalData();
            PreferenceStore.getInstance().setBoolean("SDK_VERSION_CHANGED_CLEAR_DATABASE_KEY", "appLevelPreferences", false);
        }

        // The provider must exist before onViewCreated, which hands it to the input field.
        initConversationProvider();

        initCopyBehavior();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.INSTANCE.info("ConversationFragment", "onCreateView = " + brandId);
        View view = inflater.inflate(LayoutRes.conversationFragment, container, false);
        // Saved conversation id and read-only state override the values set in onCreate.
        if (savedInstanceState != null) {
            conversationId = savedInstanceState.getString(BUNDLE_CONVERSATION_ID_KEY);
            readOnly = savedInstanceState.getBoolean(BUNDLE_READ_ONLY_KEY);
        }
        if (!sdkMode) {
            // Bitmap decoding is used as a test: a background resource that decodes as a bitmap is
            // applied as a drawable, and anything else falls back to the themed background color.
            if (BitmapFactory.decodeResource(getResources(), DrawableIds.conversationBackground) != null) {
                view.setBackground(getResources().getDrawable(DrawableIds.conversationBackground));
            } else {
                view.setBackgroundColor(ContextCompat.getColor(requireContext(), AttrRes.backgroundColor));
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // The typing controller is stopped before super.onDestroy. The focus flag is cleared
        // afterwards and the messaging manager, when present, is told the conversation view is
        // gone.
        if (typingController != null) {
            typingController.stop();
        }
        Logger2.INSTANCE.info("ConversationFragment", "onDestroy");
        super.onDestroy();
        ConversationBackground.setFocused(false);
        final MessagingManager messaging = ServiceLocator.getInstance().getMessagingManager();
        if (messaging != null) {
            messaging.onConversationDestroyed(brandId);
        } else {
            Logger2.INSTANCE.warning("ConversationFragment", "onDestroy: Messaging is not initialized");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.INSTANCE.info("ConversationFragment", "onPause: ");
        // Receivers and controllers are released before cleanupSession decides whether to clear
        // data or move the session to the background. The background flag is then set.
        cleanUpOnPause();
        cleanupSession();
        ConversationBackground.setBackgroundActive(true);
        if (enterMessage != null) {
            enterMessage.onPause();
        }
        if (messageList != null) {
            messageList.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // Cleared first so that onResume and cleanupSession no longer see a dialog in progress,
        // whatever the outcome.
        permissionRequestPending = false;
        PermissionType permissionType = null;
        boolean previouslyDenied = false;
        String permissionToTest = null;

        switch (requestCode) {
            // For the two cobrowse codes, a grant re-enters startCobrowse with the saved dialog
            // and URL, which then checks the remaining permission or shows the fragment.
            case REQUEST_RECORD_AUDIO_WEB_VIEW:
                previouslyDenied = PreferenceStore.getInstance().getBoolean(PERMISSION_DIALOG_STATUS_FOR_RECORD_SHARED_PREF_STRING, brandId, false);
                if (allPermissionsGranted(grantResults)) {
                    startCobrowse(pendingDialogId, pendingUrl);
                    return;
                } else {
                    permissionType = PermissionType.VOICE_RECORDING;
                    permissionToTest = Manifest.permission.RECORD_AUDIO;
                    break;
                }
            case REQUEST_CAMERA_PERMISSIONS_WEB_VIEW:
                previouslyDenied = PreferenceStore.getInstance().getBoolean(PERMISSION_DIALOG_STATUS_FOR_CAMERA_SHARED_PREF_STRING, brandId, false);
                if (allPermissionsGranted(grantResults)) {
                    startCobrowse(pendingDialogId, pendingUrl);
                    return;
                } else {
                    permissionType = PermissionType.PHOTO_SHARING;
                    permissionToTest = Manifest.permission.CAMERA;
                    break;
                }
            // On a storage grant, a pending save takes priority over a pending document pick, and
            // the gallery is the default. On denial, documentSharePending is cleared and the
            // tested permission matches the API-level choice made in checkStoragePermission.
            case REQUEST_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    Logger2.INSTANCE.info("ConversationFragment", "permission result = " + grantResults[0]);
                }
                previouslyDenied = PreferenceStore.getInstance().getBoolean(PERMISSION_DIALOG_STATUS_FOR_STORAGE_SHARED_PREF_STRING, brandId, false);
                if (allPermissionsGranted(grantResults)) {
                    if (PreferenceStore.getInstance().getBoolean("pref_save_file_with_permissions", brandId, false)) {
                        String docPath = PreferenceStore.getInstance().getString("pref_save_file_path", brandId, null);
                        createDocument(docPath);
                    } else if (documentSharePending) {
                        openDocumentPicker();
                        documentSharePending = false;
                    } else {
                        openGallery();
                    }
                    return;
                } else {
                    if (documentSharePending) {
                        permissionType = PermissionType.DOCUMENT_SHARING;
                        documentSharePending = false;
                    } else {
                        permissionType = PermissionType.PHOTO_SHARING;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionToTest = Manifest.permission.READ_MEDIA_IMAGES;
                    } else {
                        permissionToTest = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    }
                    break;
                }
            case REQUEST_CAMERA_PERMISSIONS:
                previouslyDenied = PreferenceStore.getInstance().getBoolean(PERMISSION_DIALOG_STATUS_FOR_CAMERA_SHARED_PREF_STRING, brandId, false);
                if (allPermissionsGranted(grantResults)) {
                    startCamera();
                    return;
                } else {
                    permissionType = PermissionType.PHOTO_SHARING;
                    permissionToTest = Manifest.permission.CAMERA;
                    break;
                }
            case REQUEST_RECORD_AUDIO:
                previouslyDenied = PreferenceStore.getInstance().getBoolean(PERMISSION_DIALOG_STATUS_FOR_RECORD_SHARED_PREF_STRING, brandId, false);
                // A microphone grant from the attachment path needs no follow-up here.
                if (allPermissionsGranted(grantResults)) {
                    return;
                } else {
                    permissionType = PermissionType.VOICE_RECORDING;
                    permissionToTest = Manifest.permission.RECORD_AUDIO;
                    break;
                }

            default:
                break;
        }
        // Only unknown request codes leave permissionType null and return early.
        if (permissionType == null) {
            Logger2.INSTANCE.warning("ConversationFragment", "onRequestPermissionsResult: permissionType was not set");
            return;
        }

        try {
            // A rationale-true result means a plain denial without "don't ask again". It is logged
            // as not permanent, and a stored denied-before flag is reset to false.
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissionToTest);
            if (shouldShowRationale) {
                Logger2.INSTANCE.info("ConversationFragment", "User pressed deny button without checking 'Don't ask again' box");
                // mark permission as denied
                ServiceLocator.getInstance().getMessagingManager().agentDataStore.logPermissionResult(permissionType, false);
                if (previouslyDenied)
                    savePermissionDialogStatus(requestCode, false);
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Logger2.INSTANCE.info("ConversationFragment", "User pressed 'deny' with flag 'do not show this again' or just pressed to access the gallery anytime afterwards");
                ServiceLocator.getInstance().getMessagingManager().agentDataStore.logPermissionResult(permissionType, true);
                // Example for the camera: the first denial gives rationale true and nothing is
                // stored. A denial with "don't ask again" gives rationale false and stores true.
                // The next request is auto-denied with the flag set, so the settings dialog
                // appears.
                if (!shouldShowRequestPermissionRationale(permissions[0]) && previouslyDenied) {
                    // user also CHECKED never ask again
                    Logger2.INSTANCE.info("ConversationFragment", "user also CHECKED never ask again");
                    showPermissionDeniedDialog(requestCode);

                } else if (!previouslyDenied) {
                    // mark denial status
                    savePermissionDialogStatus(requestCode, true);
                }
            }
        } catch (Exception e) {
            Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_000000E9, "onRequestPermissionsResult: Failed to validate permission states ", e);
        }
    }

    /**
     * Formats the title and message with the localized permission name for storage, camera or
     * microphone. Other codes, including the cobrowse ones, return without a dialog.
     */
    public final void showPermissionDeniedDialog(int requestCode) {
        String title;
        String message;
        int icon;
        String previouslyDeniedTitle = getResources().getString(StringIds.permissionDeniedTitle);
        String previouslyDeniedMessage = getResources().getString(StringIds.permissionDeniedMessage);
        String permissionName;
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSIONS:
                permissionName = getResources().getString(StringIds.cameraPermissionName);
                title = String.format(previouslyDeniedTitle, permissionName);
                message = getResources().getString(StringIds.cameraPermissionReason) + " " + String.format(previouslyDeniedMessage, permissionName);
                icon = DrawableIds.cameraIcon;
                break;
            case REQUEST_RECORD_AUDIO:
                permissionName = getResources().getString(StringIds.microphonePermissionName);
                title = String.format(previouslyDeniedTitle, permissionName);
                message = getResources().getString(StringIds.microphonePermissionReason) + " " + String.format(previouslyDeniedMessage, permissionName);
                icon = DrawableIds.micIcon;
                break;
            case REQUEST_EXTERNAL_STORAGE:
                permissionName = getResources().getString(StringIds.storagePermissionName);
                title = String.format(previouslyDeniedTitle, permissionName);
                message = getResources().getString(StringIds.storagePermissionReason) + " " + String.format(previouslyDeniedMessage, permissionName);
                icon = DrawableIds.storageIcon;
                break;
            default:
                return;
        }

        // The icon is tinted with the accent color. Buttons exist only after show(), so they are
        // tinted afterwards and only when both were found.
        try {
            ImageView customIcon = new ImageView(getActivity());
            customIcon.setImageResource(icon);
            customIcon.setColorFilter(ContextCompat.getColor(requireContext(), AttrRes.dialogAccentColor), PorterDuff.Mode.SRC_IN);

            TextView text = new TextView(getActivity());
            text.setText(message);
            text.setPadding(50, 50, 50, 0);
            text.setGravity(Gravity.CENTER);

            AlertDialog dialog;
            dialog = new AlertDialog.Builder(getActivity())
                    .setIcon(customIcon.getDrawable())
                    .setTitle(title)
                    .setView(text)
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(StringIds.settingsButton), (dialogInterface, i) -> openAppSettings(dialogInterface, i))
                    .setNegativeButton(getResources().getString(StringIds.cancelButton), null)
                    .show();
            TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (negativeButton != null && positiveButton != null) {
                negativeButton.setTextColor(ContextCompat.getColor(requireContext(), AttrRes.dialogAccentColor));
                positiveButton.setTextColor(ContextCompat.getColor(requireContext(), AttrRes.dialogAccentColor));
            }
        } catch (Exception e) {
            Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_000000F0, "Failed to display permission dialog.", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.INSTANCE.info("ConversationFragment", "onResume: ");
        // The background flag is cleared and any background service is stopped before anything
        // else, undoing what onPause and onStop set up.
        ConversationBackground.setBackgroundActive(false);
        stopBackgroundService();
        // The launching flag survives a resume caused by a permission dialog closing, since the
        // external activity that needed it may still follow.
        if (!permissionRequestPending) {
            launchingExternalActivity = false;
        }
        datePickerPending = false;

        // If the conversation screen was marked to be hidden, the fragment removes itself and
        // returns before registering receivers or resuming the session.
        if (ConversationBackground.isVisible()) {
            Logger2.INSTANCE.debug("ConversationFragment", "Hiding the conversation screen");
            ConversationBackground.setVisible(false);
            try {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } catch (Exception e) {
                String activityClassName = "";
                if (getActivity() != null) {
                    activityClassName = getActivity().getClass().getName();
                }
                Logger2.INSTANCE.error("ConversationFragment", ErrorCode.ERR_00000150, "onResume: Failed to remove attached fragment from activity: " + activityClassName, e);
            }
            return;
        }

        // Loading visibility is settled before the receivers start, so that their readiness flags
        // begin from a reset state.
        updateLoadingVisibility();
        registerAllReceivers();

        ForegroundService.getInstance().registerBrand(brandId, brandIdProvider.getTargetId());
        resumeSession();
        NotificationController.instance.clearMessagesForBrand(getActivity(), brandId);
        // make sure connection status is updated
        socketReady = ServiceLocator.getInstance().getMessagingManager().connectionManager.isConnected(brandId);
        onConnectionChanged(socketReady);
        boolean isConnectionSocketOpen = ServiceLocator.getInstance().getMessagingManager().connectionManager.isSocketOpen(brandId);
        enterMessage.setSocketOpen(isConnectionSocketOpen);

        boolean pendingConnection = ServiceLocator.getInstance().getMessagingManager().connectionManager.hasPendingConnection(brandId);
        boolean brandSubscription = ServiceLocator.getInstance().getMessagingManager().brandManager.isInUnAuthMode(brandId);
        // The status bar shows pending when either a connection is pending or the brand is in
        // unauthenticated mode.
        connectionStatus.updateStatus(socketReady, pendingConnection | brandSubscription);

        if (typingController != null) {
            typingController.start(brandId);
        }

        enterMessage.onResume();
        // When offline, no auth-completed broadcast will attach the message listener, so it is
        // attached here.
        if (messageList != null && !NetworkMonitor.isNetworkAvailable()) {
            Logger2.INSTANCE.info("ConversationFragment", "No internet connection. Adding message listener");
            messageList.addMessageListener();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Conversation id and read-only state are always saved. List and selection state are saved
        // only when the list, its layout manager and the copy behavior all exist.
        outState.putString(BUNDLE_CONVERSATION_ID_KEY, conversationId);
        outState.putBoolean(BUNDLE_READ_ONLY_KEY, readOnly);
        if (messageList != null && messageList.getLayoutManager() != null && contextualBehavior != null) {
            outState.putParcelable(BUNDLE_LIST_STATE_KEY, messageList.getLayoutManager().onSaveInstanceState());
            outState.putIntegerArrayList(BUNDLE_CONTEXTUAL_BEHAVIOR_STATE_KEY, contextualBehavior.getState());
            outState.putBoolean(BUNDLE_CONTEXTUAL_BEHAVIOR_STATE_FILE_KEY, contextualBehavior.getFileState());
        } else {
            Logger2.INSTANCE.warn("ConversationFragment", ErrorCode.ERR_0000014D, "onSaveInstanceState is called when ConversationFragment is not initialized");
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the conversation focused and binds the copy behavior to the activity. onStop and
        // onDestroy undo these.
        ConversationBackground.setFocused(true);
        bindActivityProvider();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.INSTANCE.info("ConversationFragment", "onStop:");
        // In unauthenticated mode, leaving for an external activity or the date picker hands the
        // session to the background service. cleanupSession has skipped clearing its data, and
        // onResume stops the service again.
        boolean subscribeResult = ServiceLocator.getInstance().getMessagingManager().brandManager.isInUnAuthMode(brandId);
        if ((launchingExternalActivity || datePickerPending) && subscribeResult) {
            startBackgroundService();
        }
        // The copy behavior's activity link and any cobrowse session are dropped every time the
        // fragment stops.
        clearContextualBehavior();
        ServiceLocator.getInstance().getMessagingManager().dialogManager.stopCobrowse();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(IdRes.rootLayout);
        attachmentMenu = view.findViewById(IdRes.attachmentMenu);
        messageList = view.findViewById(IdRes.messageList);
        placeholderText = view.findViewById(IdRes.placeholderText);
        loadingView = view.findViewById(IdRes.loadingView);
        // The list view cache size comes from configuration.
        int cacheSize = AppEncryptionConfig.getInt(IntegerIds.listCacheSize);
        messageList.setItemViewCacheSize(cacheSize);
        Logger2.INSTANCE.info("ConversationFragment", "onViewCreated: Set RecyclerView cache size to " + cacheSize);
        enterMessage = view.findViewById(IdRes.enterMessage);
        enterMessage.setBrandIdProvider(brandIdProvider);
        enterMessage.setEnterMessageListener(new EnterMessageListener() {

            @Override
            public void onRequestPermission(PermissionCallback callback) {
                // If not yet granted, the request is started and the callback is told denied
                // immediately. The later grant arrives under REQUEST_RECORD_AUDIO, which takes no
                // further action, so the user must retry. The null check covers only the granted
                // branch.
                if (checkRecordAudioPermission(getActivity())) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else {
                    callback.onDenied();
                }
            }

            @Override
            public void onTypingStarted() {

            }

        });
        // Read-only conversations hide the input entirely, and the attachment menu is attached as
        // its overflow menu.
        enterMessage.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        enterMessage.setOverflowMenu(attachmentMenu);
        attachmentMenu.setListener(new AttachmentMenu.MenuListener() {
            @Override
            public void onCameraClicked() {
                attachmentMenu.hide();
                // The camera starts at once only when already usable. Otherwise the grant in
                // onRequestPermissionsResult starts it.
                if (checkCameraPermission(getActivity())) {
                    startCamera();
                }
            }

            @Override
            public void onDocumentClicked() {
                attachmentMenu.hide();
                // The flag is set before the permission check so that a storage request logs
                // DOCUMENT_SHARING and its result opens the document picker. It is cleared here
                // only when the picker opens directly.
                documentSharePending = true;
                if (checkStoragePermission(getActivity())) {
                    openDocumentPicker();
                    documentSharePending = false;
                }
            }

            @Override
            public void onGalleryClicked() {
                attachmentMenu.hide();
                // The gallery opens at once when storage is usable. Otherwise the storage grant
                // opens it, because documentSharePending is not set on this path.
                if (checkStoragePermission(getActivity())) {
                    openGallery();
                }
            }
        });

        // Bound last; registerAllReceivers and onResume depend on it being non-null.
        connectionStatus = view.findViewById(IdRes.connectionStatus);
    }

}
