package handler;

import consumer.ConnectionParams;

/**
 * One chat socket: opened with its parameters, closed, and sent text frames.
 */
public interface SocketConnection {
    void connect(ConnectionParams params) throws IllegalArgumentException;

    void disconnect();

    void send(String text);
}
