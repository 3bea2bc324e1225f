package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQMemoryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTicketKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.Collection;

/**
 * KPI of a ticket (a problem reported by the user) with the memory state of the device
 * 
 */
@DatabaseTable(tableName = "ticket_kpi")
public class EQTicketKpi extends EQKpiBaseFull {

	/** 
	 * Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Part relative to SMS
	 */
	@DatabaseField(canBeNull=false,  columnDefinition="integer references ticket_kpipart (ticket_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName="ticket_kpipart")
	private EQTicketKpiPart mTicketKpiPart = new EQTicketKpiPart();

	/**
	 * Memory state of the device when the ticket was made
	 */
	@DatabaseField(columnDefinition="integer references memory_kpipart (memory_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName="memory_kpipart")
	private EQMemoryKpiPart mMemoryKpiPart = new EQMemoryKpiPart();

	/**
	 * SMS KPI Id
	 */
	@DatabaseField(generatedId = true, columnName="ticket_id")
	private int mId;

	/**
	 * Instantiate a new builder of {@link EQTicketKpi}
	 * @return the new builder
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Constructor 
	 * @param pServiceMode the EQ service mode associated to the event
	 */
	public EQTicketKpi(EQServiceMode pServiceMode) {
		// Fixes the service to SMS and the aggregation priority to bearer; only the service mode
		// varies between instances built this way.
		super(EQService.TICKET, pServiceMode, EQPriorirtyAggregate.BEARER);
	}

	/**
	 * Create a {@link Builder} with the value of the given {@link EQTicketKpi}
	 * @param pKpi the {@link EQTicketKpi}
	 * @return the new builder
	 */
	public static Builder newBuilder(final EQTicketKpi pKpi) {
		// Copies references, not deep copies: the builder and the source KPI share the same part
		// objects, so changing a part through one is seen through the other.
		Builder builder = new Builder();
		builder.mActivity                = pKpi.mActivity;
		builder.mRadioInfoStart          = pKpi.mRadioInfoStart;
		builder.mRadioInfoEnd            = pKpi.mRadioInfoEnd;
		builder.mWifiInfoStart           = pKpi.mWifiInfoStart;
		builder.mWifiInfoEnd             = pKpi.mWifiInfoEnd;
		builder.mTechnologyStart         = pKpi.mTechnologyStart;
		builder.mTechnologyEnd           = pKpi.mTechnologyEnd;
		builder.mSessionId               = pKpi.mSessionId;
		builder.mScenarioId              = pKpi.mScenarioId;
		builder.mBatteryInfoStart        = pKpi.mBatteryInfoStart;
		builder.mBatteryInfoEnd          = pKpi.mBatteryInfoEnd;
		builder.mSimInfos                = pKpi.mSimInfos;
		builder.mGpsInfos                = pKpi.mGpsInfos;
		builder.mCustomKpiPart           = pKpi.mCustomKpiPart;
		builder.mKpiVersion              = pKpi.mKpiVersion;
		builder.mService                 = pKpi.mService;
		builder.mServiceName             = pKpi.mServiceName;
		builder.mTimezoneId              = pKpi.mTimezoneId;
		builder.mMode                    = pKpi.mMode;
		builder.mConnectionId            = pKpi.mConnectionId;
		builder.mIteration               = pKpi.mIteration;
		builder.mCampaignId              = pKpi.mCampaignId;
		builder.mGroupId                 = pKpi.mGroupId;
		builder.mEventId                 = pKpi.mEventId;
		builder.mRawData                 = pKpi.mRawData;
		builder.mSent                    = pKpi.mSent;
		builder.mDeviceInformationKpiPart= pKpi.mDeviceInformationKpiPart;
		// Copying the generated id means a KPI built from this builder maps to the same "ticket_id"
		// row as the source, rather than to a new row.
		builder.mId					     = pKpi.mId;
		builder.mNetworkInfos            = pKpi.mNetworkInfos;
		// Copies the SMS part reference; build() stores it as is, and the column cannot be null,
		// so a null part here fails on persistence.
		builder.mTicketKpiPart           = pKpi.mTicketKpiPart;
		builder.mMemoryKpiPart           = pKpi.mMemoryKpiPart;
		return builder;
	}

	/**
	 * <b>Prefer using {@link #newBuilder()} rather than this contructor</b><br/><br/>
	 * Default constructor needed to instantiate dynamically by reflection.<br/>
	 * It will create a new instance of {@link EQTicketKpi} with a default {@link #getTicketKpiPart()}.<br/>
	 * 
	 */
	@SuppressWarnings("unused")
	@Deprecated
	public EQTicketKpi() {}

	/**
	 * Create an {@link EQTicketKpi} with the given {@link com.v3d.zalveren.internal.kpi.base.EQTicketKpi.Builder}
	 * @param pBuilder the builder holding the values
	 */
	private EQTicketKpi(Builder pBuilder) {
		// Most values go through the base class setters, while version, service name, timezone,
		// connection id, raw data and id are assigned directly to the fields.
		setActivity(pBuilder.mActivity);
		setRadioInfoStart(pBuilder.mRadioInfoStart);
		setRadioInfoEnd(pBuilder.mRadioInfoEnd);
		setWifiInfoStart(pBuilder.mWifiInfoStart);
		setWifiInfoEnd(pBuilder.mWifiInfoEnd);
		setTechnologyStart(pBuilder.mTechnologyStart);
		setTechnologyEnd(pBuilder.mTechnologyEnd);
		setSessionId(pBuilder.mSessionId);
		setScenarioId(pBuilder.mScenarioId);
		setBatteryInfoStart(pBuilder.mBatteryInfoStart);
		setBatteryInfoEnd(pBuilder.mBatteryInfoEnd);
		setSimInfos(pBuilder.mSimInfos);
		setGpsInfos(pBuilder.mGpsInfos);
		setCustomKpiPart(pBuilder.mCustomKpiPart);
		mKpiVersion              = pBuilder.mKpiVersion;
		setService(pBuilder.mService);
		mServiceName             = pBuilder.mServiceName;
		mTimezoneId              = pBuilder.mTimezoneId;
		setMode(pBuilder.mMode);
		mConnectionId            = pBuilder.mConnectionId;
		setIteration(pBuilder.mIteration);
		setCampaignId(pBuilder.mCampaignId);
		setGroupId(pBuilder.mGroupId);
		setEventId(pBuilder.mEventId);
		mRawData                 = pBuilder.mRawData;
		setSent(pBuilder.mSent);
		setDeviceInformationKpiPart(pBuilder.mDeviceInformationKpiPart);
		setNetworkInfos(pBuilder.mNetworkInfos);
		// An id left at the builder default of 0 is treated by ORMLite's generated id as unset, so
		// a new row is created on insert.
		mId                      = pBuilder.mId;
		// Replaces the default part created by the field initializer; a builder that never had
		// setTicketKpiPart called leaves this null, and getFormattedKpi then returns null.
		mTicketKpiPart           = pBuilder.mTicketKpiPart;
		mMemoryKpiPart           = pBuilder.mMemoryKpiPart;
	}

	@Override
	public long getDuration() {
		// A ticket is an event: it has no duration of its own.
		return 0L;
	}

	@Override
	public String getFormattedKpi() {
		if (getTicketKpiPart() == null) {
			return null;
		}
		return getTicketKpiPart().formatKpi();
	}

	@Override
	public int getId() {
		return mId;
	}

	public EQTicketKpiPart getTicketKpiPart() {
		return mTicketKpiPart;
	}

	public EQMemoryKpiPart getMemoryKpiPart() {
		return mMemoryKpiPart;
	}

	/**
	 * Builder to instantiate a {@link EQTicketKpi}
	 */
	public static final class Builder {
		/**
		 * Mirrors the fields set by the private constructor; fields that are never set keep Java
		 * defaults (null, 0, false) and are passed on unchanged.
		 */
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
		 * Primitive fields default to 0 or false when not set, unlike the boxed fields, which stay
		 * null.
		 */
		private int mGroupId;
		private EQKpiEvents mEventId;
		private Collection<EQRawDataBase> mRawData;
		private boolean mSent;
		private DeviceInformationKpiPart mDeviceInformationKpiPart;
		private int mId;
		private EQNetworkKpiPart mNetworkInfos;
		private EQTicketKpiPart mTicketKpiPart;

		private EQMemoryKpiPart mMemoryKpiPart;

		/**
         * Build an {@link EQTicketKpi}
         * @return the new {@link EQTicketKpi} with the builder values
         */
		public EQTicketKpi build() {
			// Each call builds a new KPI that shares the builder's part objects, so two builds
			// from one builder share state.
			return new EQTicketKpi(this);
		}

		public Builder setActivity(EQActivityKpiPart pActivity) {
			mActivity = pActivity;
			return this;
		}

		public Builder setBatteryInfoEnd(EQBatteryKpiPart pBatteryInfoEnd) {
			mBatteryInfoEnd = pBatteryInfoEnd;
			return this;
		}

		public Builder setBatteryInfoStart(EQBatteryKpiPart pBatteryInfoStart) {
			mBatteryInfoStart = pBatteryInfoStart;
			return this;
		}

		public Builder setCampaignId(Integer pCampaignId) {
			mCampaignId = pCampaignId;
			return this;
		}

		public Builder setConnectionId(Integer pConnectionId) {
			mConnectionId = pConnectionId;
			return this;
		}

		public Builder setCustomKpiPart(EQCustomKpiPart pCustomKpiPart) {
			mCustomKpiPart = pCustomKpiPart;
			return this;
		}

		public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart pDeviceInformationKpiPart) {
			mDeviceInformationKpiPart = pDeviceInformationKpiPart;
			return this;
		}

		public Builder setEventId(EQKpiEvents pEventId) {
			mEventId = pEventId;
			return this;
		}

		public Builder setGpsInfos(EQGpsKpiPart pGpsInfos) {
			mGpsInfos = pGpsInfos;
			return this;
		}

		public Builder setGroupId(int pGroupId) {
			mGroupId = pGroupId;
			return this;
		}

		public Builder setId(int pId) {
			mId = pId;
			return this;
		}

		public Builder setIteration(Integer pIteration) {
			mIteration = pIteration;
			return this;
		}

		public Builder setKpiVersion(String pKpiVersion) {
			mKpiVersion = pKpiVersion;
			return this;
		}

		public Builder setMode(EQServiceMode pMode) {
			mMode = pMode;
			return this;
		}

		public Builder setNetworkInfos(EQNetworkKpiPart pNetworkInfos) {
			mNetworkInfos = pNetworkInfos;
			return this;
		}

		public Builder setRadioInfoEnd(EQLorviNexPart pRadioInfoEnd) {
			mRadioInfoEnd = pRadioInfoEnd;
			return this;
		}

		public Builder setRadioInfoStart(EQLorviNexPart pRadioInfoStart) {
			mRadioInfoStart = pRadioInfoStart;
			return this;
		}

        public Builder setRawData(Collection<EQRawDataBase> pRawData) {
            mRawData = pRawData;
            return this;
        }

        public Builder setScenarioId(Long pScenarioId) {
			mScenarioId = pScenarioId;
			return this;
		}

		public Builder setSent(boolean pSent) {
			mSent = pSent;
			return this;
		}

		public Builder setService(EQService pService) {
			mService = pService;
			return this;
		}

		public Builder setServiceName(String pServiceName) {
			mServiceName = pServiceName;
			return this;
		}

		public Builder setSessionId(Long pSessionId) {
			mSessionId = pSessionId;
			return this;
		}

		public Builder setSimInfos(EQSimKpiPart pSimInfos) {
			mSimInfos = pSimInfos;
			return this;
		}

		public Builder setTicketKpiPart(EQTicketKpiPart pTicketKpiPart) {
			mTicketKpiPart = pTicketKpiPart;
			return this;
		}

		public Builder setMemoryKpiPart(EQMemoryKpiPart pMemoryKpiPart) {
			mMemoryKpiPart = pMemoryKpiPart;
			return this;
		}

		public Builder setTechnologyEnd(EQTechnologyKpiPart pTechnologyEnd) {
			mTechnologyEnd = pTechnologyEnd;
			return this;
		}

		public Builder setTechnologyStart(EQTechnologyKpiPart pTechnologyStart) {
			mTechnologyStart = pTechnologyStart;
			return this;
		}

		public Builder setTimezoneId(String pTimezoneId) {
			mTimezoneId = pTimezoneId;
			return this;
		}

		public Builder setWifiInfoEnd(EQWiFiKpiPart pWifiInfoEnd) {
			mWifiInfoEnd = pWifiInfoEnd;
			return this;
		}

		public Builder setWifiInfoStart(EQWiFiKpiPart pWifiInfoStart) {
			mWifiInfoStart = pWifiInfoStart;
			return this;
		}
	}
}
