package app.connectivity.events;

import com.orange.labs.speedtestcore.model.model.MRNetworkInfo;

/**
 * Event signalling that a network is connected
 */
public class ConnectedEvent extends ConnectivityChangeEvent {

    /**
     * Network information
     * @param mrNetworkInfo
     */
    public ConnectedEvent(MRNetworkInfo mrNetworkInfo) {
        super(mrNetworkInfo);
    }

    @Override
    public String toString() {
        // Base text with the network info comes first; this suffix only names the subclass.
        return super.toString() + "ConnectedEvent{" +
                "}";
    }
}
