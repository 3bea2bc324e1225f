/*
 * Connects the messaging UI to the shared ServiceLocator: it starts the locator for normal use or
 * for logout, builds the conversation Fragment, clears notifications and fetches agent details.
 * During init the locator gets a MachineHost whose stop() copies the brand id into accountId, so
 * that field is unset until the locator calls it. Agent lookups run from requestAgentData through
 * the conversation manager's query into publishAgentData, which writes into the messaging
 * manager's agent data store.
 */
package messaging3;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.PushUnregisterType;
import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.messaging_ui.notification.NotificationController;
import com.evdedex.messaging.model.AgentData;

import completion.CompletionCallback;

import conversation2.ConversationFragment;

import core.ServiceLocator;

import listener.InitCallback;
import listener.LogOutCallback;

import app.logging.Logger2;

import callbacks.LogoutCallback;

import profile.Participant;

import app.statemachine.MachineHost;
import app.statemachine.QueueHost;

public class MessagingUiDelegate {

    /**
     * Brand id captured by the init callback; read through getAccountId.
     */
    public String accountId;

    public String getAccountId() {
        return accountId;
    }

    public Fragment createConversationFragment(String accountId, LPAuthenticationParams authParams, ConversationViewParams conversationViewParams) {
        // Stores the view params on the shared messaging manager, and also passes them straight to
        // the new fragment.
        ServiceLocator.getInstance().getMessagingManager()
                .setConversationViewParams(conversationViewParams);

        return ConversationFragment.newInstance(accountId, authParams, conversationViewParams, false);
    }

    public void init(final Context context, final SdkConfig config) {

        Logger2.instance.debug("MessagingUi", "init: Infra module version = 5.12.0");
        Logger2.instance.debug("MessagingUi", "init: UI module version = 5.12.0");
        Logger2.instance.debug("MessagingUi", "init: Messaging module version = 5.12.0");
        Logger2.instance.debug("MessagingUi", "init: MessagingUi module version = 5.12.0");

        // The locator drives this MachineHost: stop() is where accountId gets set, and getDelegate
        // supplies the InitCallback carried by config.
        ServiceLocator.getInstance().init(context, config, new MachineHost() {
            @Override
            public void stop() {
                Logger2.instance.debug("MessagingUi", "Initializing...");

                MessagingUiDelegate.this.accountId = config.getBrandId();
            }

            @Override
            public InitCallback getDelegate() {
                return config.getConfig();
            }

        });
    }

    public void initForLogout(final Context context, final SdkConfig config, boolean forceLogout, PushUnregisterType unregisterPayload, final LogOutCallback delegate) {
        // Each QueueHost hook resolves at once: observers get onComplete and logout callbacks get
        // onSuccess as soon as they are added, with no waiting.
        ServiceLocator.getInstance().initForLogout(context, config, forceLogout, unregisterPayload, new QueueHost() {
            @Override
            public LogOutCallback getDelegate() {
                return delegate;
            }

            @Override
            public void start() {
                Logger2.instance.debug("MessagingUi", "initForLogout...");
            }

            @Override
            public void stop() {
                // Pending notifications are cleared when the locator stops the logout host.
                MessagingUiDelegate.this.clearNotifications();
            }

            @Override
            public void addObserver(CompletionCallback groupFetchObserver) {
                groupFetchObserver.onComplete();
            }

            @Override
            public void addCallback(LogoutCallback logoutCallback) {
                logoutCallback.onSuccess();
            }

        });
    }

    public void clearNotifications() {
        NotificationController.instance.clear();
    }

    public boolean isInitialized() {
        return ServiceLocator.getInstance().isInitialized();
    }

    public void requestAgentData(final String accountId) {
        // A null or zero-length id sends no query and publishes nothing.
        if (TextUtils.isEmpty(accountId)) {
            return;
        }

        // The query runs only on execute(); its result is passed, with the same accountId, to
        // publishAgentData.
        ServiceLocator.getInstance().getMessagingManager()
                .conversationManager.queryAgent(accountId)
                .onResult(conversation ->
                        publishAgentData(accountId, conversation))
                .execute();
    }

    public static void publishAgentData(String accountId, Participant conversation) {

        // A new AgentData is stored on every call, so a null participant still leads to
        // setAgentData, with none of the fields below assigned.
        AgentData agentData = new AgentData();

        if (conversation != null) {
            agentData.firstName = conversation.getFirstName();
            agentData.lastName = conversation.getLastName();
            agentData.avatarUrl = conversation.getAvatarUrl();
            agentData.employeeId = conversation.getEmployeeId();
            agentData.nickname = conversation.getNickname();
            // profileUrl receives the account id, not a value taken from the participant.
            agentData.profileUrl = accountId;
        }

        ServiceLocator.getInstance().getMessagingManager().agentDataStore.setAgentData(agentData);
    }
}
