package com.fendavel.websocket;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Where and how a WebSocket connects: the URI, the subprotocols offered and the protocol version.
 */
public class WebSocketConnectConfig {

    private URI uri;
    private final List<String> subprotocols = new ArrayList<String>();
    private WebSocketConnectConfig$EWebSocketVersion version = WebSocketConnectConfig$EWebSocketVersion.VersionRfc6455;

    public void addSubprotocol(String subprotocol) {
        subprotocols.add(subprotocol);
    }

    public List<String> getSubprotocols() {
        return subprotocols;
    }

    public URI getUri() {
        return uri;
    }

    public void setUri(URI uri) {
        this.uri = uri;
    }

    public WebSocketConnectConfig$EWebSocketVersion getVersion() {
        return version;
    }

    public void setVersion(WebSocketConnectConfig$EWebSocketVersion version) {
        this.version = version;
    }
}
