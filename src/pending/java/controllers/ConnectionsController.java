package controllers;

import android.content.Context;
import android.content.Intent;

import com.evdedex.messaging.LpError;

import app.foreground.ActionReceiverRegistry;

import core.MessagingManager;

import app.profile.AmsConnection;

import app.logging.Logger2;

import preferences.PreferenceStore;

import callbacks.CompletionCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds one AmsConnection per brand and a map from target id to brand id, and passes network
 * broadcasts on to the connections.
 */
public class ConnectionsController {
    public MessagingManager services;
    public Map<String, AmsConnection> connections;
    public Map<String /*targetId*/, String /*brandId*/> targetBrands;

    // Connection Receiver is to determine bulk of Connection-specific resume commands
    public ActionReceiverRegistry receiver = null;

    public ConnectionsController(MessagingManager services) {
        this.services = services;
        connections = new HashMap<>();
        targetBrands = new HashMap<>();
    }

    private void onBroadcast(Context context, Intent intent) {
        Logger2.INSTANCE.debug("ConnectionsController", "-----Broadcast----- " + intent.getAction());
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "CONNECTION_CONNECTED":
                resumeAll();
                break;
            case "CONNECTION_DISCONNECTED":
                // Each connection is told the network is down; the map is not changed while it is
                // iterated.
                for (String brandId : connections.keySet()) {
                    stopInternal(brandId);
                }
                break;
        }
    }

    public void pauseConnection(String brandId){
        AmsConnection connection = getConnection(brandId);
        if(connection != null) {
            connection.pause();
        }
    }

    public void setPingInterval(String brandId, long interval) {
        AmsConnection connection = getConnection(brandId);
        if(connection != null) {
            connection.setPingInterval(interval);
        }
    }

    public void setAutoReconnect(String brandId, boolean autoReconnect) {
        AmsConnection connection = getConnection(brandId);

        if (connection == null) {
            return;
        }
        connection.setAutoReconnect(autoReconnect);
    }
    public void setTimeout(String targetId, long timeout) {
        // A target with no recorded brand gives a null key, so the lookup finds no connection and
        // nothing happens.
        AmsConnection connection = getConnection(targetBrands.get(targetId));
        if (connection == null) {
            return;
        }
        connection.setTimeout(timeout);
    }

    public void renameTarget(String brandId, String targetId) {
        // Remove all keys that correspond to this brand id
        Iterator<Map.Entry<String, String>> it = targetBrands.entrySet().iterator();
        // Each brand keeps a single target id: older entries for the brand are removed before the
        // new one is added.
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue().equals(brandId)) {
                it.remove();
            }
        }
        // add the key to the map
        targetBrands.put(targetId, brandId);
    }




    public void disconnectAll(CompletionCallback callback) {
        // Unregister the Connection Receiver
        unregisterReceiver();

        // This is a live view of the connection map; adding or removing connections while the loop
        // runs would throw a ConcurrentModificationException.
        Collection<AmsConnection> connectionsToStop = connections.values();

        int size = connectionsToStop.size();

        if (size > 0) {
            // The callback fires once, after every connection has reported completion; with no
            // connections it is called at once.
            CountdownCallback countdownCallback = new CountdownCallback(size, callback);

            // Disconnecting the brands
            for (AmsConnection connection: connectionsToStop) {
                connection.disconnect(countdownCallback);
            }
        } else {
            callback.onComplete();
        }
    }

    // Calls the delegate once all the given number of completions have arrived
    public static class CountdownCallback implements CompletionCallback {
        public CompletionCallback delegate;
        /**
         * The count is not synchronized, so all completions are expected on one thread; extra
         * calls after it reaches zero go negative and never fire again.
         */
        public int remaining;

        public CountdownCallback(int remaining, CompletionCallback delegate) {
            this.delegate = delegate;
            this.remaining = remaining;
        }

        @Override
        public void onComplete() {
            if (--remaining == 0) {
                delegate.onComplete();
            }
        }
    }

    public final void unregisterReceiver() {
        if(receiver != null) {
            Logger2.INSTANCE.debug("ConnectionsController", "Unregistering Connection Receiver");

            receiver.stop();
            receiver = null;
        }
    }

    public void addConnection(String brandId) {
        if (getConnection(brandId) == null) {
            Logger2.INSTANCE.info("ConnectionsController", "Adding new AmsConnection: " + brandId);
            connections.put(brandId, new AmsConnection(services, brandId));
        }
        else {
            // An existing brand is reinitialized rather than replaced, so its object identity
            // stays the same.
            getConnection(brandId).reinitialize();
        }
    }

    public void clear() {
        targetBrands.clear();
        connections.clear();
    }

    public void setFlag(String brandId, boolean flag) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) {
            return;
        }
        connection.setFlag(flag);
    }

    public long getCounter(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) {
            return 0;
        }
        return connection.getCounter();
    }

    public long getDelay(String brandId) {
        AmsConnection connection = getConnection(brandId);
        return connection == null ? 0 : connection.getDelay();
    }

    public void registerReceiver() {
        if(receiver == null) {
            Logger2.INSTANCE.debug("ConnectionsController", "Registering Connection Receiver");

            receiver = new ActionReceiverRegistry.Builder()
                    .addAction("CONNECTION_CONNECTED")
                    .addAction("CONNECTION_DISCONNECTED")
                    .build(this::onBroadcast);
        }
    }

    public boolean isConnected(String brandId) {
        AmsConnection connection = getConnection(brandId);
        return connection != null && connection.isConnected();
    }

    public boolean isOpen(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) {
            return false;
        }
        return connection.isOpen();
    }

    public boolean isTargetConnected(String targetId) {
        AmsConnection connection = getConnection(targetBrands.get(targetId));
        return connection != null && connection.isTargetConnected();
    }

    public boolean isReady(String brandId) {
        AmsConnection connection = getConnection(brandId);
        return connection != null && connection.isReady();
    }

    public boolean isClosed(String brandId) {
        AmsConnection connection = getConnection(brandId);
        return connection != null && connection.isClosed();
    }

    public boolean isBusy(String brandId) {
        AmsConnection connection = getConnection(brandId);
        return connection != null && connection.isBusy();
    }

    public void setLimit(String brandId, long limit) {
        AmsConnection connection = getConnection(brandId);
        if(connection != null) {
            connection.setLimit(limit);
        }
    }

    public void resetConnection(String brandId){
        AmsConnection connection = getConnection(brandId);
        if(connection != null) {
            connection.reset();
        }
    }

    public final void pauseInternal(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) return;
        // Despite the name, this tells the connection that the network is back; resumeAll relies
        // on that.
        connection.onNetworkConnected();
    }

    public final void stopInternal(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) return;
        connection.onNetworkDisconnected();
    }

    public void reportError(String brandId, LpError error, Throwable throwable) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) return;
        connection.reportError(error, throwable);
    }

    public final void resumeAll() {
        for(String connectionKey: connections.keySet()) {
            pauseInternal(connectionKey);
        }
    }

    public AmsConnection.ConnectionStatus getStatus(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) {
            return null;
        }
        return connection.getStatus();
    }

    public void flush(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if(connection != null) {
            connection.flush();
        }
    }

    public void storeLastUpdate(String brandId) {
        // Always stores 0 as the last update time for the brand, whatever the current time is.
        PreferenceStore.getInstance().setLongValue("KEY_PREF_LAST_UPDATE_TIME", brandId, 0L);
    }

    public void disconnectTarget(String brandId) {
        setFlag(brandId, false);
    }

    public String getTargetBrand(String targetId) {
        return targetBrands.get(targetId);
    }

    public AmsConnection getConnection(String brandId) {
        return connections.get(brandId);
    }
}
