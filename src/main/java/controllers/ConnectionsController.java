/*
 * Keeps one AmsConnection per brand and forwards lifecycle, state and setting calls to it. When a
 * brand has no connection, calls do nothing or return a neutral value: false, 0 or null. A second
 * map ties target or subscription ids to brand ids; setTimeout, isTargetConnected, setLastUpdate
 * and isFetchRequired translate their id through it before looking up the brand. An optional
 * receiver created by registerReceiver turns CONNECTION_CONNECTED into resumeAll and
 * CONNECTION_DISCONNECTED into a network-lost notice for every brand. Last update times are stored
 * per brand in PreferenceStore, and the set of brands awaiting a resync is guarded by this
 * object's lock.
 */
package controllers;

import android.content.Context;
import android.content.Intent;

import com.evdedex.messaging.LpError;

import app.foreground.ActionReceiverRegistry;

import core.MessagingManager;

import app.profile.AmsConnection;

import app.logging.Logger2;

import preferences2.PreferenceStore;

import completion.CompletionCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConnectionsController {
    /**
     * Handed to each AmsConnection that addConnection creates.
     */
    public MessagingManager services;
    public Map<String, AmsConnection> connections;
    /**
     * renameTarget removes a brand's old targets before adding the new one, so each brand has at
     * most one target id here.
     */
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
        // Actions other than the two registered ones fall through the switch and are ignored.
        switch (action) {
            case "CONNECTION_CONNECTED":
                resumeAll();
                break;
            case "CONNECTION_DISCONNECTED":
                // Iterates the live key set of the connections map, so adding or removing
                // connections from inside onNetworkDisconnected would break the loop with a
                // ConcurrentModificationException.
                for (String brandId : connections.keySet()) {
                    notifyNetworkDisconnected(brandId);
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
        // Takes a target id, not a brand id, and resolves it through targetBrands before the
        // lookup. If no connection matches, the timeout is dropped.
        AmsConnection connection = getConnection(targetBrands.get(targetId));
        if (connection == null) {
            return;
        }
        connection.setTimeout(timeout);
    }

    public void renameTarget(String brandId, String targetId) {
        // Remove all keys that correspond to this brand id
        Iterator<Map.Entry<String, String>> it = targetBrands.entrySet().iterator();
        // Removes every target mapped to this brand before the new one is put, so the brand ends
        // with exactly one target. Example: with {t1: b, t2: c}, renameTarget(b, t3) leaves {t2:
        // c, t3: b}. If targetId already belonged to another brand, put overwrites that entry and
        // the other brand loses its target.
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue().equals(brandId)) {
                // Removing through the iterator is what lets entries be deleted while the HashMap
                // is being iterated.
                it.remove();
            }
        }
        // add the key to the map
        targetBrands.put(targetId, brandId);
    }




    /**
     * The receiver is unregistered first, so connection broadcasts no longer resume connections
     * while they are being stopped. Connections are disconnected but stay in the map.
     */
    public void disconnectAll(CompletionCallback callback) {
        // Unregister the Connection Receiver
        unregisterReceiver();

        // This is a live view of the map values, not a copy.
        Collection<AmsConnection> connectionsToStop = connections.values();

        int size = connectionsToStop.size();

        if (size > 0) {
            // Every connection shares one countdown that starts at the number of connections, so
            // the caller's callback runs once, after the last disconnect completes. Example: with
            // three brands, the third onComplete brings the count to 0 and fires the callback.
            CountdownCallback countdownCallback = new CountdownCallback(size, callback);

            // Disconnecting the brands
            for (AmsConnection connection: connectionsToStop) {
                connection.disconnect(countdownCallback);
            }
        } else {
            // With no connections there is nothing to wait for, so the caller is completed right
            // away on this thread.
            callback.onComplete();
        }
    }

    // Calls the delegate once all the given number of completions have arrived
    public static class CountdownCallback implements CompletionCallback {
        public CompletionCallback delegate;
        /**
         * Completions still awaited; the delegate fires when this reaches exactly 0.
         */
        public int remaining;

        public CountdownCallback(int remaining, CompletionCallback delegate) {
            this.delegate = delegate;
            this.remaining = remaining;
        }

        @Override
        public void onComplete() {
            // The count is decremented before the comparison, so the delegate runs on the
            // completion that brings it to zero. Later calls push it below zero and never fire the
            // delegate again. A count that starts at 0 would go to -1 and never fire, which is why
            // disconnectAll builds this only for a positive size.
            if (--remaining == 0) {
                delegate.onComplete();
            }
        }
    }

    public final void unregisterReceiver() {
        if(receiver != null) {
            Logger2.INSTANCE.debug("ConnectionsController", "Unregistering Connection Receiver");

            receiver.stop();
            // Clearing the field lets registerReceiver build a fresh receiver later. A second call
            // finds null and does nothing.
            receiver = null;
        }
    }

    public void addConnection(String brandId) {
        // An existing connection is reinitialized rather than replaced. This is why connect and
        // moveToForeground, which call this first, always act on the same object for a brand.
        if (getConnection(brandId) == null) {
            Logger2.INSTANCE.info("ConnectionsController", "Adding new AmsConnection: " + brandId);
            connections.put(brandId, new AmsConnection(services, brandId));
        }
        else {
            getConnection(brandId).reinitialize();
        }
    }

    /**
     * Only forgets connections and target mappings; no connection is disconnected here.
     */
    public void clear() {
        targetBrands.clear();
        connections.clear();
    }

    public void setForeground(String brandId, boolean inForeground) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) {
            return;
        }
        connection.setForeground(inForeground);
    }

    public long getCounter(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) {
            // 0 is returned for an unknown brand as well as for a real zero count.
            return 0;
        }
        return connection.getCounter();
    }

    public long getDelay(String brandId) {
        AmsConnection connection = getConnection(brandId);
        return connection == null ? 0 : connection.getDelay();
    }

    public void registerReceiver() {
        // Built once and kept until unregisterReceiver runs, so a second call while registered
        // does nothing. The built receiver calls onBroadcast for the two connection actions.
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
        // The target id is mapped to its brand first. The answer is false when no connection is
        // found for that brand.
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

    public final void notifyNetworkConnected(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) return;
        connection.onNetworkConnected();
    }

    public final void notifyNetworkDisconnected(String brandId) {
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
        // Iterates the live key set, so onNetworkConnected must not add or remove connections
        // during the loop.
        for(String connectionKey: connections.keySet()) {
            notifyNetworkConnected(connectionKey);
        }
    }

    public AmsConnection.ConnectionStatus getStatus(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) {
            // Null means the brand has no connection; it is not one of the real statuses.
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

    /**
     * Stamps the brand with the current wall-clock time in milliseconds, under the same preference
     * key that getLastSyncTime reads and setLastUpdate writes.
     */
    public void storeLastUpdate(String brandId) {
        // Stores the current time as the last update time for the brand.
        PreferenceStore.getInstance().setLongValue("KEY_PREF_LAST_UPDATE_TIME", brandId, System.currentTimeMillis());
    }

    public void disconnectTarget(String brandId) {
        // Only marks the brand as not in the foreground; the connection is not closed here.
        setForeground(brandId, false);
    }

    public String getTargetBrand(String targetId) {
        return targetBrands.get(targetId);
    }

    /** Brands whose conversations must be fetched again once connected. */
    public final java.util.Set<String> syncPending = new java.util.HashSet<>();

    /** Adds the brand if needed and starts its connection sequence. */
    public void connect(String brandId, boolean restartedByService) {
        // addConnection guarantees a connection is stored under this key, so the getConnection
        // call below finds it.
        addConnection(brandId);
        // restartedByService only changes the log line; the connection sequence is the same either
        // way.
        Logger2.INSTANCE.debug("ConnectionsController", "connect: " + brandId + (restartedByService ? " (restarted by service)" : ""));
        getConnection(brandId).connect();
    }

    /** The app shows the conversation: the brand connects. */
    public void moveToForeground(String brandId) {
        addConnection(brandId);
        // Same sequence as connect, without the log line.
        getConnection(brandId).connect();
    }

    /** The app left the conversation: the brand's socket is closed after the given time (ms). */
    public void moveToBackground(String brandId, long timeout) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) {
            return;
        }
        // A timeout of 0 or less pauses at once. Otherwise the pause is posted to the main looper
        // and is decided after timeout ms.
        if (timeout <= 0) {
            connection.pause();
        } else {
            // The lambda holds the connection found now, so even after a logout or clear during
            // the delay, the check still runs against that object.
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                // The connection is paused unless both the connection and ForegroundService report
                // the brand as in the foreground. Coming back before the delay skips the pause
                // through this check; the posted task itself is never removed.
                if (!connection.isForeground() || !app.foreground.ForegroundService.getInstance().isForeground(brandId)) {
                    connection.pause();
                }
            }, timeout);
        }
    }

    /** The consumer logged out of the brand: its connection is closed and forgotten. */
    public void logoutBrand(String brandId) {
        // The brand is removed from the map before disconnect, so lookups no longer find it while
        // its socket is closing. The disconnect callback only logs.
        AmsConnection connection = connections.remove(brandId);
        if (connection != null) {
            connection.disconnect(() -> Logger2.INSTANCE.debug("ConnectionsController", "Logged out of " + brandId));
        }
        // syncPending is guarded by this object's lock, matching isSyncPending and setSyncPending;
        // the connections map is not.
        synchronized (this) {
            syncPending.remove(brandId);
        }
    }

    /** A service that keeps the brand's conversation in sync started: its connection stays open. */
    public void onServiceStarted(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if (connection != null) {
            // Only turns auto reconnect on; it does not start a connection itself.
            connection.setAutoReconnect(true);
        }
    }

    /** The sync service stopped: the connection reconnects only in the foreground again. */
    public void onServiceStopped(String brandId) {
        AmsConnection connection = getConnection(brandId);
        // A connection that is still in the foreground stays open; otherwise it is paused.
        if (connection != null && !connection.isForeground()) {
            connection.pause();
        }
    }

    public boolean isSocketOpen(String brandId) {
        return isOpen(brandId);
    }

    /** A connection sequence of the brand is running. */
    public boolean hasPendingConnection(String brandId) {
        // Same check as isBusy, so an unknown brand gives false.
        return isBusy(brandId);
    }

    public boolean isReadyForReadAck(String brandId) {
        return isReady(brandId);
    }

    /** The last time (ms) the conversations of the brand were updated, 0 when never. */
    public long getLastSyncTime(String brandId) {
        // 0 when nothing is stored, which isFetchRequired treats as never synced.
        return PreferenceStore.getInstance().getLongValue("KEY_PREF_LAST_UPDATE_TIME", brandId, 0L);
    }

    /** Records the time of the last conversation update of the subscription's brand. */
    public void setLastUpdate(String subscriptionId, long time) {
        String brandId = getTargetBrand(subscriptionId);
        // A subscription with no mapped brand is ignored and nothing is stored.
        if (brandId != null) {
            PreferenceStore.getInstance().setLongValue("KEY_PREF_LAST_UPDATE_TIME", brandId, time);
        }
    }

    /** The subscription's brand was never updated, so its whole history is fetched. */
    public boolean isFetchRequired(String subscriptionId) {
        String brandId = getTargetBrand(subscriptionId);
        // Example: an unknown subscription, or a brand whose stored time is 0, gives true; a brand
        // stamped by storeLastUpdate gives false.
        return brandId == null || getLastSyncTime(brandId) == 0L;
    }

    /**
     * Synchronized like setSyncPending and logoutBrand, because the HashSet has no locking of its
     * own.
     */
    public synchronized boolean isSyncPending(String brandId) {
        return syncPending.contains(brandId);
    }

    public synchronized void setSyncPending(String brandId, boolean pending) {
        // Adding a brand that is already pending, or removing one that is absent, leaves the set
        // unchanged.
        if (pending) {
            syncPending.add(brandId);
        } else {
            syncPending.remove(brandId);
        }
    }

    /** The offset of the server clock for the conversation's brand (the clock task keeps none: 0). */
    public long getConnectionSequence(String brandId) {
        // Returns 0 for every brand; the parameter is not used.
        return 0L;
    }

    public AmsConnection getConnection(String brandId) {
        // The single lookup behind all per-brand methods. It gives null for a brand that was never
        // added, was logged out, or was dropped by clear.
        return connections.get(brandId);
    }
}
