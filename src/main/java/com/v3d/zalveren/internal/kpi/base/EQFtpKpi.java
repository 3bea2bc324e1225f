/*
 * Holds one FTP measurement record, stored through OrmLite in the ftp_kpi table with an FTP part
 * and an IP address part as linked rows, and derives summary statistics from its per-iteration raw
 * data samples. populateLatency and populateThroughput read the raw data collection, cast each
 * entry to EQFtpRawData, and write min, max and mean values into the shared FTP part, which most
 * getters then read back. They must run after the raw data and the part's volume and transfer
 * times are set, and before those getters are read. Instances come from the mode constructor, the
 * OrmLite no-arg constructor, or the nested Builder, which newBuilder(EQFtpKpi) can seed from an
 * existing record.
 */
package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.data.full.EQFtpData;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQFtpKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.EQFtpRawData;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import app.net2.SpeedFormat;

import app.log.LogHelper;

/**
 * Each row links to its ftp_kpipart and ipaddress_kpipart rows by id. Both columns are non-null,
 * the linked rows are created with the record and reloaded on read, and the column definitions
 * make deleting a referenced part row delete this row too.
 */
@DatabaseTable(tableName = "ftp_kpi")
public class EQFtpKpi extends EQKpiBaseFull implements EQFtpData {

    private static final long serialVersionUID = 1L;

    /**
     * Ftp part
     */
    @DatabaseField(columnName = "ftp_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references ftp_kpipart (ftp_part_id) on delete cascade", canBeNull = false)
    public EQFtpKpiPart mFtpKpiPart = new EQFtpKpiPart();

    /**
     * IpAddress part
     */
    @DatabaseField(columnName = "ftp_ip_address_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references ipaddress_kpipart (ipaddress_part_id) on delete cascade", canBeNull = false)
    public EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    /**
     * Id
     */
    @DatabaseField(columnName = "ftp_id", generatedId = true)
    private int mId;

    /**
     * Returns an empty builder, so the FTP and IP address parts stay null unless they are set
     * before build; build then replaces the non-null parts the field initializers would otherwise
     * give.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getFormattedKpi() {
        // Joins the two parts' own formatted strings with a single ';', FTP part first; the char
        // is appended as text because the left operand is already a String.
        return getFtpKpiPart().formatKpi() + ';' + getIpAddressKpiPart().formatKpi();
    }

    /**
     * Recomputes min, max and mean round-trip time from the samples' RTT values. Zero is the
     * 'unset' sentinel for the running min and max, so a zero RTT never replaces a positive one,
     * yet it still counts in the sum and the divisor. Example with RTTs 40, 10, 0, 30: min ends at
     * 10, max at 40, sum 80, and the mean is 80 / 4 = 20 by integer division; with only three
     * samples the min and max would be cleared afterwards.
     */
    public void populateLatency() {
        // Clearing first makes a null or empty raw data collection leave min and max null; the
        // mean latency is left as it was in that case.
        mFtpKpiPart.setMinLatency(null);
        mFtpKpiPart.setMaxLatency(null);
        if (getRawData() != null && getRawData().size() != 0) {
            long minLatency = 0L, maxLatency = 0L, sumLatency = 0L;
            // Every entry must be an EQFtpRawData, or the cast below throws ClassCastException.
            for (EQRawDataBase rawDataBase : getRawData()) {
                // Retrieve latency value
                Long latencyKpi = ((EQFtpRawData) rawDataBase).getRTT();
                sumLatency += latencyKpi;
                // The first sample always seeds the minimum because minLatency starts at 0; if
                // that sample is itself 0, the next one seeds it again. After that, only a smaller
                // positive value replaces it.
                if (minLatency == 0L || (latencyKpi > 0L && minLatency > latencyKpi)) {
                    minLatency = latencyKpi;
                    mFtpKpiPart.setMinLatency(minLatency);
                }
                // Same rule for the maximum: the first sample seeds it, and only a larger positive
                // value replaces it later.
                if (maxLatency == 0L || (latencyKpi > 0L && maxLatency < latencyKpi)) {
                    maxLatency = latencyKpi;
                    mFtpKpiPart.setMaxLatency(maxLatency);
                }
            }
            // Compute mean latency on all values present in kpi ...
            mFtpKpiPart.setMeanLatency(sumLatency / getRawData().size());

            // With three or fewer samples, remove min and max latency values
            if (getRawData().size() <= 3) {
                mFtpKpiPart.setMinLatency(null);
                mFtpKpiPart.setMaxLatency(null);
            }

        }
        // Both logged values are null when there were no samples or three or fewer.
        LogHelper.debug("V3D-EQ-FTP-SSM", "Min Latency Value : " + mFtpKpiPart.getMinLatency());
        LogHelper.debug("V3D-EQ-FTP-SSM", "Max Latency Value : " + mFtpKpiPart.getMaxLatency());
    }

    /**
     * Derives mean throughput for both transfer times. When at least three raw samples exist, it
     * then finds the samples with the highest and lowest per-sample bitrate and records their
     * volume and activity time. Those extremes are then checked against the overall bitrate of the
     * total volume over transfer time A.
     */
    public void populateThroughput() {
        // Mean throughput A and B divide the same total volume and differ only in which transfer
        // time is used.
        mFtpKpiPart.setMeanThroughputA((float) SpeedFormat.computeBitrate(mFtpKpiPart.getVolume(),
                mFtpKpiPart.getTransfertTime()));
        mFtpKpiPart.setMeanThroughputB((float) SpeedFormat.computeBitrate(mFtpKpiPart.getVolume(),
                mFtpKpiPart.getTransferTimeB()));
        // Clearing stale extremes keeps them null unless this run finds new ones.
        mFtpKpiPart.setVolumeMax(null);
        mFtpKpiPart.setTransferTimeMax(null);
        mFtpKpiPart.setVolumeMin(null);
        mFtpKpiPart.setTransferTimeMin(null);
        // Zero doubles as 'not yet set', as in populateLatency. With fewer than three samples both
        // stay 0 and are stored as 0 below, while the volume and time pairs stay null.
        double minThroughput = 0, maxThroughput = 0;
        // Calculate min and max throughput only when there are at least three iterations
        if (getRawData() != null && getRawData().size() >= 3) {
            for (EQRawDataBase rawDataBase : getRawData()) {
                EQFtpRawData eqFtpRawData = (EQFtpRawData) rawDataBase;
                // Retrieve throughput value
                double throughputKpi = SpeedFormat.computeBitrate(eqFtpRawData.getBytesTransfered(),
                        eqFtpRawData.getActivityTime());
                // The max and min keep the winning sample's bytes and activity time, not its
                // bitrate, so the checks below recompute the bitrate from them. Example:
                // per-sample bitrates 5, 8, 2 give max 8 from the second sample and min 2 from the
                // third.
                if (maxThroughput == 0 || (throughputKpi > 0 && maxThroughput < throughputKpi)) {
                    maxThroughput = throughputKpi;
                    mFtpKpiPart.setVolumeMax(eqFtpRawData.getBytesTransfered());
                    mFtpKpiPart.setTransferTimeMax(eqFtpRawData.getActivityTime());
                }
                if (minThroughput == 0 || (throughputKpi > 0 && minThroughput > throughputKpi)) {
                    minThroughput = throughputKpi;
                    mFtpKpiPart.setVolumeMin(eqFtpRawData.getBytesTransfered());
                    mFtpKpiPart.setTransferTimeMin(eqFtpRawData.getActivityTime());
                }
            }
        }
        // Drop a max sample below the mean throughput and a min sample above it
        if (SpeedFormat.computeBitrate(mFtpKpiPart.getVolumeMax(), mFtpKpiPart.getTransferTimeMax()) < SpeedFormat.computeBitrate(mFtpKpiPart.getVolume(), mFtpKpiPart.getTransfertTime())) {
            // Example: a max sample at 8 against an overall bitrate of 10 is cleared here, while
            // maxThroughput below still stores 8.
            mFtpKpiPart.setVolumeMax(null);
            mFtpKpiPart.setTransferTimeMax(null);
        }
        if (SpeedFormat.computeBitrate(mFtpKpiPart.getVolumeMin(), mFtpKpiPart.getTransferTimeMin()) > SpeedFormat.computeBitrate(mFtpKpiPart.getVolume(), mFtpKpiPart.getTransfertTime())) {
            // Example: a min sample at 3 against an overall bitrate of 2 is cleared here, while
            // minThroughput below still stores 3.
            mFtpKpiPart.setVolumeMin(null);
            mFtpKpiPart.setTransferTimeMin(null);
        }
        // Narrowed to float for the part's setters; these hold whatever the loop found, whatever
        // the clearing above removed.
        mFtpKpiPart.setMinThroughput((float) minThroughput);
        mFtpKpiPart.setMaxThroughput((float) maxThroughput);
        LogHelper.debug("V3D-EQ-FTP-SSM", "Min ThroughPut Value : " + mFtpKpiPart.getMinThroughput());
        LogHelper.debug("V3D-EQ-FTP-SSM", "Max ThroughPut Value : " + mFtpKpiPart.getMaxThroughput());
    }

    /**
     * Normal creation path: tags the record as the FTP service in the given mode and passes
     * BEARER_AND_WIFI to the base class as the aggregation priority.
     */
    public EQFtpKpi(EQServiceMode aMode) {
        super(EQService.FTP, aMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /**
     * Seeds a builder with every field of an existing record, including its database id, so build
     * yields a second object with the same id. The FTP and IP address parts and the raw data
     * collection are passed by reference, so both objects share them and changes made through one
     * show in the other.
     */
    public static Builder newBuilder(final EQFtpKpi ftpKpi) {
        return new Builder()
                .setActivity(ftpKpi.mActivity)
                .setRadioInfoStart(ftpKpi.mRadioInfoStart)
                .setRadioInfoEnd(ftpKpi.mRadioInfoEnd)
                .setWifiInfoStart(ftpKpi.mWifiInfoStart)
                .setWifiInfoEnd(ftpKpi.mWifiInfoEnd)
                .setTechnologyStart(ftpKpi.mTechnologyStart)
                .setTechnologyEnd(ftpKpi.mTechnologyEnd)
                .setSessionId(ftpKpi.mSessionId)
                .setScenarioId(ftpKpi.mScenarioId)
                .setBatteryInfoStart(ftpKpi.mBatteryInfoStart)
                .setBatteryInfoEnd(ftpKpi.mBatteryInfoEnd)
                .setSimInfos(ftpKpi.mSimInfos)
                .setGpsInfos(ftpKpi.mGpsInfos)
                .setCustomKpiPart(ftpKpi.mCustomKpiPart)
                .setKpiVersion(ftpKpi.mKpiVersion)
                .setService(ftpKpi.mService)
                .setServiceName(ftpKpi.mServiceName)
                .setTimezoneId(ftpKpi.mTimezoneId)
                .setMode(ftpKpi.mMode)
                .setConnectionId(ftpKpi.mConnectionId)
                .setIteration(ftpKpi.mIteration)
                .setCampaignId(ftpKpi.mCampaignId)
                .setGroupId(ftpKpi.mGroupId)
                .setEventId(ftpKpi.mEventId)
                .setRawData(ftpKpi.mRawData)
                .setSent(ftpKpi.mSent)
                .setDeviceInformationKpiPart(ftpKpi.mDeviceInformationKpiPart)
                .setId(ftpKpi.mId)
                .setNetworkInfos(ftpKpi.mNetworkInfos)
                .setFtpKpiPart(ftpKpi.mFtpKpiPart)
                .setIpAddressKpiPart(ftpKpi.mIpAddressKpiPart)
                ;
    }

    @Deprecated
    public EQFtpKpi() {
        // Used only for OrmLite internal mechanism
    }

    /**
     * Private constructor with builder.
     *
     * @param builder builder
     */
    private EQFtpKpi(final Builder builder) {
        // Some base fields are set through setters and some directly. The FTP and IP address parts
        // below overwrite the fresh instances from the field initializers, so a null left in the
        // builder becomes null here.
        this.setActivity(builder.mActivity);
        this.setRadioInfoStart(builder.mRadioInfoStart);
        this.setRadioInfoEnd(builder.mRadioInfoEnd);
        this.setWifiInfoStart(builder.mWifiInfoStart);
        this.setWifiInfoEnd(builder.mWifiInfoEnd);
        this.setTechnologyStart(builder.mTechnologyStart);
        this.setTechnologyEnd(builder.mTechnologyEnd);
        this.setSessionId(builder.mSessionId);
        this.setScenarioId(builder.mScenarioId);
        this.setBatteryInfoStart(builder.mBatteryInfoStart);
        this.setBatteryInfoEnd(builder.mBatteryInfoEnd);
        this.setSimInfos(builder.mSimInfos);
        this.setGpsInfos(builder.mGpsInfos);
        this.setCustomKpiPart(builder.mCustomKpiPart);
        this.mKpiVersion = builder.mKpiVersion;
        this.setService(builder.mService);
        this.mServiceName = builder.mServiceName;
        this.mTimezoneId = builder.mTimezoneId;
        this.setMode(builder.mMode);
        this.mConnectionId = builder.mConnectionId;
        this.setIteration(builder.mIteration);
        this.setCampaignId(builder.mCampaignId);
        this.setGroupId(builder.mGroupId);
        this.setEventId(builder.mEventId);
        this.mRawData = builder.mRawData;
        this.setSent(builder.mSent);
        this.setDeviceInformationKpiPart(builder.mDeviceInformationKpiPart);
        this.setNetworkInfos(builder.mNetworkInfos);

        // A plain builder leaves the id at 0; a builder seeded from a record carries that record's
        // id.
        this.mId = builder.mId;
        this.mFtpKpiPart = builder.mFtpKpiPart;
        this.mIpAddressKpiPart = builder.mIpAddressKpiPart;
    }

    /**
     * Transfer time A is the divisor populateThroughput uses for mean throughput A and for the
     * overall bitrate the extremes are checked against.
     */
    public long getActivityTimeA() {
        return mFtpKpiPart.getTransfertTime();
    }

    public long getActivityTimeB() {
        return mFtpKpiPart.getTransferTimeB();
    }

    /**
     * Mean latency reflects the raw data only after populateLatency has run.
     */
    public long getAvgLatency() {
        return mFtpKpiPart.getMeanLatency();
    }

    /**
     * Returns mean throughput A as computed by populateThroughput.
     */
    public double getAvgThroughput() {
        return mFtpKpiPart.getMeanThroughputA();
    }

    public int getDirection() {
        return mFtpKpiPart.getDirection();
    }

    /**
     * Duration and getSessionTime both read the FTP part's session time.
     */
    @Override
    public long getDuration() {
        return getFtpKpiPart().getSessionTime();
    }
    public EQFtpKpiPart getFtpKpiPart() {
        return mFtpKpiPart;
    }

    @Override
    public int getId() {
        return mId;
    }

    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    /**
     * populateLatency leaves max latency null when there were no samples or three or fewer.
     */
    public long getMaxLatency() {
        return mFtpKpiPart.getMaxLatency();
    }

    /**
     * Holds the value stored by populateThroughput, which is 0 when fewer than three raw samples
     * existed.
     */
    public double getMaxThroughput() {
        return mFtpKpiPart.getMaxThroughput();
    }

    public long getMinLatency() {
        return mFtpKpiPart.getMinLatency();
    }

    public double getMinThroughput() {
        return mFtpKpiPart.getMinThroughput();
    }

    public long getSessionTime() {
        return mFtpKpiPart.getSessionTime();
    }

    public long getSize() {
        return mFtpKpiPart.getSize();
    }

    /**
     * The termination code is the FTP part's end id.
     */
    public int getTerminationCode() {
        return mFtpKpiPart.getEndId();
    }

    /**
     * Parses the FTP part's server string. A string java.net.URL rejects, such as one lacking a
     * protocol, gives null instead of an exception.
     */
    public URL getUrl() {
        try {
            return new URL(mFtpKpiPart.getServer());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public long getVolume() {
        return mFtpKpiPart.getVolume();
    }

    /**
     * Mutable holder whose setters store each argument as is and return this for chaining. Unset
     * fields keep Java defaults: null for objects, 0 for mGroupId and mId, and false for mSent.
     */
    public static final class Builder {
        private String mKpiVersion;
        private EQService mService;
        private String mServiceName;
        private String mTimezoneId;
        private EQServiceMode mMode;
        private Integer mConnectionId;
        private Integer mIteration;
        private Integer mCampaignId;
        private int mGroupId;
        private EQKpiEvents mEventId;
        private Collection<EQRawDataBase> mRawData;
        private boolean mSent;
        private DeviceInformationKpiPart mDeviceInformationKpiPart;
        private EQCustomKpiPart mCustomKpiPart;
        private EQActivityKpiPart mActivity;
        private EQLorviNexPart mRadioInfoStart;
        private EQLorviNexPart mRadioInfoEnd;
        private EQWiFiKpiPart mWifiInfoStart;
        private EQWiFiKpiPart mWifiInfoEnd;
        private EQTechnologyKpiPart mTechnologyStart;
        private EQTechnologyKpiPart mTechnologyEnd;
        private Long mSessionId;
        private Long mScenarioId;
        private EQBatteryKpiPart mBatteryInfoStart;
        private EQBatteryKpiPart mBatteryInfoEnd;
        private EQSimKpiPart mSimInfos;
        private EQGpsKpiPart mGpsInfos;
        private EQNetworkKpiPart mNetworkInfos;

        private EQFtpKpiPart mFtpKpiPart;
        private EQIpAddressKpiPart mIpAddressKpiPart;
        private int mId;

        public EQFtpKpi build() {
            // Passes the builder itself to the private constructor, so one builder can build
            // several records that all share the same part objects and raw data collection.
            return new EQFtpKpi(this);
        }

        public Builder setActivity(EQActivityKpiPart mActivity) {
            this.mActivity = mActivity;
            return this;
        }

        public Builder setBatteryInfoEnd(EQBatteryKpiPart mBatteryInfoEnd) {
            this.mBatteryInfoEnd = mBatteryInfoEnd;
            return this;
        }

        public Builder setBatteryInfoStart(EQBatteryKpiPart mBatteryInfoStart) {
            this.mBatteryInfoStart = mBatteryInfoStart;
            return this;
        }

        public Builder setCampaignId(Integer mCampaignId) {
            this.mCampaignId = mCampaignId;
            return this;
        }

        public Builder setConnectionId(Integer mConnectionId) {
            this.mConnectionId = mConnectionId;
            return this;
        }

        public Builder setCustomKpiPart(EQCustomKpiPart mCustomKpiPart) {
            this.mCustomKpiPart = mCustomKpiPart;
            return this;
        }

        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart mDeviceInformationKpiPart) {
            this.mDeviceInformationKpiPart = mDeviceInformationKpiPart;
            return this;
        }

        public Builder setEventId(EQKpiEvents mEventId) {
            this.mEventId = mEventId;
            return this;
        }

        /**
         * Should be set before build: getFormattedKpi, populateLatency, populateThroughput and
         * most getters dereference this part on the built record.
         */
        public Builder setFtpKpiPart(EQFtpKpiPart mFtpKpiPart) {
            this.mFtpKpiPart = mFtpKpiPart;
            return this;
        }

        public Builder setGpsInfos(EQGpsKpiPart mGpsInfos) {
            this.mGpsInfos = mGpsInfos;
            return this;
        }

        public Builder setGroupId(int mGroupId) {
            this.mGroupId = mGroupId;
            return this;
        }

        public Builder setId(int mId) {
            this.mId = mId;
            return this;
        }

        /**
         * Should be set before build as well, since getFormattedKpi formats this part after the
         * FTP part.
         */
        public Builder setIpAddressKpiPart(EQIpAddressKpiPart mIpAddressKpiPart) {
            this.mIpAddressKpiPart = mIpAddressKpiPart;
            return this;
        }

        public Builder setIteration(Integer mIteration) {
            this.mIteration = mIteration;
            return this;
        }

        public Builder setKpiVersion(String mKpiVersion) {
            this.mKpiVersion = mKpiVersion;
            return this;
        }

        public Builder setMode(EQServiceMode mMode) {
            this.mMode = mMode;
            return this;
        }

        public Builder setNetworkInfos(EQNetworkKpiPart mNetworkInfos) {
            this.mNetworkInfos = mNetworkInfos;
            return this;
        }

        public Builder setRadioInfoEnd(EQLorviNexPart mRadioInfoEnd) {
            this.mRadioInfoEnd = mRadioInfoEnd;
            return this;
        }

        public Builder setRadioInfoStart(EQLorviNexPart mRadioInfoStart) {
            this.mRadioInfoStart = mRadioInfoStart;
            return this;
        }

        /**
         * The collection is stored by reference, and populateLatency and populateThroughput on the
         * built record read it, so each entry must be an EQFtpRawData.
         */
        public Builder setRawData(Collection<EQRawDataBase> mRawData) {
            this.mRawData = mRawData;
            return this;
        }

        public Builder setScenarioId(Long mScenarioId) {
            this.mScenarioId = mScenarioId;
            return this;
        }

        /**
         * Copied from an existing record by newBuilder(EQFtpKpi); left unset it stays false.
         */
        public Builder setSent(boolean mSent) {
            this.mSent = mSent;
            return this;
        }

        public Builder setService(EQService mService) {
            this.mService = mService;
            return this;
        }

        public Builder setServiceName(String mServiceName) {
            this.mServiceName = mServiceName;
            return this;
        }

        public Builder setSessionId(Long mSessionId) {
            this.mSessionId = mSessionId;
            return this;
        }

        public Builder setSimInfos(EQSimKpiPart mSimInfos) {
            this.mSimInfos = mSimInfos;
            return this;
        }

        public Builder setTechnologyEnd(EQTechnologyKpiPart mTechnologyEnd) {
            this.mTechnologyEnd = mTechnologyEnd;
            return this;
        }

        public Builder setTechnologyStart(EQTechnologyKpiPart mTechnologyStart) {
            this.mTechnologyStart = mTechnologyStart;
            return this;
        }

        public Builder setTimezoneId(String mTimezoneId) {
            this.mTimezoneId = mTimezoneId;
            return this;
        }

        public Builder setWifiInfoEnd(EQWiFiKpiPart mWifiInfoEnd) {
            this.mWifiInfoEnd = mWifiInfoEnd;
            return this;
        }

        public Builder setWifiInfoStart(EQWiFiKpiPart mWifiInfoStart) {
            this.mWifiInfoStart = mWifiInfoStart;
            return this;
        }
    }
}
