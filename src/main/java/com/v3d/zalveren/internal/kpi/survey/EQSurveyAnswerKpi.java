package com.v3d.zalveren.internal.kpi.survey;

import android.os.Bundle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * One answer row. Nullable wrapper fields let a row read from the database leave a column unset,
 * and the getters then turn that into a default.
 */
@DatabaseTable(tableName = "survey_answer")
public class EQSurveyAnswerKpi implements EQKpiInterface
{

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by ORMLite when the row is inserted, so it is 0 until the object has been stored.
	 */
	@DatabaseField(columnName = "survey_answer_idbase", generatedId = true)
	private int mIdBase;
	
	@DatabaseField(columnName = "survey_answer_id")
	private Integer mAnswerId = null;
	
	@DatabaseField(columnName = "survey_answer_label")
	private String mLabel = null;
	
	@DatabaseField(columnName = "survey_answer_free_text")
	private Boolean isFreeText = null;
	
	/**
	 * 
	 * @param answerId
	 * @param label
	 * @param isFreeText 
	 */
	public EQSurveyAnswerKpi(int answerId, String label, boolean isFreeText)
	{
		this.mAnswerId =  answerId;
		this.mLabel =  label;
		this.isFreeText = isFreeText;
	}
	
	/**
	 * ORMLite needs a no-argument constructor to build rows read back from the table.
	 */
	public EQSurveyAnswerKpi() 
	{
		// default DB Constructor
	}
	

	@Override
	public Bundle generateBundle() 
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", this);
		return bundle;
	}

	@Override
	public String formatKpi() 
	{
		// No formatted form exists for an answer alone; the survey formats answers inline.
		return null;
	}


	@Override
	public int getId() 
	{
		return mIdBase;
	}

	/**
	 * 
	 * @return the id of the answer
	 */
	public Integer getAnswerId() 
	{
		// An unset answer id reads as 0, never null.
		if(mAnswerId != null)
		{
			return mAnswerId;
		}
		else
		{
			return Integer.valueOf(0);
		}
	}

	/**
	 * 
	 * @return the label of the answer
	 */
	public String getLabel() 
	{
		if(mLabel != null)
		{
			return mLabel;
		}
		else
		{
			// An unset label reads as the text "0", not as an empty string or null.
			return String.valueOf(0);
		}
	}

	/**
	 * 
	 * @return true if the answer is a free text field
	 * false otherwise
	 */
	public Boolean isFreeText() 
	{
		if(isFreeText!=null)
		{
			return isFreeText;
		}
		else
		{
			// An unset flag counts as a fixed-choice answer, not free text.
			return false;
		}
	}

	/**
	 * 
	 * @param isFreeText 
	 */
	public void setFreeText(boolean isFreeText) 
	{
		this.isFreeText = isFreeText;
	}

	/**
	 * 
	 * @param mId the answer id to set
	 */
	public void setId(int mId) 
	{
		this.mAnswerId = mId;
	}

	/**
	 * 
	 * @param mLabel the label to set
	 */
	public void setLabel(String mLabel) 
	{
		this.mLabel = mLabel;
	}

	/**
	 * 
	 * @param idBase
	 */
	public void setIdBase(int idBase)
	{
		this.mIdBase = idBase;
	}
}
