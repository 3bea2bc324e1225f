package com.fendavel.websocket;

import com.fendavel.common.utils.DList;

/**
 * Receives the events of one WebSocket.
 */
public interface IWebSocketObserver {

    void onHandshake(String subprotocol, DList<String> headers);

    void onTextMessage(String message);

    void onBinaryMessage(byte[] message);

    void onPong(String message);

    void onClose(int code, String reason, Exception exception);

    void onError(Throwable exception, boolean fatal);
}
