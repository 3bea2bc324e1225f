/*
 * Tracks device connectivity by registering a receiver for the system connectivity action on the
 * application context and rebroadcasting CONNECTION_CONNECTED or CONNECTION_DISCONNECTED through
 * Broadcaster only when the connected state flips. The constructor registers immediately; stop
 * unregisters and drops the receiver, so a later registerReceiver builds a fresh one. The static
 * isNetworkAvailable check is shared by the receiver for both its starting state and every change.
 */
package app.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.logging.Logger2;

import com.evdedex.infra.Infra;
import com.evdedex.infra.errors.ErrorCode;

import linkpreview.Broadcaster;

/**
 * Helper class to verify network connectivity and broadcast network connection state
 */
public class NetworkMonitor {

    private static final String INTERNET_CONNECTION_LOG_TAG = "InternetConnectionService";
    public ConnectivityReceiver receiver = null;

    public NetworkMonitor() {
        registerReceiver();
    }

    /**
     * Verify if device connected to internet
     *
     * @return true if a network is connected or connecting
     */
    public static boolean isNetworkAvailable() {
        // Defaults to false, so a missing application context or no active network reports
        // disconnected.
        boolean isConnected = false;
        NetworkInfo networkInfo = null;
        Context context = Infra.instance.getApplicationContext();
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = cm.getActiveNetworkInfo();
            // Connecting counts as available, so a network still being set up already reports
            // true.
            isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
            Logger2.instance.debug(INTERNET_CONNECTION_LOG_TAG, "isNetworkAvailable: isConnected = " + isConnected);
            Logger2.instance.debug(INTERNET_CONNECTION_LOG_TAG, "isNetworkAvailable: networkInfo = " + networkInfo);
        } else {
            Logger2.instance.debug(INTERNET_CONNECTION_LOG_TAG, "isNetworkAvailable: app context is null!");
        }
        return isConnected;
    }

    /**
     * Register Receiver that listens to network connectivity changes
     */
    public void registerReceiver() {

        // An existing receiver is reused, but register is called on it again either way.
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            Logger2.instance.debug(INTERNET_CONNECTION_LOG_TAG, "creating new receiver");
        }

        receiver.register(Infra.instance.getApplicationContext());
    }

    /**
     * Unregister receiver
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            Logger2.instance.debug(INTERNET_CONNECTION_LOG_TAG, "un-registering the receiver");
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is logged and the field is still cleared below.
            try {
                Infra.instance.getApplicationContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Logger2.instance.error(INTERNET_CONNECTION_LOG_TAG, ErrorCode.ERR_00000010, "Failed to un-register connection receiver. Reason: ", e);
            }
            receiver = null;
        }
    }

    public void stop(){
        unregisterReceiver();
    }

    // Inner class listens for connectivity changes - using CONNECTIVITY_ACTION underneath
    public class ConnectivityReceiver extends BroadcastReceiver {

        public final IntentFilter connectivityFilter = new IntentFilter();
        public boolean lastConnected;

        public ConnectivityReceiver() {
            connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }

        public void register(Context context) {
            // Connectivity broadcasts are sticky, so the return value is the last such intent, or
            // null if there is none.
            Intent intent = context.registerReceiver(this, connectivityFilter);
            // Seeding lastConnected before the manual onReceive call means that call sees no
            // change and sends nothing on registration; only later flips broadcast.
            lastConnected = isNetworkAvailable();

            onReceive(context, intent);
            Logger2.instance.debug(INTERNET_CONNECTION_LOG_TAG, "RegisteredReceiver, currentStatus = " + intent);
            Logger2.instance.debug(INTERNET_CONNECTION_LOG_TAG, "RegisteredReceiver, lastConnectionState = " + lastConnected);
        }

        public final void notifyConnectionChanged(boolean connected) {

            Broadcaster.sendBroadcast(connected ? "CONNECTION_CONNECTED" : "CONNECTION_DISCONNECTED");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, as from a registration with no sticky broadcast, is ignored.
            if (intent == null) {
                return;
            }

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // only notify when the connection state actually changed
                final boolean isConnected = isNetworkAvailable();
                Logger2.instance.debug(INTERNET_CONNECTION_LOG_TAG, "isConnected " + isConnected);
                Logger2.instance.debug(INTERNET_CONNECTION_LOG_TAG, "lastConnectionState " + lastConnected);
                // For example, lastConnected true and isNetworkAvailable false stores false and
                // broadcasts CONNECTION_DISCONNECTED; a repeated false does nothing.
                if (lastConnected != isConnected) {
                    this.lastConnected = isConnected;
                    notifyConnectionChanged(lastConnected);
                    Logger2.instance.info(INTERNET_CONNECTION_LOG_TAG, "Getting broadcast with action " + intent.getAction() + ", connected = " + lastConnected);
                }
            }
        }
    }
}
