/*
 * Tracks one network-connectivity session for a campaign, from the snapshot that opened it to the
 * latest snapshot recorded. The opening snapshot's timestamp serves as both the start time and the
 * session id. While the session lives, callers feed it through update and the two radio setters.
 * generateKpi then combines the opening snapshot, the stored radio parts and a closing snapshot
 * into one KPI that carries start and end values.
 */
package com.v3d.zalveren.internal.services.netstat;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.base.EQNetstatKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQNetstatKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

class NetworkConnectivitySession {

    private final int mCampaignId;
    private final long mTimestamp;
    private EQSnapshotKpi mInitLocation;
    private EQSnapshotKpi mLastUpdatedLocation;
    private EQLorviNexPart mLastLocationUnderCoverage;
    private EQLorviNexPart mLastLocationSeen;

    /**
     * initialLocation must be non-null, because its timestamp is read at once; the last-updated
     * snapshot starts out equal to it.
     */
    public NetworkConnectivitySession(int campaignId, EQSnapshotKpi initialLocation, EQLorviNexPart startUnderCoverage, EQLorviNexPart lastSeen) {
        mCampaignId = campaignId;
        mTimestamp = initialLocation.getTimeStamp();
        mInitLocation = initialLocation;
        mLastUpdatedLocation = mInitLocation;
        mLastLocationUnderCoverage = startUnderCoverage;
        mLastLocationSeen = lastSeen;
    }

    public EQNetstatKpi generateKpi(EQSnapshotKpi currentSna) {
        // The first argument is the elapsed time in whole seconds, truncated: a start at 1,000,000
        // ms and a current snapshot at 1,090,500 ms give 90. The second is the current snapshot
        // time in seconds.
        EQNetstatKpiPart netstatPart = new EQNetstatKpiPart((int) (currentSna.getTimeStamp() - mTimestamp) / 1000,
                (int) (currentSna.getTimeStamp() / 1000),
                mLastLocationUnderCoverage);

        EQNetstatKpi netstatKpi = new EQNetstatKpi(EQServiceMode.SLM,
                netstatPart);
        // The start timestamp doubles as the session id, so two sessions opened in the same
        // millisecond share an id.
        netstatKpi.setSessionId(mTimestamp);
        netstatKpi.setCampaignId(mCampaignId);
        netstatKpi.setSimInfos(mInitLocation.getSimInfo());
        netstatKpi.setTechnologyStart(mInitLocation.getTechnologyInfo());
        netstatKpi.setTechnologyEnd(currentSna.getTechnologyInfo());
        netstatKpi.setBatteryInfoStart(mInitLocation.getBatteryInfo());
        netstatKpi.setBatteryInfoEnd(currentSna.getBatteryInfo());
        // The radio start value comes from the last radio part seen, not from the opening snapshot
        // as the other start values do.
        netstatKpi.setRadioInfoStart(mLastLocationSeen);
        netstatKpi.setRadioInfoEnd(currentSna.getRadioInfo());
        netstatKpi.setWifiInfoStart(mInitLocation.getWiFiInfo());
        netstatKpi.setWifiInfoEnd(currentSna.getWiFiInfo());
        return netstatKpi;
    }

    public synchronized void updateLastLocationSeen(EQLorviNexPart radioInfo) {
        mLastLocationSeen = radioInfo;
    }

    public synchronized void updateLastLocationUnderCoverage(EQLorviNexPart lorviNexPart) {
        mLastLocationUnderCoverage = lorviNexPart;
    }

    public EQLorviNexPart getLastLocationSeen() {
        return mLastLocationSeen;
    }

    public EQLorviNexPart getLastLocationUnderCoverage() {
        return mLastLocationUnderCoverage;
    }

    public EQSnapshotKpi getLastUpdatedLocation() {
        return mLastUpdatedLocation;
    }

    public EQSimKpiPart getSimInformation() {
        return mInitLocation.getSimInfo();
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        return "NetworkConnectivitySession{" +
                "mCampaignId=" + mCampaignId +
                ", mTimestamp=" + mTimestamp +
                ", mInitLocation=" + mInitLocation +
                ", mLastUpdatedLocation=" + mLastUpdatedLocation +
                ", mLastLocationSeen=" + mLastLocationSeen +
                ", mLastLocationUnderCoverage=" + mLastLocationUnderCoverage +
                '}';
    }

    /**
     * Only replaces the stored snapshot; SessionFinalizer later passes this snapshot to
     * generateKpi as the end of the session.
     */
    public void update(EQSnapshotKpi currentSna) {
        mLastUpdatedLocation = currentSna;
    }
}
