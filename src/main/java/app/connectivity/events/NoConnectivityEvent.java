package app.connectivity.events;

import com.orange.labs.speedtestcore.model.model.MRNetworkInfo;

/**
 * Event signalling that no network is connected
 */
public class NoConnectivityEvent extends ConnectivityChangeEvent {

    /**
     * Network information
     * @param mrNetworkInfo
     */
    public NoConnectivityEvent(MRNetworkInfo mrNetworkInfo) {
        super(mrNetworkInfo);
    }

    @Override
    public String toString() {
        // Same layout as the connected event: base network info first, then this kind marker.
        return super.toString() + "NoConnectivityEvent{" +
                "}";
    }
}
