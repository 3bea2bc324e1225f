/*
 * Callback notified when a ContextHolder client connects or disconnects.
 */
package app.connector;

public interface ConnectionCallback {

    void onDisconnected(ContextHolder client);

    void onConnected(ContextHolder client);
}
