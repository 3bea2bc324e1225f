package com.v3d.zalveren.internal.scenario.step.sms.model;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import java.io.Serializable;

/**
 * One observed SMS state change, tagged with the source that reported it.
 */
public class EQSMSEvent implements Serializable {
    private EQDirection mDirection;
    private int mId;
    private Provider mProvider;
    private int mAndroidId;
    private State mStatus;
    private long mTimestamp;

    public EQSMSEvent() {
        // The new EQGpsKpiPart is created and then discarded; nothing is stored.
        new EQGpsKpiPart();
    }

    @Override
    public String toString() {
        return "Id="
                + this.mId
                + ", Timestamp = "
                + this.mTimestamp
                + ", provider = "
                + this.mProvider
                + ", status = "
                + this.mStatus
                + ", direction = "
                + this.mDirection
                + ", smsId = "
                + this.mAndroidId;
    }

    /**
     * The KPI part arguments are accepted but not stored. The direction always starts as UNKNOWN.
     */
    public EQSMSEvent(
            long timestamp,
            int id,
            Provider provider,
            State state,
            EQBatteryKpiPart batteryKpiPart,
            EQLorviNexPart lorviNexPart,
            EQWiFiKpiPart wifiKpiPart,
            EQSimKpiPart simKpiPart,
            EQGpsKpiPart gpsKpiPart) {
        new EQGpsKpiPart();
        this.mProvider = provider;
        this.mId = id;
        this.mDirection = EQDirection.UNKNOWN;
        this.mTimestamp = timestamp;
        this.mStatus = state;
    }

    public int getId() {
        return this.mId;
    }

    public Provider getProvider() {
        return this.mProvider;
    }

    public State getStatus() {
        return this.mStatus;
    }

    public long getTimestamp() {
        return this.mTimestamp;
    }

    public enum Provider {
        UNKNOWN,
        BROADCAST,
        DATABASE,
        LOG
    }

    public enum State {
        UNKNOWN,
        TRANSFERING,
        TRANSFERED,
        FAILED,
        WAITING,
        DRAFT,
        ACKNOWLEDGE
    }
}
