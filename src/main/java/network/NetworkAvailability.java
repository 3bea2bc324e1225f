package network;

/**
 * Tells whether the device has a usable network connection.
 */
public interface NetworkAvailability {
    boolean isConnected();
}
