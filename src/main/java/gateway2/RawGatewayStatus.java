/*
 * Holds a gateway status in final public fields. These are CPU and memory load as Double, local
 * and remote CRC and HEC counters as Long, alive, synced and healthy flags as Boolean, and rx and
 * tx RawGatewayDataStatus objects. Every field is a boxed type, so any of them may be null. The
 * nested Builder gathers values in public fields and build hands them to the constructor
 * unchanged.
 */
package gateway2;

public class RawGatewayStatus {
    public final Double cpuLoad;
    public final Double memoryLoad;
    public final Long localCrc;
    public final Long remoteCrc;
    public final Long localHec;
    public final Long remoteHec;
    /**
     * Boxed Boolean: unboxing a null value in a condition throws NullPointerException, so check
     * for null first.
     */
    public final Boolean alive;
    public final Boolean synced;
    public final Boolean healthy;
    /**
     * Rx and tx share one type, so each can produce its own usage percentage, which may itself be
     * null.
     */
    public final RawGatewayDataStatus rxDataStatus;
    public final RawGatewayDataStatus txDataStatus;

    // Constructor.
    public RawGatewayStatus(Double cpuLoad, Double memoryLoad, Long localCrc, Long remoteCrc, Long localHec, Long remoteHec, Boolean alive, Boolean synced, Boolean healthy, RawGatewayDataStatus rxDataStatus, RawGatewayDataStatus txDataStatus) {
        // Arguments are stored by reference with no null checks, so the two data status objects
        // are shared with the caller.
        this.cpuLoad = cpuLoad;
        this.memoryLoad = memoryLoad;
        this.localCrc = localCrc;
        this.remoteCrc = remoteCrc;
        this.localHec = localHec;
        this.remoteHec = remoteHec;
        this.alive = alive;
        this.synced = synced;
        this.healthy = healthy;
        this.rxDataStatus = rxDataStatus;
        this.txDataStatus = txDataStatus;
    }

    /**
     * Getters return the stored boxed value, so a null passes straight through to the caller.
     */
    public Double getCpuLoad() {
        return cpuLoad;
    }

    public Long getLocalCrc() {
        return localCrc;
    }

    public Long getLocalHec() {
        return localHec;
    }

    public Double getMemoryLoad() {
        return memoryLoad;
    }

    public Long getRemoteCrc() {
        return remoteCrc;
    }

    public Long getRemoteHec() {
        return remoteHec;
    }

    public RawGatewayDataStatus getRxDataStatus() {
        return rxDataStatus;
    }

    public RawGatewayDataStatus getTxDataStatus() {
        return txDataStatus;
    }

    @Override
    public String toString() {
        return "RawGatewayStatus{" +
                "mCpuLoad=" + cpuLoad +
                ", mMemoryLoad=" + memoryLoad +
                ", mLocalCRC=" + localCrc +
                ", mRemoteCRC=" + remoteCrc +
                ", mLocalHEC=" + localHec +
                ", mRemoteHEC=" + remoteHec +
                ", mRxGatewayDataStatus=" + rxDataStatus +
                ", mTxGatewayDataStatus=" + txDataStatus +
                '}';
    }

    /**
     * Builder for RawGatewayStatus class.
     */
    public final static class Builder {
        /**
         * The fields are public, so callers can assign values directly before build. This is the
         * only way the Builder receives synced and healthy.
         */
        public Double cpuLoad;
        public Double memoryLoad;
        public Long localCrc;
        public Long remoteCrc;
        public Long localHec;
        public Long remoteHec;
        public Boolean alive;
        public Boolean synced;
        public Boolean healthy;
        public RawGatewayDataStatus rxDataStatus;
        public RawGatewayDataStatus txDataStatus;

        /**
         * Never returns null, unlike RawGateway.Builder, so a status with every field null is
         * still built.
         */
        public RawGatewayStatus build() {
            return new RawGatewayStatus(cpuLoad, memoryLoad, localCrc, remoteCrc, localHec, remoteHec, alive, synced, healthy, rxDataStatus, txDataStatus);
        }

        /**
         * Setters return this so calls can be chained before build.
         */
        public Builder setCpuLoad(Double cpuLoad) {
            this.cpuLoad = cpuLoad;
            return this;
        }

        public Builder setAlive(Boolean alive) {
            this.alive = alive;
            return this;
        }

        public Builder setLocalCrc(Long localCrc) {
            this.localCrc = localCrc;
            return this;
        }

        public Builder setLocalHec(Long localHec) {
            this.localHec = localHec;
            return this;
        }

        public Builder setMemoryLoad(Double memoryLoad) {
            this.memoryLoad = memoryLoad;
            return this;
        }

        public Builder setRemoteCrc(Long remoteCrc) {
            this.remoteCrc = remoteCrc;
            return this;
        }

        public Builder setRemoteHec(Long remoteHec) {
            this.remoteHec = remoteHec;
            return this;
        }

        /**
         * The data status passed here is stored by reference and ends up shared by the built
         * RawGatewayStatus.
         */
        public Builder setRxDataStatus(RawGatewayDataStatus rxDataStatus) {
            this.rxDataStatus = rxDataStatus;
            return this;
        }

        public Builder setTxDataStatus(RawGatewayDataStatus txDataStatus) {
            this.txDataStatus = txDataStatus;
            return this;
        }
    }

}
