package com.fendavel.websocket;

/**
 * The WebSocket protocol versions a connection can use.
 */
public enum WebSocketConnectConfig$EWebSocketVersion {
    VersionRfc6455
}
