package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.database.type.HashMapType;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.net2.StringUtils;

import app.log.LogHelper;

import tbm.TbmData;

@DatabaseTable(tableName=EQTbmKpiPart.TABLE_NAME)
public class EQTbmKpiPart extends KpiPart implements Cloneable
{
	private static final String TAG = "ACME-EQ-TBM";
	
    /**
     * ID Field
     */
    public static final String FIELD_ID = "tbm_part_id";

    /**
     * Version UID 
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Table name
     */
    public static final String TABLE_NAME = "tbm_kpipart";
    
    /**
     * Column Terminaison code Message
     */
    private static final String COLUMN_TERMINAISON_CODE_MSG = "tbm_terminaison_code_msg";
    
    /**
     * Column Duration
     */
    private static final String COLUMN_DURATION = "tbm_duration";
    
    /**
     * Column values
     */
    private static final String COLUMN_VALUES = "tbm_values";

	
    /**
     * Part id from the part DB
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;
	
    /**
     * Terminaison code message 
     */
    @DatabaseField(columnName = COLUMN_TERMINAISON_CODE_MSG)
    private String mTerminaisonCodeMsg = null;
    
    /**
     * Duration 
     */
    @DatabaseField(columnName = COLUMN_DURATION)
    private Long mDuration = null;
    
    /**
     * Values of parameters 
     */
    @DatabaseField(columnName = COLUMN_VALUES, persisterClass=HashMapType.class)
    private final HashMap<Integer, String> mValues = new HashMap<Integer, String>();

	/**
	 * Default constructor
	 */
	public EQTbmKpiPart() {
		// nothing todo
	}

	/**
	 * Always throws a NullPointerException.
	 * @param pData : unused
	 */
	public EQTbmKpiPart(TbmData pData) {
		this();
		// This constructor never returns normally; every call ends in a NullPointerException.
		throw null;
	}
	
	/**
	 * Class constructor to clone
	 * @param pValues : Map of parameters and values to clone
	 */
	public EQTbmKpiPart(HashMap<Integer, String> pValues) {
		this();
		mValues.putAll(pValues);
	}

    /**
     * Class constructor
     * @param pMobilePart : part to clone
     */
    public EQTbmKpiPart(EQTbmKpiPart pMobilePart) {
        // Values are copied into this part's own map, so later changes to either map do not affect
        // the other.
        this(pMobilePart.mValues);
        mTerminaisonCodeMsg = pMobilePart.mTerminaisonCodeMsg;
        mDuration = pMobilePart.mDuration;
    }
    
    /**
     * Add a value in the HashMap
     * @param pKpiEvent : KPI event
     * @param pValue : Value
     */
    public void addValue(EQKpiEvents pKpiEvent, String pValue) {
        LogHelper.debug(TAG,"addValue(" + pKpiEvent + ", " + pValue + ")");
        // Entries are keyed by the event's server id; a second value for the same event replaces
        // the first.
        mValues.put(pKpiEvent.getServerId(),pValue);
    }
    
	/**
	 * Get the duration
	 * @return duration : 0 if null
	 */
	public Integer getDuration() {
		Integer lDuration = 0;
		if(mDuration != null) {
			lDuration = mDuration.intValue();
		}
		return lDuration;
	}


    /**
     * Get the duration for proto
     * @return duration : null if not set
     */
    public Integer getProtoDuration() {
        Integer lDuration = null;
        if(mDuration != null) {
            lDuration = mDuration.intValue();
        }
        return lDuration;
    }

	@Override
	public String toString() {

		StringBuilder lValue = new StringBuilder();
		try
		{
			//Sort by Key index
			List<Integer> lList = new ArrayList<Integer>();
			
			// Keys are read through their text form, whatever their runtime type
			for(Object lKey : mValues.keySet())
			{
				// Each key goes through its text form, so a key that is not numeric throws and
				// sends the whole method to the fallback below.
				lList.add(Integer.parseInt(String.valueOf(lKey)));
			}
			
			// Values are emitted in ascending key order, so the output is stable whatever the
			// map's iteration order.
			Collections.sort(lList);
			
			StringBuilder lTmpBuilder = new StringBuilder();
			
			for (Integer lInt : lList)
			{
				// The key is also used as an index into EQKpiEvents.values(); a key at or past the
				// number of events throws and drops every collected value.
				lTmpBuilder.append(StringUtils.toNullableString(EQKpiEvents.values()[lInt]));
				lTmpBuilder.append(", ");
				lValue.append(";").append(StringUtils.toNullableString(mValues.get(lInt)));
			}
			
			LogHelper.info(TAG, "Order: " + lTmpBuilder);
			
		}
		catch(Exception e)
		{
			// On failure only the keys are logged and lValue keeps whatever was appended before
			// the error.
			Set<Integer> lKeySet = mValues.keySet();
			StringBuilder lTmpBuilder = new StringBuilder();
			
			for (Object lKey : lKeySet)
			{
				lTmpBuilder.append(lKey);
				lTmpBuilder.append(",");
			}
			
			LogHelper.warn(TAG, "Invalid key: " + lTmpBuilder + "(" + e + ")");
		}

		// Each value already starts with its own semicolon, so for duration 1200 and values
		// {3:"a", 7:"b"} the result ends in "1200;a;b".
		String lStr = StringUtils.toNullableString(mTerminaisonCodeMsg) + ";" + 
				StringUtils.toNullableString(mDuration) +
				StringUtils.toNullableString(lValue);

		LogHelper.debug(TAG, "kpi part = " + lStr);
		return lStr;
	}
	

	@Override
	public String formatKpi() {
		return this.toString();
	}

	@Override
	public int getId() {
		return mId;
	}

	public String getProtoTerminaisonCodeMsg() {
		return mTerminaisonCodeMsg;
	}

	public String getTerminaisonCodeMsg() {
		return mTerminaisonCodeMsg;
	}

	/**
	 * Returns the live map, so callers can change the values this part holds.
	 */
	public HashMap<Integer, String> getValues() {
		return mValues;
	}

	public void setDuration(Long pDuration) {
		mDuration = pDuration;
	}

	public void setTerminaisonCodeMsg(String pTerminaisonCodeMsg) {
		mTerminaisonCodeMsg = pTerminaisonCodeMsg;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public EQTbmKpiPart clone() throws CloneNotSupportedException 
	{
		// Cloning goes through the copy constructor, so the clone gets its own map but keeps id 0.
		return new EQTbmKpiPart(this);
	}

}
