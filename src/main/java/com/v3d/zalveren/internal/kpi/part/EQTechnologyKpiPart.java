/*
 * Stores one network bearer type per row in an ORMLite table, kept as the enum's integer, and
 * gives it out for protobuf export and as a text KPI. The bearer starts as UNKNOWN, and
 * setTechnologyBearer with null and reset both put it back to UNKNOWN. The proto getters return
 * null for both a null bearer and UNKNOWN. formatKpi and toString both give the bearer key as a
 * string.
 */
package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;

import app.net2.EnumMappers;

/**
 *	Technology kpi part
 */
@DatabaseTable(tableName = EQTechnologyKpiPart.TABLE_NAME)
public class EQTechnologyKpiPart extends KpiPart {

	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "technology_kpipart";
	/**
	 * Base ID field column
	 */
	public static final String FIELD_ID = "technology_part_id";

	private static final long serialVersionUID = 1L;	

	/**
	 * Id in database
	 */
	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	private int mId;	

	/**
	 * Technology bearer
	 */
	@DatabaseField(columnName ="technology_bearer", dataType=DataType.ENUM_INTEGER)
	private EQNetworkType mTechnologyBearer = EQNetworkType.UNKNOWN;


	/**
	 * Getter on protobuf field 
	 */
	public Integer getProtoTechnologyBearerKey() {
		Integer network = null;
		// A null bearer is handled the same way as UNKNOWN here, and both give null.
		if(mTechnologyBearer != null && !mTechnologyBearer.equals(EQNetworkType.UNKNOWN)) {
			network = mTechnologyBearer.getKey();
		}
		return network;
	}

	/**
	 * Getter on protobuf field 
	 */
	public EQNetworkDetailedGeneration getProtoTechnologyBearerNorm() {
		EQNetworkDetailedGeneration network = null;
		if(mTechnologyBearer != null && !mTechnologyBearer.equals(EQNetworkType.UNKNOWN)) {
			network = mTechnologyBearer.getNorm();
		}
		return network;
	}

	/**
	 * Setter, falls back to UNKNOWN when no bearer is given
	 */
	public void setTechnologyBearer(EQNetworkType pBearer) {
		if(pBearer != null) {
			mTechnologyBearer = pBearer;
		} else {
			mTechnologyBearer = EQNetworkType.UNKNOWN;
		}
	}

	/**
	 * Constructor
	 */
	public EQTechnologyKpiPart() {
		super();
	}

	/**
	 * Constructor by copy
	 * @param pToCopy
	 */
	public EQTechnologyKpiPart(EQTechnologyKpiPart pToCopy){
		super();
		// Only the bearer is copied; mId stays 0, so ORMLite gives the copy a new generated id
		// when it is created.
		mTechnologyBearer = pToCopy.mTechnologyBearer;
	}


	/**
	 * Constructor from a network generation
	 */
	public EQTechnologyKpiPart(EQNetworkGeneration pBearer) {
		super();
		// The mapped value is stored as it is, without the null fallback that setTechnologyBearer
		// applies.
		mTechnologyBearer = EnumMappers.NetworkGenerationMapper.toNetworkTypeOf(pBearer);
	}


	@Override
	public String formatKpi() {
		return toString();
	}

	@Override
	public int getId() {
		return mId;
	}

	public EQNetworkType getTechnologyBearer() {
		return mTechnologyBearer;
	}

	/**
	 * Reset
	 */
	public void reset() {
		mTechnologyBearer = EQNetworkType.UNKNOWN;
	}


	@Override
	public String toString() {
		// Unlike the proto getters, UNKNOWN gives its own key here instead of null.
		return String.valueOf(mTechnologyBearer.getKey());
	}		
}
