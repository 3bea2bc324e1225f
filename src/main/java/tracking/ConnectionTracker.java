package tracking;

import android.net.TrafficStats;

/**
 * Follows one data connection: when it started connecting, when it was connected and when it
 * stopped, and the mobile bytes received and sent while it was connected.
 */
public class ConnectionTracker {

    public long connectingTimestamp = -1L;
    public long connectedTimestamp = -1L;
    public long endTimestamp = -1L;
    public long rxBytesAtConnected = -1L;
    public long txBytesAtConnected = -1L;
    public long volumeDownloaded = 0L;
    public long volumeUploaded = 0L;

    public synchronized void onConnecting(long timestamp) {
        connectingTimestamp = timestamp;
        connectedTimestamp = -1L;
        endTimestamp = -1L;
        volumeDownloaded = 0L;
        volumeUploaded = 0L;
    }

    public synchronized void onConnected(long timestamp) {
        connectedTimestamp = timestamp;
        rxBytesAtConnected = TrafficStats.getMobileRxBytes();
        txBytesAtConnected = TrafficStats.getMobileTxBytes();
    }

    /**
     * The volumes are the mobile byte counters' growth since the connection was connected; they
     * stay 0 when a counter is unsupported (-1).
     */
    public synchronized void onStop(long timestamp) {
        endTimestamp = timestamp;
        long rx = TrafficStats.getMobileRxBytes();
        long tx = TrafficStats.getMobileTxBytes();
        volumeDownloaded = (connectedTimestamp > 0 && rx >= 0 && rxBytesAtConnected >= 0) ? Math.max(0L, rx - rxBytesAtConnected) : 0L;
        volumeUploaded = (connectedTimestamp > 0 && tx >= 0 && txBytesAtConnected >= 0) ? Math.max(0L, tx - txBytesAtConnected) : 0L;
    }

    public synchronized long getEndTimestamp() {
        return endTimestamp;
    }

    public synchronized Long getVolumeDownloaded() {
        return volumeDownloaded;
    }

    public synchronized Long getVolumeUploaded() {
        return volumeUploaded;
    }

    /**
     * Time from connecting to connected, null when either is unknown.
     */
    public synchronized Long getPdpContextActivationTime() {
        return (connectingTimestamp > 0 && connectedTimestamp >= connectingTimestamp) ? connectedTimestamp - connectingTimestamp : null;
    }

    /**
     * Time from connected to stop, null when either is unknown.
     */
    public synchronized Long getSessionTime() {
        return (connectedTimestamp > 0 && endTimestamp >= connectedTimestamp) ? endTimestamp - connectedTimestamp : null;
    }
}
