/*
 * Process-wide manager that owns a CoreManager, listens for its ready and state events, and passes
 * one integer state to queued ConnectionListener objects on the main thread. After init, connect
 * binds the core's plugins. Once all are connected, onCoreReady sets up the session client, and
 * its cancel, progress and finish events become states. A state above zero means disconnected with
 * that code, and zero or less means connected. getManager builds per-id proxies over the core's
 * clients on demand and keeps them until they report unavailable.
 */
package monitoring3;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.zalveren.inpc.client.manager.AgentInformationManagerProxy;
import com.v3d.zalveren.inpc.client.manager.AgentSettingsManagerProxy;
import com.v3d.zalveren.inpc.client.manager.AgreementManagerProxy;
import com.v3d.zalveren.inpc.client.manager.AlertingManagerProxy;
import com.v3d.zalveren.inpc.client.manager.DebugManagerProxy;
import com.v3d.zalveren.inpc.client.manager.DeviceInformationManagerProxy;
import com.v3d.zalveren.inpc.client.manager.InstantDataManagerProxy;
import com.v3d.zalveren.inpc.client.manager.MessageManagerProxy;
import com.v3d.zalveren.inpc.client.manager.OnClickManagerProxy;
import com.v3d.zalveren.inpc.client.manager.PermissionsManagerProxy;
import com.v3d.zalveren.inpc.client.manager.ResultManagerProxy;
import com.v3d.zalveren.inpc.client.manager.SurveyManagerProxy;
import com.v3d.zalveren.inpc.client.manager.TicketManagerProxy;
import com.v3d.zalveren.inpc.client.manager.UserPreferencesManagerProxy;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import callbacks.TestStateListener;
import app.manager.client.CoreServiceClient;
import connectivity.ConnectionListener;
import app.log.LogHelper;

public class ZalveRenManager implements CoreManager.CoreListener {

    public final CoreManager core;
    /**
     * Guards creation of the single instance and calls to connect.
     */
    public static final Object LOCK = new Object();
    public static ZalveRenManager instance;
    /**
     * Maps a manager id to its proxy; every access goes through a lock on this map.
     */
    public final HashMap<Integer, AvailabilityChecker> managerProxies = new HashMap<>(10);
    /**
     * Used as a concurrent set of listeners waiting for the next state; the stored value is always
     * 1.
     */
    public final ConcurrentHashMap<ConnectionListener, Integer> pendingCallbacks = new ConcurrentHashMap<>();

    public ZalveRenManager(Context context, boolean activityType, Notification notification) {
        // Passes itself as the core's listener; binding starts later, from connect or from a core
        // state change.
        core = new CoreManager(context, activityType, notification, this);
    }

    public static void init(Context context, boolean activityType, Notification notification) {
        synchronized (LOCK) {
            if (instance==null) {
                instance = new ZalveRenManager(context, activityType, notification);
            }
        }
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last scheduled state. It is -1 until the first one, and -1 reads as connected because only
     * values above zero mean disconnected.
     */
    public final AtomicInteger lastState = new AtomicInteger(-1);

    /**
     * Runs on the main thread. Each waiting listener is removed from the queue and notified once.
     */
    private void alertCallbacks(int core_state) {
        LogHelper.verbose("OREO", "post alertCallbacks()");
        // State 3 from onFinished gives onDisconnected(3), and -1 from onCancelled gives
        // onConnected().
        if (core_state > 0) {
            for (ConnectionListener connectionListener : pendingCallbacks.keySet()) {
                pendingCallbacks.remove(connectionListener);
                connectionListener.onDisconnected(core_state);
            }
        } else {
            for (ConnectionListener connectionListener : pendingCallbacks.keySet()) {
                pendingCallbacks.remove(connectionListener);
                connectionListener.onConnected();
            }
        }
        // A listener added while this loop runs and not reached stays queued for the next alert.
    }

    @Override
    public void onCoreReady(CoreManager coreManager) {
        CoreServiceClient client = coreManager.getSessionManager();
        client.init(new TestStateListener() {
            @Override
            public void onCancelled() {
                // A cancel reports connected, then restarts the session unless its status is
                // already 2.
                scheduleAlertCallbacks(-1);
                if (client.getStatus() != 2) {
                    client.start();
                }
            }

            @Override
            public void onProgress(int progress) {
                // Progress values are passed on unchanged as states, so any positive progress
                // reaches listeners as a disconnect with that value.
                scheduleAlertCallbacks(progress);
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onFinished() {
                // Finish reports state 3, which listeners receive as a disconnect.
                scheduleAlertCallbacks(3);
            }
        });
    }

    @Override
    public void onCoreStateChanged(CoreManager coreManager, int core_state) {
        // The core reports 1 when its last holder disconnects; listeners hear this as a
        // disconnect, and binding starts again at once.
        scheduleAlertCallbacks(core_state);
        core.bindToSelf();
    }

    public static ZalveRenManager getInstance() {
        return instance;
    }

    public CoreServiceClient getSession() {
        return core.getSessionManager();
    }

    public AvailabilityChecker getManager(int managerId) {
        synchronized (managerProxies) {
            // A missing or unavailable proxy is rebuilt before the second read. An id with no case
            // in createManager leaves the map unchanged, so this returns null.
            AvailabilityChecker manager = managerProxies.get(managerId);
            if (manager == null || !manager.isAvailable()) {
                createManager(managerId);
            }
            return managerProxies.get(managerId);
        }
    }

    public void addCallback(ConnectionListener listener) {
        LogHelper.verbose("OREO", "addCallback()");
        LogHelper.verbose("OREO", "isConnected(" + isConnected() + ")" );
        // When already connected, the listener is answered at once on the calling thread from
        // lastState and is not queued. Otherwise it waits for the next scheduled state, and adding
        // the same listener twice queues it only once.
        if (isConnected()) {
            if (lastState.get() > 0) {
                listener.onDisconnected(lastState.get());
            } else {
                listener.onConnected();
            }
        } else {
            LogHelper.verbose("OREO", "putWaitingCallBacks()");
            pendingCallbacks.put(listener, 1);
        }
    }

    public void connect() {
        synchronized (LOCK) {
            // Binds only when some listed plugin is unavailable, so repeated calls after a full
            // connection do nothing.
            if (!core.isAllAvailable()) {
                core.bindToSelf();
            }
        }
    }

    // Remembers the last state and notifies the waiting callbacks on the main thread
    public final void scheduleAlertCallbacks(int core_state) {
        LogHelper.verbose("OREO", "alertCallbacks()");
        // The state is stored before the post, so addCallback sees it before the queued listeners
        // are told.
        lastState.set(core_state);
        mainHandler.post(() -> alertCallbacks(core_state));
    }

    public final void createManager(int managerId) {
        // Replaces any existing proxy for the id. Ids 1100, 1200, 1250 and 1300 get the whole
        // core; the others get specific clients from it; any other id is ignored.
        synchronized (managerProxies) {
            switch (managerId) {
                case 100: {
                    managerProxies.put(managerId, new AgentInformationManagerProxy(core.getLocationInfoPlugin()));
                    break;
                }
                case 200: {
                    managerProxies.put(managerId, new DebugManagerProxy(core.getPhoneStore()));
                    break;
                }
                case 300: {
                    managerProxies.put(managerId, new UserPreferencesManagerProxy(core.getPermissionPlugin()));
                    break;
                }
                case 400: {
                    managerProxies.put(managerId, new AgentSettingsManagerProxy(core.getCellPlugin()));
                    break;
                }
                case 500: {
                    managerProxies.put(managerId, new MessageManagerProxy(core.getSettingsStore(), core.getRadioPlugin()));
                    break;
                }
                case 600: {
                    managerProxies.put(managerId, new ResultManagerProxy(core.getLocationPlugin(), core.getConnectivityPlugin()));
                    break;
                }
                case 700: {
                    managerProxies.put(managerId, new SurveyManagerProxy(core.getSimPlugin()));
                    break;
                }
                case 800: {
                    managerProxies.put(managerId, new TicketManagerProxy(core.getServicePlugin()));
                    break;
                }
                case 900: {
                    managerProxies.put(managerId, new OnClickManagerProxy(core.getNetworkPlugin()));
                    break;
                }
                case 1000: {
                    managerProxies.put(managerId, new PermissionsManagerProxy(core.getWifiPlugin()));
                    break;
                }
                case 1100: {
                    managerProxies.put(managerId, new InstantDataManagerProxy(core));
                    break;
                }
                case 1200: {
                    managerProxies.put(managerId, new AlertingManagerProxy(core));
                    break;
                }
                case 1250: {
                    managerProxies.put(managerId, new AgreementManagerProxy(core));
                    break;
                }
                case 1300: {
                    managerProxies.put(managerId, new DeviceInformationManagerProxy(core));
                    break;
                }
            }
        }
    }

    public boolean isConnected() {
        CoreServiceClient client = core.getSessionManager();
        // Connected means the session client is available and its status is 2, 3 or 4; with any
        // other status, new callbacks are queued.
        return client.isAvailable() && (client.getStatus() == 3
                || client.getStatus() == 2
                || client.getStatus() == 4);
    }
}
