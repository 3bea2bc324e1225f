package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.StringUtils;

/**
 * Represents the memory kpi parts.
 *
 */
@DatabaseTable(tableName = EQMemoryKpiPart.TABLE_NAME)
public class EQMemoryKpiPart extends KpiPart {

	/**
	 * Ormlite table name 
	 */
	public static final String TABLE_NAME = "memory_kpipart";

	/**
	 * ID Field Name
	 */
	public static final String FIELD_ID = "memory_part_id";

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Param ID : Auto incremental ID 
	 */
	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	private Integer mIdBase;
	
	/**
	 * Memory used
	 */
	@DatabaseField(columnName = "memory_part_memory_used")
	private Long mMemoryUsed = null;
	
	/**
	 * Total memory
	 */
	@DatabaseField(columnName = "memory_part_memory_total")
	private Long mMemoryTotal = null;
	
	/**
	 * SD Memory used
	 */
	@DatabaseField(columnName = "memory_part_sd_memory_used")
	private Long mSdMemoryUsed = null;
	
	/**
	 * SD Memory total
	 */
	@DatabaseField(columnName = "memory_part_sd_memory_total")
	private Long mSdMemoryTotal = null;
	
	/**
	 * RAM used
	 */
	@DatabaseField(columnName = "memory_part_ram_used")
	private Long mRamUsed = null;
	
	/**
	 * RAM total
	 */
	@DatabaseField(columnName = "memory_part_ram_total")
	private Long mRamTotal = null;
	
	/**
	 * Getter.
	 * @return Auto incremental ID.
	 */
	@Override
	public int getId() {
		// mIdBase is an Integer unboxed here, so calling this before the row has a generated id
		// throws NullPointerException.
		return mIdBase;
	}
	
	/**
	 * Null becomes 0l; getProtoMemoryTotal returns the raw nullable value instead.
	 */
	public Long getMemoryTotal() {
		return (mMemoryTotal != null) ? mMemoryTotal : 0l;
	}
	public Long getMemoryUsed() {
		return (mMemoryUsed != null) ? mMemoryUsed : 0l;
	}

	public Long getRamTotal() {
		return (mRamTotal != null) ? mRamTotal : 0l;
	}
	public Long getRamUsed() {
		return (mRamUsed != null) ? mRamUsed : 0l;
	}

	public Long getSdMemoryTotal() {
		return (mSdMemoryTotal != null) ? mSdMemoryTotal : 0l;
	}
	public Long getSdMemoryUsed() {
		return (mSdMemoryUsed != null) ? mSdMemoryUsed : 0l;
	}

	/**
	 * @return Memory total.
	 */
	public Long getProtoMemoryTotal() {
		return mMemoryTotal;
	}
	
	/**
	 * @return Memory used proto.
	 */
	public Long getProtoMemoryUsed() {
		return mMemoryUsed;
	}
	
	/**
	 * @return Get the RAM Total.
	 */
	public Long getProtoRamTotal() {
		return mRamTotal;
	}
	
	/**
	 * @return Get the RAM used.
	 */
	public Long getProtoRamUsed() {
		return mRamUsed;
	}
	
	/**
	 * @return SD memory total.
	 */
	public Long getProtoSdMemoryTotal() {
		return mSdMemoryTotal;
	}
	
	/**
	 * @return Get the SD memory used.
	 */
	public Long getProtoSdMemoryUsed() {
		return mSdMemoryUsed;
	}

	/**
	 * Memory total.
	 * @param memoryTotal Memory total value.
	 */
	public void setMemoryTotal(long memoryTotal) {
		// Takes a primitive long, so unlike the other setters it cannot clear the total back to
		// null.
		this.mMemoryTotal = memoryTotal;
	}

	/**
	 * Memory used.
	 * @param memoryUsed Value of the memory used.
	 */
	public void setMemoryUsed(Long memoryUsed) {
		this.mMemoryUsed = memoryUsed;
	}

	/**
	 * Setter.
	 * @param ramTotal Value of the total RAM.
	 */
	public void setRamTotal(Long ramTotal) {
		this.mRamTotal = ramTotal;
	}

	/**
	 * Setter.
	 * @param ramUsed Value of the RAM used.
	 */
	public void setRamUsed(Long ramUsed) {
		this.mRamUsed = ramUsed;
	}

	/**
	 * Setter.
	 * @param sdMemoryTotal Value of the total SD.
	 */
	public void setSdMemoryTotal(Long sdMemoryTotal) {
		this.mSdMemoryTotal = sdMemoryTotal;
	}

	/**
	 * Setter.
	 * @param sdMemoryUsed Value of the SD used.
	 */
	public void setSdMemoryUsed(Long sdMemoryUsed) {
		this.mSdMemoryUsed = sdMemoryUsed;
	}

	/**
	 * Semicolon-separated record in fixed order: used and total for memory, then SD, then RAM;
	 * positions must stay stable for consumers.
	 */
	@Override
	public String toString(){

		return 	StringUtils.toNullableString(mMemoryUsed)+";"
				
				+StringUtils.toNullableString(mMemoryTotal)+";"

				+StringUtils.toNullableString(mSdMemoryUsed)+";"

				+StringUtils.toNullableString(mSdMemoryTotal)+";"

				+StringUtils.toNullableString(mRamUsed)+";"

				+StringUtils.toNullableString(mRamTotal);

	}

	/**
	 * The KPI output is exactly the toString record.
	 */
	@Override
	public String formatKpi() {
		return toString();
	}

}
