/*
 * Callback contract taking an EQSurveyImpl, an EQSurveyORM and an int survey event code.
 */
package survey;

import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;

public interface SurveyListener {
    void onSurveyEvent(EQSurveyImpl survey, EQSurveyORM surveyOrm, int surveyEvent);
}
