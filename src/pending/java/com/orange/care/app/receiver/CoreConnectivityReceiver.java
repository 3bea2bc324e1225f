/*
 * Turns connectivity broadcasts into event-bus posts. Each onReceive compares the current
 * connection mode from NetworkUtils with the static lastConnexionMode. Only when they differ does
 * it store the new mode and post the same mNetworkEvent instance.
 */
package com.orange.care.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orange.care.core.common.data.event.NetworkEvent;
import com.orange.care.core.common.utils.NetworkUtils;

import lib.core.base.kit.event.bus.EventBusRegistry;

import java.io.Serializable;

public class CoreConnectivityReceiver extends BroadcastReceiver implements Serializable{

    public final NetworkEvent mNetworkEvent = new NetworkEvent();
    /**
     * Static, so every receiver instance shares one last mode. It is read once, when the class
     * loads, so the first broadcast after a change already counts as a change.
     */
    public static int lastConnexionMode = NetworkUtils.getInstance().getCurrentConnexionMode();

    @Override
    public void onReceive(Context context, Intent intent) {
        int currentConnexionMode = NetworkUtils.getInstance().getCurrentConnexionMode();
        if (currentConnexionMode != lastConnexionMode) {
            lastConnexionMode = currentConnexionMode;
            // Post sur l'event bus si changement de connectivité
            EventBusRegistry.post(mNetworkEvent);
        }
    }
}
