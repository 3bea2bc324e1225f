/*
 * Builds survey and event-questionnaire KPI records and posts each one through KpiPoster. Every
 * method fills a fresh KPI object, logs it, wraps it in a KpiRequest with a Bundle whose
 * "isResult" entry is false, and posts it using the shared ManagerRegistry. sendSurveyKpi reports
 * a questionnaire by id alone, sendEldaTixKpi records a status with identical start and end times,
 * and sendCompletedSurveyKpi copies a finished survey's questions and answers. The
 * KpiProviderService is used only by sendEldaTixKpi, which hands it to KpiBuilder.
 */
package eldatix;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import app.agent2.ManagerRegistry;
import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.request2.KpiRequest;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.data.EQQuestionAnswerData;
import com.v3d.zalveren.internal.kpi.base.EldaTixKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyQuestionKpi;
import com.v3d.zalveren.internal.survey.service.EQAnswerImpl;
import com.v3d.zalveren.internal.survey.service.EQQuestionImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;
import kpi.provider.KpiProviderService;
import app.kpi.dispatch.KpiPoster;

public class DisplayHistory {
    public final ManagerRegistry surveyService;
    public final KpiProviderService kpiStore;

    public DisplayHistory(ManagerRegistry surveyService, KpiProviderService kpiStore) {
        this.surveyService = surveyService;
        this.kpiStore = kpiStore;
    }

    /**
     * The apiVersion argument is stored as the KPI's scenario id, and service and mode are fixed
     * to event questionnaire and SSM rather than read from a survey record.
     */
    public void sendSurveyKpi(int questionnaireId, long apiVersion) {
        LogHelper.verbose("ACME-EQ-EVENT-QUEST", "sendSurveyKPI");

        EQSurveyKpi surveyKpi = new EQSurveyKpi();
        surveyKpi.setScenarioId(apiVersion);
        surveyKpi.setService(EQService.EVENT_QUESTIONNAIRE);
        surveyKpi.setServiceMode(EQServiceMode.SSM);
        surveyKpi.setSurveyId(questionnaireId);

        LogHelper.debug("ACME-EQ-EVENT-QUEST", "Save Survey Kpi : " + surveyKpi);
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", false);
        KpiPoster.postEnvelope(new KpiRequest(surveyKpi, bundle), surveyService);
    }

    public void sendEldaTixKpi(long nowMillis, int status) {
        EldaTixKpi eldaTixKpi = new EldaTixKpi(EQServiceMode.SSM);

        // The same nowMillis is passed as both start and end time, so the recorded KPI spans zero
        // time; the status is then written into the KPI part as its end id before the end parts
        // are sent.
        KpiBuilder.getInstance().fillStartBase(eldaTixKpi, nowMillis, nowMillis, 0, kpiStore);
        eldaTixKpi.mEldaTixKpiPart.setEndId(status);
        KpiBuilder.getInstance().sendEndParts(eldaTixKpi, kpiStore);

        LogHelper.info("ACME-EQ-EVENT-QUEST",
                "KPI: " + eldaTixKpi + " status: " + status);

        // The KPI is posted only after KpiBuilder has filled and sent its parts, so the posted
        // object already carries the status set above.
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", false);
        KpiPoster.postEnvelope(new KpiRequest(eldaTixKpi, bundle), surveyService);
    }

    @SuppressLint("UseSparseArrays")
    public void sendCompletedSurveyKpi(EQSurveyImpl completed, EQSurveyORM survey) {
        LogHelper.verbose("ACME-EQ-EVENT-QUEST", "sendSurveyKPI");

        EQSurveyKpi surveyKpi = new EQSurveyKpi();
        // Question/answer pairs are copied only for a completed survey; an incomplete one still
        // produces a KPI with scenario, service, mode and survey id, but without responses.
        if (completed.isCompleted()) {
            int index = 0;
            // Responses are keyed by a running index starting at 0 in the order getQuestionAnswers
            // returns them, so three pairs are stored at 0, 1 and 2.
            for (EQQuestionAnswerData qa : completed.getQuestionAnswers()) {
                EQQuestionImpl question = qa.getQuestion();
                EQAnswerImpl answer = qa.getAnswer();
                EQSurveyQuestionKpi questionKpi;
                // A non-empty answer comment replaces the answer label in the KPI, while the
                // answer id and free-text flag are kept in both branches.
                if (TextUtils.isEmpty(answer.getComment())) {
                    questionKpi = new EQSurveyQuestionKpi(question.getId(), question.getLabel(),
                            new EQSurveyAnswerKpi(answer.getId(), answer.getLabel(), answer.isFreeText()));
                } else {
                    questionKpi = new EQSurveyQuestionKpi(question.getId(), question.getLabel(),
                            new EQSurveyAnswerKpi(answer.getId(), answer.getComment(), answer.isFreeText()));
                }
                surveyKpi.addQuestionsResponses(index, questionKpi);
                index++;
            }
        }

        // Scenario, service and mode come from the stored survey record, while the survey id is
        // taken from the completed survey object.
        surveyKpi.setScenarioId(survey.getScenarioId());
        surveyKpi.setService(survey.getService());
        surveyKpi.setServiceMode(survey.getServiceMode());
        surveyKpi.setSurveyId(completed.getSurvey().getId());

        LogHelper.debug("ACME-EQ-EVENT-QUEST", "Save Survey Kpi : " + surveyKpi);
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", false);
        KpiPoster.postEnvelope(new KpiRequest(surveyKpi, bundle), surveyService);
    }
}
