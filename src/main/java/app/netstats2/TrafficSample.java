package app.netstats2;

public class TrafficSample {

    /**
     * The counters are boxed Long and may hold null, which toString prints as "null". The
     * bandwidth fields are plain ints and cannot be null.
     */
    public final Long packets;
    public final Long bytes;
    public final Long packetErrors;
    public final Long packetDiscards;
    public final int availableBandwidth;
    public final int maxBandwidth;

    public TrafficSample(
            final Long packets,
            final Long bytes,
            final Long packetErrors,
            final Long packetDiscards,
            final int availableBandwidth,
            final int maxBandwidth) {
        this.packets = packets;
        this.bytes = bytes;
        this.packetErrors = packetErrors;
        this.packetDiscards = packetDiscards;
        this.availableBandwidth = availableBandwidth;
        this.maxBandwidth = maxBandwidth;
    }

    @Override
    public String toString() {
        // The labels use the IpStats tag and m-prefixed names rather than the class and field
        // names.
        return "IpStats{" +
                "mPackets=" + packets +
                ", mBytes=" + bytes +
                ", mPacketsErrors=" + packetErrors +
                ", mPacketsDiscards=" + packetDiscards +
                ", mAvailableBandwidth=" + availableBandwidth +
                ", mMaxBandwidth=" + maxBandwidth +
                '}';
    }
}
