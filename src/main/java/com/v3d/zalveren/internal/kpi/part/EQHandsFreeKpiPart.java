/*
 * Records one hands-free usage measurement (call status, proximity type, hands-free type, screen
 * state, count, duration and timestamp) as an ORMLite row in handsfree_kpipart. Values come in
 * through the full constructor or the setters. They leave either as a semicolon-separated record
 * from toString and formatKpi, or through the getProtocol* and getDurationInSeconds accessors.
 * Those accessors turn UNKNOWN enum values into null and convert the duration to whole seconds.
 */
package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeType;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.zalveren.external.manager.result.enums.ProximityType;

import app.net2.StringUtils;

@DatabaseTable(tableName = EQHandsFreeKpiPart.TABLE_NAME)
public class EQHandsFreeKpiPart extends KpiPart{


	private static final long serialVersionUID = 1L;
	

	public static final String TABLE_NAME = "handsfree_kpipart";
	
	public static final String FIELD_ID = "handsfree_part_id";

    /**
     * Id
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * Call status
     */
    @DatabaseField(columnName = "call_status")
    private HandsFreeVoiceStatus mCallStatus = null;

    /**
     * Proximity type
     */
    @DatabaseField(dataType = DataType.ENUM_INTEGER, columnName = "proximity_type")
    private ProximityType mProximityType = null;

    /**
     * Hands free type
     */
    @DatabaseField(dataType = DataType.ENUM_INTEGER, columnName = "hands_free_type")
    private HandsFreeType mHandsFreeType = null;

    /**
     * Count
     */
    @DatabaseField(columnName = "count")
    private Integer mCount = 0;



    /**
     * Running time in milliseconds
     */
    @DatabaseField(columnName = "duration_ms")
    private Long mDuration;

    /**
     * Timestamp
     */
    @DatabaseField(columnName = "timestamp")
    private Long mTimestamp;

    /**
     * Whether the screen is on
     */
    @DatabaseField(columnName = "is_screen_on")
    private Boolean isScreenOn;

	/**
     * Empty constructor.
     */
    public EQHandsFreeKpiPart() { }


    /**
     * Constructor.
     * @param rCallStatus : The {@link HandsFreeVoiceStatus} of the {@link EQHandsFreeKpiPart} object.
     * @param rScreenOn	: Whether the screen is on
     */
    public EQHandsFreeKpiPart(HandsFreeVoiceStatus rCallStatus,
                              Boolean rScreenOn,
                              Integer iCount,
                              Long iDuration,
                              HandsFreeType rHandsFreeType,
                              ProximityType rProximityType,
                              Long rTimeStamp) {
    	// Stores each argument as given without null checks, so a null count replaces the field's
    	// default of 0.
    	super();
    	this.mCallStatus = rCallStatus;
    	this.isScreenOn = rScreenOn;
        this.mCount = iCount;
        this.mDuration = iDuration;
        this.mHandsFreeType = rHandsFreeType;
        this.mProximityType = rProximityType;
        this.mTimestamp = rTimeStamp;
    }
    
    
    
    @Override
    public String toString() {

    	StringBuffer lKpiPartRecord = new StringBuffer();
        // Field order is hands-free type, proximity type, call status, screen state, count,
        // duration, timestamp, which differs from the constructor's parameter order. The duration
        // is written in its stored milliseconds, not in seconds.
        lKpiPartRecord
                .append(StringUtils.toNullableString(mHandsFreeType)).append(";")
                .append(StringUtils.toNullableString(mProximityType)).append(";")
                .append(StringUtils.toNullableString(mCallStatus)).append(";")
                .append(StringUtils.toNullableString(isScreenOn)).append(";")
                .append(StringUtils.toNullableString(mCount)).append(";")
                .append(StringUtils.toNullableString(mDuration)).append(";")
                .append(StringUtils.toNullableString(mTimestamp));
        return lKpiPartRecord.toString();
	}

	public void setHandsFreeType(HandsFreeType rHandsfreeType) {
		this.mHandsFreeType = rHandsfreeType;

	}
    public void setProximityType(ProximityType rProximityType) {
    	this.mProximityType = rProximityType;

	}

    public void setCallStatus(HandsFreeVoiceStatus rCallStatus) {
    	this.mCallStatus = rCallStatus;
	}
    
   public void setCount(Integer rCount) {
    	// Accepts null, which replaces the default 0; toString then renders it through
    	// toNullableString.
    	this.mCount = rCount;
	}
    
   public void setDuration(Long rDuration) {
	   this.mDuration = rDuration;
   }

	// FORMAT KPI
	@Override
	public String formatKpi() {
		return toString();
	}

	@Override
	public int getId() {
		return mId;
	}

    public Integer getCount()
    {
        // Returns the stored value as is, with no fallback to 0 when it is null.
        return this.mCount;
    }

    public HandsFreeVoiceStatus getCallStatus(){
    	return this.mCallStatus;
    }

    public HandsFreeType getHandsFreeType(){
    	return this.mHandsFreeType;
    }

    public ProximityType getProximityType(){
    	return this.mProximityType;
    }

    public Long getDuration(){
    	return this.mDuration;
    }
    public Boolean getScreenOn(){
    	return this.isScreenOn;
    }

    public Long getTimestamp(){
    	return this.mTimestamp;
    }


    /**
     * Only use by the proto
     */
    public HandsFreeVoiceStatus getProtocolCallStatus() {
        // UNKNOWN is reported as null, the same as an unset status.
        return mCallStatus!=null && !mCallStatus.equals(HandsFreeVoiceStatus.UNKNOWN) ? mCallStatus : null;
    }


    /**
     * Only use by the proto
     */
    public ProximityType getProtocolProximityType() {
        // The UNKNOWKN constant is reported as null, the same as an unset proximity type.
        return mProximityType!=null && !mProximityType.equals(ProximityType.UNKNOWKN) ? mProximityType : null;
    }


    /**
     * Only use by the proto
     */
    public HandsFreeType getProtocolHandsFreeType() {
        // UNKNOWN is reported as null, the same as an unset hands-free type.
        return mHandsFreeType!=null && !mHandsFreeType.equals(HandsFreeType.UNKNOWN) ? mHandsFreeType : null;
    }

    /**
     * Only use by the proto
     * @return Duration in second or null if unknown
     */
    public Integer getDurationInSeconds() {
        // Divides milliseconds by 1000 as a float and rounds to the nearest whole second. 1499
        // gives 1.499 and then 1, 1500 gives 1.5 and then 2, and a null duration stays null.
        return mDuration!=null ? Math.round((float) mDuration/1000) : null;
    }
}
