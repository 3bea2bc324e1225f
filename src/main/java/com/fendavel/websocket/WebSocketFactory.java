package com.fendavel.websocket;

/**
 * Creates WebSockets that are not connected yet.
 */
public class WebSocketFactory implements IWebSocketFactory {

    @Override
    public WebSocket create(IWebSocketObserver observer, WebSocketConnectConfig config) {
        return new WebSocket(observer, config);
    }
}
