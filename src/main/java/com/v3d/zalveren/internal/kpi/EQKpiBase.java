package com.v3d.zalveren.internal.kpi;

import android.os.Bundle;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.common.EQBattery;
import com.v3d.zalveren.external.manager.result.data.common.EQGateway;
import com.v3d.zalveren.external.manager.result.data.common.EQLocation;
import com.v3d.zalveren.external.manager.result.data.common.EQRadio;
import com.v3d.zalveren.external.manager.result.data.common.EQSim;
import com.v3d.zalveren.external.manager.result.data.common.EQWiFi;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPartExtended;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.GatewayKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import app.cache2.CacheManager;

import app.net2.StringUtils;
import app.net2.EnumMappers;

/**
 * Base class shared by all KPIs
 */
public abstract class EQKpiBase implements EQCommonData, EQKpiInterface
{
	//Version control
	private static final long serialVersionUID = 1L;

	//KPI table parts

	@DatabaseField(columnName = "kpibase_activity", columnDefinition = "integer references activity_kpipart (activity_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQActivityKpiPart mActivity = new EQActivityKpiPart();

	@DatabaseField(columnName = "kpibase_radio_start", columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQLorviNexPart mRadioInfoStart = new EQLorviNexPart();

	@DatabaseField(columnName = "kpibase_radio_end", columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQLorviNexPart mRadioInfoEnd = new EQLorviNexPart();

	@DatabaseField(columnName = "kpibase_wifi_start", columnDefinition = "integer references wifi_kpipart (wifi_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQWiFiKpiPart mWifiInfoStart = new EQWiFiKpiPart();

	@DatabaseField(columnName = "kpibase_wifi_end", columnDefinition = "integer references wifi_kpipart (wifi_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQWiFiKpiPart mWifiInfoEnd = new EQWiFiKpiPart();

	@DatabaseField(columnName = "kpibase_techno_start", columnDefinition = "integer references technology_kpipart (technology_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQTechnologyKpiPart mTechnologyStart = new EQTechnologyKpiPart();

	@DatabaseField(columnName = "kpibase_techno_end", columnDefinition = "integer references technology_kpipart (technology_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQTechnologyKpiPart mTechnologyEnd = new EQTechnologyKpiPart();

	// Other fields
	@DatabaseField(columnName = "kpibase_session_id")
	protected Long mSessionId = null;
	@DatabaseField(columnName = "kpibase_scenario_id")
	protected Long mScenarioId = null;

	@DatabaseField(columnName = "kpibase_battery_start", columnDefinition = "integer references battery_kpipart (battery_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQBatteryKpiPart mBatteryInfoStart = new EQBatteryKpiPart();

	@DatabaseField(columnName = "kpibase_battery_end", columnDefinition = "integer references battery_kpipart (battery_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQBatteryKpiPart mBatteryInfoEnd = new EQBatteryKpiPart();

	@DatabaseField(columnName = "kpibase_sim", columnDefinition = "integer references sim_kpipart (sim_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQSimKpiPart mSimInfos = new EQSimKpiPart();

	@DatabaseField(columnName = "kpibase_gps", columnDefinition = "integer references gps_kpipart (gps_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQGpsKpiPart mGpsInfos = new EQGpsKpiPart();

	@DatabaseField(columnName = "kpibase_gateway", columnDefinition = "integer references gateway_kpipart (gateway_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	private GatewayKpiPart mGatewayKpiPart = new GatewayKpiPart();

	@DatabaseField(columnName = "kpibase_custom_field", columnDefinition = "integer references custom_kpipart (custom_kpipart_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	protected EQCustomKpiPart mCustomKpiPart = new EQCustomKpiPart();

	@DatabaseField(columnName = "kpibase_kpi_version")
	protected String mKpiVersion = null;

	@DatabaseField(columnName = "kpibase_service", dataType = DataType.ENUM_STRING)
	protected EQService mService = null;
	@DatabaseField(columnName = "kpibase_service_name")
	protected String mServiceName = null;
	@DatabaseField(columnName = "kpibase_timezone_id")
	protected String mTimezoneId = TimeZone.getDefault().getID();
    @DatabaseField(columnName = "kpibase_service_mode", dataType = DataType.ENUM_INTEGER)
    protected EQServiceMode mMode;
	@DatabaseField(columnName = "kpibase_connection_id")
	protected Integer mConnectionId = null;
	@DatabaseField(columnName = "kpibase_iteration")
	protected Integer mIteration = null;
	@DatabaseField(columnName = "kpibase_campaign_id")
	protected Integer mCampaignId = null;
	@DatabaseField(columnName = "kpibase_group_id")
	protected int mGroupId = 0;
	@DatabaseField(columnName = "kpibase_event_id", dataType = DataType.ENUM_INTEGER)
	protected EQKpiEvents mEventId = null;
    @DatabaseField(columnName = "kpibase_advertising_id")
    protected String mAdvertisingId;

	/**
	 * This field is only filled while the KPI is in RAM, it is not stored in database.
	 */
	protected Collection<EQRawDataBase> mRawData = new ArrayList<>();

	/**
	 * Boolean telling whether this KPI was already sent to server or not
	 */
	@DatabaseField(columnName = "kpibase_sent")
	protected boolean mSent = false;
    
    @DatabaseField(columnName = "kpibase_device_information", columnDefinition = "integer references DeviceInformation (device_information_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
    protected DeviceInformationKpiPart mDeviceInformationKpiPart = new DeviceInformationKpiPart();
	/**
	 * Hashmap used to store flag related to KPI init
	 */
	private transient HashMap<Class<? extends EQKpiInterface>, Integer> initalizedData = new HashMap<Class<? extends EQKpiInterface>, Integer>();

	/**
	 * Construct a basic KPI with application service and session id
	 * @param p_service Application service called
	 * @param p_mode Service mode
	 */
	public EQKpiBase(EQService p_service, EQServiceMode p_mode)
	{
		mService = p_service;
		mServiceName = EQServiceFactory.getInternalService(p_service).getServiceName();
		mMode = p_mode;
		mKpiVersion=EQServiceFactory.getInternalService(p_service).getKpiVersion();
		// Session and scenario ids both start as the same creation time in epoch milliseconds;
		// getDate() turns the session id back into the creation date, so it must stay in
		// milliseconds.
		mSessionId = mScenarioId = System.currentTimeMillis();
	}

	/**
	 * Empty constructor
	 */
	public EQKpiBase() 
	{
		//Nothing to do
	}

	/**
	 * Copy constructor.
	 * @param p_copy EQKPIBase to copy
	 */
	public EQKpiBase(EQKpiBase p_copy)
	{
		mActivity = new EQActivityKpiPart(p_copy.mActivity);
		mBatteryInfoStart = new EQBatteryKpiPart(p_copy.mBatteryInfoStart);
		mBatteryInfoEnd = new EQBatteryKpiPart(p_copy.mBatteryInfoEnd);
		mSimInfos = new EQSimKpiPart(p_copy.mSimInfos);
		mRadioInfoStart = new EQLorviNexPart(p_copy.mRadioInfoStart);
		mRadioInfoEnd = new EQLorviNexPart(p_copy.mRadioInfoEnd);
		mWifiInfoStart = new EQWiFiKpiPart(p_copy.mWifiInfoStart);
		mWifiInfoEnd = new EQWiFiKpiPart(p_copy.mWifiInfoEnd);
		mGpsInfos = new EQGpsKpiPart(p_copy.mGpsInfos);
		mTechnologyStart = new EQTechnologyKpiPart(p_copy.mTechnologyStart);
		mTechnologyEnd = new EQTechnologyKpiPart(p_copy.mTechnologyEnd);
		mGatewayKpiPart = new GatewayKpiPart(p_copy.mGatewayKpiPart);
		mCustomKpiPart = new EQCustomKpiPart(p_copy.mCustomKpiPart);

		mSessionId = p_copy.mSessionId;
		mKpiVersion = p_copy.mKpiVersion;
		mService = p_copy.mService;
		mServiceName = p_copy.mServiceName;
		mTimezoneId = p_copy.mTimezoneId;
		mMode = p_copy.mMode;
		mScenarioId = p_copy.mScenarioId;
		mConnectionId = p_copy.mConnectionId;
		mIteration = p_copy.mIteration;
		mCampaignId = p_copy.mCampaignId;
		mEventId = p_copy.mEventId;
        mAdvertisingId = p_copy.mAdvertisingId;
        mGroupId = p_copy.mGroupId;
		// The raw data list is shared with the source, not copied: adding raw data to the copy
		// also adds it to the original. Every KPI part above is deep-copied through its own copy
		// constructor.
		mRawData = p_copy.mRawData;
		mSent = p_copy.mSent;
        mDeviceInformationKpiPart = new DeviceInformationKpiPart(p_copy.mDeviceInformationKpiPart);
        
		// The refresh cache starts empty so that the copy refreshes its parts again on its first
		// update() call and does not inherit the source's record of what is already loaded.
		initalizedData = new HashMap<>();
	}

	// Getters
	/**
	 * Format all basic KPI infos in one String
	 * @return Basic KPI information
	 */
	public String globalInfoToString()
	{
		//Keep session and scenario in s
		String l_sessionId = mSessionId != null ? StringUtils.toNullableString(mSessionId/1000) : "\\N";
		// Session and scenario ids are stored in milliseconds but sent in seconds, for example
		// 1700000000123 becomes 1700000000. When an id is null the field is written as \N instead.
		String l_scenarioId = mScenarioId != null ? StringUtils.toNullableString(mScenarioId/1000) : "\\N";

		// The order of these fields is the wire format, with ';' after every field, including the
		// last one. The session id closes the line again in raw milliseconds. A missing event id
		// is sent as -1, and a null mode makes the mode lookup run with null.
		return l_sessionId + ";" +
				StringUtils.toNullableString(mKpiVersion) + ";" +
				StringUtils.toNullableString(mServiceName) + ";" +
				StringUtils.toNullableString(mTimezoneId) + ";" +
				EQServiceFactory.getInternalMode(mMode).getKey() + ";" +
                l_scenarioId + ";" +
                (mEventId != null ? StringUtils.toNullableString(mEventId.getServerId()) : StringUtils.toNullableString(-1)) + ";" +
                StringUtils.toNullableString(mConnectionId) + ";" + 
                StringUtils.toNullableString(mIteration) + ";" + 
                StringUtils.toNullableString(mCampaignId) + ";" +
				StringUtils.toNullableString(mSessionId) + ";";
	}

	/**
	 * Picks the radio or the technology part by service to get the generation shown in the public
	 * API. The branches match those in formatKpi(), so the two should change together. A null
	 * mService makes the switch throw a NullPointerException.
	 */
	private EQNetworkGeneration getAggregatedTechnology (EQLorviNexPart lorviNexPart, EQTechnologyKpiPart wifiKpiPart)
	{
		switch (mService) {
        case VOICE:
        case SMS:
        case MMS:
        case ISHO:
			// VOICE, SMS, MMS and ISHO read the detailed protocol norm from the radio part. A missing
			// value gives null and is not treated as an error.
			EQNetworkDetailedGeneration generation = lorviNexPart.getProtoTechnologyNorm();
			if (generation == null)
				return null;
			return EnumMappers.NetworkGenerationMapper.toNetworkGenerationFromDetailed(generation);

        case COVERAGE:
        case NETSTAT:
            EQNetworkType networkType = lorviNexPart.getTechnology();
            if (networkType == null)
                return null;
            return EnumMappers.NetworkTypeMapper.toNetworkGenerationOf(networkType);
        // Application statistics read the bearer norm from the technology part, not from the radio
        // part.
        case APPLICATIONS_STATISTICS:
			EQNetworkDetailedGeneration networkGeneration = wifiKpiPart.getProtoTechnologyBearerNorm();
			if (networkGeneration == null)
				return null;
			return EnumMappers.NetworkGenerationMapper.toNetworkGenerationFromDetailed(networkGeneration);

		// Every other service uses the technology part's bearer.
		default:
			EQNetworkType bearer = wifiKpiPart.getTechnologyBearer();
			if (bearer == null)
				return null;
			return EnumMappers.NetworkTypeMapper.toNetworkGenerationOf(bearer);
		}
	}

	//=========================================================================================
	//===== Public API methods (EQCommonData implementation)
	//=========================================================================================
    @Override
	public EQBattery getBatteryBegin() 
	{
		return getBatteryInfoStart();
	}

    @Override
	public EQBattery getBatteryEnd() 
	{
		return getBatteryInfoEnd();
	}

	public EQGateway getGateway() 
	{
		return getGatewayKpiPart();
	}

    @Override
	public EQLocation getLocation() 
	{
		return getGpsInfos();
	}

	public EQRadio getRadioBegin() 
	{
		return getRadioInfoStart();
	}

    @Override
	public EQRadio getRadioEnd() 
	{
		return getRadioInfoEnd();
	}

    @Override
	public EQSim getSim() 
	{
		return getSimInfos();
	}

	public EQWiFi getWiFiBegin() 
	{
		return getWifiInfoStart();
	}

	public EQWiFi getWiFiEnd() 
	{
		return getWifiInfoEnd();
	}

    @Override
	public Date getDate() 
	{
		// Throws a NullPointerException when the session id is null, which happens for objects
		// built with the empty constructor until setSessionId() or a database load fills it.
		return new Date(getSessionId());
	}

    @Override
	public abstract int getId();

	/**
	 * @return the iteration index for KPI created with iteration tests.
	 * If KPI is not associated with any multiple iteration test context, this value is null.
	 */
	public Integer getIterationIndex() 
	{
		return getIteration();
	}

    @Override
    public EQService getService() 
    {
        return mService;
    }

    public EQNetworkGeneration getAggregatedTechnologyBegin() 
    {
        return getAggregatedTechnology(getRadioInfoStart(), getTechnologyStart());
    }

    @Override
    public EQNetworkGeneration getAggregatedTechnologyEnd() 
    {
        return getAggregatedTechnology(getRadioInfoEnd(), getTechnologyEnd());
    }

    /**
     * @return The KPI version
     */
    public String getKpiVersion() {
        return mKpiVersion;
    }

    /**
     * @return The KPI service as a String
     */
    public String getServiceName() {
        return mServiceName;
    }

    /**
     * @return The timezone id of this KPI
     */
    public String getTimezone() {
        return mTimezoneId;
    }

    @Override
    public EQServiceMode getMode() {
        return mMode;
    }

    /**
     * @return The session id for this KPI
     */
    public Long getSessionId() {
        return mSessionId;
    }

    /**
     * @return The scenario id for this KPI
     */
    public long getScenarioId() {
        // Auto-unboxing: throws a NullPointerException when mScenarioId is null.
        return mScenarioId;
    }

    /**
     * @return The activity sub-part of this KPI
     */
    public EQActivityKpiPart getActivity() {
        return mActivity;
    }

    /**
     * @return The battery information obtained before executing the test
     */
    public EQBatteryKpiPart getBatteryInfoStart() {
        return mBatteryInfoStart;
    }

    /**
     * @return The battery information obtained after executing the test
     */
    public EQBatteryKpiPart getBatteryInfoEnd() {
        return mBatteryInfoEnd;
    }

    /**
     * @return The sim information
     */
    public EQSimKpiPart getSimInfos() {
        return mSimInfos;
    }

    /**
     * @return The gps information
     */
    public EQGpsKpiPart getGpsInfos() {
        return mGpsInfos;
    }

    /**
     * @return The radio information obtained before executing the test
     */
    public EQLorviNexPart getRadioInfoStart() {
        return mRadioInfoStart;
    }

    /**
     * @return The radio information obtained after executing the test
     */
    public EQLorviNexPart getRadioInfoEnd() {
        return mRadioInfoEnd;
    }

    /**
     * @return The gateway information
     */
    public GatewayKpiPart getGatewayKpiPart() {
        return mGatewayKpiPart;
    }

    /**
     * @return The wifi information obtained before executing the test
     */
    public EQWiFiKpiPart getWifiInfoStart() {
        return mWifiInfoStart;
    }

    /**
     * @return The wifi information obtained after executing the test
     */
    public EQWiFiKpiPart getWifiInfoEnd() {
        return mWifiInfoEnd;
    }

    /**
     * @return The technology information obtained before executing the test
     */
    public EQTechnologyKpiPart getTechnologyStart() {
        return mTechnologyStart;
    }

    /**
     * @return The technology information obtained after executing the test
     */
    public EQTechnologyKpiPart getTechnologyEnd() {
        return mTechnologyEnd;
    }

    /**
     * @return The connection id linked with the test
     */
	public Integer getConnectionId() {
        return mConnectionId;
    }

    /**
     * @return The iteration linked with the test
     */
    public Integer getIteration() {
        return mIteration;
    }

    /**
     * @return The campaign id linked with the test
     */
    public Integer getCampaignId() {
        return mCampaignId;
    }

	public int getGroupId() {
		return mGroupId;
	}

    /**
     * @return Get KPI related event
     */
    public EQKpiEvents getEventTriggerId() {
        return mEventId;
    }

    /**
     * @return The KPI Duration (measurement time)
     */
    @Override
    public abstract long getDuration();
    
    // Setters
    
    /**
     * Tells if a data contains all parts or if an error occured somewhere (a part may not be linked)
     * @return boolean indicating if check succeeded
     */
    public boolean isSanityChecked()
    {
      	// Returns false when any part is null, which can happen after a database load where a part
      	// was not linked. The device information part is not checked. setGatewayKpiPart() is the
      	// only part setter that accepts null, so it can make this check fail.
      	return  !(mBatteryInfoStart == null ||
                mBatteryInfoEnd == null ||
      			mSimInfos == null ||
      			mRadioInfoStart == null ||
                mRadioInfoEnd == null ||
      			mWifiInfoStart == null ||
                mWifiInfoEnd == null ||
      			mGpsInfos == null ||
      			mTechnologyStart == null ||
      			mTechnologyEnd == null  ||
      			mActivity == null  ||
      			mGatewayKpiPart == null ||
      			mCustomKpiPart == null);
    }
    
    public void setSessionId(Long sessionId)
    {
    	this.mSessionId = sessionId;
    }
    
    public void setScenarioId(Long scenarioId)
    {
    	this.mScenarioId = scenarioId;
    }
    
    public void setMode(EQServiceMode mode)
    {
    	this.mMode = mode;
    }

	public void setGroupId(int p_groupId){
		mGroupId = p_groupId;
	}

    /**
     * Part setters ignore null, so the part keeps its previous value. This keeps the database's
     * canBeNull = false constraint and isSanityChecked() intact.
     */
    public void setActivity(EQActivityKpiPart activity)
	{
		if (activity != null)
		{
			this.mActivity = activity;
		}
	}
	public void setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart)
	{
		if (batteryInfoStart != null)
		{
			this.mBatteryInfoStart = batteryInfoStart;
		}
	}
	public void setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd)
	{
		if (batteryInfoEnd != null)
		{
			this.mBatteryInfoEnd = batteryInfoEnd;
		}
	}
	public void setSimInfos(EQSimKpiPart simInfos)
	{
		if (simInfos != null)
		{
			this.mSimInfos = simInfos;
		}
	}
	public void setGpsInfos(EQGpsKpiPart gpsInfos)
	{
		if (gpsInfos != null)
		{
			this.mGpsInfos = gpsInfos;
		}
	}
	public void setRadioInfoStart(EQLorviNexPart radioInfoStart)
	{
		if (radioInfoStart != null)
		{
			this.mRadioInfoStart = radioInfoStart;
		}
	}
	public void setRadioInfoEnd(EQLorviNexPart radioInfoEnd)
	{
		if (radioInfoEnd != null)
		{
			this.mRadioInfoEnd = radioInfoEnd;
		}
	}

	/**
	 * Unlike the other part setters, this accepts null, which then fails isSanityChecked() and
	 * breaks formatKpi() output.
	 */
	public void setGatewayKpiPart(GatewayKpiPart gateway) {
		this.mGatewayKpiPart = gateway;
	}

	public void setWifiInfoStart(EQWiFiKpiPart wifiInfoStart)
	{
		if (wifiInfoStart != null)
		{
			this.mWifiInfoStart = wifiInfoStart;
		}
	}
	public void setWifiInfoEnd(EQWiFiKpiPart wifiInfoEnd)
	{
		if (wifiInfoEnd != null)
		{
			this.mWifiInfoEnd = wifiInfoEnd;
		}
	}
	public void setTechnologyStart(EQTechnologyKpiPart technologyStart)
	{
		if (technologyStart != null)
		{
			this.mTechnologyStart = technologyStart;
		}
	}
	public void setTechnologyEnd(EQTechnologyKpiPart technologyEnd)
	{
		if (technologyEnd != null)
		{
			this.mTechnologyEnd = technologyEnd;
		}
	}
	
	public void setCustomKpiPart(EQCustomKpiPart customKpiPart)
	{
		if (customKpiPart != null)
		{
			mCustomKpiPart = customKpiPart;
		}
	}
	
	public EQCustomKpiPart getCustomKpiPart()
	{
		return mCustomKpiPart;
	}

    public void setService(EQService p_service) {
        mService = p_service;
    }

    public void setIteration(Integer iteration) {
        mIteration = iteration;
    }
    
	public void setCampaignId(Integer p_campaignId) {
		mCampaignId = p_campaignId;
	}

    public void setEventId(EQKpiEvents eventId) {
        mEventId = eventId;
    }

	/**
	 * Add a raw data to this KPI, ie the EQRawDataBase  linked with a given test!
	 * @param p_rawData Raw Data to link to this KPI
	 */
	public void addRawData(EQRawDataBase p_rawData)
	{
		mRawData.add(p_rawData);
	}

	/**
	 * Add many raw datas at onces
	 * @param p_rawDatas : Raw datas to link to this KPI
	 */
    public void addRawData(ArrayList<EQRawDataBase> p_rawDatas) {
        mRawData.addAll(p_rawDatas);
    }

    /**
     * /!\ BE CAREFULL /!\ This setter replaces whole raw list
     * If you don't want to lose data, use addRawData instead.
     * @param p_rawDatas The new raw data list for this KPI
     */
    public void addRawDataList(ArrayList<EQRawDataBase> p_rawDatas) {
        // Replaces the list instead of adding to it. The list passed in is kept and shared with
        // the caller, not copied.
        mRawData = p_rawDatas;
    }
    
    /**
	 * Use ArrayList insteadof Collection for kpi rawData for ormlite requierement.
	 * @return collection of RawData stored in this KPI
	 */
    public ArrayList<EQRawDataBase> getRawData() {
        // The cast only holds while mRawData is an ArrayList. The field initializer and the
        // ArrayList-typed setters keep it that way, but a copy made from such a KPI shares the
        // same list.
        return (ArrayList<EQRawDataBase>) mRawData;
    }

    /**
	 * Get a nice display easily readable for developpers ( typically to be used with log )
	 * @return the nice display of KPI
	 */
    @Override
    public String toString() {
        return "EQKpiBase{" +
                "mActivity=" + mActivity +
                ", mRadioInfoStart=" + mRadioInfoStart +
                ", mRadioInfoEnd=" + mRadioInfoEnd +
                ", mWifiInfoStart=" + mWifiInfoStart +
                ", mWifiInfoEnd=" + mWifiInfoEnd +
                ", mTechnologyStart=" + mTechnologyStart +
                ", mTechnologyEnd=" + mTechnologyEnd +
                ", mSessionId=" + mSessionId +
                ", mScenarioId=" + mScenarioId +
                ", mBatteryInfoStart=" + mBatteryInfoStart +
                ", mBatteryInfoEnd=" + mBatteryInfoEnd +
                ", mSimInfos=" + mSimInfos +
                ", mGpsInfos=" + mGpsInfos +
                ", mGatewayKpiPart=" + mGatewayKpiPart +
                ", mCustomKpiPart=" + mCustomKpiPart +
                ", mKpiVersion='" + mKpiVersion + '\'' +
                ", mService=" + mService +
                ", mServiceName='" + mServiceName + '\'' +
                ", mTimezoneId='" + mTimezoneId + '\'' +
                ", mMode=" + mMode +
                ", mConnectionId=" + mConnectionId +
                ", mIteration=" + mIteration +
                ", mCampaignId=" + mCampaignId +
                ", mGroupId=" + mGroupId +
                ", mEventId=" + mEventId +
                ", mAdvertisingId=" + mAdvertisingId +
                ", mRawData=" + mRawData +
                ", mSent=" + mSent +
                ", mDeviceInformationKpiPart=" + mDeviceInformationKpiPart +
                ", initalizedData=" + initalizedData +
                '}';
    }

    /**
     * Check first if input is already update
     * Use hashmap to avoid memory leak
	 * @param p_inter Interface that we want to update
	 * @return the given interface, refreshed from database if needed
     */
    public EQKpiInterface update(EQKpiInterface p_inter)
    {
    	// A part that has not been saved yet (id 0 or below) has no row to refresh from, so it is
    	// returned as it is.
    	if(p_inter.getId() <= 0)
    	{
    		return p_inter;
    	}
 
    	Class<?> l_class = p_inter.getClass();
    	// Only one id is remembered per part class. This skips the database read when the same
    	// part was refreshed last time, but two parts of the same class, such as start and end,
    	// keep taking each other's place.
    	if(initalizedData != null && initalizedData.containsKey(l_class))
    	{
    		if(initalizedData.get(l_class) != null && initalizedData.get(l_class) == p_inter.getId())
    		{
    			return p_inter;
    		}
    	}

        // A failed refresh leaves the part as it is and does not mark it as loaded, so the next
        // call tries again.
        try
        {
            Dao l_dao=CacheManager.getInstance().getPrimaryCubes().getHelper().getDao(l_class);
			l_dao.refresh(p_inter);
			if(initalizedData != null)
        	{
				initalizedData.put((Class<? extends EQKpiInterface>) l_class, p_inter.getId());
        	}
        }
        catch(SQLException e){}

		return p_inter;
    }
    
	/**
	 * Generate a bundle containing this KPI
	 */
	@Override
	public Bundle generateBundle() 
	{
        Bundle l_newBundle = new Bundle();
        // The whole KPI is put in under the key "DATA". This relies on the class being
        // Serializable through its interfaces. initalizedData is transient and comes back as null
        // after deserialization, which update() checks for.
        l_newBundle.putSerializable("DATA", this);
        return l_newBundle;
	}

    /**
     * @return True if this KPI was already sent to server, false otherwise
     */
    public boolean isSent() {
        return mSent;
    }

    public void setSent(boolean sent) {
        mSent = sent;
    }
    
    public abstract String getFormattedKpi();
    
    /**
     * @return The complete formatted KPI, with information shared by all KPIs (sessionId, kpiVersion, etc...)
     */
    @Override
    public String formatKpi()
    {
    	StringBuilder l_string = new StringBuilder();
    	
    	l_string.append(globalInfoToString());
    	l_string.append(getBatteryInfoStart());
    	l_string.append(";");
    	l_string.append(getBatteryInfoEnd());
    	l_string.append(";");
    	l_string.append(getSimInfos());

		// The two technology columns depend on the service and mirror getAggregatedTechnology().
		// In the first three branches, a null technology or bearer on either part throws a
		// NullPointerException.
		if (mService == EQService.VOICE || mService == EQService.SMS || mService == EQService.MMS || mService == EQService.ISHO)
		{
				l_string.append(";");
				l_string.append(EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(getRadioInfoStart().getTechnology().getNorm()));
				l_string.append(";");
				l_string.append(EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(getRadioInfoEnd().getTechnology().getNorm()));
		}
		else if (mService == EQService.COVERAGE || mService == EQService.NETSTAT)
		{
				l_string.append(";");
				l_string.append(getRadioInfoStart().getTechnology().getKey());
				l_string.append(";");
				l_string.append(getRadioInfoEnd().getTechnology().getKey());
		}
		else if (mService == EQService.APPLICATIONS_STATISTICS)
		{
				l_string.append(";");
				l_string.append(EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(getTechnologyStart().getTechnologyBearer().getNorm()));
				l_string.append(";");
				l_string.append(EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(getTechnologyEnd().getTechnologyBearer().getNorm()));
		}
		else
		{
				// Every other service writes the technology parts' own string form instead of a
				// single code.
				l_string.append(";");
				l_string.append(getTechnologyStart());
				l_string.append(";");
				l_string.append(getTechnologyEnd());
		}

		l_string.append(";");
		l_string.append(getRadioInfoStart());
		l_string.append(";");
		l_string.append(getRadioInfoEnd());
		l_string.append(";");

		// The extended radio block always comes from the end radio part. Its default is only used
		// when that part is null, and by that point the appends above would already have thrown.
		EQLorviNexPartExtended l_rdExtended = getRadioInfoEnd() != null ? getRadioInfoEnd().getLorviNexPartExtended() : new EQLorviNexPartExtended();
		l_string.append(l_rdExtended);

		l_string.append(";");
		l_string.append(getWifiInfoStart());
		l_string.append(";");
		l_string.append(getWifiInfoEnd());
		l_string.append(";");
		l_string.append(getGpsInfos());
		l_string.append(";");
		l_string.append(getActivity());
        l_string.append(";");
        l_string.append(getCustomKpiPart());
        l_string.append(";");
        l_string.append(getGatewayKpiPart());
    	String l_tmp = getFormattedKpi();
    	
    	// Subclasses return null to add no specific fields. In that case no trailing separator is
    	// written.
    	if (l_tmp != null)
    	{
    		l_string.append(";");
    		l_string.append(l_tmp);
    	}
    	
    	return l_string.toString();
    }

    public String getAdvertisingId() {
        return mAdvertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        mAdvertisingId = advertisingId;
    }

    public DeviceInformationKpiPart getDeviceInformationKpiPart() {
        return mDeviceInformationKpiPart;
    }

    public void setDeviceInformationKpiPart(DeviceInformationKpiPart p_deviceInformationKpiPart) {
        if(p_deviceInformationKpiPart != null) {
            mDeviceInformationKpiPart = p_deviceInformationKpiPart;
        }
    }
    
    /**
     * @return label of this KPI
	 */
    public String getLabel()
    {
    	return "Unknown kpi type";
    }
}
