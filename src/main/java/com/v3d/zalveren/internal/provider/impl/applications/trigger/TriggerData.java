/*
 * Immutable snapshot of the conditions around one SIM at an event time: network generation,
 * tethering, roaming and screen codes, the current application, foreground and data-activity
 * flags, the SIM identifier, subscriber ID and default-data-SIM flag. Instances are made only
 * through the nested TriggerDataBuilder, whose public fields start at sentinel defaults and are
 * copied into the private constructor by build. A snapshot is changed by asking it for a builder
 * through newBuilder or newBuilderWithTimestamp, setting the changed values and building a new
 * instance, so the snapshot itself is never modified.
 */
package com.v3d.zalveren.internal.provider.impl.applications.trigger;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.io.Serializable;
import java.util.Locale;

import app.net2.Optional;
import app.net2.TimeUtils;

/**
 * This class facilitate grouping of triggers data in order to fill a new record only when a trigger is performed.
 */
public class TriggerData implements Serializable{

    /**
     * Null when the builder's generation was never set.
     */
    private final EQNetworkGeneration mGeneration;
    /**
     * Tethering, roaming and screen are int codes: -1 when never set, tethering and screen 1 or 0
     * from the flag setters, roaming 2 or 1 from setRoaming, or any value passed to the raw int
     * setters.
     */
    private final int mTetheringState;
    private final int mRoamingCoverage;
    private final int mScreenOn;
    private final ApplicationInfo mApplicationInfo;
    private final boolean mForeground;
    private final boolean mDataActivity;
    /**
     * Fixed by the builder's constructor; newBuilderWithTimestamp is the only way to derive a
     * snapshot with a different time.
     */
    private final long mEventTimestampInMillis;
    private final SimIdentifier mSimIdentifier;

    /** Define if this network card is the default SIM card on Android. */
    private final Optional<Boolean> mDefaultDataSim;

    /** The Subscriber ID for this SIM. */
    private final Optional<String> mSubscriberId;

    /**
     * private constructor.
     */
    private TriggerData(final long eventTimestampInMillis,
                        final int tetheringState,
                        final EQNetworkGeneration generation,
                        final int roamingCoverage,
                        final int screenOn,
                        final ApplicationInfo applicationInfo,
                        final boolean foreground,
                        final boolean dataActivity,
                        final SimIdentifier simIdentifier,
                        final Optional<String> subscriberId,
                        final Optional<Boolean> defaultDataSim){

        // Plain assignment with no validation, so nulls and sentinel values pass through
        // unchanged.
        mEventTimestampInMillis = eventTimestampInMillis;
        mTetheringState = tetheringState;
        mGeneration = generation;
        mRoamingCoverage = roamingCoverage;
        mScreenOn = screenOn;
        mApplicationInfo = applicationInfo;
        mForeground = foreground;
        mDataActivity = dataActivity;
        mSimIdentifier = simIdentifier;
        mSubscriberId = subscriberId;
        mDefaultDataSim = defaultDataSim;
    }

    /**
     * Formats the event timestamp through TimeUtils rather than printing raw milliseconds.
     */
    @Override
    public String toString() {
        return "TriggerData{" +
                "mEventTimestampInMillis=" + TimeUtils.formatTimestamp(mEventTimestampInMillis,Locale.FRENCH) +
                ", mTetheringState=" + mTetheringState +
                ", mGeneration=" + mGeneration +
                ", mRoamingCoverage=" + mRoamingCoverage +
                ", mScreenOn=" + mScreenOn +
                ", mDataActivity=" + mDataActivity +
                ", mApplicationInfo=" + mApplicationInfo +
                ", mForeground=" + mForeground +
                ", mSimIdentifier=" + mSimIdentifier +
                ", mSubscriberId=" + mSubscriberId +
                '}';
    }

    /**
     * Mutable builder whose public fields may be read or written directly as well as through the
     * chained setters; build copies their current values, so one builder can produce several
     * snapshots that share the same referenced objects.
     */
    public static final class TriggerDataBuilder {

        /**
         * Final because the timestamp can only be chosen when the builder is created.
         */
        public final long eventTimestampInMillis;
        public int tetheringState = -1;
        public EQNetworkGeneration generation = null;
        public int roamingCoverage = -1;
        public int screenOn = -1;
        /**
         * Each new builder starts with a fresh ApplicationInfo for the com.android.systemui
         * package, kept unless setApplicationInfo replaces it.
         */
        public ApplicationInfo applicationInfo = new ApplicationInfo(-1, "com.android.systemui", "System", "0");
        /**
         * There is no setter, so this stays false unless the public field is written directly;
         * newBuilder copies it.
         */
        public boolean foreground;
        public boolean dataActivity = false;
        public SimIdentifier simIdentifier;
        public Optional<String> subscriberId;
        public Optional<Boolean> defaultDataSim;

        /**
         * Takes the values that identify the SIM and the time; subscriberId and defaultDataSim can
         * later be replaced by their setters, the timestamp cannot.
         */
        public TriggerDataBuilder(final long eventTimestampInMillis, SimIdentifier simIdentifier, Optional<String> subscriberId, Optional<Boolean> defaultDataSim) {
            this.eventTimestampInMillis = eventTimestampInMillis;
            this.simIdentifier = simIdentifier;
            this.subscriberId = subscriberId;
            this.defaultDataSim = defaultDataSim;
        }

        /**
         * Static form of setTetheringState that lets newBuilder apply the tethering code to a
         * builder returned by a setter chain.
         */
        public static TriggerDataBuilder withTetheringState(TriggerDataBuilder builder, int tetheringState) {
            return builder.setTetheringState(tetheringState);
        }

        public final TriggerDataBuilder setTetheringState(int tetheringState) {
            this.tetheringState = tetheringState;
            return this;
        }

        /**
         * Converts a boolean into the roaming code: true gives 2 and false gives 1, overwriting
         * any value from setRoamingCoverage.
         */
        public TriggerDataBuilder setRoaming(boolean roaming) {
            this.roamingCoverage = roaming ? 2 : 1;
            return this;
        }

        public TriggerDataBuilder setGeneration(EQNetworkGeneration generation) {
            this.generation = generation;
            return this;
        }

        /**
         * Writes the raw code unchanged, which is how an existing snapshot's roaming value is
         * copied.
         */
        public TriggerDataBuilder setRoamingCoverage(int roamingCoverage) {
            this.roamingCoverage = roamingCoverage;
            return this;
        }

        public TriggerDataBuilder setApplicationInfo(ApplicationInfo applicationInfo) {
            this.applicationInfo = applicationInfo;
            return this;
        }

        public TriggerDataBuilder setDataActivity(boolean dataActivity) {
            this.dataActivity = dataActivity;
            return this;
        }

        public TriggerDataBuilder setSubscriberId(Optional<String> subscriberId){
            this.subscriberId = subscriberId;
            return this;
        }

        public TriggerDataBuilder setDefaultDataSim(Optional<Boolean> defaultDataSim){
            this.defaultDataSim = defaultDataSim;
            return this;
        }

        /**
         * Can be called at any time; unset fields keep their defaults, so a fresh builder yields
         * tethering -1, roaming -1, screen -1, a null generation and no data activity.
         */
        public TriggerData build() {
            return new TriggerData(eventTimestampInMillis, tetheringState, generation, roamingCoverage, screenOn, applicationInfo, foreground, dataActivity, simIdentifier, subscriberId, defaultDataSim);
        }

        /**
         * Raw setter, unlike setScreenOnFlag, which maps true to 1 and false to 0.
         */
        public TriggerDataBuilder setScreenOn(int screenOn) {
            this.screenOn = screenOn;
            return this;
        }

        public TriggerDataBuilder setScreenOnFlag(boolean screenOn) {
            this.screenOn = screenOn ? 1 : 0;
            return this;
        }

        /**
         * Maps true to 1 and false to 0, replacing the -1 default.
         */
        public TriggerDataBuilder setTetheringFlag(boolean tethering) {
            this.tetheringState = tethering ? 1 : 0;
            return this;
        }
    }

    public ApplicationInfo getApplicationInfo() {
        return mApplicationInfo;
    }

    public long getEventTimestampInMillis() {
        return mEventTimestampInMillis;
    }

    public EQNetworkGeneration getGeneration() {
        return mGeneration;
    }

    public int getRoamingCoverage() {
        return mRoamingCoverage;
    }

    public int getScreenOn() {
        return mScreenOn;
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    public int getTetheringState() {
        return mTetheringState;
    }

    public boolean isDataActivity() {
        return mDataActivity;
    }

    public boolean isForeground() {
        return mForeground;
    }

    public Optional<String> getSubscriberId(){
        return mSubscriberId;
    }

    public Optional<Boolean> isDefaultDataSim(){
        return mDefaultDataSim;
    }

    /**
     * Returns a builder instance to create a new instance from this one.
     */
    public TriggerDataBuilder newBuilder() {
        // Copies every field, including foreground.
        final TriggerDataBuilder builder = TriggerDataBuilder.withTetheringState(new TriggerDataBuilder(mEventTimestampInMillis,
                    mSimIdentifier, mSubscriberId, mDefaultDataSim)
                    .setGeneration(mGeneration)
                    .setRoamingCoverage(mRoamingCoverage), mTetheringState)
                .setScreenOn(mScreenOn)
                .setApplicationInfo(mApplicationInfo)
                .setDataActivity(mDataActivity);
        builder.foreground = mForeground;
        return builder;
    }

    /**
     * Returns a builder instance to create a new instance from this one, with the given timestamp.
     */
    public TriggerDataBuilder newBuilderWithTimestamp(final long updatedTimestampMillis) {
        // Needed because the builder's timestamp is final: this repeats the newBuilder chain but
        // passes the new time to the builder's constructor, as the trigger manager does when one
        // value changes at the current time.
        final TriggerDataBuilder builder = TriggerDataBuilder.withTetheringState(new TriggerDataBuilder(updatedTimestampMillis,
                     mSimIdentifier,  mSubscriberId, mDefaultDataSim)
                     .setGeneration(mGeneration)
                     .setRoamingCoverage(mRoamingCoverage), mTetheringState)
                .setScreenOn(mScreenOn)
                .setApplicationInfo(mApplicationInfo)
                .setDataActivity(mDataActivity);
        builder.foreground = mForeground;
        return builder;
    }

}
