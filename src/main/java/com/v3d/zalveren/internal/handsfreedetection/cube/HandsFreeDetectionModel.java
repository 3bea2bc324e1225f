/*
 * Carries one hands-free detection sample: call status, user activity, network state and
 * generation, radio bearer generation, proximity, Wi-Fi status, hands-free type, screen state,
 * duration, count, SIM slot and the time it was taken. Only the timestamp field is final, but the
 * class has no setters. To change a value, call newBuilder, which copies every field into a
 * Builder, set the fields that differ, and build a new instance. The Builder also assembles models
 * from scratch, as queryModels does for rows read from the table.
 */
package com.v3d.zalveren.internal.handsfreedetection.cube;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeType;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.zalveren.external.manager.result.enums.ProximityType;
import com.v3d.zalveren.internal.kpi.enums.EQActivityType;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.cube.CubeRecord;

public class HandsFreeDetectionModel implements CubeRecord, EQKpiEventInterface {

    /**
     * Only this field is final. The others are assigned once in the constructor and are only read
     * after that.
     */
    private final long mTimestamp;
    private HandsFreeVoiceStatus mCallStatus;
    private EQActivityType mActivityType;
    private EQNetworkStatus mNetstate;
    private EQNetworkGeneration mNetworkGeneration;
    /**
     * Kept separate from mNetworkGeneration. HandsFreeCubeAggregator copies it into the network
     * generation before storing a sample taken during a voice call.
     */
    private EQNetworkGeneration mRadioBearerGeneration;
    private ProximityType mProximityType;
    private EQWiFiStatus mWiFiStatus;
    private HandsFreeType mHandsFreeType;
    /**
     * queryModels does not read this back, so models loaded from the table report false.
     */
    private boolean isScreenOn;
    private long mDuration;
    private int mCount;
    private int mSimSlotIdentifier;

    /**
     * Takes every field by position, and Builder.build must pass them in this order. The two
     * EQNetworkGeneration parameters are adjacent, so swapping network and radio bearer generation
     * still compiles.
     */
    public HandsFreeDetectionModel(HandsFreeVoiceStatus aCallStatus, EQActivityType aActivityType,
                                   EQNetworkStatus aNetstate, EQNetworkGeneration aNetworkGeneration,
                                   EQNetworkGeneration aRadioBearerGeneration, ProximityType aProximityType,
                                   long aTimestamp, EQWiFiStatus status, boolean isScreenOn,
                                   long aDuration, HandsFreeType handsFreeType, int aCount, int aSimSlotIdentifier) {
        this.mCallStatus = aCallStatus;
        this.mActivityType = aActivityType;
        this.mNetstate = aNetstate;
        this.mNetworkGeneration = aNetworkGeneration;
        this.mProximityType = aProximityType;
        this.mTimestamp = aTimestamp;
        this.mWiFiStatus = status;
        this.isScreenOn = isScreenOn;
        this.mDuration = aDuration;
        this.mHandsFreeType = handsFreeType;
        this.mCount = aCount;
        this.mRadioBearerGeneration = aRadioBearerGeneration;
        this.mSimSlotIdentifier = aSimSlotIdentifier;
    }

    public ProximityType getProximityType()
    {
        return mProximityType;
    }

    public EQNetworkGeneration getNetworkGeneration()
    {
        return mNetworkGeneration;
    }

    public boolean isScreenOn()
    {
        return isScreenOn;
    }

    public HandsFreeType getHandsFreeType()
    {
        return mHandsFreeType;
    }

    public int getCount()
    {
        return mCount;
    }

    public EQActivityType getActivityType()
    {
        return mActivityType;
    }

    public long getTimestamp()
    {
        return mTimestamp;
    }

    public EQWiFiStatus getWiFiStatus()
    {
        return mWiFiStatus;
    }

    public HandsFreeVoiceStatus getCallStatus()
    {
        return mCallStatus;
    }

    public EQNetworkStatus getNetstate()
    {
        return mNetstate;
    }

    public long getDuration()
    {
        return mDuration;
    }

    public EQNetworkGeneration getRadioBearerGeneration()
    {
        return mRadioBearerGeneration;
    }

    public int getSimSlotIdentifier() {
        return mSimSlotIdentifier;
    }

    /**
     * Copies all thirteen fields, so a caller can change one value and rebuild. For example,
     * normalizeGenerations sets only the network generation to NORM_GSM, and every other value,
     * including the timestamp, carries over. The original model is not modified.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.callStatus = this.mCallStatus;
        builder.activityType = this.mActivityType;
        builder.netstate = this.mNetstate;
        builder.networkGeneration = this.mNetworkGeneration;
        builder.radioBearerGeneration = this.mRadioBearerGeneration;
        builder.proximityType = this.mProximityType;
        builder.timestamp = this.mTimestamp;
        builder.wiFiStatus = this.mWiFiStatus;
        builder.screenOn = this.isScreenOn;
        builder.duration = this.mDuration;
        builder.handsFreeType = this.mHandsFreeType;
        builder.count = this.mCount;
        builder.simSlotIdentifier = this.mSimSlotIdentifier;

        return builder;
    }

    /**
     * Lists every field except count on one bracketed line. HandsFreeCubeAggregator logs it before
     * each insert and in its success message.
     */
    @Override
    public String toString() {
        return "[ Timestamp: "
                + mTimestamp
                + ", ActivityType: "
                + mActivityType
                + ", Hands Free Type: "
                + mHandsFreeType
                + ", Netstate: "
                + mNetstate
                + ", Network Generation: "
                + mNetworkGeneration
                + ", Radio Bearer generation: "
                + mRadioBearerGeneration
                + ", Proximity Type: "
                + mProximityType
                + ", Wifi Status : "
                + mWiFiStatus
                + ", Screen On : "
                + isScreenOn
                + ", is Call Active : "
                + mCallStatus
                + ", Duration (ms): "
                + mDuration
                + ", Sim Slot identifier : "
                + mSimSlotIdentifier
                + " ]";
    }

    @Override
    public String formatString() {
        return null;
    }

    /**
     * A mutable builder with public fields and chained setters that each return this. Any field
     * left unset keeps its Java default.
     */
    public static final class Builder {

        public int count;
        public HandsFreeType handsFreeType;
        public boolean screenOn;
        public long timestamp;
        public EQNetworkGeneration networkGeneration;
        public EQNetworkGeneration radioBearerGeneration;
        public ProximityType proximityType;
        public EQWiFiStatus wiFiStatus;
        public EQActivityType activityType;
        public HandsFreeVoiceStatus callStatus;
        public EQNetworkStatus netstate;
        public long duration;
        public int simSlotIdentifier;

        public Builder() { }

        public Builder setCount(int value) {
            count = value;
            return this;
        }

        public Builder setDuration(long value) {
            duration = value;
            return this;
        }

        /**
         * Used by both normalizeGenerations and the aggregator's insert to replace only the
         * generation on a copy.
         */
        public Builder setNetworkGeneration(EQNetworkGeneration value) {
            networkGeneration = value;
            return this;
        }

        public Builder setNetstate(EQNetworkStatus value) {
            netstate = value;
            return this;
        }

        public Builder setWiFiStatus(EQWiFiStatus value) {
            wiFiStatus = value;
            return this;
        }

        public Builder  setHandsFreeType(HandsFreeType value) {
            handsFreeType = value;
            return this;
        }

        public Builder setCallStatus(HandsFreeVoiceStatus value) {
            callStatus = value;
            return this;
        }

        public Builder setProximityType(ProximityType value) {
            proximityType = value;
            return this;
        }

        public Builder setActivityType(EQActivityType value) {
            activityType = value;
            return this;
        }

        public Builder setScreenOn(boolean value) {
            screenOn = value;
            return this;
        }

        /**
         * Performs no validation, so a Builder with no setters called produces a model with null
         * enums, zero numbers and the screen off.
         */
        public HandsFreeDetectionModel build() {

            return new HandsFreeDetectionModel(callStatus,
                    activityType,
                    netstate,
                    networkGeneration,
                    radioBearerGeneration,
                    proximityType,
                    timestamp,
                    wiFiStatus, screenOn,
                    duration,
                    handsFreeType,
                    count,
            simSlotIdentifier);
        }

        public Builder setSimSlotIdentifier(int simSlotIdentifier) {
            this.simSlotIdentifier = simSlotIdentifier;
            return this;
        }

        /**
         * The timestamp can be set only here or through newBuilder, because the model's field is
         * final.
         */
        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Apart from newBuilder, this is the only way to set the radio bearer generation, and
         * queryModels never calls it.
         */
        public Builder setRadioBearerGeneration(EQNetworkGeneration radioBearerGeneration) {
            this.radioBearerGeneration = radioBearerGeneration;
            return this;
        }
    }

    @Override
    public int getIntValue()
    {
        return 0;
    }

    @Override
    public long getDate()
    {
        return 0;
    }
}
