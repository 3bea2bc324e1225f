package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.data.full.EQMmsData;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQMmsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.Collection;

/**
 * This class represents the MMS KPI.
 */
@DatabaseTable(tableName = "mms_kpi")
public class EQMmsKpi extends EQKpiBaseFull implements EQMmsData {

	/**
	 * Serializable version Uid 
	 */
	private static final long serialVersionUID = 1L;
	

	/**
	 * Id of this MMS KPI 
	 */
    @DatabaseField(generatedId = true, columnName = "mms_id")
    private int mId;
	

	/**
	 * Object containing all MMS KPI fields 
	 */
    @DatabaseField(columnName = "mms_kpipart", 
    		canBeNull = false, 
    		foreign = true, 
    		foreignAutoRefresh = true,
    		columnDefinition = "integer references mms_kpipart (mms_part_id) on delete cascade",
    		foreignAutoCreate = true)
	public EQMmsKpiPart mMmsKpiPart = new EQMmsKpiPart();
	
	
	/**
	 * Default constructor, should not be used
	 */
	@Deprecated
	public EQMmsKpi() {
	}
	
	/**
	 * Creates an MMS KPI for the given service mode
	 * and sets the EQService enum to the right value.
	 */
	public EQMmsKpi(EQServiceMode mode) {
		// Every KPI built through this constructor is tagged as the MMS service and uses the
		// BEARER aggregation priority. Only the mode varies between callers.
		super(EQService.MMS, mode, EQPriorirtyAggregate.BEARER);
	}
	
	/**
	 * Returns Id of this KPI
     * @return 	Kpi identifier
	 */
	@Override
	public int getId() {
		// This stays 0 until the database assigns the generated id, or until the builder copies
		// one in.
		return mId;
	}

	/**
	 * @return object containing all MMS KPI fields
	 */
	public EQMmsKpiPart getMmsKpiPart() {
		// This can be null when the KPI was made by a builder that never set the part.
		return mMmsKpiPart;
	}
	

	/********************************************************************************
	 ********************************************************************************
	 * 								INNER BUILDER CLASS 							*
	 ********************************************************************************
	 ********************************************************************************
	 */
	
	/**
	 * Build this KPI
	 */
	private EQMmsKpi(Builder builder) {
		// Every builder value is copied, including nulls. Fields left unset on the builder end up
		// null, zero or false on the KPI rather than keeping any default from the base class.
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
		// A few base fields are assigned directly instead of through a setter. Any checks or side
		// effects inside those setters therefore do not run for these fields.
		mKpiVersion = builder.mKpiVersion;
		setService(builder.mService);
		mServiceName = builder.mServiceName;
		mTimezoneId = builder.mTimezoneId;
		setMode(builder.mMode);
		mConnectionId = builder.mConnectionId;
		setIteration(builder.mIteration);
		setCampaignId(builder.mCampaignId);
		setGroupId(builder.mGroupId);
		setEventId(builder.mEventId);
		mRawData = builder.mRawData;
		setSent(builder.mSent);
		setDeviceInformationKpiPart(builder.mDeviceInformationKpiPart);
		setNetworkInfos(builder.mNetworkInfos);
		// The generated database id is copied over as is. A KPI rebuilt from an existing one keeps
		// that row identity instead of getting a new id, unless setId is called on the builder
		// first.
		mId = builder.mId;
		// This replaces the part created by the field initializer. A builder that never had
		// setMmsKpiPart called passes null here, and every getter below that goes through
		// getMmsKpiPart() will then throw a NullPointerException. Set the part before calling
		// build().
		mMmsKpiPart = builder.mMmsKpiPart;
	}


	/**
	 * Create a mms kpi builder
	 * @return new builder
	 */
	public static Builder newBuilder(){
		// Every field of the builder starts at its Java default: null for objects, 0 for mGroupId
		// and mId, and false for mSent.
		return new EQMmsKpi.Builder();
	}


	/**
	 * Get an MMS builder from an existing MMS KPI to reuse it and create a new one
	 * @param existingKpi kpi to reuse in the new builder
	 * @return new builder
	 */
	public static Builder newBuilder(EQMmsKpi existingKpi) {
		// existingKpi must not be null. Its fields are read directly, with no check.
		Builder newBuilder = new Builder();

		// Only references are copied, not the part objects. The new builder and the existing KPI
		// share the same part instances, so changing a part through one is seen by the other.
		newBuilder.mActivity = existingKpi.mActivity;
		newBuilder.mRadioInfoStart = existingKpi.mRadioInfoStart;
		newBuilder.mRadioInfoEnd = existingKpi.mRadioInfoEnd;
		newBuilder.mWifiInfoStart = existingKpi.mWifiInfoStart;
		newBuilder.mWifiInfoEnd = existingKpi.mWifiInfoEnd;
		newBuilder.mTechnologyStart = existingKpi.mTechnologyStart;
		newBuilder.mTechnologyEnd = existingKpi.mTechnologyEnd;
		newBuilder.mSessionId = existingKpi.mSessionId;
		newBuilder.mScenarioId = existingKpi.mScenarioId;
		newBuilder.mBatteryInfoStart = existingKpi.mBatteryInfoStart;
		newBuilder.mBatteryInfoEnd = existingKpi.mBatteryInfoEnd;
		newBuilder.mSimInfos = existingKpi.mSimInfos;
		newBuilder.mGpsInfos = existingKpi.mGpsInfos;
		newBuilder.mCustomKpiPart = existingKpi.mCustomKpiPart;
		newBuilder.mKpiVersion = existingKpi.mKpiVersion;
		newBuilder.mService = existingKpi.mService;
		newBuilder.mServiceName = existingKpi.mServiceName;
		newBuilder.mTimezoneId = existingKpi.mTimezoneId;
		newBuilder.mMode = existingKpi.mMode;
		newBuilder.mConnectionId = existingKpi.mConnectionId;
		newBuilder.mIteration = existingKpi.mIteration;
		newBuilder.mCampaignId = existingKpi.mCampaignId;
		newBuilder.mGroupId = existingKpi.mGroupId;
		newBuilder.mEventId = existingKpi.mEventId;
		// The raw data collection is shared too. Adding to or removing from it after build affects
		// both KPIs.
		newBuilder.mRawData = existingKpi.mRawData;
		newBuilder.mSent = existingKpi.mSent;
		newBuilder.mNetworkInfos = existingKpi.mNetworkInfos;
		newBuilder.mDeviceInformationKpiPart = existingKpi.mDeviceInformationKpiPart;
		// The id and the MMS part are carried over together. A KPI built from this builder is
		// stored against the same row and the same part row as existingKpi.
		newBuilder.mId = existingKpi.mId;
		newBuilder.mMmsKpiPart = existingKpi.mMmsKpiPart;

		return newBuilder;
	}


	/**
	 * This reads the phone number from the MMS part, so it needs a non-null part.
	 */
	public String getRemotePnum() {
		return getMmsKpiPart().getPhoneNumber();
	}

	/**
	 * The direction value comes straight from the MMS part, with no mapping.
	 */
	public int getDirection() {
		return getMmsKpiPart().getDirection();
	}

	@Override
	public String getFormattedKpi() {
		// Formatting is handed entirely to the MMS part.
		return getMmsKpiPart().formatKpi();
	}

	/**
	 * This is the content length recorded in the MMS part.
	 */
	public int getSize() {
		return getMmsKpiPart().getContentLength();
	}

	/**
	 * The duration reported for this KPI is the session time from the MMS part.
	 */
	@Override
	public long getDuration() {
		return getMmsKpiPart().getSessionTime();
	}

	/**
	 * The value goes through intValue() before it is returned as a long.
	 */
	public long getTransferTime() {
		return getMmsKpiPart().getTransferTime().intValue();
	}

	/**
	 * The termination code is the end id stored in the MMS part.
	 */
	public int getTerminationCode() {
		return getMmsKpiPart().getEndId();
	}

	/**
	 * This returns the retry count recorded by the MMS part.
	 */
	public int getDeviceRetry() {
		return getMmsKpiPart().getDeviceRetry();
	}

	/**
	 * Builder for {@link EQMmsKpi}
	 */
	public static final class Builder {

		////////////////////////////////////////////////////////////////////////////////
		//////////////////////////// KpiBase fields ////////////////////////////////////
		////////////////////////////////////////////////////////////////////////////////

		/**
		 * All characteristics about the activity when testing
		 * Nullable
		 */
		private EQActivityKpiPart mActivity;

		/**
		 * Radio parameters on the device when the test started
		 * Not nullable
		 */
		private EQLorviNexPart mRadioInfoStart;

		/**
		 * Radio parameters on the device when the test ended
		 * Not nullable
		 */
		private EQLorviNexPart mRadioInfoEnd;

		/**
		 * Wifi status when testing started
		 * Nullable
		 */
		private EQWiFiKpiPart mWifiInfoStart;

		/**
		 * Wifi status when testing ended
		 * Nullable
		 */
		private EQWiFiKpiPart mWifiInfoEnd;

		/**
		 * Device technologies activated (active connection) when test started
		 * Connection type, bearer type, etc...
		 * Nullable
		 */
		private EQTechnologyKpiPart mTechnologyStart;

		/**
		 * Device technologies activated (active connection) when test ended
		 * Connection type, bearer type, etc...
		 * Nullable
		 */
		private EQTechnologyKpiPart mTechnologyEnd;

		/**
		 * Session id
		 * Nullable
		 */
		private Long mSessionId;

		/**
		 * Scenario id is the id associated with the KPI (when set using builder)
		 * Nullable
		 */
		private Long mScenarioId;

		/**
		 * Device battery characteristics at test start
		 * Nullable
		 */
		private EQBatteryKpiPart mBatteryInfoStart;

		/**
		 * Device battery characteristics at test end
		 * Nullable
		 */
		private EQBatteryKpiPart mBatteryInfoEnd;

		/**
		 * SIM card informations as # 1 primary key and general number informations
		 * Nullable
		 */
		private EQSimKpiPart mSimInfos;

		/**
		 * GPS information
		 * Nullable
		 */
		private EQGpsKpiPart mGpsInfos;

		/**
		 * Custom KPI to be attached to the main KPI
		 * Nullable
		 */
		private EQCustomKpiPart mCustomKpiPart;

		/**
		 * KPI version
		 * Nullable
		 */
		private String mKpiVersion;

		/**
		 * Service type
		 * Nullable
		 */
		private EQService mService;

		/**
		 * Sub service type if not shared
		 * Nullable
		 */
		private String mServiceName;

		/**
		 * Timezone id from android
		 * Nullable
		 */
		private String mTimezoneId;

		/**
		 * Mobility mode at that time
		 * Nullable
		 */
		private EQServiceMode mMode;

		/**
		 * Equal test cycle id to have a way to merge KPIs
		 * Nullable
		 */
		private Integer mConnectionId;

		/**
		 * Iteration number in an equal test cycle
		 * Nullable
		 */
		private Integer mIteration;

		/**
		 * Campaign identifier if use by user to classify some events
		 * Nullable
		 */
		private Integer mCampaignId;

		/**
		 * Group identifier since KPI are merged by type over the same connection id
		 * Not nullable
		 */
		private int mGroupId;

		/**
		 * Equal core test scenario state when KPI was created
		 * Nullable
		 */
		private EQKpiEvents mEventId;

		/**
		 * Raw KPIs to be attached to this one
		 * Nullable
		 */
		private Collection<EQRawDataBase> mRawData;

		/**
		 * Do not use this value, it is only useful for ORM 
		 */
		private boolean mSent;

		/**
		 * Network information at the time of creation
		 * Nullable
		 */
		private EQNetworkKpiPart mNetworkInfos;

		/**
		 * DeviceInformation information at the time of creation
		 * Nullable
		 */
		private DeviceInformationKpiPart mDeviceInformationKpiPart;

		/**
		 * Id to save in db
		 */
		private int mId;


		////////////////////////////////////////////////////////////////////////////////
		////////////////////////////// EQMmsKpi fields /////////////////////////////////
		////////////////////////////////////////////////////////////////////////////////

		/**
		 * Object containing all MMS information
		 */
		private EQMmsKpiPart mMmsKpiPart;

		/**
		 * Set activity
		 *
		 * @param activity all characteristics about the activity when testing
		 * @return builder object
		 */
		public Builder setActivity(EQActivityKpiPart activity) {
			// Each setter stores its argument as is and returns this, so calls can be chained.
			// None of them validates its value or copies it.
			this.mActivity = activity;
			return this;
		}

		/**
		 * Set battery information from the test end
		 *
		 * @param batteryInfoEnd device battery characteristics at test end
		 * @return builder object
		 */
		public Builder setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd) {
			this.mBatteryInfoEnd = batteryInfoEnd;
			return this;
		}

		/**
		 * Set battery information from the test start
		 *
		 * @param batteryInfoStart device battery characteristics at test start
		 * @return builder object
		 */
		public Builder setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart) {
			this.mBatteryInfoStart = batteryInfoStart;
			return this;
		}

		/**
		 * Set campaign id
		 *
		 * @param campaignId campaign identifier if used by user to categorize some tests for example
		 * @return builder object
		 */
		public Builder setCampaignId(Integer campaignId) {
			this.mCampaignId = campaignId;
			return this;
		}

		/**
		 * Set connection id
		 *
		 * @param connectionId equal test cycle id to have a way to merge KPIs
		 * @return builder object
		 */
		public Builder setConnectionId(Integer connectionId) {
			this.mConnectionId = connectionId;
			return this;
		}

		/**
		 * Set custom information
		 *
		 * @param customKpiPart custom KPI to be attached to the main KPI
		 * @return builder object
		 */
		public Builder setCustomKpiPart(EQCustomKpiPart customKpiPart) {
			this.mCustomKpiPart = customKpiPart;
			return this;
		}

		/**
		 * Set device information
		 *
         * @param deviceInformationKpiPart DeviceInformation information at the time of creation
		 * @return builder object
		 */
		public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart) {
			this.mDeviceInformationKpiPart = deviceInformationKpiPart;
			return this;
		}

		/**
		 * Set event id
		 *
		 * @param eventId event identifier if an action from user occurs
		 * @return builder object
		 */
		public Builder setEventId(EQKpiEvents eventId) {
			this.mEventId = eventId;
			return this;
		}

		/**
		 * Set GPS information
		 *
		 * @param gpsInfos GPS information
		 * @return builder object
		 */
		public Builder setGpsInfos(EQGpsKpiPart gpsInfos) {
			this.mGpsInfos = gpsInfos;
			return this;
		}

		/**
		 * Set group id
		 *
		 * @param groupId group identifier since KPIs are merged by type over the same connection id
		 * @return builder object
		 */
		public Builder setGroupId(int groupId) {
			// This is a primitive, so leaving it unset gives 0, not null.
			this.mGroupId = groupId;
			return this;
		}

		/**
		 * Set id
		 *
		 * @param id id to save in db
		 * @return builder object
		 */
		public Builder setId(int id) {
			// Leaving this at 0 lets the database generate the id when the KPI is first stored.
			this.mId = id;
			return this;
		}

		/**
		 * Set iteration
		 *
		 * @param iteration iteration number if test is iterated on a period
		 * @return builder object
		 */
		public Builder setIteration(Integer iteration) {
			this.mIteration = iteration;
			return this;
		}

		/**
		 * Set Kpi version
		 *
		 * @param kpiVersion KPI version
		 * @return builder object
		 */
		public Builder setKpiVersion(String kpiVersion) {
			this.mKpiVersion = kpiVersion;
			return this;
		}

		/**
		 * Set Mms information
		 *
		 * @param mmsKpiPart mms specific information
		 * @return builder object
		 */
		public Builder setMmsKpiPart(EQMmsKpiPart mmsKpiPart) {
			// If this is never called, build() produces a KPI whose MMS part is null.
			this.mMmsKpiPart = mmsKpiPart;
			return this;
		}

		/**
		 * Set service mode
		 *
		 * @param mode mobility mode at that time
		 * @return builder object
		 */
		public Builder setMode(EQServiceMode mode) {
			this.mMode = mode;
			return this;
		}

		/**
		 * Set network information
		 *
		 * @param networkKpiPart network information at the time of creation
		 * @return builder object
		 */
		public Builder setNetworkInfos(EQNetworkKpiPart networkKpiPart) {
			this.mNetworkInfos = networkKpiPart;
			return this;
		}

		/**
		 * Set radio information from test end
		 *
		 * @param lorviNexPart Radio parameters on the device when the test ended
		 * @return builder object
		 */
		public Builder setRadioInfoEnd(EQLorviNexPart lorviNexPart) {
			this.mRadioInfoEnd = lorviNexPart;
			return this;
		}

		/**
		 * Set radio information from test start
		 *
		 * @param radioInfoStart Radio parameters on the device when the test started
		 * @return builder object
		 */
		public Builder setRadioInfoStart(EQLorviNexPart radioInfoStart) {
			this.mRadioInfoStart = radioInfoStart;
			return this;
		}

		/**
		 * Set raw data collection
		 *
		 * @param rawData raw KPIs to be attached to the main one
		 * @return builder object
		 */
		public Builder setRawData(Collection<EQRawDataBase> rawData) {
			// The collection is stored by reference, so later changes to it by the caller show up
			// in the built KPI.
			this.mRawData = rawData;
			return this;
		}

		/**
		 * Set scenario id
		 *
		 * @param scenarioId scenario id is the id associated with the KPI (when set using builder)
		 * @return builder object
		 */
		public Builder setScenarioId(Long scenarioId) {
			this.mScenarioId = scenarioId;
			return this;
		}

		/**
		 * Set has kpi already been sent
		 *
		 * @param sent has KPI already been sent. No need to use this, default is false, only useful in ORM DB
		 * @return builder object
		 */
		public Builder setSent(boolean sent) {
			// This defaults to false when it is not called.
			this.mSent = sent;
			return this;
		}

		/**
		 * Set service
		 *
		 * @param service service type
		 * @return builder object
		 */
		public Builder setService(EQService service) {
			this.mService = service;
			return this;
		}

		/**
		 * Set service name
		 *
		 * @param serviceName sub service type if not shared
		 * @return builder object
		 */
		public Builder setServiceName(String serviceName) {
			this.mServiceName = serviceName;
			return this;
		}

		/**
		 * Set session id
		 *
		 * @param sessionId session id
		 * @return builder object
		 */
		public Builder setSessionId(Long sessionId) {
			this.mSessionId = sessionId;
			return this;
		}

		/**
		 * Set SIM information
		 *
		 * @param simInfos SIM card information
		 * @return builder object
		 */
		public Builder setSimInfos(EQSimKpiPart simInfos) {
			this.mSimInfos = simInfos;
			return this;
		}

		/**
		 * Set technology information from test end
		 *
		 * @param technologyEnd device technologies activated (active connection) when test ended
		 * @return builder object
		 */
		public Builder setTechnologyEnd(EQTechnologyKpiPart technologyEnd) {
			this.mTechnologyEnd = technologyEnd;
			return this;
		}

		/**
		 * Set technology information from test start
		 *
		 * @param technologyStart device technologies activated (active connection) when test started
		 * @return builder object
		 */
		public Builder setTechnologyStart(EQTechnologyKpiPart technologyStart) {
			this.mTechnologyStart = technologyStart;
			return this;
		}

		/**
		 * Set timezone id
		 *
		 * @param timezoneId timezone id from android
		 * @return builder object
		 */
		public Builder setTimezoneId(String timezoneId) {
			this.mTimezoneId = timezoneId;
			return this;
		}

		/**
		 * Set Wifi information from test end
		 *
		 * @param wifiInfoEnd wifi status when testing ended
		 * @return builder object
		 */
		public Builder setWifiInfoEnd(EQWiFiKpiPart wifiInfoEnd) {
			this.mWifiInfoEnd = wifiInfoEnd;
			return this;
		}

		/**
		 * Set Wifi information from test start
		 *
		 * @param wifiInfoStart wifi status when testing started
		 * @return builder object
		 */
		public Builder setWifiInfoStart(EQWiFiKpiPart wifiInfoStart) {
			this.mWifiInfoStart = wifiInfoStart;
			return this;
		}


		/**
		 * @return build an EQMmsKpi
		 */
		public EQMmsKpi build() {
			// Each call creates a new KPI from the builder's current values. Building twice gives
			// two KPIs that share the same part objects.
			return new EQMmsKpi(this);
		}

	}

}
