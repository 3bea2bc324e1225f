/*
 * A KPI record stored in the comlink_kpi table that also acts as an EQMessage. Every message
 * getter reads from the owned EQComlinkKpiPart, which keeps the message id, title, content,
 * reception and expiration dates, and the read status as an integer. Instances come from one of
 * four routes: a service mode, an existing EQMessage, a copy of another KPI, or a Builder that
 * gathers every base field plus the id and the part. Parceling converts the object to an
 * EQMessageImp first, so the shared CREATOR gives back EQMessageImp objects rather than this
 * class.
 */
package com.v3d.zalveren.internal.kpi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.message.EQMessage;
import com.v3d.zalveren.external.manager.message.EQMessageImp;
import com.v3d.zalveren.external.manager.message.EQMessageStatus;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQComlinkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.Collection;
import java.util.Date;

/**
 * ORMLite maps each instance to one row of comlink_kpi. The comlink details live in a separate row
 * that is reached through the foreign column below.
 */
@DatabaseTable(tableName = "comlink_kpi")
public class EQComlinkKpi extends EQKpiBase implements EQMessage, Parcelable, Cloneable {

    private static final long serialVersionUID = 1L;


    // Parceled instances are written as EQMessageImp, so they are read back as such
    public static final Parcelable.Creator<EQMessageImp> CREATOR = EQMessageImp.CREATOR;

    /**
     * ORMLite assigns this key when the row is inserted. The mode and message constructors leave
     * it at 0 until then, and getId returns it as is.
     */
    @DatabaseField(columnName = "comlink_id", generatedId = true)
    private int mId;

    /**
     * The row must point at a part row. Deleting that part row deletes this row through the
     * cascade. foreignAutoCreate inserts the part when it has no id yet, and foreignAutoRefresh
     * loads the part's columns whenever this row is queried.
     */
    @DatabaseField(columnName = "comlink_kpipart", canBeNull = false, foreign = true, columnDefinition = "integer references comlink_kpipart (comlink_part_id) on delete cascade", foreignAutoCreate=true, foreignAutoRefresh = true)
    private EQComlinkKpiPart mComlinkKpiPart;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only references are copied here, not the objects behind them. A KPI built from this builder
     * shares its part, raw-data collection and sub-parts with the source. clone instead builds a
     * new part.
     */
    public static Builder newBuilder(EQComlinkKpi kpi) {
        Builder builder = new Builder();

        builder.mActivity = kpi.mActivity;
        builder.mRadioInfoStart = kpi.mRadioInfoStart;
        builder.mRadioInfoEnd = kpi.mRadioInfoEnd;
        builder.mWifiInfoStart = kpi.mWifiInfoStart;
        builder.mWifiInfoEnd = kpi.mWifiInfoEnd;
        builder.mTechnologyStart = kpi.mTechnologyStart;
        builder.mTechnologyEnd = kpi.mTechnologyEnd;
        builder.mSessionId = kpi.mSessionId;
        builder.mScenarioId = kpi.mScenarioId;
        builder.mBatteryInfoStart = kpi.mBatteryInfoStart;
        builder.mBatteryInfoEnd = kpi.mBatteryInfoEnd;
        builder.mSimInfos = kpi.mSimInfos;
        builder.mGpsInfos = kpi.mGpsInfos;
        builder.mCustomKpiPart = kpi.mCustomKpiPart;
        builder.mKpiVersion = kpi.mKpiVersion;
        builder.mService = kpi.mService;
        builder.mServiceName = kpi.mServiceName;
        builder.mTimezoneId = kpi.mTimezoneId;
        builder.mMode = kpi.mMode;
        builder.mConnectionId = kpi.mConnectionId;
        builder.mIteration = kpi.mIteration;
        builder.mCampaignId = kpi.mCampaignId;
        builder.mGroupId = kpi.mGroupId;
        builder.mEventId = kpi.mEventId;
        builder.mRawData = kpi.mRawData;
        builder.mSent = kpi.mSent;
        builder.mDeviceInformationKpiPart = kpi.mDeviceInformationKpiPart;
        builder.mId = kpi.mId;
        builder.mComlinkKpiPart = kpi.mComlinkKpiPart;

        return builder;
    }

    /**
     * Every field starts as null, 0 or false until its setter is called. build can run more than
     * once, and each call returns a new KPI that holds the same references.
     */
    public static final class Builder {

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
        private EQCustomKpiPart mCustomKpiPart;
        private String mKpiVersion;
        private EQService mService;
        private String mServiceName;
        private String mTimezoneId;
        private EQServiceMode mMode;
        private Integer mConnectionId;
        private Integer mIteration;
        private Integer mCampaignId;
        /**
         * A primitive field, so it is 0 when setGroupId is never called.
         */
        private int mGroupId;
        private EQKpiEvents mEventId;
        private Collection<EQRawDataBase> mRawData;
        private boolean mSent;
        private DeviceInformationKpiPart mDeviceInformationKpiPart;
        /**
         * A primitive field, so it stays 0 unless setId gets a non-null value.
         */
        private int mId;
        private EQComlinkKpiPart mComlinkKpiPart;

        public EQComlinkKpi build() {
            return new EQComlinkKpi(this);
        }

        public Builder setActivity(EQActivityKpiPart activity) {
            mActivity = activity;
            return this;
        }

        public Builder setRadioInfoStart(EQLorviNexPart radioInfoStart) {
            mRadioInfoStart = radioInfoStart;
            return this;
        }

        public Builder setRadioInfoEnd(EQLorviNexPart radioInfoEnd) {
            mRadioInfoEnd = radioInfoEnd;
            return this;
        }

        public Builder setWifiInfoStart(EQWiFiKpiPart wifiInfoStart) {
            mWifiInfoStart = wifiInfoStart;
            return this;
        }

        public Builder setWifiInfoEnd(EQWiFiKpiPart wifiInfoEnd) {
            mWifiInfoEnd = wifiInfoEnd;
            return this;
        }

        public Builder setTechnologyStart(EQTechnologyKpiPart technologyStart) {
            mTechnologyStart = technologyStart;
            return this;
        }

        public Builder setTechnologyEnd(EQTechnologyKpiPart technologyEnd) {
            mTechnologyEnd = technologyEnd;
            return this;
        }

        public Builder setSessionId(Long sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setScenarioId(Long scenarioId) {
            mScenarioId = scenarioId;
            return this;
        }

        public Builder setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart) {
            mBatteryInfoStart = batteryInfoStart;
            return this;
        }

        public Builder setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd) {
            mBatteryInfoEnd = batteryInfoEnd;
            return this;
        }

        public Builder setSimInfos(EQSimKpiPart simInfos) {
            mSimInfos = simInfos;
            return this;
        }

        public Builder setGpsInfos(EQGpsKpiPart gpsInfos) {
            mGpsInfos = gpsInfos;
            return this;
        }

        public Builder setCustomKpiPart(EQCustomKpiPart customKpiPart) {
            mCustomKpiPart = customKpiPart;
            return this;
        }

        public Builder setKpiVersion(String kpiVersion) {
            mKpiVersion = kpiVersion;
            return this;
        }

        public Builder setService(EQService service) {
            mService = service;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            mServiceName = serviceName;
            return this;
        }

        public Builder setTimezoneId(String timezoneId) {
            mTimezoneId = timezoneId;
            return this;
        }

        public Builder setMode(EQServiceMode mode) {
            mMode = mode;
            return this;
        }

        public Builder setConnectionId(Integer connectionId) {
            mConnectionId = connectionId;
            return this;
        }

        public Builder setIteration(Integer iteration) {
            mIteration = iteration;
            return this;
        }

        public Builder setCampaignId(Integer campaignId) {
            mCampaignId = campaignId;
            return this;
        }

        public Builder setGroupId(int groupId) {
            mGroupId = groupId;
            return this;
        }

        public Builder setEventId(EQKpiEvents eventId) {
            mEventId = eventId;
            return this;
        }

        public Builder setRawData(Collection<EQRawDataBase> rawData) {
            mRawData = rawData;
            return this;
        }

        public Builder setSent(boolean sent) {
            mSent = sent;
            return this;
        }

        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart) {
            mDeviceInformationKpiPart = deviceInformationKpiPart;
            return this;
        }

        /**
         * A null id is ignored, which keeps the earlier value. For example, setId(7) followed by
         * setId(null) leaves 7.
         */
        public Builder setId(Integer id) {
            if (id != null) {
                mId = id;
            }
            return this;
        }

        public Builder setComlinkKpiPart(EQComlinkKpiPart comlinkKpiPart) {
            mComlinkKpiPart = comlinkKpiPart;
            return this;
        }
    }

    /**
     * The service is fixed to COMLINK. The part starts empty, so the message getters return
     * whatever defaults EQComlinkKpiPart has.
     */
    public EQComlinkKpi(EQServiceMode mode) {
        super(EQService.COMLINK, mode);

        mComlinkKpiPart = new EQComlinkKpiPart();
    }

    /**
     * Object.clone is not used. The copy constructor runs instead, so the part is rebuilt rather
     * than shared with the original.
     */
    @Override
    public EQComlinkKpi clone() {
        return new EQComlinkKpi(this);
    }

    /**
     * Only the part is filled from the message. The base fields such as service and mode are left
     * to the superclass's no-argument constructor, and mId stays 0.
     */
    public EQComlinkKpi(EQMessage message) {

        mComlinkKpiPart = new EQComlinkKpiPart();
        mComlinkKpiPart.setMessageID(message.getMessageId());
        mComlinkKpiPart.setTitle(message.getTitle());
        mComlinkKpiPart.setContent(message.getContent());
        mComlinkKpiPart.setReceptionDate(message.getStartDate());
        mComlinkKpiPart.setExpirationDate(message.getEndDate());
        // -1 marks a message without status; otherwise the status ordinal is stored
        if (message.getStatus() == null) {
            mComlinkKpiPart.setReadStatus(-1);
        } else {
            mComlinkKpiPart.setReadStatus(message.getStatus().ordinal());
        }
    }

    /**
     * The base fields are copied by the superclass constructor. The part is rebuilt through
     * EQComlinkKpiPart's copy constructor, so later changes to this part do not touch the source's
     * part object.
     */
    public EQComlinkKpi(EQComlinkKpi kpi) {
        super(kpi);

        mId = kpi.mId;

        mComlinkKpiPart = new EQComlinkKpiPart(kpi.mComlinkKpiPart);
    }

    /**
     * With this constructor the part stays null until it is set. A foreign refresh by ORMLite,
     * which builds rows through a no-argument constructor, is one way it gets set; until then
     * every message getter would dereference null.
     */
    @Deprecated
    public EQComlinkKpi() {

    }

    /**
     * Most values go through the base setters. The version, service name, time zone, connection id
     * and raw data are written straight to the inherited fields. Null values from the builder are
     * applied as they are, so any field never set on the builder ends up null here.
     */
    private EQComlinkKpi(Builder builder) {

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
        this.mId = builder.mId;

        // The part is taken by reference, so a builder seeded from another KPI makes both objects
        // share one part.
        this.setComlinkKpiPart(builder.mComlinkKpiPart);

    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getTitle() {
        return mComlinkKpiPart.getTitle();
    }

    @Override
    public String getContent() {
        return mComlinkKpiPart.getContent();
    }

    @Override
    public Date getStartDate() {
        return mComlinkKpiPart.getReceptionDate();
    }

    @Override
    public Date getEndDate() {
        return mComlinkKpiPart.getExpirationDate();
    }

    @Override
    public long getDuration() {
        return 0;
    }

    /**
     * The stored integer maps to a status: 0 is new, 1 is not read, 2 is read and 3 is deleted.
     * Any other value, including the -1 written for a missing status, returns null.
     */
    @Override
    public EQMessageStatus getStatus() {
        switch (mComlinkKpiPart.getReadStatus()) {
            case 0:
                return EQMessageStatus.MESSAGE_NEW_STATUS;
            case 1:
                return EQMessageStatus.MESSAGE_NOT_READ_STATUS;
            case 2:
                return EQMessageStatus.MESSAGE_READ_STATUS;
            case 3:
                return EQMessageStatus.MESSAGE_DELETED_STATUS;
            default:
                return null;
        }
    }

    @Override
    public int getMessageId() {
        return mComlinkKpiPart.getMessageID();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The message fields are copied into an EQMessageImp, and that object writes itself. The
     * parcel holds only message data and none of the KPI's base fields, which is why CREATOR
     * rebuilds an EQMessageImp.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        EQMessageImp messageImp = new EQMessageImp(this);

        messageImp.writeToParcel(dest, flags);
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    /**
     * The output is one semicolon-separated line. The session id is divided by 1000 with integer
     * division, so 123456 becomes 123, and a null session id prints as null. The last field is the
     * part's own toString.
     */
    @Override
    public String toString() {
        return (getSessionId() != null ? getSessionId() / 1000 : null) + ";" + getKpiVersion() + ";" + getServiceName() + ";" + getTimezone() + ";" + getComlinkKpiPart();
    }

    /**
     * No alternate formatting exists for this KPI. Callers should use formatKpi, which returns the
     * toString line.
     */
    @Override
    public String getFormattedKpi() {
        return null;
    }

    /**
     * The reference is stored as given. Passing null leaves every message getter without a part to
     * read from.
     */
    public void setComlinkKpiPart(EQComlinkKpiPart comlinkKpiPart) {
        this.mComlinkKpiPart = comlinkKpiPart;
    }

    public EQComlinkKpiPart getComlinkKpiPart() {
        return mComlinkKpiPart;
    }
}
