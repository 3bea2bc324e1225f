/*
 * Holds the current socket state and a list of listeners, and notifies those listeners of state
 * changes and disconnects. Every read and write of the state and the list happens under this
 * object's lock. Each notification loops over a copy of the list, so a listener can register or
 * unregister from inside its callback.
 */
package handler;

import com.evdedex.infra.network.socket.SocketState;

import app.logging.Logger2;

import socket.SocketStateListener;

import java.util.ArrayList;
import java.util.List;

public class SocketStateManager {

    /**
     * registerListener keeps each listener here at most once.
     */
    public List<SocketStateListener> listeners = new ArrayList<>();
    public SocketState state = SocketState.INIT;

    public void notifyDisconnected(String reason, int code) {
        Logger2.INSTANCE.debug("SocketStateManager", "onDisconnected, reason " + reason + " code " + code);
        synchronized (this) {
            // The copy is taken under the lock and the listeners are called while it is still
            // held, so a slow listener delays every other caller of this manager.
            List<SocketStateListener> tempList = new ArrayList<>(listeners);

            for (SocketStateListener listener : tempList) {
                listener.onDisconnected(reason, code);
            }
        }
    }

    public void dispose() {
        Logger2.INSTANCE.info("SocketStateManager", "dispose");
        synchronized (this) {
            listeners.clear();
        }
    }

    public SocketState getState() {
        Logger2.INSTANCE.debug("SocketStateManager", "getState");
        synchronized (this) {
            return state;
        }
    }

    public void registerListener(SocketStateListener socketStateListener) {
        Logger2.INSTANCE.info("SocketStateManager", "register SocketStateListener " + socketStateListener.hashCode());
        synchronized (this) {
            if (!listeners.contains(socketStateListener)) {
                listeners.add(socketStateListener);
            }
        }
    }

    public void unregisterListener(SocketStateListener socketStateListener) {
        Logger2.INSTANCE.info("SocketStateManager", "unregister SocketStateListener " + socketStateListener.hashCode());
        synchronized (this) {
            listeners.remove(socketStateListener);
        }
    }

    public void setState(SocketState newState) {
        synchronized (this) {
            // Setting the current state again is a no-op and no listener is called. Example: INIT
            // then INIT notifies nobody, while INIT then CONNECTING notifies each listener once.
            if (state == newState) {
                Logger2.INSTANCE.debug("SocketStateManager", "Request state and current state are equal");
                return;
            }

            Logger2.INSTANCE.debug("SocketStateManager", "new socket state " + newState.name());
            state = newState;

            List<SocketStateListener> tempList = new ArrayList<>(listeners);
            for (SocketStateListener listener : tempList) {
                Logger2.INSTANCE.debug("SocketStateManager", "Calling listener " + listener.toString() + " new socket state " + newState.name());
                // Passes the field just assigned, so every listener sees newState.
                listener.onStateChanged(state);
            }
        }
    }
}
