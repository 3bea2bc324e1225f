/*
 * Relays Wi-Fi state and RSSI changes to a WifiKpiProvider as Handler messages. The notify methods
 * put the new value into arg1, set the unused arg2 to -1 and send the message. onMessage later
 * reads the message code and calls the matching provider callback. Codes other than the two known
 * ones are ignored.
 */
package net.zennora;

import android.os.Looper;
import android.os.Message;

import app.net2.WeakHandler;

/**
 * Handler permettant de transmettre les changements wifi au {@link WifiKpiProvider}
 */
public class WifiStateHandler extends WeakHandler<WifiKpiProvider> {

    /**
     * Message codes; they only need to differ from each other within this handler.
     */
    private static final int MSG_STATE_CHANGED	= 100;
    private static final int MSG_RSSI_CHANGED	= 200;


    public WifiStateHandler(WifiKpiProvider wifiKpiProvider, Looper looper) {
        super(wifiKpiProvider, looper);
    }

    @Override
    public void onMessage(WifiKpiProvider wifiKpiProvider, Message msg) {
        switch (msg.what) {
            case MSG_STATE_CHANGED:
                wifiKpiProvider.onWifiStateChanged(msg.arg1);
                break;

            case MSG_RSSI_CHANGED:
                wifiKpiProvider.onRssiChanged(msg.arg1);
                break;

            default:
                // Do nothing...
                break;
        }
    }

    /*
     * ===========================================================================================
     * == Public Methods
     * ===========================================================================================
     */
    public void notifyRssiChanged (int newRssi) {
        sendMessage(obtainMessage(MSG_RSSI_CHANGED, newRssi, -1));
    }

    public void notifyStateChanged (int newState) {
        sendMessage(obtainMessage(MSG_STATE_CHANGED, newState, -1));
    }

}
