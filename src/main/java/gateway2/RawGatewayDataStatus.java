/*
 * Holds nullable Long traffic counters plus available bandwidth and line speed, and derives a
 * usage percentage from the last two. RawGatewayStatus keeps one instance for rx and one for tx.
 * The nested Builder gathers values in public fields and build hands them to the constructor
 * unchanged.
 */
package gateway2;

public class RawGatewayDataStatus {
    public final Long mPackets;
    public final Long mBytes;
    public final Long mPacketsErrors;
    public final Long mPacketsDiscards;
    public final Long mAvailableBandwidth;
    public final Long mLineSpeed;

    /**
     * Constructor.
     * @param packets Data packet value.
     * @param bytes Bytes value.
     * @param packetsErrors Packet error value.
     * @param packetsDiscards Packet discard value.
     * @param availableBandwidthFlat Available bandwidth.
     * @param lineSpeed Line speed of the gateway.
     */
    public RawGatewayDataStatus(Long packets, Long bytes, Long packetsErrors, Long packetsDiscards, Long availableBandwidthFlat, Long lineSpeed) {
        mPackets = packets;
        mBytes = bytes;
        mPacketsErrors = packetsErrors;
        mPacketsDiscards = packetsDiscards;
        // The constructor parameter availableBandwidthFlat is stored under the name
        // mAvailableBandwidth.
        mAvailableBandwidth = availableBandwidthFlat;
        mLineSpeed = lineSpeed;
    }

    /**
     * Returns null if either value is null or line speed is zero or negative, which also rules out
     * dividing by zero. Multiplying by 100d first makes the arithmetic double, so 1 over 3 gives
     * 33.33 rather than 0. Example: 25 over 100 gives 25.0. 150 over 100 gives 150.0, since
     * nothing caps the result.
     */
    public Double getUsagePercent() {
        return (mAvailableBandwidth == null || mLineSpeed == null || mLineSpeed <= 0) ? null : ((mAvailableBandwidth * 100d) / mLineSpeed);
    }

    public Long getAvailableBandwidth() {
        return mAvailableBandwidth;
    }

    public Long getLineSpeed() {
        return mLineSpeed;
    }

    public Long getPacketsDiscards() {
        return mPacketsDiscards;
    }

    public Long getPacketsErrors() {
        return mPacketsErrors;
    }

    @Override
    public String toString() {
        return "RawGatewayDataStatus{" +
                "mPackets=" + mPackets +
                ", mBytes=" + mBytes +
                ", mPacketsErrors=" + mPacketsErrors +
                ", mPacketsDiscards=" + mPacketsDiscards +
                ", mAvailableBandwidth=" + mAvailableBandwidth +
                ", mLineSpeed=" + mLineSpeed +
                '}';
    }

    /**
     * Builder for RawGatewayDataStatus class.
     */
    public static class Builder {
        public Long mPackets;
        public Long mBytes;
        public Long mPacketsErrors;
        public Long mPacketsDiscards;
        /**
         * Passed to the constructor's availableBandwidthFlat parameter and read back through
         * getAvailableBandwidth.
         */
        public Long mAvailableBandwidthFlat;
        public Long mLineSpeed;

        /**
         * Returns a new instance on every call; any field never assigned stays null.
         */
        public RawGatewayDataStatus build() {
            return new RawGatewayDataStatus(mPackets, mBytes, mPacketsErrors, mPacketsDiscards, mAvailableBandwidthFlat, mLineSpeed);
        }

        /**
         * Setters return this, so a chain such as
         * setLineSpeed(100L).setAvailableBandwidth(25L).build() gives a usage of 25.0.
         */
        public Builder setAvailableBandwidth(Long availableBandwidthFlat) {
            mAvailableBandwidthFlat = availableBandwidthFlat;
            return this;
        }

        public Builder setLineSpeed(Long lineSpeed) {
            mLineSpeed = lineSpeed;
            return this;
        }

        public Builder setPacketsDiscards(Long packetsDiscards) {
            mPacketsDiscards = packetsDiscards;
            return this;
        }

        public Builder setPacketsErrors(Long packetsErrors) {
            mPacketsErrors = packetsErrors;
            return this;
        }
    }

}
