package com.fendavel.websocket;

import com.fendavel.common.utils.DList;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One RFC 6455 WebSocket (OkHttp underneath) reporting to its observer. It counts as open from
 * connect() until it is closed or fails: messages sent before the handshake ends are queued and
 * go out once it does.
 */
public class WebSocket {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();

    private final IWebSocketObserver observer;
    private final WebSocketConnectConfig config;
    private okhttp3.WebSocket socket;
    private volatile boolean open;

    public WebSocket(IWebSocketObserver observer, WebSocketConnectConfig config) {
        this.observer = observer;
        this.config = config;
    }

    public synchronized void connect() {
        Request.Builder request = new Request.Builder().url(config.getUri().toString());
        if (!config.getSubprotocols().isEmpty()) {
            StringBuilder protocols = new StringBuilder();
            for (String subprotocol : config.getSubprotocols()) {
                if (protocols.length() > 0) {
                    protocols.append(", ");
                }
                protocols.append(subprotocol);
            }
            request.header("Sec-WebSocket-Protocol", protocols.toString());
        }
        open = true;
        socket = CLIENT.newWebSocket(request.build(), new Listener());
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Queues the text; false when the socket is not open.
     */
    public synchronized boolean send(String message) {
        return open && socket != null && socket.send(message);
    }

    private final class Listener extends WebSocketListener {

        @Override
        public void onOpen(okhttp3.WebSocket webSocket, Response response) {
            DList<String> headers = new DList<String>();
            for (String name : response.headers().names()) {
                headers.add(name + ": " + response.header(name));
            }
            observer.onHandshake(response.header("Sec-WebSocket-Protocol"), headers);
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, String text) {
            observer.onTextMessage(text);
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
            observer.onBinaryMessage(bytes.toByteArray());
        }

        @Override
        public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
            webSocket.close(code == 1005 ? 1000 : code, null);
        }

        @Override
        public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
            open = false;
            observer.onClose(code, reason, null);
        }

        @Override
        public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
            open = false;
            observer.onError(t, true);
        }
    }
}
