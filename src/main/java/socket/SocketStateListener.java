package socket;

import com.evdedex.infra.network.socket.SocketState;

/**
 * Told of each state change of a socket and, if it wants, of the reason a socket was closed.
 */
public interface SocketStateListener {
    void onStateChanged(SocketState state);

    default void onDisconnected(String reason, int code) {
    }
}
