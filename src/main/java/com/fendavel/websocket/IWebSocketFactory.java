package com.fendavel.websocket;

/**
 * Creates the WebSockets, each one reporting to its observer.
 */
public interface IWebSocketFactory {

    WebSocket create(IWebSocketObserver observer, WebSocketConnectConfig config);
}
