/*
 * Broadcast receiver that forwards Wi-Fi state and signal-strength intents to a WifiStateHandler.
 * Each received intent is matched on its action. State and network-state changes go to
 * notifyStateChanged, RSSI changes go to notifyRssiChanged, and connectivity changes are only
 * logged. Calling disable does not unregister the receiver at once; it unregisters itself from the
 * application context on the next broadcast it gets.
 */
package net.zennora;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import app.kernel.ProtectedReceiver;
import app.log.LogHelper;

/**
 * Broadcast self-protected permettant de capter les changements d'état Wi-Fi
 */
public class WifiStateReceiver extends ProtectedReceiver {

    public WifiStateHandler handler;

    /**
     * Checked on every broadcast; it starts true, and disable only ever sets it to false.
     */
    public boolean enabled = true;

    /**
     *
     * @param handler Handler depuis lequel le broadcast enverra les messages aux listeners
     */
    public WifiStateReceiver (WifiStateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceiveProtected(Context context, Intent intent) {
        // After unregistering, the current intent still falls through to the action checks below
        // and is forwarded. An IllegalArgumentException, thrown when the receiver is not
        // registered with that context, is only logged.
        if (!enabled) {
            LogHelper.info("V3D-EQ-WIFI", "WiFi broadcast is disabled, unregister the broadcast");
            try {
                context.getApplicationContext().unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                LogHelper.warn("V3D-EQ-WIFI", "Can't unregister the broadcast!");
            }
        }
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            LogHelper.info("V3D-EQ-WIFI", "Receive a new WiFi Change");
            // A missing extra is forwarded as -1.
            int newWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            handler.notifyStateChanged(newWifiState);
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
            int newWifiRssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -1);
            LogHelper.info("V3D-EQ-WIFI", "Receive a new RSSI value: " + newWifiRssi);
            handler.notifyRssiChanged(newWifiRssi);
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            LogHelper.info("V3D-EQ-WIFI", "Receive a new Network state Change");
            int newWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        	handler.notifyStateChanged(newWifiState);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            LogHelper.info("V3D-EQ-WIFI", "Receive a new connectivity");

        }
    }

    public void disable()
    {
        this.enabled = false;
    }
}
