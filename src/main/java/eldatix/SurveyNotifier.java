/*
 * Passes cancel and show requests for an event questionnaire to the survey manager obtained from
 * the shared ManagerRegistry, logging each request and any failure at debug level instead of
 * throwing.
 */
package eldatix;

import app.agent2.ManagerRegistry;
import app.log.LogHelper;
import cell.CellInfo2;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.survey.service.EQSurveyImplManager;
import java.sql.SQLException;
import app.questionnaire.EldaTixService;
import app.questionnaire.QuestionnaireTimes;

public class SurveyNotifier {
    public final ManagerRegistry surveyService;

    public SurveyNotifier(ManagerRegistry surveyService) {
        this.surveyService = surveyService;
    }

    public void cancelSurvey(CellInfo2 cell) {
        LogHelper.info("ACME-EQ-EVENT-QUEST", "cancelSurvey(Event Questionnaire: " + cell.getTechnology() + ")");
        // The manager is fetched on each call rather than kept, so the current one from the
        // registry is always used.
        EQSurveyImplManager impl = this.surveyService.getSurveyManager();
        try {
            impl.cancelEldaTixSurvey(cell.getTechnology());
        } catch (SQLException | EQFunctionalException | EQTechnicalException e) {
            LogHelper.debug("ACME-EQ-EVENT-QUEST", e.getMessage());
        }
    }

    public void showSurvey(CellInfo2 selected) {
        LogHelper.info("ACME-EQ-EVENT-QUEST", "showSurvey(Event Questionnaire: " + selected.getTechnology() + ")");
        EQSurveyImplManager impl = this.surveyService.getSurveyManager();
        try {
            // The single now value is passed to the manager and also used to compute the remaining
            // time, so both refer to the same instant.
            long now = System.currentTimeMillis();
            impl.showEldaTixSurvey(
                    selected,
                    now,
                    selected.getTechnology(),
                    EldaTixService.loadConfigName(),
                    QuestionnaireTimes.getRemainingTime(now, selected));
        } catch (EQTechnicalException e) {
            LogHelper.debug("ACME-EQ-EVENT-QUEST", e.getMessage());
        }
    }
}
