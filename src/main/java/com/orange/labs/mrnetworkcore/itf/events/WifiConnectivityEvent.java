package com.orange.labs.mrnetworkcore.itf.events;

import com.orange.labs.speedtestui.connectivity.events.ConnectivityCheckerEvent;

/**
 * State of the probe through the Wi-Fi network, posted on the bus; subscribers to ConnectivityCheckerEvent receive it too.
 */
public class WifiConnectivityEvent extends ConnectivityCheckerEvent {

    public WifiConnectivityEvent(State state) {
        super(state);
    }
}
