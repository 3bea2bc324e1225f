package selection;

import java.net.URL;

/**
 * Outcome of the HTTP setups raced between candidate servers.
 */
public interface SocketSetupListener {

    /**
     * The first server that answered.
     * @param ttc time taken to set up its connection, in milliseconds
     */
    void onSocketSetupSuccess(URL bestServer, long ttc);

    /**
     * No server answered.
     */
    void onServerSelectionFailed(int errorCode, String message);
}
