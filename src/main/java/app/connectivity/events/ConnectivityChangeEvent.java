/*
 * Carries the network snapshot shared by connected and no-connectivity events. The reference is
 * stored as given, so subscribers see later changes made to that same object.
 */
package app.connectivity.events;

import com.orange.labs.speedtestcore.model.model.MRNetworkInfo;

/**
 * Base of all network events
 */
public class ConnectivityChangeEvent {

    public final MRNetworkInfo networkInfo;

    /**
     * Network information
     * @param mrNetworkInfo
     */
    public ConnectivityChangeEvent(MRNetworkInfo mrNetworkInfo) {
        this.networkInfo = mrNetworkInfo;
    }

    @Override
    public String toString() {
        return "ConnectivityChangeEvent{" +
                "mMRNetworkInfo=" + networkInfo +
                '}';
    }
}
