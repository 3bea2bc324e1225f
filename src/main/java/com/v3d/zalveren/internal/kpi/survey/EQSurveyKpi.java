package com.v3d.zalveren.internal.kpi.survey;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import app.common2.QuestionAnswer2;
import app.common2.SurveyQuestions;

import app.net2.StringUtils;

/**
 * A survey result made of header fields plus the answered questions. Its formatKpi output is a
 * single semicolon-separated line.
 */
@DatabaseTable(tableName = "survey_kpi")
public class EQSurveyKpi implements EQKpiInterface, SurveyQuestions
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Intent 'action' string for sending a survey answer
	 */
	public static final String SEND_SURVEY_ANSWER = "com.v3d.equalone_light.SEND_SURVEY_ANSWER";
	
	/**
	 * Intent 'extra' string to retrieve serialized answers list
	 */
	public static final String EXTRA_ANSWERS_LIST 		= "answers_list";
	/**
	 * Intent 'extra' string to retrieve serialized Survey Informations
	 */
	public static final String EXTRA_SURVEY_INFOS 		= "survey_infos";
	
	/**
	 * Assigned by ORMLite on insert, separate from the survey id.
	 */
	@DatabaseField(columnName = "survey_id", generatedId = true)
	private int mId;
	
	@DatabaseField(columnName = "survey_idsurvey")
	private Integer mSurveyId = null;

	@DatabaseField(columnName = "survey_id_ticket")
	private String mIdTicket = null;
	
	@DatabaseField(columnName = "survey_scenario_id")
	private Long mScenarioId = null;
	
	@DatabaseField(columnName = "survey_dqaid")
	private String mDqaId = null;

	@DatabaseField(columnName = "survey_service")
	private EQService mService = null;
	
	/**
	 * Not a database column, so the answers travel only through Java serialization or
	 * setQuestionsResponses.
	 */
	@SuppressLint("UseSparseArrays")
	private  HashMap<Integer,EQSurveyQuestionKpi> mQuestionsResponses = new HashMap<Integer,EQSurveyQuestionKpi>();
	
	@DatabaseField(columnName = "survey_service_mode", dataType = DataType.ENUM_INTEGER)
	private EQServiceMode mServiceMode = null;
	
	/**
	 * Not a database column either.
	 */
	private String mServicesInOcm;
	
	
	/** <p>Constant which identifies the current Kpi</p> */
	private static final String SERVICE_NAME = "S";
	/** <p>Constant which identifies the current KPI version</p> */
	private static final String KPI_VERSION = "10.0.0";

	@Override
	public Bundle generateBundle() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", this);
		return bundle;
	}

	/**
	 * 
	 * @return the dqaID
	 */
	public String getDqaId() {
		if(mDqaId != null)
		{
			return mDqaId;
		}
		else
		{
			// Unset string ids read as "0", and unset numeric ids as 0, in the getters below.
			return String.valueOf(0);
		}
	}

	/**
	 * 
	 * @return the ticketID
	 */
	public String getIdTicket() 
	{
		if(mIdTicket != null)
		{
			return mIdTicket;
		}
		else
		{
			return String.valueOf(0);
		}
	}
	
	
	/**
	 * 
	 * @return answer and questions list
	 */
	@Override
	public ArrayList<QuestionAnswer2> getQuestionAnswers()
	{
		ArrayList<QuestionAnswer2> list = new ArrayList<QuestionAnswer2>();
		
		// Looks answers up by the keys 0 to size-1. Keys outside that range are never read, and a
		// missing key in that range adds null to the list.
		for(int i=0; i<mQuestionsResponses.size(); i++)
		{
			list.add(mQuestionsResponses.get(i));
		}
		
		return list;
	}

	/**
	 * 
	 * @return the survey scenario id
	 */
	public Long getScenarioId() {
		if(mScenarioId!=null)
		{
			return mScenarioId;
		}
		else
		{
			return Long.valueOf(0);
		}
	}

	/**
	 * 
	 * @return the survey id
	 */
	public Integer getSurveyId() {
		if(mSurveyId != null)
		{
			return mSurveyId;
		}
		else
		{
			return Integer.valueOf(0);
		}
	}

	@Override
	public String toString() 
	{
		// The field order below is the output format: dqa;scenario;version;service name;time
		// zone;mode key;service;survey id;answers.
		final StringBuilder sb = new StringBuilder(1);
		
		sb.append(StringUtils.toNullableString(mDqaId));
		sb.append(";");
		// Uses the raw field, not getScenarioId, so it must be set or unboxing throws. Integer
		// division by 1000: 1712345678901 becomes 1712345678.
		sb.append(StringUtils.toNullableString(mScenarioId/1000));
		sb.append(";");
		sb.append(StringUtils.toNullableString(KPI_VERSION));
		sb.append(";");
		sb.append(StringUtils.toNullableString(SERVICE_NAME));
		sb.append(";");
		// Uses the device's current default time zone at the moment of formatting, not a stored
		// one.
		sb.append(StringUtils.toNullableString(TimeZone.getDefault().getID()));
		sb.append(";");
		sb.append(StringUtils.toNullableString(EQServiceFactory.getInternalMode(mServiceMode).getKey()));
		sb.append(";");
		sb.append(StringUtils.toNullableString(EQServiceFactory.getInternalService(mService).getServiceName()));
		sb.append(";");
		sb.append(StringUtils.toNullableString(mSurveyId));
		sb.append(";");
		
		// Same 0 to size-1 key rule as getQuestionAnswers. Here a missing key throws, because the
		// entry is dereferenced.
		int questionsNumber = mQuestionsResponses.size();
		for (int i = 0; i < questionsNumber; i++) 
		{
			// Free-text answers also write their label in brackets: a free-text answer gives
			// "q3;r7[label]", any other answer gives "q3;r7".
			if(mQuestionsResponses.get(i).getSurveyAnswer().isFreeText())
			{
				sb.append("q").append(StringUtils.toNullableString(mQuestionsResponses.get(i).getQuestionId()));
				sb.append(";").append("r").append(StringUtils.toNullableString(mQuestionsResponses.get(i).getSurveyAnswer().getAnswerId()));
				sb.append("[").append(StringUtils.toNullableString(mQuestionsResponses.get(i).getSurveyAnswer().getLabel())).append("]");
			}
			else
			{
				sb.append("q").append(StringUtils.toNullableString(mQuestionsResponses.get(i).getQuestionId()));
				sb.append(";").append("r").append(StringUtils.toNullableString(mQuestionsResponses.get(i).getSurveyAnswer().getAnswerId()));
			}
			// The separator goes only between questions, so the line never ends with ";" after the
			// last answer. With no questions it ends with the ";" after the survey id.
			if(i < questionsNumber-1)
				sb.append(";");
		}
		
		return sb.toString();
	}
	
	/**
	 * 
	 * @param service
	 * @param serviceMode
	 * @param surveyId
	 * @param timestamp
	 * @param dqa
	 */
	public EQSurveyKpi(EQService service, EQServiceMode serviceMode, int surveyId, long timestamp, String dqa)
	{
		// The timestamp is stored as the scenario id, and toString writes it divided by 1000.
		this.mService =   service;
		this.mServiceMode = serviceMode;
		this.mDqaId = dqa;
		this.mSurveyId = surveyId;
		this.mScenarioId = timestamp;
	}
	
	
	/**
	 * 
	 * @param questionId
	 * @param idAnswer
	 */
	public void addQuestionsResponses(int questionId, EQSurveyQuestionKpi idAnswer)
	{
		this.mQuestionsResponses.put(questionId, idAnswer);
	}
	
	public EQSurveyKpi() 
	{
		// Default constructor for database access
		this.mServiceMode = null;
	}
	
	@Override
	public String formatKpi() 
	{
		return this.toString();
	}

	@Override
	public int getId() 
	{
		return this.mId;
	}

	/**
	 * 
	 * @return the KPI version
	 */
	public String getKpiVersion()
	{
		return KPI_VERSION;
	}

	public String getLabel() 
	{
		return "";
	}

	/**
	 * 
	 * @return the list of services in ocm
	 */
	public String getProtoServicesInOcm()
	{
		return mServicesInOcm;
	}

	/**
	 * 
	 * @return a simplified HashMap of questions and associated answers ids
	 */
	public HashMap<Integer, EQSurveyQuestionKpi>  getQuestionsResponses() 
	{
		// Returns the live map, so changes made through it change this survey.
		return mQuestionsResponses;
	}

	/**
	 * 
	 * @return the service
	 */
	public EQService getService() 
	{
		return mService;
	}

	/**
	 * 
	 * @return the service mode
	 */
	public EQServiceMode getServiceMode() 
	{
		return mServiceMode;
	}


	public String getServiceName() 
	{
		return SERVICE_NAME;
	}


	/**
	 * 
	 * @param mDqaId the DqaId to save
	 */
	public void setDqaId(String mDqaId) 
	{
		this.mDqaId = mDqaId;
	}

	/**
	 * 
	 * @param mId the id to save
	 */
	public void setId(int mId) 
	{
		this.mId = mId;
	}

	/**
	 * 
	 * @param mIdTicket the idTicket to save
	 */
	public void setIdTicket(String mIdTicket) 
	{
		this.mIdTicket = mIdTicket;
	}


	/**
	 * 
	 * @param mQuestionsResponses the questionsResponses to save
	 */
	public void setQuestionsResponses(HashMap<Integer, EQSurveyQuestionKpi> mQuestionsResponses) 
	{
		// Replaces the map with the one passed in, without copying it.
		this.mQuestionsResponses = mQuestionsResponses;
	}


	/**
	 * 
	 * @param scenarioId the scenarioId to save
	 */
	public void setScenarioId(long scenarioId) 
	{
		this.mScenarioId = scenarioId;
	}

	/**
	 * 
	 * @param mService the Service to save
	 */
	public void setService(EQService mService) 
	{
		this.mService = mService;
	}

	/**
	 * 
	 * @param mServiceMode set the Service mode
	 */
	public void setServiceMode(EQServiceMode mServiceMode) 
	{
		this.mServiceMode = mServiceMode;
	}


	/**
	 * Set the list of services in ocm
	 * @param servicesInOcm
	 */
	public void setServicesInOcm(String servicesInOcm)
	{
		this.mServicesInOcm = servicesInOcm;
	}

	/**
	 * 
	 * @param surveyId
	 */
	public void setSurveyId(int surveyId) 
	{
		this.mSurveyId = surveyId;
	}
}
