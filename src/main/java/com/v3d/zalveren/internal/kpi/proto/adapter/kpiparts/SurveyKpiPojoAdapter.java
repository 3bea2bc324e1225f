/*
 * Converts a survey result between a Kpi protobuf message, whose nested survey message holds the
 * answers, and an EQSurveyKpi. Reading multiplies scenario_id by 1000 to turn seconds into
 * milliseconds. It also resolves the service by name and the mode by key, and collects each answer
 * that has both ids into a map keyed 0, 1, 2 in arrival order. Writing brings the scenario id back
 * to seconds when it exceeds the seconds bound, stamps the JVM's default time-zone id, and builds
 * the nested survey through SurveyPojoAdapter from the same EQSurveyKpi.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyQuestionKpi;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.StringValue;
import fr.v3d.model.proto.SurveyAnswers;

import java.util.HashMap;
import java.util.TimeZone;

public class SurveyKpiPojoAdapter implements KpiPartProtoAdapter<EQSurveyKpi, Kpi> {

    /**
     * Largest epoch value still treated as seconds by getScenarioIdInSeconds: ten nines, the top
     * of the ten-digit range.
     */
    private static final long MAX_TIMESTAMP_VALUE_IN_SECONDS = 9999999999L;

    // Values above the seconds range are taken as milliseconds
    private Long getScenarioIdInSeconds(Long epoch) {
        if (epoch != null && epoch > MAX_TIMESTAMP_VALUE_IN_SECONDS) {
            // Integer division drops the remainder: 1700000000123 becomes 1700000000, losing the
            // 123 milliseconds.
            return epoch / 1000;
        }

        // Null and any value at or below the bound pass through unchanged, for example 1700000000
        // stays 1700000000.
        return epoch;
    }

    @Override
    public EQSurveyKpi generateKpiFromProtocolBuffer(Kpi protoBuffer) {
        EQSurveyKpi surveyKpi = new EQSurveyKpi();
        // For a null message the result is an empty EQSurveyKpi on which setQuestionsResponses is
        // never called.
        if (protoBuffer != null) {
            surveyKpi.setDqaId(ProtocolBufferWrapper.getValue(protoBuffer.v3d_id));
            Long scenarioId = ProtocolBufferWrapper.getValue(protoBuffer.scenario_id);
            if (scenarioId != null) {
                // Seconds become milliseconds: 1700000000 is stored as 1700000000000, which the
                // writer divides back through getScenarioIdInSeconds.
                surveyKpi.setScenarioId(scenarioId * 1000);
            }

            if (protoBuffer.survey != null) {
                StringValue serviceNameValue = protoBuffer.survey.survey_service;
                // The service is looked up only when the survey_service wrapper is present;
                // otherwise it is left unset.
                if (serviceNameValue != null) {
                    String serviceName = ProtocolBufferWrapper.getValue(serviceNameValue);
                    surveyKpi.setService(EQServiceFactory.findServiceByName(serviceName));
                }
                // The survey id is read whenever it is present, independently of the service name.
                if (protoBuffer.survey.survey_id != null) {
                    surveyKpi.setSurveyId(protoBuffer.survey.survey_id.value);
                }
            }

            Integer modeKey = ProtocolBufferWrapper.getValue(protoBuffer.mode_id);
            if (modeKey != null) {
                surveyKpi.setServiceMode(EQServiceFactory.EQServiceModeInternal.getServiceModeForKey(modeKey));
            }

            // Keys are the map size at each insert, so they run 0..n-1 with no gaps even when
            // answers are skipped, and repeated question ids still get separate entries.
            HashMap<Integer, EQSurveyQuestionKpi> responses = new HashMap<>();
            if (protoBuffer.survey != null && protoBuffer.survey.survey_answers != null) {
                for (SurveyAnswers response : protoBuffer.survey.survey_answers) {
                    // Answers lacking either id are dropped: for answers A (complete), B (no
                    // question id) and C (complete), A gets key 0 and C gets key 1.
                    if (response.answer_id == null || response.question_id == null)
                        continue;
                    int answerId = response.answer_id.value;
                    int questionId = response.question_id.value;
                    String answerLabel = null;
                    // The flag records whether the label wrapper itself was present, kept apart
                    // from the label value passed next to it.
                    boolean hasLabel = response.answer_label != null;
                    if (hasLabel)
                        answerLabel = response.answer_label.value;

                    responses.put(
                            responses.size(),
                            new EQSurveyQuestionKpi(
                                    questionId,
                                    null,
                                    new EQSurveyAnswerKpi(
                                            answerId,
                                            answerLabel,
                                            hasLabel
                                    )
                            )
                    );
                }
            }
            // Set on every non-null message, as an empty map when there is no survey or no
            // answers.
            surveyKpi.setQuestionsResponses(responses);
        }
        return surveyKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQSurveyKpi kpiPart) {
        if (kpiPart == null) {
            return null;
        }
        Kpi.Builder builder = new Kpi.Builder();
        builder
                .v3d_id(ProtocolBufferWrapper.getValue(kpiPart.getDqaId()))
                .scenario_id(ProtocolBufferWrapper.getValue(getScenarioIdInSeconds(kpiPart.getScenarioId())))
                .timestamp_agent(getScenarioIdInSeconds(kpiPart.getScenarioId()))
                .kpi_type(kpiPart.getServiceName())
                .timezone_agent(ProtocolBufferWrapper.getValue(TimeZone.getDefault().getID()))
                .mode_id(ProtocolBufferWrapper.getValue(Integer.valueOf(EQServiceFactory.getInternalMode(kpiPart.getServiceMode()).getKey())))
                .survey(
                        new SurveyPojoAdapter().generateProtocolBufferFromKpi(kpiPart)
                );
        return builder.build();
    }
}
