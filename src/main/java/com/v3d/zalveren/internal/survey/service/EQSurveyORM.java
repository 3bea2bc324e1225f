/*
 * Maps one row of the survey_info table through ORMLite: survey id, scenario id, request code,
 * provider name, and the service and service mode enums. Both enums use ENUM_INTEGER, so ORMLite
 * stores their ordinals, and reordering their constants would change what existing rows mean.
 * ORMLite builds rows with the no-argument constructor and then fills the fields. toString gives a
 * semicolon-separated dump in a fixed order.
 */
package com.v3d.zalveren.internal.survey.service;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;

import app.kpi.TechnicalKpi;

import app.net2.StringUtils;

@DatabaseTable (tableName = "survey_info")
public class EQSurveyORM implements TechnicalKpi {
	

	/**
	 * The serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	// The database generates this key, so mId stays null until the row has been inserted or
	// loaded.
	@DatabaseField(generatedId=true, columnName = "survey_info_id")
	private Integer mId;
	@DatabaseField(columnName = "survey_info_survey_id")
	private Integer mSurveyId;
	@DatabaseField(columnName = "survey_info_scenario_id")
	private Long mScenarioId;
	@DatabaseField(columnName = "survey_info_request_code")
	private Integer mRequestCode;
	@DatabaseField(columnName = "survey_info_providername")
	private String mProviderName;
	@DatabaseField(dataType = DataType.ENUM_INTEGER,columnName = "survey_info_servicemode")
	private EQServiceMode mServiceMode;
	@DatabaseField(dataType = DataType.ENUM_INTEGER,columnName = "survey_info_service")
	private EQService mService;

	
	// -1 and the empty string mark values as unset. mService is left null, just like mServiceMode.
	public EQSurveyORM(){

		mSurveyId = -1;
		mScenarioId = (long) -1;
		mRequestCode = -1;
		mProviderName = "";
		mServiceMode = null;


	}
	
	@Override
	public String toString()
	{
		
		// The order is id, survey, scenario, provider, service, mode, request code, which differs
		// from the field order. Every value, the last included, is followed by ';', so the result
		// always ends with one.
		StringBuilder temp = new StringBuilder();
		//1 ID
		temp.append(StringUtils.toNullableString(mId));
		temp.append(";");
		//2 SURVEY ID
		temp.append(StringUtils.toNullableString(mSurveyId));
		temp.append(";");
		//3 SCENARIO ID
		temp.append(StringUtils.toNullableString(mScenarioId));
		temp.append(";");
		//4 PROVIDER NAME
		temp.append(StringUtils.toNullableString(mProviderName));
		temp.append(";");
		//5 SERVICE
		temp.append(StringUtils.toNullableString(mService));
		temp.append(";");
		//6 SERVICE MODE
		temp.append(StringUtils.toNullableString(mServiceMode));
		temp.append(";");
		//7 REQUEST CODE
		temp.append(StringUtils.toNullableString(mRequestCode));
		temp.append(";");
		
		return temp.toString();
	}

	// The -1 defaults for survey and scenario are overwritten at once by the arguments, which may
	// be null. Only mRequestCode keeps -1.
	public EQSurveyORM (EQService pService, EQServiceMode pServiceMode, Long pScenarioId, Integer pSurveyId, String pProviderName){
		mSurveyId = -1;
		mScenarioId = (long) -1;
		mRequestCode = -1;

		mService = pService;
		mServiceMode = pServiceMode;
		mScenarioId = pScenarioId;
		mSurveyId = pSurveyId;
		mProviderName = pProviderName;
	}

	// Static accessor that always returns 1.
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Integer getId() {
		return mId;
	}

	public String getProviderName() {
		return mProviderName;
	}

	public Integer getRequestCode() {
		return mRequestCode;
	}

	public Long getScenarioId() {
		return mScenarioId;
	}
	
	public EQService getService() {
		return mService;
	}

	public EQServiceMode getServiceMode() {
		return mServiceMode;
	}

	public Integer getSurveyId() {
		return mSurveyId;
	}

	public void setId(Integer pId) {
		mId = pId;
	}

	public void setProviderName(String pProviderName) {
		mProviderName = pProviderName;
	}

	public void setRequestCode(Integer pRequestCode) {
		mRequestCode = pRequestCode;
	}
	public void setScenarioId(Long pScenarioId) {
		mScenarioId = pScenarioId;
	}

	public void setService(EQService pService) {
		mService = pService;
	}

	public void setServiceMode(EQServiceMode pServiceMode) {
		mServiceMode = pServiceMode;
	}

	public void setSurveyId(Integer pSurveyId) {
		mSurveyId = pSurveyId;
	}
	
	

}
