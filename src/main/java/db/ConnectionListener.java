package db;

/**
 * A host screen told when the chat connection comes up or goes down.
 */
public interface ConnectionListener {

    void onConnectionChanged(boolean isConnected);
}
