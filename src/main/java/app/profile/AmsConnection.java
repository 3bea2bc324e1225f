package app.profile;

import com.evdedex.infra.network.socket.SocketState;
import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger2;
import app.tasks.BaseTask;
import app.tasks.CollectConfigurationDataTask;
import app.tasks.CsdsTask;
import app.tasks.IdpTask;
import app.tasks.SubscribeExConversationsTask;
import app.tasks.TaskListener;
import com.evdedex.messaging.SocketTaskType;
import app.tasks.LptagTask;
import app.tasks.OpenSocketTask;
import app.tasks.SiteSettingsFetcherTask;
import app.tasks.TaskCallback;
import completion.CompletionCallback;
import core.MessagingManager;
import errors.ErrorReason;
import handler.MessageRepository;
import linkpreview.Broadcaster;
import socket.SocketStateListener;

/**
 * The connection of one brand account to the messaging server: the tasks that lead to an open
 * socket (service domains, site settings, configuration, socket) run one after the other, then the
 * socket's state is followed. It reconnects when the network comes back, while the brand is in
 * the foreground.
 */
public class AmsConnection {

    private static final String TAG = "AmsConnection";

    /**
     * The socket state of the connection, and the listeners (tasks) waiting for it to open.
     */
    public static class ConnectionStatus implements SocketStateListener {
        private final List<TaskCallback> listeners = new ArrayList<>();
        private SocketState state = SocketState.INIT;

        public synchronized void addListener(TaskCallback listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public synchronized SocketState getState() {
            return state;
        }

        @Override
        public void onStateChanged(SocketState newState) {
            List<TaskCallback> waiting;
            synchronized (this) {
                state = newState;
                waiting = new ArrayList<>(listeners);
                if (newState == SocketState.OPEN || newState == SocketState.CLOSED || newState == SocketState.ERROR) {
                    listeners.clear();
                }
            }
            for (TaskCallback listener : waiting) {
                if (newState == SocketState.OPEN) {
                    listener.onTaskCompleted();
                } else if (newState == SocketState.CLOSED || newState == SocketState.ERROR) {
                    listener.onTaskFailed(TaskType.OPEN_SOCKET, LpError.SOCKET, new Exception("Socket " + newState));
                }
            }
        }
    }

    private final MessagingManager services;
    private final String brandId;
    private final ConnectionStatus status = new ConnectionStatus();
    private String socketUrl;
    private boolean foreground;
    private boolean autoReconnect = true;
    private boolean connecting;
    private boolean connected;
    private boolean historyUpdated;
    private boolean agentFetched;
    private long pingInterval;
    private long timeout;
    private long limit;
    private long counter;
    private long delay;

    public AmsConnection(MessagingManager services, String brandId) {
        this.services = services;
        this.brandId = brandId;
    }

    /** Starts the connection sequence (when not already connecting or connected). */
    public void connect() {
        // The state is checked and set under this connection's lock; the tasks, which read the
        // consumer, run outside it, as a failed sign-in reports back under the consumer's lock.
        synchronized (this) {
            foreground = true;
            if (connecting || isOpen()) {
                return;
            }
            connecting = true;
            counter++;
        }
        List<BaseTask> tasks = new ArrayList<>();
        tasks.add(new CollectConfigurationDataTask());
        tasks.add(new CsdsTask(services.brandManager));
        tasks.add(new SiteSettingsFetcherTask(services.brandManager));
        tasks.add(new LptagTask(services.brandManager));
        tasks.add(new IdpTask(services.brandManager, services.conversationStore, services.participantManager.getConsumerId(brandId)));
        tasks.add(new OpenSocketTask(services.brandManager, services.connectionManager));
        runNext(tasks, 0);
    }

    private void runNext(List<BaseTask> tasks, int index) {
        if (index >= tasks.size()) {
            onConnected();
            return;
        }
        BaseTask task = tasks.get(index);
        task.setBrandId(brandId);
        task.setListener(new TaskCallback() {
            @Override
            public void onSuccess() {
                runNext(tasks, index + 1);
            }

            @Override
            public void onError(TaskType type, LpError error, Exception exception) {
                onFailed(error, exception);
            }

            @Override
            public void onErrorWithReason(TaskType type, LpError error, ErrorReason reason, Exception exception) {
                onFailed(error, exception);
            }

            @Override
            public void onStatusChanged(boolean changed) {
            }
        });
        if (task instanceof OpenSocketTask) {
            // The task waits for the socket to open through this connection's status, so the
            // status listens to the socket before the socket is opened. Without an address (the
            // sign-in let the consumer go, as the brand is not in the foreground) the sequence fails
            // here, not in the sign-in's callback.
            socketUrl = services.brandManager.getConnectionUrl(brandId);
            if (socketUrl == null) {
                onFailed(LpError.SOCKET, new Exception("No socket address for " + brandId));
                return;
            }
            MessageRepository.getInstance().registerSocketListener(socketUrl, status);
        }
        Logger2.instance.debug(TAG, "Running " + task.getTaskName() + " for " + brandId);
        task.execute();
    }

    private void onConnected() {
        ProfileTracer.endOpenSocket();
        synchronized (this) {
            connecting = false;
            connected = true;
            delay = 0;
        }
        notifySocketReady(true);
        subscribeConversations();
        Logger2.instance.info(TAG, "Connected brand " + brandId);
        services.pollingController.start(brandId);
    }

    private synchronized void onFailed(LpError error, Exception exception) {
        connecting = false;
        connected = false;
        notifySocketReady(false);
        delay = Math.min(delay == 0 ? 1000 : delay * 2, 60000);
        reportError(error, exception);
    }

    public void reportError(LpError error, Throwable throwable) {
        Logger2.instance.warning(TAG, "Connection error " + error + " for " + brandId + ": "
                + (throwable == null ? "" : throwable.getMessage()));
    }

    /** The app went to the background: the socket is closed. */
    public synchronized void pause() {
        foreground = false;
        closeSocket();
    }

    /** Closes the socket; the callback is told once done. */
    public void disconnect(CompletionCallback callback) {
        synchronized (this) {
            foreground = false;
            closeSocket();
        }
        callback.onComplete();
    }

    /**
     * Subscribes to the consumer's conversations of the brand: their changes (and the history
     * they lead to) come back as cqm.ExConversationChangeNotification.
     */
    private void subscribeConversations() {
        SubscribeExConversationsTask task = new SubscribeExConversationsTask(services);
        task.setBrandId(brandId);
        task.setSocketCallback(new TaskListener() {
            @Override
            public void onSuccess() {
                Logger2.instance.debug(TAG, "Subscribed to the conversations of " + brandId);
            }

            @Override
            public void onError(SocketTaskType type, Throwable throwable) {
                reportError(LpError.SOCKET, throwable);
            }
        });
        task.execute();
    }

    /**
     * Tells the screens whether the brand's socket is ready: the conversation screen and the
     * history fetch listen for BROADCAST_KEY_SOCKET_READY_ACTION, the message field for
     * BROADCAST_AMS_CONNECTION_UPDATE_ACTION.
     */
    private void notifySocketReady(boolean ready) {
        android.os.Bundle readyExtras = new android.os.Bundle();
        readyExtras.putString("BROADCAST_KEY_BRAND_ID", brandId);
        readyExtras.putBoolean("BROADCAST_KEY_SOCKET_READY_EXTRA", ready);
        Broadcaster.send("BROADCAST_KEY_SOCKET_READY_ACTION", readyExtras);
        android.os.Bundle update = new android.os.Bundle();
        update.putString("BROADCAST_KEY_BRAND_ID", brandId);
        update.putBoolean("BROADCAST_AMS_CONNECTION_UPDATE_EXTRA", ready);
        Broadcaster.send("BROADCAST_AMS_CONNECTION_UPDATE_ACTION", update);
    }

    private void closeSocket() {
        connected = false;
        connecting = false;
        notifySocketReady(false);
        String url = socketUrl != null ? socketUrl : services.brandManager.getConnectionUrl(brandId);
        if (url != null) {
            MessageRepository.getInstance().unregisterSocketListener(url, status);
            MessageRepository.getInstance().closeSocket(url);
        }
        status.onStateChanged(SocketState.CLOSED);
    }

    /** The brand was added again: a fresh connection sequence may run. */
    public synchronized void reinitialize() {
        connecting = false;
        counter = 0;
        delay = 0;
    }

    public synchronized void reset() {
        closeSocket();
        reinitialize();
    }

    public void onNetworkConnected() {
        if (foreground && autoReconnect) {
            connect();
        }
    }

    public synchronized void onNetworkDisconnected() {
        connected = false;
        connecting = false;
    }

    public synchronized void setForeground(boolean inForeground) {
        foreground = inForeground;
        if (!inForeground) {
            closeSocket();
        }
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isConnected() {
        return connected && isOpen();
    }

    public boolean isOpen() {
        return status.getState() == SocketState.OPEN;
    }

    public boolean isTargetConnected() {
        return isConnected();
    }

    /** Connected and past the connection sequence. */
    public boolean isReady() {
        return connected && !connecting && isOpen();
    }

    public boolean isClosed() {
        SocketState state = status.getState();
        return state == SocketState.CLOSED || state == SocketState.INIT;
    }

    public boolean isBusy() {
        return connecting;
    }

    public ConnectionStatus getStatus() {
        return status;
    }

    /** Closes and opens the socket again. */
    public void flush() {
        closeSocket();
        connect();
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setPingInterval(long pingInterval) {
        this.pingInterval = pingInterval;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    /** The number of connection attempts. */
    public long getCounter() {
        return counter;
    }

    /** The wait before the next attempt after failures, in ms. */
    public long getDelay() {
        return delay;
    }

    public boolean isHistoryUpdated() {
        return historyUpdated;
    }

    public void setHistoryUpdated(boolean historyUpdated) {
        this.historyUpdated = historyUpdated;
    }

    public boolean isAgentFetched() {
        return agentFetched;
    }

    public void setAgentFetched(boolean agentFetched) {
        this.agentFetched = agentFetched;
    }
}
