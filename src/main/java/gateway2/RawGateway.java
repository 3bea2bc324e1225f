/*
 * Holds, in final public fields, gateway information, status, a device list, a timestamp and a
 * GatewayAPI-to-Exception map. The nested Builder collects the same values and build passes them
 * to the constructor. References are stored as given, so the list and map stay shared with whoever
 * supplied them.
 */
package gateway2;

import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;
import com.v3d.android.library.gateway.model.raw.RawGatewayDevice;
import com.v3d.android.library.gateway.model.raw.RawGatewayInformation;

import java.util.List;
import java.util.Map;

public class RawGateway {
    public final RawGatewayInformation mInformation;
    public final RawGatewayStatus mStatus;
    public final List<RawGatewayDevice> mDevices;
    public final long mTimestamp;
    /**
     * Holds whatever map the builder passed, possibly null.
     */
    public final Map<GatewayAPI, Exception> mFailedAPICalls;

    public RawGateway(RawGatewayInformation information, RawGatewayStatus status, List<RawGatewayDevice> devices, long timestamp, Map<GatewayAPI, Exception> failedAPICalls) {
        mInformation = information;
        mStatus = status;
        mDevices = devices;
        mTimestamp = timestamp;
        mFailedAPICalls = failedAPICalls;
    }

    public List<RawGatewayDevice> getDevices() {
        return mDevices;
    }

    public Map<GatewayAPI, Exception> getFailedApiCalls() {
        return mFailedAPICalls;
    }

    public RawGatewayInformation getInformation() {
        return mInformation;
    }

    public RawGatewayStatus getStatus() {
        return mStatus;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        return "RawGateway{" +
                "mInformation=" + mInformation +
                ", mStatus=" + mStatus +
                ", mDevices=" + mDevices +
                ", mTimestamp=" + mTimestamp +
                ", mFailedAPICalls=" + mFailedAPICalls +
                '}';
    }

    /**
     * Builder for RawGateway class.
     */
    public static final class Builder {
        public RawGatewayInformation mInformation;
        public RawGatewayStatus mStatus;
        public List<RawGatewayDevice> mDevices;
        /**
         * Stays 0 when setTimestamp is never called, since long fields default to zero.
         */
        public long mTimestamp;
        public Map<GatewayAPI, Exception> mFailedAPICalls;

        /**
         * Information is the only required value: without it build returns null instead of a
         * RawGateway, so callers must check the result. Status, devices and failures may stay
         * null.
         */
        public RawGateway build() {
            return mInformation == null ? null : new RawGateway(mInformation, mStatus, mDevices, mTimestamp, mFailedAPICalls);
        }

        /**
         * Each setter returns this so calls chain, e.g. new
         * Builder().setInformation(info).setTimestamp(t).build().
         */
        public Builder setDevices(List<RawGatewayDevice> devices) {
            mDevices = devices;
            return this;
        }

        public Builder setFailedApiCalls(Map<GatewayAPI, Exception> failedAPICalls) {
            mFailedAPICalls = failedAPICalls;
            return this;
        }

        public Builder setInformation(RawGatewayInformation information) {
            mInformation = information;
            return this;
        }

        public Builder setStatus(RawGatewayStatus status) {
            mStatus = status;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            mTimestamp = timestamp;
            return this;
        }
    }

}
