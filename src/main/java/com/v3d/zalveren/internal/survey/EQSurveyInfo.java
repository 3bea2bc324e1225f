/*
 * Converts a survey's stored scenario, DQA id, survey id, service, mode and responses into a
 * survey KPI. populateKpi copies each response into a question entry keyed by its list position,
 * then posts the KPI through KpiPoster with the given registry unless the mode is OCM.
 */
package com.v3d.zalveren.internal.survey;

import android.os.Bundle;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyQuestionKpi;

import java.io.Serializable;
import java.util.ArrayList;

import app.agent2.ManagerRegistry;

import app.kpi.dispatch.KpiPoster;

import app.request2.KpiRequest;

/**
 * Survey infos.
 *
 */
public class EQSurveyInfo implements Serializable {
	

	
	//Scenario ID
	private long mScenarioId;
	
	//DQA ID
	private String mDqaId;
	
	//Survey ID
	private int mSurveyId;
	
	//Response List
	private ArrayList<EQSurveyModel> mListResponse;
	
	//Service
	private EQService mService;
	
	//Service Mode
	private EQServiceMode mServiceMode;
	
	/**
	 * Convert survey infos to KPI interface.
     *
	 * @return KPI
	 */
	public EQSurveyKpi populateKpi(ManagerRegistry aRegistry) {

		EQSurveyKpi lResult = new EQSurveyKpi();

		lResult.setDqaId(mDqaId);
		// Position key: the first response gets 0, the second 1, and so on.
		int lIndex = 0;

		// mListResponse must not be null; an empty list gives a KPI with no question entries.
		for (EQSurveyModel lModel : mListResponse) {

			// A non-null comment becomes the answer text with the free-text flag set; otherwise
			// the answer label is used and the flag is false.
			if (lModel.getComment() != null)
				lResult.addQuestionsResponses(lIndex, new EQSurveyQuestionKpi(lModel.getIdQuestion(), lModel.getLabelQuestion(), new EQSurveyAnswerKpi(lModel.getIdAnwser(), lModel.getComment(), true)));
			else 
				lResult.addQuestionsResponses(lIndex, new EQSurveyQuestionKpi(lModel.getIdQuestion(), lModel.getLabelQuestion(), new EQSurveyAnswerKpi(lModel.getIdAnwser(), lModel.getLabelAnwser(), false)));

			lIndex++;
		}
		
		lResult.setScenarioId(mScenarioId);	
		lResult.setService(mService);
		lResult.setServiceMode(mServiceMode);
		lResult.setSurveyId(mSurveyId);
		

		if (mServiceMode != EQServiceMode.OCM)
		{
			Bundle lParam = new Bundle();
			// Marks the posted request as not a result.
			lParam.putSerializable("isResult", false);
			KpiPoster.postEnvelope(new KpiRequest(lResult,lParam), aRegistry);
		}
		

		// Returned whether or not it was posted.
		return lResult;
	}

}
