package core;

import android.content.Context;

import com.evdedex.infra.PushUnregisterType;

import app.statemachine.MachineHost;
import app.statemachine.QueueHost;

/**
 * Holds the one MessagingManager of the process, which every part of the chat reaches through it.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final MessagingManager messagingManager = new MessagingManager();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public MessagingManager getMessagingManager() {
        return messagingManager;
    }

    /**
     * Starts the chat: the host is stopped once the managers are ready.
     */
    public void init(Context context, ConfigBase config, MachineHost host) {
        messagingManager.init(context, config, host);
    }

    /**
     * Logs out; a forced logout tells the caller at once instead of after push unregistration.
     */
    public void initForLogout(Context context, ConfigBase config, boolean forceLogout, PushUnregisterType unregisterType, QueueHost host) {
        messagingManager.logout(context, config, forceLogout, unregisterType, host);
    }

    public boolean isInitialized() {
        return messagingManager.isSdkInitialized();
    }
}
