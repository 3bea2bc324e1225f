package com.orange.labs.mrnetworkcore.itf.events;

import com.orange.labs.speedtestui.connectivity.events.ConnectivityCheckerEvent;

/**
 * State of the general internet probe (OkHttp through any network), posted on the bus; subscribers to ConnectivityCheckerEvent receive it too.
 */
public class GlobalConnectivityEvent extends ConnectivityCheckerEvent {

    public GlobalConnectivityEvent(State state) {
        super(state);
    }
}
