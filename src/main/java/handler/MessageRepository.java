package handler;

import com.evdedex.infra.network.socket.SocketState;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.Logger2;
import consumer.ConnectionParams;
import socket.SocketStateListener;

/**
 * The chat sockets, one per url. It opens and closes them, sends requests on them and hands each
 * message the server sends to the handler waiting for it: the response handler of the request
 * whose id the message carries as "reqId", else the general handler registered for server
 * notifications. Requests still waiting when their socket closes are told they were lost.
 */
public final class MessageRepository {
    private static final String TAG = "MessageRepository";
    private static final MessageRepository INSTANCE = new MessageRepository();

    private final Map<String, Socket> sockets = new HashMap<>();
    private BaseEventHandler generalHandler;

    private MessageRepository() {
    }

    public static MessageRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the handler of messages that answer no request (server notifications).
     */
    public synchronized void register(BaseEventHandler handler) {
        this.generalHandler = handler;
    }

    public void openSocket(ConnectionParams params) {
        Socket socket = socketFor(params.getUrl());
        SocketState state = socket.stateManager.getState();
        if (state == SocketState.OPEN || state == SocketState.CONNECTING) {
            Logger2.instance.debug(TAG, "openSocket: socket already " + state);
            return;
        }
        socket.connection.connect(params);
    }

    public void closeSocket(String url) {
        Socket socket;
        synchronized (this) {
            socket = sockets.get(url);
        }
        if (socket != null) {
            socket.connection.disconnect();
        }
    }

    public SocketState getSocketState(String url) {
        Socket socket;
        synchronized (this) {
            socket = sockets.get(url);
        }
        return socket != null ? socket.stateManager.getState() : SocketState.CLOSED;
    }

    public void registerSocketListener(String url, SocketStateListener listener) {
        socketFor(url).stateManager.registerListener(listener);
    }

    public void unregisterSocketListener(String url, SocketStateListener listener) {
        Socket socket;
        synchronized (this) {
            socket = sockets.get(url);
        }
        if (socket != null) {
            socket.stateManager.unregisterListener(listener);
        }
    }

    /**
     * Sends the request on its socket; its response handler, if any, waits for the answer.
     */
    public void send(BaseRequest<?, ?> request) {
        Socket socket = socketFor(request.getName());
        BaseEventHandler handler = request.createResponseHandler();
        if (handler != null) {
            synchronized (socket.pending) {
                socket.pending.put(request.getRequestId(), handler);
            }
        }
        Logger2.instance.debug(TAG, "send " + request.getRequestName() + " #" + request.getRequestId());
        socket.connection.send(request.toJson());
    }

    public void sendRequest(BaseRequest<?, ?> request) {
        send(request);
    }

    public void submit(BaseRequest<?, ?> request) {
        send(request);
    }

    public void save(BaseRequest<?, ?> request) {
        send(request);
    }

    /**
     * Closes every socket and forgets them.
     */
    public void shutdown() {
        List<Socket> all;
        synchronized (this) {
            all = new ArrayList<>(sockets.values());
            sockets.clear();
        }
        for (Socket socket : all) {
            socket.connection.disconnect();
            socket.loseAll();
            socket.stateManager.dispose();
        }
    }

    private synchronized Socket socketFor(String url) {
        Socket socket = sockets.get(url);
        if (socket == null) {
            socket = new Socket();
            sockets.put(url, socket);
        }
        return socket;
    }

    void onMessage(Socket socket, String text) {
        try {
            JSONObject json = new JSONObject(text);
            String type = json.optString("type");
            long reqId = json.optLong("reqId", -1);
            BaseEventHandler handler = null;
            if (reqId != -1) {
                synchronized (socket.pending) {
                    handler = socket.pending.get(reqId);
                }
            }
            if (handler != null) {
                BaseEventHandler resolved = handler.resolveHandler(type);
                if (resolved != null && resolved.dispatch(json)) {
                    synchronized (socket.pending) {
                        socket.pending.remove(reqId);
                    }
                }
                return;
            }
            BaseEventHandler general;
            synchronized (this) {
                general = generalHandler;
            }
            BaseEventHandler resolved = general != null ? general.resolveHandler(type) : null;
            if (resolved != null) {
                resolved.dispatch(json);
            } else {
                Logger2.instance.debug(TAG, "No handler for message of type " + type);
            }
        } catch (JSONException e) {
            Logger2.instance.warning(TAG, "Bad message from server: " + e.getMessage());
        }
    }

    /**
     * One socket: its connection, its state and the requests waiting for an answer.
     */
    final class Socket implements SocketStateHandler {
        final SocketStateManager stateManager = new SocketStateManager();
        final Map<Long, BaseEventHandler> pending = new HashMap<>();
        final SocketConnection connection = new SocketWrapper(this);

        @Override
        public void setState(SocketState state) {
            stateManager.setState(state);
            if (state == SocketState.CLOSED || state == SocketState.ERROR) {
                loseAll();
            }
        }

        @Override
        public void onMessage(String text) {
            MessageRepository.this.onMessage(this, text);
        }

        @Override
        public void onDisconnected(String reason, int code) {
            stateManager.notifyDisconnected(reason, code);
        }

        void loseAll() {
            List<BaseEventHandler> lost;
            synchronized (pending) {
                lost = new ArrayList<>(pending.values());
                pending.clear();
            }
            for (BaseEventHandler handler : lost) {
                handler.onRequestLost();
            }
        }
    }
}
