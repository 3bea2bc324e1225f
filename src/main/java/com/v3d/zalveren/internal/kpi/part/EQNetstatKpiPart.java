package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.StringUtils;

/**
 * Data part of a netstat
 * 
 */
@DatabaseTable(tableName = EQNetstatKpiPart.TABLE_NAME)
public class EQNetstatKpiPart extends KpiPart {

	private static final long serialVersionUID = 1L;

	// -------------------------------------
	// >> Static fields
	// -------------------------------------
	// ======================================================
	/**
	 * Table name
	 * 
	 */
	public static final String TABLE_NAME = "netstat_kpipart";

	/**
	 * Unique identifier
	 * 
	 */
	public static final String FIELD_ID = "netstat_part_id";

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
	 * Session time
	 * 
	 */
	@DatabaseField(columnName = "netstat_session_time")
	private int mSessionTime;

	/**
	 * Session stop
	 * 
	 */
	@DatabaseField(columnName = "netstat_session_stop")
	private int mSessionStop;

	/**
	 * Radio part associated
	 * 
	 */
	@DatabaseField(columnName = "kpibase_radio_cov", foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true, columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade")
	private EQLorviNexPart mLastSeeUnderCoverage;
	
	// -------------------------------------
	// >> Constructors
	// -------------------------------------
	/**
	 * Default constructor
	 */
	@Deprecated
	public EQNetstatKpiPart() {
		
	}
	
	/**
	 * Main Constructor
	 */
	public EQNetstatKpiPart(int sessionTime, int sessionStop, EQLorviNexPart part) {

		// Fields are set only here. The deprecated no-argument constructor leaves them at 0 and
		// the coverage part null for the ORM to fill.
		mSessionTime = sessionTime;
		mSessionStop = sessionStop;
		// Saving this part also creates the referenced radio part through foreignAutoCreate.
		// Deleting that radio row cascades to this row.
		mLastSeeUnderCoverage = part;
	}
	
	// -------------------------------------
	// >> Inherited methods
	// -------------------------------------

	@Override
	public String toString() {

		// Output is stop;time, the reverse of the field order. Both fields are primitive ints, so
		// neither is ever null here.
		return mSessionStop + ";" + StringUtils.toNullableString(mSessionTime);
	}

	@Override
	public String formatKpi() {

		return toString();
	}

	@Override
	public int getId() {

		return mId;
	}

	// -------------------------------------
	// >> Getters
	// -------------------------------------

	/**
	 * Get radio part associated
	 * 
	 * @return Radio part associated
	 */
	public EQLorviNexPart getLastSeeUnderCoverage() {

		return mLastSeeUnderCoverage;
	}

	/**
	 * Get session stop
	 * 
	 * @return Session stop
	 */
	public int getSessionStop() {

		return mSessionStop;
	}

	/**
	 * Get session time
	 * 
	 * @return Session time
	 */
	public int getSessionTime() {

		return mSessionTime;
	}
}
