/*
 * Holds one snapshot of gateway readings: info, memory, DNS stats, WAN IP info and stats, xDSL
 * info and stats, CPU, downstream and upstream traffic, the connected device list, and a map from
 * each failed GatewayAPI to its exception. The nested Builder collects these parts in public
 * fields, and build turns them into an immutable Bbox stamped with the current time. Without a
 * BboxInfo, build yields null instead, so BboxInfo is the one part a snapshot must have.
 */
package bbox;

import com.v3d.android.library.gateway.model.abstracts.FetchData;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;

import java.util.Map;

import bbox.device.BboxDeviceList;
import app.keys2.GatewayTrafficStats;
import bbox.model.BboxWanIpInfo;
import app.netstats2.BboxWanIpStats;

public class Bbox implements FetchData
{
    // Timestamp
    public final long mTimestamp;

    // Data
    public final BboxInfo mBboxInfo;
    public final BboxMemory mBboxMemory;
    public final BboxDnsStats mBboxDnsStats;
    public final BboxWanIpInfo mBboxWanIpInfo;
    public final BboxWanIpStats mBboxWanIpStats;
    public final BboxWanXdslStats mBboxWanXdslStats;
    public final BboxXdslInfo mBboxXdslInfo;
    public final BboxCpu mBboxCpu;
    /**
     * Downstream and upstream share the GatewayTrafficStats type, so swapping them at a call site
     * compiles without error.
     */
    public final GatewayTrafficStats mBboxDownstream;
    public final GatewayTrafficStats mBboxUpstream;
    public final BboxDeviceList mBboxAllConnectedDeviceInformation;

    // Errors
    public final Map<GatewayAPI, Exception> mMapOfFailedAPIs;

    /**
     * Arguments are bound by position, and several share or resemble types. Builder.build passes
     * them in exactly this order, WAN IP stats before xDSL stats, so reordering the parameters
     * means updating that call too. Every value, the failure map included, is stored as given, and
     * any of them may be null.
     */
    public Bbox(long pTimestamp, BboxInfo pBboxInfo, BboxMemory pBboxMemory, BboxDnsStats pBboxDnsStats, BboxWanIpInfo pBboxWanIpInfo, BboxWanIpStats pBboxWanIpStats,
                BboxWanXdslStats pBboxWanXdslStats, BboxXdslInfo pBboxXdslInfo, BboxCpu pBboxCpu, GatewayTrafficStats pBboxDownstream, GatewayTrafficStats pBboxUpstream,
                BboxDeviceList pBboxAllConnectedDeviceInformation, Map<GatewayAPI, Exception> pMapOfFailedAPIs) {
        //BboxInfo
        this.mBboxInfo=pBboxInfo;
        //BboxMemory
        this.mBboxMemory=pBboxMemory;
        //BboxDnsStats
        this.mBboxDnsStats=pBboxDnsStats;
        //BboxWanIpInfo
        this.mBboxWanIpInfo=pBboxWanIpInfo;
        //BboxWanIpStats
        this.mBboxWanIpStats=pBboxWanIpStats;
        //BboxWanXdslStats
        this.mBboxWanXdslStats=pBboxWanXdslStats;
        //BboxXdslInfo
        this.mBboxXdslInfo=pBboxXdslInfo;
        //BboxCpu
        this.mBboxCpu=pBboxCpu;
        //BboxDownstream
        this.mBboxDownstream=pBboxDownstream;
        //BboxUpstream
        this.mBboxUpstream=pBboxUpstream;
        //BboxAllConnectedDeviceInformation
        this.mBboxAllConnectedDeviceInformation=pBboxAllConnectedDeviceInformation;
        //MapOfFailedAPIs
        this.mMapOfFailedAPIs=pMapOfFailedAPIs;
        //Set the timestamp
        this.mTimestamp=pTimestamp;
    }

    /**
     * Lists every field, the failure map included, using each part's own toString.
     */
    @Override
    public String toString() {
        return "Bbox{" +
                "mTimestamp=" + mTimestamp +
                ", mBboxInfo=" + mBboxInfo +
                ", mBboxMemory=" + mBboxMemory +
                ", mBboxDnsStats=" + mBboxDnsStats +
                ", mBboxWanIpInfo=" + mBboxWanIpInfo +
                ", mBboxWanIpStats=" + mBboxWanIpStats +
                ", mBboxWanXdslStats=" + mBboxWanXdslStats +
                ", mBboxXdslInfo=" + mBboxXdslInfo +
                ", mBboxCpu=" + mBboxCpu +
                ", mBboxDownstream=" + mBboxDownstream +
                ", mBboxUpstream=" + mBboxUpstream +
                ", mBboxAllConnectedDeviceInformation=" + mBboxAllConnectedDeviceInformation +
                ", mMapOfFailedAPIs=" + mMapOfFailedAPIs +
                '}';
    }

    /**
     * Builder.
     */
    public static class Builder extends FetchData.FetchDataBuilder
    {
        /**
         * These are public fields with no setters; callers assign them directly, and any left
         * unset reaches the Bbox as null.
         */
        public BboxInfo bboxInfo;
        public BboxMemory bboxMemory;
        public BboxDnsStats bboxDnsStats;
        public BboxWanIpInfo bboxWanIpInfo;
        public BboxXdslInfo bboxXdslInfo;
        public BboxWanXdslStats bboxWanXdslStats;
        public BboxWanIpStats bboxWanIpStats;
        public BboxCpu bboxCpu;
        public GatewayTrafficStats bboxDownstream;
        public GatewayTrafficStats bboxUpstream;
        public BboxDeviceList bboxAllConnectedDeviceInformation;

        @Override
        public Object build()
        {
            // The timestamp is taken here, at build time, and errors is the field inherited from
            // FetchDataBuilder. When bboxInfo is null, every other collected part is dropped and
            // null is returned.
            return bboxInfo != null
                    ? new Bbox(System.currentTimeMillis(), bboxInfo, bboxMemory, bboxDnsStats, bboxWanIpInfo, bboxWanIpStats, bboxWanXdslStats, bboxXdslInfo,
                    bboxCpu, bboxDownstream, bboxUpstream, bboxAllConnectedDeviceInformation, errors)
                    : null;
        }
    }
}
