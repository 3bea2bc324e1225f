package app.netstats2;

import app.gateway.model.BboxItem;

/**
 * Holds the received and sent traffic samples as a pair; both are fixed at construction.
 */
public class BboxWanIpStats implements BboxItem {

    public final TrafficSample rxStats;
    public final TrafficSample txStats;

    public BboxWanIpStats(final TrafficSample rx, final TrafficSample tx) {
        rxStats = rx;
        txStats = tx;
    }

    @Override
    public String toString() {
        return "BboxWanIpStats{" +
                "mRx=" + rxStats +
                ", mTx=" + txStats +
                '}';
    }
}
