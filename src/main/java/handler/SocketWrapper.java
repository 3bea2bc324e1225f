/*
 * Opens, drives and closes a WebSocket over OkHttp and reports each socket event to a
 * SocketStateHandler. connect builds the request from the connection params' url and headers and
 * gets a client from OkHttpClientFactory, with a 20-second ping and optional certificate pins. It
 * then sets CONNECTING and starts the socket, and the inner listener maps OkHttp callbacks to
 * OPEN, CLOSING, CLOSED and disconnect reports. The socket field is null until connect runs, and
 * disconnect and send do nothing before that.
 */
package handler;

import android.text.TextUtils;

import com.evdedex.infra.network.socket.SocketState;

import consumer.ConnectionParams;

import linkpreview.Base64Codec;
import linkpreview.OkHttpConfigurator;

import app.logging.Logger2;

import java.net.ProtocolException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Implementation of the SocketConnection interface.
 * Responsible for understanding Socket state and notifying subscribed listeners on state.
 * <p>
 * Uses OkHttp socket framework.
 */
public class SocketWrapper implements SocketConnection {

    public WebSocket webSocket;
    public SocketStateHandler stateHandler;

    public SocketWrapper(SocketStateHandler stateHandler) {
        this.stateHandler = stateHandler;
        // The handler is told INIT on construction, so it starts from a fresh state for this
        // wrapper.
        stateHandler.setState(SocketState.INIT);
    }

    @Override
    public void connect(ConnectionParams params) throws IllegalArgumentException {
        Request.Builder builder = new Request.Builder().url(params.getUrl());
        // Every header from the params is added; addHeader keeps duplicate names instead of
        // replacing them.
        for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();


        Logger2.INSTANCE.debug("SocketWrapperOK", "Socket connecting.... " + params.getUrl() +
                (params.getPinningKeys() != null ?
                        "with Pinning Keys " + Logger2.INSTANCE.mask(TextUtils.join(",", params.getPinningKeys())) :
                        " with no Pinning Keys"));

        SocketWrapperListener socketOkHttpListener = new SocketWrapperListener();

        // Can throw IllegalArgumentException when pinning keys are given but none is valid. This
        // happens before CONNECTING is set, so the handler keeps its previous state.
        OkHttpClient client = OkHttpClientFactory.createClient(params, request);
        // CONNECTING is set before newWebSocket starts, so a fast onOpen or onFailure callback
        // always comes after it.
        stateHandler.setState(SocketState.CONNECTING);
        webSocket = client.newWebSocket(request, socketOkHttpListener);
    }

    @Override
    public void disconnect() {
        Logger2.INSTANCE.debug("SocketWrapperOK", "Socket disconnect was called");
        // Before connect there is no socket, so nothing is closed and the state is untouched.
        // Otherwise CLOSING is set and a normal closure with code 1000 is requested.
        if (webSocket != null) {
            stateHandler.setState(SocketState.CLOSING);
            webSocket.close(1000, "Disconnected by device");
        }
    }

    @Override
    public void send(String text) {
        Logger2.INSTANCE.debug("SocketWrapperOK", "Socket send " + Logger2.INSTANCE.mask(text));
        if (webSocket != null) {
            // Text sent before connect is dropped without any notice.
            webSocket.send(text);
        }
    }

    public static class OkHttpClientFactory {

        public static OkHttpClient createClient(ConnectionParams params, Request request) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The shared configurator is applied before the ping interval and pinner set below.
            OkHttpConfigurator.configure(builder);

            // Send a ping frame every 20 seconds
            builder.pingInterval(20000L, TimeUnit.MILLISECONDS);

            // A null key list means no pinning; a list with keys that all fail the Base64
            // check is rejected with IllegalArgumentException.
            if (params.getPinningKeys() != null) {
                CertificatePinner.Builder certPinnerBuilder = new CertificatePinner.Builder();
                boolean anyKeySupplied = false;
                boolean anyPinAdded = false;
                for (String pinningKey : params.getPinningKeys()) {
                    anyKeySupplied = true;
                    Logger2.INSTANCE.debug("SocketWrapperOK", "Pinning Key: " + Logger2.INSTANCE.mask(pinningKey));
                    // A key is its Base64 hash, with or without the "sha256/" prefix that the pinner needs.
                    String pin = pinningKey.startsWith("sha256/") ? pinningKey : "sha256/" + pinningKey;
                    // Example: key K becomes "sha256/K", and only K is checked as Base64; a key
                    // that already starts with sha256/ is kept as it is. A key that fails the
                    // check is skipped rather than failing the whole list.
                    if (Base64Codec.isValid(pin.substring("sha256/".length()))) {
                        // Pins are bound only to the host of the request url.
                        certPinnerBuilder.add(request.url().host(), pin);
                        anyPinAdded = true;
                    }
                }
                // Example: keys [valid, invalid] pin only the valid one, and [invalid] throws. An
                // empty list passes this check and installs a pinner with no pins.
                if (anyKeySupplied && !anyPinAdded) {
                    throw new IllegalArgumentException("No valid pinning key supplied");
                }
                builder.certificatePinner(certPinnerBuilder.build());
            }
            return builder.build();
        }
    }

    public class SocketWrapperListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Logger2.INSTANCE.info("SocketWrapperOK", "onOpen() called with: response = [" + response + "]");
            stateHandler.setState(SocketState.OPEN);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Logger2.INSTANCE.info("SocketWrapperOK", "---- Socket onMessage callback with text: " + Logger2.INSTANCE.mask(text));
            // Text frames are passed to the handler; binary frames, handled below, are only
            // logged.
            stateHandler.onMessage(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            Logger2.INSTANCE.info("SocketWrapperOK", "Socket onMessage callback with ByteString");
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Logger2.INSTANCE.info("SocketWrapperOK", "onClosing() called with: code = [" + code + "], reason = [" + reason + "]");
            // The disconnect is reported before the state moves to CLOSING, so the handler sees
            // the reason and code first.
            stateHandler.onDisconnected(reason,code);
            stateHandler.setState(SocketState.CLOSING);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Logger2.INSTANCE.info("SocketWrapperOK", "onClosed() called with: code = [" + code + "], reason = [" + reason + "]");
            stateHandler.setState(SocketState.CLOSED);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {

            String errorMessage = "";
            if (t != null) {
                errorMessage = t.getMessage();
            }
            Logger2.INSTANCE.info("SocketWrapperOK", "onFailure() called with: webSocket = [" + webSocket + "]," +
                    " throwable = [" + t + "]," +
                    " response = [" + response + "]" +
                    "ErrorMessage = " + errorMessage);

            handleFailure(t, errorMessage);
        }

        public void handleFailure(Throwable t, String errorMessage) {
            // Every failure moves the state to CLOSED first. Only two kinds also report a
            // disconnect: an unverified peer, which OkHttp raises when a pin does not match, with
            // code 1200; and a ProtocolException whose message mentions HTTP_PROXY_AUTH (407),
            // with code 4407. Any other failure reports no disconnect.
            stateHandler.setState(SocketState.CLOSED);
            if (t instanceof SSLPeerUnverifiedException) {
                stateHandler.onDisconnected(t.getMessage(), 1200);
            } else if ((t instanceof ProtocolException) && !errorMessage.isEmpty() && errorMessage.contains("HTTP_PROXY_AUTH (407)")) {
                stateHandler.onDisconnected("identity token is invalid", 4407);
            }
        }
    }
}
