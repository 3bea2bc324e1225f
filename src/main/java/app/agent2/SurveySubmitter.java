package app.agent2;

import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

/**
 * The survey manager as its binder reaches it (registered as "survey_manager").
 */
public interface SurveySubmitter extends ServiceBase {

    void submitSurvey(EQSurvey survey, String servicesInOCM) throws EQTechnicalException, EQFunctionalException;
}
