package core;

import android.os.Handler;
import android.os.Looper;

import com.evdedex.api.sdk.LPConversationData;
import com.evdedex.api.sdk.PermissionType;
import com.evdedex.messaging.model.AgentData;

import conversation.EvdeDexConversationListener;

/**
 * Passes the conversation's events on to the host app's listener, on the main thread: start and
 * end, the agent and its typing, the satisfaction survey and the permission answers.
 */
public class CsatHelper {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EvdeDexConversationListener listener;
    private AgentData agentData;
    private boolean feedbackShown;

    public void setConversationInfoListener(EvdeDexConversationListener listener) {
        this.listener = listener;
    }

    private void post(ListenerCall call) {
        EvdeDexConversationListener current = listener;
        if (current != null) {
            mainHandler.post(() -> call.on(current));
        }
    }

    private interface ListenerCall {
        void on(EvdeDexConversationListener listener);
    }

    public void onConversationOpened(LPConversationData data) {
        post(l -> l.onConversationStarted(data));
    }

    public void onConversationClosed(LPConversationData data) {
        post(l -> l.onConversationResolved(data));
    }

    public void setAgentTyping(boolean isTyping) {
        post(l -> l.onAgentTyping(isTyping));
    }

    /** Stores the agent and tells the listener when it changed (null: no agent). */
    public void setAgentData(AgentData data) {
        agentData = data;
        if (data != null) {
            post(l -> l.onAgentDetailsChanged(data));
        }
    }

    public AgentData getAgentData() {
        return agentData;
    }

    public void showFeedbackState() {
        feedbackShown = true;
        post(EvdeDexConversationListener::onCsatLaunched);
    }

    public void clearFeedbackState() {
        if (feedbackShown) {
            feedbackShown = false;
            post(EvdeDexConversationListener::onCsatDismissed);
        }
    }

    public void cancelFeedback() {
        feedbackShown = false;
        post(EvdeDexConversationListener::onCsatSkipped);
    }

    /** The consumer rated the conversation of the dialog. */
    public void logCsatRating(String conversationId, int rating) {
        feedbackShown = false;
        post(l -> l.onCsatSubmitted(conversationId));
    }

    /** The consumer refused a permission (and may have asked not to be asked again). */
    public void logPermissionResult(PermissionType type, boolean doNotShowAgain) {
        post(l -> l.onUserDeniedPermission(type, doNotShowAgain));
    }

    /** The consumer used a feature whose permission was refused before. */
    public void markPermissionRequested(PermissionType type) {
        post(l -> l.onUserActionOnPreventedPermission(type));
    }
}
