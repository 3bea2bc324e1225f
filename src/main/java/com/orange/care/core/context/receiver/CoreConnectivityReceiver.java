/*
 * Watches connectivity broadcasts and posts a NetworkEvent on the bus only when the connection
 * mode from NetworkUtils differs from the last one seen.
 */
package com.orange.care.core.context.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bus.BusProvider;

import com.orange.care.core.model.event.NetworkEvent;
import com.orange.care.core.tools.NetworkUtils;

import java.io.Serializable;

public class CoreConnectivityReceiver extends BroadcastReceiver implements Serializable {
    /**
     * Static, so every receiver instance shares the last mode; it is first read when the class
     * loads.
     */
    public static int lastConnexionMode = NetworkUtils.getInstance().getCurrentConnexionMode();
    private final NetworkEvent mNetworkEvent = new NetworkEvent();

    @Override
    public void onReceive(Context context, Intent intent) {
        int nextConnexionMode = NetworkUtils.getInstance().getCurrentConnexionMode();
        if(nextConnexionMode != lastConnexionMode) {
            lastConnexionMode = nextConnexionMode;
            // The same NetworkEvent instance is reused for every post, and nothing is set on it
            // here.
            BusProvider.post(mNetworkEvent);
        }
    }
}
