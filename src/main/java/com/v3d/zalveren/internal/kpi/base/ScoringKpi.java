/*
 * Holds one scoring measurement as an ORMLite row in the scoring_kpi table, linked through foreign
 * columns to a shooter part, an IP address part and two Wi-Fi access point parts (begin and end).
 * ORMLite creates these parts with the row and reloads them with it. Most getters read a value
 * from the shooter part and turn a null boxed value into a default, 0 in most cases and 5 for the
 * termination code; the rest pass the nullable value straight through. The nested Builder holds
 * every base-class field plus the four parts. newBuilder(ScoringKpi) loads an existing KPI's
 * fields into a builder so a caller can change some of them before build(), and the private
 * constructor copies them back through setters or direct field writes. getFormattedKpi joins the
 * parts' text forms into one string.
 */
package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.data.common.EQWifiAccessPoints;
import com.v3d.zalveren.external.manager.result.data.full.EQScoringData;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.naming.ScoringDataBaseNaming;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.scenario.step.shooter.constants.ShooterUrlParams;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

/**
 * KPI for the scoring service. This KPI is the whole data of a measure, it thus contains all other KPI parts.
 * 
 * Extends the KPI abstract class of equal.
 *
 */
@DatabaseTable(tableName = "scoring_kpi")
public class ScoringKpi extends EQKpiBaseFull implements EQScoringData, ShooterUrlParams, ScoringDataBaseNaming {


    /**j256 generated id
     *
     */
    @DatabaseField(columnName = "scoring_id", generatedId = true)
    private int mId;

    /**j256 foreign field
     *
     */
    @DatabaseField(canBeNull = false, columnName = "scoring_kpipart", 
            foreign = true, foreignAutoRefresh=true, foreignAutoCreate=true,
            columnDefinition = "integer references shooter_kpipart (shooter_part_id) on delete cascade")
    private ShooterKpiPart mShooterKpiPart = new ShooterKpiPart();

    /**j256 foreign field
     *
     */
    @DatabaseField(canBeNull = false, columnName = "scoring_ip_address_kpipart", 
            foreign = true, foreignAutoRefresh=true, foreignAutoCreate=true)
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    /**j256 foreign field
     *
     */
    @DatabaseField(canBeNull = false, columnName = "scoring_wifi_ap_kpipart", 
            foreign = true, foreignAutoRefresh=true, foreignAutoCreate=true)
    private WifiAccessPointsKpiPart mWifiAccessPointKpiPart = new WifiAccessPointsKpiPart();

    /**j256 foreign field
     *
     */
    @DatabaseField(canBeNull = false, columnName = "scoring_wifi_ap_kpipart_end", 
            foreign = true, foreignAutoRefresh=true, foreignAutoCreate=true)
    private WifiAccessPointsKpiPart mWifiAccessPointKpiPartEnd = new WifiAccessPointsKpiPart();

    /**
     * Serialization version tag; the class is Serializable through its base class hierarchy.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Scoring KPI
     * 
     * @param pMode
     *            service mode
     */
    public ScoringKpi(EQServiceMode pMode) {
        // Fixes the service to SCORING and the aggregation priority to BEARER_AND_WIFI; only the
        // mode comes from the caller. The four part fields are already filled with fresh empty
        // parts by their initializers before this runs.
        super(EQService.SCORING, pMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /**
     * Constructor
     */
    @Deprecated
    public ScoringKpi() {
        // ORMLite builds entities through a no-argument constructor when it reads rows and then
        // sets the annotated fields, so the empty parts made by the field initializers are
        // replaced by the loaded ones.
        super();
    }

    @Override
    public long getActivityTimeA() {
        // Starts at 0 so a shooter part without an elapsed time gives 0 instead of throwing on
        // unboxing; the getter is called again on the next line only after the null check.
        long lA = 0;
        if (getShooterKpiPart().getTimeElapsed() != null)
            lA = getShooterKpiPart().getTimeElapsed();
        return lA;
    }
    
    /**
     * Return direction, 0 if unknown
     */
    public int getDirection(){
        // Defaults to 0 when the shooter part has no direction; for example, a null direction
        // gives 0 and a direction of 90 gives 90.
        int lResult = 0;
        Integer lDirection = getShooterKpiPart().getDirection();
        if (lDirection != null){
            lResult = lDirection.intValue();
        }
        
        return lResult;
    }

    /**
     * Unlike the throughput getters, this returns the boxed value unchanged, so callers get null
     * when no jitter was recorded.
     */
    public Integer getAverageJitter() {
        return getShooterKpiPart().getProtoJitterAverage();
    }

    /**
     * Uses 0 when the shooter part has no throughput value, so a missing measurement cannot be
     * told apart from a real zero.
     */
    public double getAvgThroughput() {
        double lAvgThroughput = 0;
        if (getShooterKpiPart().getProtoThroughput() != null)
            lAvgThroughput = getShooterKpiPart().getProtoThroughput();
        return lAvgThroughput;
    }

    @Override
    public long getDuration() {
        // Same as getActivityTimeA, so a shooter part with no elapsed time reports 0.
        return getActivityTimeA();
    }

    @Override
    public int getId() {
        // Filled by ORMLite on insert because the column is a generated id; before that it holds
        // the int default 0, or whatever the Builder set.
        return mId;
    }

    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    /**
     * The maximum reported here is the 90th percentile throughput of the shooter part, not an
     * absolute peak, and 0 when that percentile is null.
     */
    public double getMaxThroughput() {
        double lMaxThroughput = 0;
        if (getShooterKpiPart().getProtoPercentile90Throughput() != null)
            lMaxThroughput = (getShooterKpiPart().getProtoPercentile90Throughput());
        return lMaxThroughput;
    }

    /**
     * Passed through as a boxed Float, so it may be null when no score was computed.
     */
    public Float getMeanOpinionScore() {
        return getShooterKpiPart().getMeanOpinionScore();
    }

    /**
     * The minimum is taken from the 10th percentile throughput, mirroring getMaxThroughput, and
     * falls back to 0 when absent.
     */
    public double getMinThroughput() {
        double lMinThroughput = 0;
        if (getShooterKpiPart().getProtoPercentile10Throughput() != null)
            lMinThroughput = getShooterKpiPart().getProtoPercentile10Throughput();
        return lMinThroughput;
    }

    public Integer getMscoreModule() {
        return getShooterKpiPart().getProtoMscoreModule();
    }

    public int getNbSocketsActive() {
        return getShooterKpiPart().getNumberSocketsActive();
    }

    public int getNbSocketsConfig() {
        return getShooterKpiPart().getNumberSocketsConfiguration();
    }

    /**
     * Packet loss is read from the retransmitted-percent value of the shooter part and may be
     * null.
     */
    public Double getPacketLoss() {
        return getShooterKpiPart().getProtoRetransmittedPercent();
    }

    public Integer getRTTMinimum() {
        return getShooterKpiPart().getProtoRttMinimum();
    }

    /**
     * Reads mShooterKpiPart directly; it is the same object that getShooterKpiPart returns, so
     * both paths see the same result URL.
     */
    public String getResultsUrl() {
        return mShooterKpiPart.getProtoUrlResult();
    }

    public String getRootCauseAnalysis1() {
        return getShooterKpiPart().getProtoRcaCause1();
    }

    public String getRootCauseAnalysis2() {
        return getShooterKpiPart().getProtoRcaCause2();
    }

    /**
     * Overrides the base class so the session time comes from the shooter part rather than from
     * any timing kept in the base class.
     */
    @Override
    public long getSessionTime() {
        // Reads the same value as getDuration, so a null elapsed time also reports 0 here.
        return getActivityTimeA();
    }

    /**
     * Returns the live part object, so changes made by a caller are stored the next time this KPI
     * is persisted.
     */
    public ShooterKpiPart getShooterKpiPart() {
        return mShooterKpiPart;
    }

    public long getSize() {
        return getShooterKpiPart().getSize();
    }

    @Override
    public int getTerminationCode() {
        // Defaults to 5 when the shooter part has no end id; for example, a null end id gives 5
        // and an end id of 2 gives 2.
        int lResult = 5;
        Integer lCode = getShooterKpiPart().getEndId();
        if (lCode != null){
            lResult = lCode.intValue();
        }
        
        return lResult;
    }

    /**
     * Reads the proto time elapsed, a separate shooter value from the elapsed time behind
     * getActivityTimeA and getDuration; null gives 0.
     */
    public int getTimeElapsed() {
        int lTimeElapsed = 0;
        if (mShooterKpiPart.getProtoTimeElapsed() != null)
            lTimeElapsed = mShooterKpiPart.getProtoTimeElapsed();
        return lTimeElapsed;
    }

    public int getTypeTest() {
        // Constant for every instance and independent of the stored parts.
        return 4;
    }

    /**
     * Builds the address as the shooter part's URL text, then a colon, then its port. Any
     * MalformedURLException, for example text without a known protocol, is caught and turned into
     * null, so callers must check for null.
     */
    public URL getUrl() {
        try {
            return new URL(getShooterKpiPart().getUrl() + ":" + getShooterKpiPart().getPort());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public long getVolume() {
        return getShooterKpiPart().getVolume();
    }

    public WifiAccessPointsKpiPart getWifiAccessPointKpiPart() {
        return mWifiAccessPointKpiPart;
    }

    public WifiAccessPointsKpiPart getWifiAccessPointKpiPartEnd() {
        return mWifiAccessPointKpiPartEnd;
    }

    /**
     * Same object as getWifiAccessPointKpiPart, exposed through the EQWifiAccessPoints interface
     * required by EQScoringData.
     */
    public EQWifiAccessPoints getWifiAccessPointsBegin() {
        return mWifiAccessPointKpiPart;
    }

    /**
     * Same object as getWifiAccessPointKpiPartEnd, seen through the EQWifiAccessPoints interface.
     */
    public EQWifiAccessPoints getWifiAccessPointsEnd() {
        return mWifiAccessPointKpiPartEnd;
    }

    /**
     * Replaces the reference without a null check, while the mapped column is declared canBeNull =
     * false.
     */
    public void setShooterKpiPart(ShooterKpiPart pShooterKpiPart) {
        this.mShooterKpiPart = pShooterKpiPart;
    }

    /**
     * A fresh builder starts with new empty parts and null or zero scalar values, so service and
     * mode stay null unless they are set.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies references, not contents: the new builder, and any KPI built from it, shares the same
     * part objects and raw data collection as the source, so changing a part through one changes
     * it in the other. The id is copied too, so a built copy points at the same database row.
     */
    public static Builder newBuilder(ScoringKpi scoringKpi) {
        Builder builder = new Builder();
        builder.setActivity(scoringKpi.mActivity);
        builder.setRadioInfoStart(scoringKpi.mRadioInfoStart);
        builder.setRadioInfoEnd(scoringKpi.mRadioInfoEnd);
        builder.setWifiInfoStart(scoringKpi.mWifiInfoStart);
        builder.setWifiInfoEnd(scoringKpi.mWifiInfoEnd);
        builder.setTechnologyStart(scoringKpi.mTechnologyStart);
        builder.setTechnologyEnd(scoringKpi.mTechnologyEnd);
        builder.setSessionId(scoringKpi.mSessionId);
        builder.setScenarioId(scoringKpi.mScenarioId);
        builder.setBatteryInfoStart(scoringKpi.mBatteryInfoStart);
        builder.setBatteryInfoEnd(scoringKpi.mBatteryInfoEnd);
        builder.setSimInfos(scoringKpi.mSimInfos);
        builder.setGpsInfos(scoringKpi.mGpsInfos);
        builder.setCustomKpiPart(scoringKpi.mCustomKpiPart);
        builder.setKpiVersion(scoringKpi.mKpiVersion);
        builder.setService(scoringKpi.mService);
        builder.setServiceName(scoringKpi.mServiceName);
        builder.setTimezoneId(scoringKpi.mTimezoneId);
        builder.setMode(scoringKpi.mMode);
        builder.setConnectionId(scoringKpi.mConnectionId);
        builder.setIteration(scoringKpi.mIteration);
        builder.setCampaignId(scoringKpi.mCampaignId);
        builder.setGroupId(scoringKpi.mGroupId);
        builder.setEventId(scoringKpi.mEventId);
        builder.setRawData(scoringKpi.mRawData);
        builder.setSent(scoringKpi.mSent);
        builder.setDeviceInformationKpiPart(scoringKpi.mDeviceInformationKpiPart);
        builder.setId(scoringKpi.mId);
        builder.setNetworkInfos(scoringKpi.mNetworkInfos);
        builder.setShooterKpiPart(scoringKpi.mShooterKpiPart);
        builder.setIpAddressKpiPart(scoringKpi.mIpAddressKpiPart);
        builder.setWifiAccessPointKpiPart(scoringKpi.mWifiAccessPointKpiPart);
        builder.setWifiAccessPointKpiPartEnd(scoringKpi.mWifiAccessPointKpiPartEnd);
        return builder;
    }

    /**
     * The shooter and IP address parts go through formatKpi with a semicolon between them. Both
     * access point parts are added with toString right after the IP text, with no separator.
     */
    @Override
    public String getFormattedKpi() {
        StringBuilder lBuilder = new StringBuilder();

        lBuilder.append(getShooterKpiPart().formatKpi());
        lBuilder.append(";");

        lBuilder.append(getIpAddressKpiPart().formatKpi());

        lBuilder.append(getWifiAccessPointKpiPart().toString());
        lBuilder.append(getWifiAccessPointKpiPartEnd().toString());

        return lBuilder.toString();
    }

    /**
     * Holds every value needed to create a ScoringKpi without going through the public
     * constructor; part fields default to new empty parts so build() never passes a null part
     * unless a setter was given one.
     */
    public static final class Builder {
        /**
         * These scalar fields stay at Java defaults (null, false or 0) unless set;
         * newBuilder(ScoringKpi) sets all of them from the source.
         */
        private boolean mSent;
        private EQService mService;
        private String mServiceName;
        private String mTimezoneId;
        private EQServiceMode mMode;
        private Integer mConnectionId;
        private Integer mIteration;
        private Integer mCampaignId;
        private int mGroupId;
        private EQKpiEvents mEventId;
        private String mKpiVersion;
        private Collection<EQRawDataBase> mRawData;

        private EQActivityKpiPart mActivity = new EQActivityKpiPart();
        private EQLorviNexPart mRadioInfoStart = new EQLorviNexPart();
        private EQLorviNexPart mRadioInfoEnd = new EQLorviNexPart();
        private EQWiFiKpiPart mWifiInfoStart = new EQWiFiKpiPart();
        private EQWiFiKpiPart mWifiInfoEnd = new EQWiFiKpiPart();
        private EQTechnologyKpiPart mTechnologyStart = new EQTechnologyKpiPart();
        private EQTechnologyKpiPart mTechnologyEnd = new EQTechnologyKpiPart();
        private Long mSessionId;
        private Long mScenarioId;
        private EQBatteryKpiPart mBatteryInfoStart = new EQBatteryKpiPart();
        private EQBatteryKpiPart mBatteryInfoEnd = new EQBatteryKpiPart();
        private EQSimKpiPart mSimInfos = new EQSimKpiPart();
        private EQGpsKpiPart mGpsInfos = new EQGpsKpiPart();
        private EQCustomKpiPart mCustomKpiPart = new EQCustomKpiPart();
        private DeviceInformationKpiPart mDeviceInformationKpiPart = new DeviceInformationKpiPart();
        private EQNetworkKpiPart mNetworkInfos = new EQNetworkKpiPart();

        private ShooterKpiPart mShooterKpiPart = new ShooterKpiPart();
        private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();
        private WifiAccessPointsKpiPart mWifiAccessPointKpiPart = new WifiAccessPointsKpiPart();
        private WifiAccessPointsKpiPart mWifiAccessPointKpiPartEnd = new WifiAccessPointsKpiPart();
        private int mId;

        /**
         * Each call creates a new KPI that points at the builder's current part objects, so two
         * builds from one builder share their parts.
         */
        public ScoringKpi build() {
            return new ScoringKpi(this);
        }

        public Builder setActivity(EQActivityKpiPart activity) {
            this.mActivity = activity;
            return this;
        }

        public Builder setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd) {
            this.mBatteryInfoEnd = batteryInfoEnd;
            return this;
        }

        public Builder setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart) {
            this.mBatteryInfoStart = batteryInfoStart;
            return this;
        }

        public Builder setCampaignId(Integer campaignId) {
            this.mCampaignId = campaignId;
            return this;
        }

        public Builder setConnectionId(Integer connectionId) {
            this.mConnectionId = connectionId;
            return this;
        }

        public Builder setCustomKpiPart(EQCustomKpiPart customKpiPart) {
            this.mCustomKpiPart = customKpiPart;
            return this;
        }

        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart) {
            this.mDeviceInformationKpiPart = deviceInformationKpiPart;
            return this;
        }

        public Builder setEventId(EQKpiEvents eventId) {
            this.mEventId = eventId;
            return this;
        }

        public Builder setGpsInfos(EQGpsKpiPart gpsInfos) {
            this.mGpsInfos = gpsInfos;
            return this;
        }

        public Builder setGroupId(int groupId) {
            this.mGroupId = groupId;
            return this;
        }

        /**
         * Setting a non-zero id makes the built KPI refer to an existing row instead of waiting
         * for ORMLite to generate one.
         */
        public Builder setId(int id) {
            this.mId = id;
            return this;
        }

        public Builder setIpAddressKpiPart(EQIpAddressKpiPart ipAddressKpiPart) {
            this.mIpAddressKpiPart = ipAddressKpiPart;
            return this;
        }

        public Builder setIteration(Integer iteration) {
            this.mIteration = iteration;
            return this;
        }

        public Builder setKpiVersion(String kpiVersion) {
            this.mKpiVersion = kpiVersion;
            return this;
        }

        public Builder setMode(EQServiceMode mode) {
            this.mMode = mode;
            return this;
        }

        public Builder setNetworkInfos(EQNetworkKpiPart networkInfos) {
            this.mNetworkInfos = networkInfos;
            return this;
        }

        public Builder setRadioInfoEnd(EQLorviNexPart radioInfoEnd) {
            this.mRadioInfoEnd = radioInfoEnd;
            return this;
        }

        public Builder setRadioInfoStart(EQLorviNexPart radioInfoStart) {
            this.mRadioInfoStart = radioInfoStart;
            return this;
        }

        /**
         * Stores the collection reference as given; the built KPI holds the same collection.
         */
        public Builder setRawData(Collection<EQRawDataBase> rawData) {
            this.mRawData = rawData;
            return this;
        }

        public Builder setScenarioId(Long scenarioId) {
            this.mScenarioId = scenarioId;
            return this;
        }

        public Builder setSent(boolean sent) {
            this.mSent = sent;
            return this;
        }

        public Builder setService(EQService service) {
            this.mService = service;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            this.mServiceName = serviceName;
            return this;
        }

        public Builder setSessionId(Long sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        /**
         * Kept as given; every scoring getter of the built KPI reads from this part.
         */
        public Builder setShooterKpiPart(ShooterKpiPart shooterKpiPart) {
            this.mShooterKpiPart = shooterKpiPart;
            return this;
        }

        public Builder setSimInfos(EQSimKpiPart simInfos) {
            this.mSimInfos = simInfos;
            return this;
        }

        public Builder setTechnologyEnd(EQTechnologyKpiPart technologyEnd) {
            this.mTechnologyEnd = technologyEnd;
            return this;
        }

        public Builder setTechnologyStart(EQTechnologyKpiPart technologyStart) {
            this.mTechnologyStart = technologyStart;
            return this;
        }

        public Builder setTimezoneId(String timezoneId) {
            this.mTimezoneId = timezoneId;
            return this;
        }

        public Builder setWifiAccessPointKpiPart(WifiAccessPointsKpiPart wifiAccessPointKpiPart) {
            this.mWifiAccessPointKpiPart = wifiAccessPointKpiPart;
            return this;
        }

        public Builder setWifiAccessPointKpiPartEnd(WifiAccessPointsKpiPart wifiAccessPointKpiPartEnd) {
            this.mWifiAccessPointKpiPartEnd = wifiAccessPointKpiPartEnd;
            return this;
        }

        public Builder setWifiInfoEnd(EQWiFiKpiPart wifiInfoEnd) {
            this.mWifiInfoEnd = wifiInfoEnd;
            return this;
        }

        public Builder setWifiInfoStart(EQWiFiKpiPart wifiInfoStart) {
            this.mWifiInfoStart = wifiInfoStart;
            return this;
        }
    }

    /**
     * Runs the base no-argument constructor, so unlike the public constructor the service and mode
     * are not fixed here; they are whatever the builder holds, null if never set.
     */
    private ScoringKpi(Builder builder) {
        super();
        setActivity(builder.mActivity);
        setRadioInfoStart(builder.mRadioInfoStart);
        setRadioInfoEnd(builder.mRadioInfoEnd);
        setWifiInfoStart(builder.mWifiInfoStart);
        setWifiInfoEnd(builder.mWifiInfoEnd);
        setTechnologyStart(builder.mTechnologyStart);
        setTechnologyEnd(builder.mTechnologyEnd);
        setSessionId(builder.mSessionId);
        setScenarioId(builder.mScenarioId);
        setBatteryInfoStart(builder.mBatteryInfoStart);
        setBatteryInfoEnd(builder.mBatteryInfoEnd);
        setSimInfos(builder.mSimInfos);
        setGpsInfos(builder.mGpsInfos);
        setCustomKpiPart(builder.mCustomKpiPart);
        // Version, service name, timezone, connection id and raw data are written to the inherited
        // fields directly, while the other base values go through their setters.
        this.mKpiVersion = builder.mKpiVersion;
        setService(builder.mService);
        this.mServiceName = builder.mServiceName;
        this.mTimezoneId = builder.mTimezoneId;
        setMode(builder.mMode);
        this.mConnectionId = builder.mConnectionId;
        setIteration(builder.mIteration);
        setCampaignId(builder.mCampaignId);
        setGroupId(builder.mGroupId);
        setEventId(builder.mEventId);
        this.mRawData = builder.mRawData;
        setSent(builder.mSent);
        setDeviceInformationKpiPart(builder.mDeviceInformationKpiPart);
        setNetworkInfos(builder.mNetworkInfos);

        // Copied last along with the scoring-specific parts, which are all specific to this class
        // and so are set here rather than through base setters.
        this.mId = builder.mId;
        setShooterKpiPart(builder.mShooterKpiPart);
        // The IP address and access point parts have no setters here, so they are assigned
        // directly, replacing the empty parts made by the field initializers.
        this.mIpAddressKpiPart = builder.mIpAddressKpiPart;
        this.mWifiAccessPointKpiPart = builder.mWifiAccessPointKpiPart;
        this.mWifiAccessPointKpiPartEnd = builder.mWifiAccessPointKpiPartEnd;
    }
}
