package fenravan.local.server;

public interface ConnectionListener {
    void onConnectionClosed(ClientConnection connection);
}
