package conversation;

import com.evdedex.api.sdk.LPConversationData;
import com.evdedex.api.sdk.PermissionType;
import com.evdedex.messaging.TaskType;
import com.evdedex.messaging.model.AgentData;

/**
 * What the host app is told about the conversation: start and end, the agent, typing, the
 * satisfaction survey, permissions and errors.
 */
public interface EvdeDexConversationListener {

    void onStructuredContentLinkClicked(String uri);

    void onConversationResolved(LPConversationData convData);

    void onError(TaskType type, String message);

    void onConnectionChanged(boolean isConnected);

    void onCsatSkipped();

    void onCsatSubmitted(String conversationId);

    void onOfflineHoursChanges(boolean isOfflineHoursOn);

    void onCsatLaunched();

    void onAgentAvatarTapped(AgentData agentData);

    void onConversationStarted(LPConversationData convData);

    void onAgentDetailsChanged(AgentData agentData);

    void onCsatDismissed();

    void onConversationMarkedAsUrgent();

    void onUserDeniedPermission(PermissionType permissionType, boolean doNotShowAgainMarked);

    void onUserActionOnPreventedPermission(PermissionType permissionType);

    void onAgentTyping(boolean isTyping);

    void onConversationMarkedAsNormal();

    void onTokenExpired();
}
