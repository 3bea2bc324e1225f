package handler;

import com.evdedex.infra.network.socket.SocketState;

/**
 * Receives what happens on one socket: its state changes, its text frames and why it closed.
 */
public interface SocketStateHandler {
    void setState(SocketState state);

    void onMessage(String text);

    void onDisconnected(String reason, int code);
}
