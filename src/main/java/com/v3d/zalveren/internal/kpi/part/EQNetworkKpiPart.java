package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.naming.NetworkDatabaseNaming;
import com.v3d.zalveren.internal.provider.EQEventTimelineNetworkModel;

import java.util.ArrayList;
import java.util.Collections;

import app.net2.EnumMappers;

import app.log.LogHelper;

/**
 * Data part of a Network Kpi
 * 
 */
@DatabaseTable(tableName = EQNetworkKpiPart.TABLE_NAME)
public class EQNetworkKpiPart extends KpiPart implements NetworkDatabaseNaming {

	private static final long serialVersionUID = 1L;

    //Logging tag
    private final String TAG = "V3D-EQ-NETWORK";

	// -------------------------------------
	// >> Static fields
	// -------------------------------------
	// ======================================================
	/**
	 * Table name
	 * 
	 */
	public static final String TABLE_NAME = "network_kpipart";

	/**
	 * Unique identifier
	 * 
	 */
	public static final String FIELD_ID = "network_part_id";

	// -------------------------------------
	// >> Members
	// -------------------------------------
	// ======================================================
	/**
	 * ID of the Part
	 * 
	 */
	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	private int mId;

	/**
	 * ISHO number
	 * 
	 */

	@DatabaseField(columnName = "network_number")
	private Integer mIshoNumber = 0;

	/**
	 * Time in 2G
	 * 
	 */
	@DatabaseField(columnName = "network_2g_time_value")
	private Long m2GTimeValue =0L;

	/**
	 * Time in 3G
	 * 
	 */
	@DatabaseField(columnName = "network_3g_time_value")
	private Long m3GTimeValue =0L;

	/**
	 * Time in 4G
	 * 
	 */
	@DatabaseField(columnName = "network_4g_time_value")
	private Long m4GTimeValue =0L;

	/**
	 * Time in 5G
	 *
	 */
	@DatabaseField(columnName = "network_5g_time_value")
	private Long m5GTimeValue =0L;

	/**
	 * Time in Cellular (2G + 3G + 4G + 5G)
	 * 
	 */
	@DatabaseField(columnName = "network_cellular_time_value")
	private Long mCellularTimeValue =0L;

	/**
	 * Time in Wifi
	 * 
	 */
	@DatabaseField(columnName = "network_wifi_time_value")
	private Long mWifiTimeValue =0L;
	
	/**
	 * The event list and priority carry no DatabaseField, so they are not persisted. An instance
	 * loaded from the table has only the stored totals.
	 */
	private ArrayList<EQEventTimelineNetworkModel> mEventsList;
	private EQPriorirtyAggregate mPriority;

	// -------------------------------------
	// >> Constructors
	// -------------------------------------

	/**
	 * Default constructor
	 */
	public EQNetworkKpiPart() {
		
		// The priority is left unset, and computeTimeValues needs it.
		mEventsList = new ArrayList<>();
	}

	/**
	 * Main constructor.
	 */
	public EQNetworkKpiPart(int isoNumber, long time2G, long time3G, long time4G, long time5G, long timeWifi) {
		
		mIshoNumber = isoNumber;
		m2GTimeValue = time2G;
		m3GTimeValue = time3G;
		m4GTimeValue = time4G;
		m5GTimeValue = time5G;
		// The cellular total is fixed here from the four values passed in. The setters later on do
		// not recompute it.
		mCellularTimeValue = m2GTimeValue + m3GTimeValue + m4GTimeValue + m5GTimeValue ;
		mWifiTimeValue = timeWifi;

		mEventsList = new ArrayList<>();
		// This constructor always aggregates by bearer (radio norm).
		mPriority = EQPriorirtyAggregate.BEARER;
	}
	
	/**
	 * Counters keep their zero initial values until computeTimeValues runs.
	 */
	public EQNetworkKpiPart(EQPriorirtyAggregate priority) {
		
		mEventsList = new ArrayList<>();
		mPriority = priority;
	}

	/**
	 * BEARER selects the radio norm and any other priority selects the technology norm. mPriority
	 * is null after the default constructor, so computeTimeValues must not be called on such an
	 * instance.
	 */
	private EQNetworkGeneration normForEvent(EQEventTimelineNetworkModel event) {
		
		return mPriority.equals(EQPriorirtyAggregate.BEARER) ? event.getRadioNorm():event.getTechnologyNorm();
	}
	
	public synchronized void addEvent(EQNetworkType norm, EQNetworkType techno) {
		// Stamps the event with the current wall-clock time in milliseconds.
		addEvent(norm, techno, System.currentTimeMillis());
	}
	
	private static int compareEventTimes(EQEventTimelineNetworkModel e1, EQEventTimelineNetworkModel e2) {
		return Long.compare(e1.getTime(), e2.getTime());
	}
	
	/**
	 * Rebuilds every counter from the event list, so it can be called repeatedly without double
	 * counting. With no events or a single event, all values stay zero.
	 */
	public synchronized void computeTimeValues() {
		mIshoNumber = 0;
		m2GTimeValue = 0L;
		m3GTimeValue = 0L;
		m4GTimeValue = 0L;
		m5GTimeValue = 0L;
		mCellularTimeValue = 0L;
		mWifiTimeValue = 0L;
		
		// Events may be added out of time order, so they are sorted first; each gap between two
		// consecutive events is then charged to the earlier one's generation.
		Collections.sort(mEventsList, (e1, e2) -> compareEventTimes(e1, e2));
		
		// Each gap is credited to the previous event's generation. Example: 4G at 1000, 3G at
		// 4000, Wifi at 6000 gives 4G=3000, 3G=2000, ISHO=1. The last event's own duration is
		// never counted.
		EQEventTimelineNetworkModel previousEvent = null;
		for (EQEventTimelineNetworkModel currentEvent: mEventsList) {			
			if (previousEvent != null) {

				EQNetworkGeneration genPrevious = normForEvent(previousEvent);
				switch (genPrevious) {
					case NORM_2G:
						m2GTimeValue += currentEvent.getTime()-previousEvent.getTime();
						break;
					case NORM_3G:
						m3GTimeValue += currentEvent.getTime()-previousEvent.getTime();
						break;
					case NORM_4G:
						m4GTimeValue += currentEvent.getTime()-previousEvent.getTime();
						break;
					case NORM_5G:
						m5GTimeValue += currentEvent.getTime()-previousEvent.getTime();
						break;
					case WIFI:
						mWifiTimeValue += currentEvent.getTime()-previousEvent.getTime();
						break;
					// Generations outside 2G to 5G and Wifi add no time and are left out of both
					// the cellular total and the Wifi total.
					default:
						break;
				}
				
				// Only a change between two different cellular generations counts as a handover. A
				// move into or out of Wifi is not counted, so 4G to Wifi to 3G gives zero.
				EQNetworkGeneration genCurrent = normForEvent(currentEvent);
				if (	genPrevious != EQNetworkGeneration.WIFI &&
						genCurrent != EQNetworkGeneration.WIFI &&
						genPrevious != genCurrent) {
					
					mIshoNumber++;
				}
			}
			
			previousEvent = currentEvent;
		}
		
		// The cellular total is derived rather than accumulated, so it always equals 2G+3G+4G+5G
		// after a recompute. Wifi time is kept separate.
		mCellularTimeValue = m2GTimeValue + m3GTimeValue + m4GTimeValue + m5GTimeValue;
	}

	/**
	 * Both types are mapped to generations when added, so the timeline keeps generations rather
	 * than raw network types.
	 */
	public synchronized void addEvent(EQNetworkType radioNorm, EQNetworkType technologyNorm, long time) {

		LogHelper.info(TAG, "update(Norm=" + radioNorm.getNorm() + ", Techno=" + technologyNorm.getNorm() + ", Time=" + time + ")");
		
		EQNetworkGeneration radio = EnumMappers.NetworkTypeMapper.toNetworkGenerationOf(radioNorm);
		EQNetworkGeneration techno = EnumMappers.NetworkTypeMapper.toNetworkGenerationOf(technologyNorm);
		
		mEventsList.add(new EQEventTimelineNetworkModel(radio, techno, time));
	}

	@Override
	public String formatKpi() {
		return toString();
	}

	@Override
	public int getId() {
		return mId;
	}
	
	@Override
	public String toString() {
		// The semicolon-separated order is ISHO;2G;3G;4G;5G;cellular;wifi. The getters turn nulls
		// into 0.
		return 	getIshoNumber() + ";" +
				get2GTimeValue() + ";" +
				get3GTimeValue() + ";" +
				get4GTimeValue() + ";" +
				get5GTimeValue() + ";" +
				getCellularTimeValue() + ";" +
				getWifiTimeValue();
	}

	// -------------------------------------
	// >> Getters / Setters
	// -------------------------------------

	/**
	 * Get time in 2G value
	 * 
	 * @return Time in 2G value
	 */
	public Long get2GTimeValue() {

		if (m2GTimeValue != null)
			return m2GTimeValue;
		
		return 0L;
	}

	// ======================================================
	/**
	 * Get time in 3G value
	 * 
	 * @return Time in 3G value
	 */
	public Long get3GTimeValue() {

		if (m3GTimeValue != null)
			return m3GTimeValue;
		
		return 0L;
	}

	// ======================================================
	/**
	 * Get time in 4G value
	 * 
	 * @return Time in 4G value
	 */
	public Long get4GTimeValue() {
		
		if (m4GTimeValue != null)
			return m4GTimeValue;
		
		return 0L;
	}

	/**
	 * Get time in 5G value
	 *
	 * @return Time in 5G value
	 */
	public Long get5GTimeValue() {

		if (m5GTimeValue != null)
			return m5GTimeValue;

		return 0L;
	}

	// ======================================================
	/**
	 * Get time in Cellular value
	 * 
	 * @return Time in Cellular value
	 */
	public Long getCellularTimeValue() {

		if (mCellularTimeValue != null)
			return mCellularTimeValue;
		
		return 0L;
	}

	// ======================================================
	/**
	 * Get ISHO number
	 * 
	 * @return ISHO number
	 */
	public Integer getIshoNumber() {

		if (mIshoNumber != null)
			return mIshoNumber;
		
		return 0;
	}

	// ======================================================
	/**
	 * Get time in Wifi value
	 * 
	 * @return Time in Wifi value
	 */
	public Long getWifiTimeValue() {

		if (mWifiTimeValue != null)
			return mWifiTimeValue;
		
		return 0L;
	}

	// ======================================================
	/**
	 * Get protoTime in 2G value
	 * 
	 * @return ProtoTime in 2G value
	 */
	public Long getProto2GTimeValue() {

		// The Proto getters return the raw field, which may be null, unlike the plain getters that
		// default to 0.
		return m2GTimeValue;
	}

	// ======================================================
	/**
	 * Get protoTime in 3G value
	 * 
	 * @return ProtoTime in 3G value
	 */
	public Long getProto3GTimeValue() {

		return m3GTimeValue;
	}

	// ======================================================
	/**
	 * Get protoTime in 4G value
	 * 
	 * @return ProtoTime in 4G value
	 */
	public Long getProto4GTimeValue() {

		return m4GTimeValue;
	}

	/**
	 * Get protoTime in 5G value
	 *
	 * @return ProtoTime in 5G value
	 */
	public Long getProto5GTimeValue() {

		return m5GTimeValue;
	}

	// ======================================================
	/**
	 * Get protoTime in Cellular value
	 * 
	 * @return ProtoTime in Celular value
	 */
	public Long getProtoCellularTimeValue() {

		return mCellularTimeValue;
	}

	// ======================================================
	/**
	 * Get protoISHO number
	 * 
	 * @return ProtoISHO number
	 */
	public Integer getProtoIshoNumber() {

		return mIshoNumber;
	}

	// ======================================================
	/**
	 * Get protoTime in Wifi value
	 * 
	 * @return ProtoTime in Wifi value
	 */
	public Long getProtoWifiTimeValue() {

		return mWifiTimeValue;
	}

	// ======================================================
	/**
	 * Set time in 2G value
	 * 
	 * @param timeIn2GValue time in 2G value
	 */
	public void set2GTimeValue(Long timeIn2GValue) {

		m2GTimeValue = timeIn2GValue;
	}

	// ======================================================
	/**
	 * Set time in 3G value
	 * 
	 * @param timeIn3GValue time in 3G value
	 */
	public void set3GTimeValue(Long timeIn3GValue) {

		m3GTimeValue = timeIn3GValue;
	}

	// ======================================================
	/**
	 * Set time in 4G value
	 * 
	 * @param timeIn4GValue time in 4G value
	 */
	public void set4GTimeValue(Long timeIn4GValue) {

		m4GTimeValue = timeIn4GValue;
	}

	/**
	 * Set time in 5G value
	 *
	 * @param timeIn5GValue time in 5G value
	 */
	public void set5GTimeValue(Long timeIn5GValue) {

		m5GTimeValue = timeIn5GValue;
	}

	// ======================================================
	/**
	 * Set time in Cellular value
	 * 
	 * @param timeInCellularTimeValue time in Cellular value
	 */
	public void setCellularTimeValue(Long timeInCellularTimeValue) {

		// The value is stored as given and is not checked against the per-generation sum.
		mCellularTimeValue = timeInCellularTimeValue;
	}

	// ======================================================
	/**
	 * Set ISHO number
	 * 
	 * @param ishoNumber ISHO number
	 */
	public void setIshoNumber(Integer ishoNumber) {

		mIshoNumber = ishoNumber;
	}
	
	// ======================================================
	/**
	 * Set time in Wifi value
	 * 
	 * @param timeInWifiTimeValue time in Wifi value
	 */
	public void setWifiTimeValue(Long timeInWifiTimeValue) {

		mWifiTimeValue = timeInWifiTimeValue;
	}
}
