/*
 * Keeps one WebSocket to the chat server, opening it on demand and again after it has closed, and
 * routes incoming text frames. Each text message is tried first as a chat response, which updates
 * the stored context id and goes to onResponseReceived, then as a mobile API request, whose answer
 * from processMobileRequest is sent back over the same socket. Subclasses supply those two hooks
 * and onErrorReceived, which hears of socket errors and failed sends. Outgoing chat requests go
 * through a background AsyncTask, while mobile replies and the initial capability request are
 * written on the calling thread.
 */
package com.fendavel.mobile;

import com.fendavel.chat.ChatAbstractTransport;
import com.fendavel.chat.ChatTransportException;
import com.fendavel.chat.ETransportExceptionType;
import com.fendavel.chat.requests.ChatAbstractRequest;
import com.fendavel.chat.requests.ChatSupportsMobileAPIRequest;
import com.fendavel.chat.responses.ChatAbstractResponse;
import com.fendavel.common.guid.ContextUUID;
import com.fendavel.common.utils.DList;
import com.fendavel.mobile.apis.MobileAbstractTransport;
import com.fendavel.mobile.apis.MobileTransportException;
import com.fendavel.mobile.apis.requests.MobileAbstractRequest;
import com.fendavel.mobile.apis.responses.MobileAbstractResponse;
import com.fendavel.websocket.IWebSocketFactory;
import com.fendavel.websocket.IWebSocketObserver;
import com.fendavel.websocket.WebSocket;
import com.fendavel.websocket.WebSocketConnectConfig;
import com.fendavel.websocket.WebSocketConnectConfig$EWebSocketVersion;
import com.fendavel.websocket.WebSocketFactory;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ChatSocketConnection implements IWebSocketObserver {

    private static final Logger logger = LoggerFactory.getLogger(ChatSocketConnection.class);

    private IWebSocketFactory socketFactory = new WebSocketFactory();

    /**
     * Null until getSocket first runs, and reset to null when it is found closed or when opening
     * fails.
     */
    private WebSocket socket;

    private String uri;

    /**
     * Context id of the latest chat response that carried one, null until then; ChatClient puts it
     * into each outgoing talk request.
     */
    private ContextUUID contextUuid;


    public ChatSocketConnection(String uri) {
        this.uri = uri;
    }

    //------------------------------ Chat events -------------------------------//

    @Override
    public final void onPong(String message) {//Ignored, this time
        logger.error("onPong " + message);
    }

    @Override
    public final void onBinaryMessage(byte[] message) {//Ignored, this time
        logger.error("onBinaryMessage " + message);
    }

    /**
     * Called for each decoded chat response, after any context id it carries has been stored.
     */
    protected abstract void onResponseReceived(ChatAbstractResponse chatResponse);

    protected abstract void onErrorReceived(boolean fatal);

    @Override
    public final void onHandshake(String subprotocol, DList<String> headers) {//Ignored, this time

    }

    @Override
    public final void onTextMessage(String message) {
        // Only when chat parsing returns false is the same text tried as a mobile request; if that
        // also returns false, the message is only logged.
        if (!handleChatMessage(message)) {
            if (!handleMobileMessage(message)) {
                logger.error("Impossible to process [" + message + "]");
            }
        }

    }

    //------------------------- Android connection ----------------------------//
    @Override
    public final void onClose(int code, String reason, Exception exception) {
        // Closing only logs; subclasses are not told, and the dead socket is replaced on the next
        // getSocket call.
        if (exception != null) {
            logger.error("CLOSE : " + exception.getMessage(), exception);
        }
    }

    @Override
    public void onError(Throwable exception, boolean bFatal) {
        logger.error("onError " + exception.getMessage(), exception);
        // The fatal flag is passed on to onErrorReceived unchanged.
        onErrorReceived(bFatal);
    }


    //------------------------------ Send part -------------------------------//
    private void sendAsync(final String chatResponse, final boolean forceMobile) {
        try {
            // With forceMobile the text is written at once on the calling thread; otherwise a new
            // task is executed each time, since an AsyncTask instance can run only once. Write
            // errors inside sendMessage are logged there and never reach this catch, so
            // onErrorReceived(true) fires when creating or starting the task throws.
            if (forceMobile) {
                ChatClientAsyncRequest request = new ChatClientAsyncRequest(this);
                request.sendMessage(chatResponse);
            } else {
                new ChatClientAsyncRequest(this).send(chatResponse);
            }
        } catch (final Throwable t) {
            logger.error("Send message error : " + t.getMessage(), t);
            onErrorReceived(true);
        }
    }

    public final void sendRequest(final ChatAbstractRequest request) {
        // Serializes the request and hands it to a background task, so this returns before the
        // text is written.
        sendAsync(request.serialize(), false);
    }

    protected final void sendResponse(MobileAbstractResponse response) {
        // Null responses are dropped; others go out as JSON on the calling thread.
        if (response != null) {
            sendAsync(response.toJson(), true);
        }
    }

    //------------------------- Common part ----------------------------------//
    public boolean handleChatMessage(final String message) {
        // Returns true only when the text decodes to a ChatAbstractResponse; any other chat
        // transport is logged as invalid, and false lets the mobile path try it.
        try {
            ChatAbstractTransport transport = ChatAbstractTransport.deserialize(message);
            if (transport instanceof ChatAbstractResponse) {
                ChatAbstractResponse response = (ChatAbstractResponse) transport;
                // A response without a context id is still delivered, but the earlier context id
                // is kept.
                if (response.getContextId() != null) {
                    setContextUuid(response.getContextId());
                } else {
                    logger.error("Impossible to return a response without a contextId");
                }

                onResponseReceived(response);
                return true;
            } else {
                logger.error("Received an invalid message  : " + message);
            }
        } catch (final ChatTransportException e) {
            // Only the AnotherException type is reported, as a non-fatal error; other types mean
            // the text is not a chat message. Either way false is returned, so the mobile parser
            // still gets the text.
            if (ETransportExceptionType.AnotherException.equals(e.getType())) {//Otherwise, not a chat message
                logger.error(e.getMessage(), e);
                onErrorReceived(false);
            }
        }
        return false;
    }

    private boolean handleMobileMessage(final String message) {
        // Returns true only when a mobile request produced a non-null reply that was sent back;
        // non-request transports and parse failures return false, the latter after logging.
        try {
            MobileAbstractTransport transport = MobileAbstractTransport.fromJson(message);
            if (transport instanceof MobileAbstractRequest) {
                MobileAbstractResponse response = processMobileRequest((MobileAbstractRequest) transport);

                if (response != null) {
                    sendResponse(response);
                    return true;
                } else {
                    logger.error("Mobile request returns NULL for " + message);
                }
            }

        } catch (MobileTransportException e) {
            logger.error(e.getMessage(), e);
        }

        return false;
    }

    /**
     * Must return the reply to send; null is logged and makes onTextMessage report the text as
     * unprocessable.
     */
    protected abstract MobileAbstractResponse processMobileRequest(MobileAbstractRequest request);

    public final ContextUUID getContextUuid() {
        return contextUuid;
    }

    public void setContextUuid(ContextUUID contextUuid) {
        this.contextUuid = contextUuid;
    }

    //------------------------- Utils --------------------------------------//
    public WebSocket getSocket() {
        // A closed socket is discarded here, so a new one is created and connected.
        if (socket != null && !socket.isOpen()) {
            socket = null;
        }

        if (socket == null) {
            logger.debug("Open socket");
            try {
                // Asks for the subprotocol named below and the RFC 6455 version; a malformed uri
                // throws while building the URI and is handled like any other opening failure.
                final WebSocketConnectConfig config = new WebSocketConnectConfig();
                config.addSubprotocol("astrochat");

                config.setUri(new URI(uri));
                config.setVersion(WebSocketConnectConfig$EWebSocketVersion.VersionRfc6455);

                logger.debug("before create");
                socket = socketFactory.create(this, config);

                socket.connect();

                // Right after connect, the server is told that this client supports the mobile
                // API, sent on the calling thread through sendAsync, which reads the socket back
                // through getSocket.
                ChatSupportsMobileAPIRequest mobileAPIRequest = new ChatSupportsMobileAPIRequest();
                sendAsync(mobileAPIRequest.serialize(), true);
            } catch (Throwable t) {
                // Clearing the field makes the next call try again, and the null return makes
                // sendMessage skip the write; onError passes a fatal error on to onErrorReceived.
                socket = null;
                onError(t, true);
            }

        }

        return socket;
    }


}
