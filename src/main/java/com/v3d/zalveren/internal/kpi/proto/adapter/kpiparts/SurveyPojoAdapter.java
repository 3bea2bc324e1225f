/*
 * Converts survey results between the EQSurveyKpi object and the Survey protocol buffer, in both
 * directions. Reading a Survey resolves its service by name and stores each answer as a
 * question/answer pair, keyed by the order it arrived in. Writing walks those index keys from 0
 * upward and rebuilds one SurveyAnswers message per entry. The two directions agree on index keys,
 * and on marking free text by whether a label is present.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyQuestionKpi;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.StringValue;
import fr.v3d.model.proto.Survey;
import fr.v3d.model.proto.SurveyAnswers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SurveyPojoAdapter implements KpiPartProtoAdapter<EQSurveyKpi, Survey> {
    /**
     * Never returns null: a null Survey yields a new EQSurveyKpi with no service, no id and no
     * responses map set.
     */
    @Override
    public EQSurveyKpi generateKpiFromProtocolBuffer(Survey s) {

        // Create new Kpi POJO.
        final EQSurveyKpi surveyKpi = new EQSurveyKpi();

        if (s != null) {

            StringValue ser = s.survey_service;
            if (ser != null) {
                surveyKpi.setService(EQServiceFactory.findServiceByName(ProtocolBufferWrapper.getValue(ser)));
                // The survey id is only read when a service is present, and only when survey_id
                // is set.
                if (s.survey_id != null) surveyKpi.setSurveyId(s.survey_id.value);
            }

            // Questions responses.
            HashMap<Integer, EQSurveyQuestionKpi> responses = new HashMap<>();
            List<SurveyAnswers> answers = s.survey_answers;
            if (answers != null) {
                for (SurveyAnswers surveyAnswers : answers) {
                    Int32Value answerId = surveyAnswers.answer_id;
                    // An entry missing answer_id or question_id is dropped and leaves no gap in
                    // the keys, because each kept entry is stored under responses.size().
                    if (answerId != null && surveyAnswers.question_id != null) {

                        // Get answer id and question id.
                        int ansId = answerId.value;
                        int qId = surveyAnswers.question_id.value;

                        // Is this a free text answer ?
                        boolean isFreeText = surveyAnswers.answer_label != null;
                        // An answer counts as free text exactly when answer_label is present, even
                        // if its value is empty. Two answers to question 5 become keys 0 and 1,
                        // each its own entry, so repeated questions are kept rather than merged.
                        String answerLabel = surveyAnswers.answer_label != null ? surveyAnswers.answer_label.value : null;

                        // Add response.
                        responses.put(responses.size(), new EQSurveyQuestionKpi(qId, null, new EQSurveyAnswerKpi(ansId, answerLabel, isFreeText)));
                    }

                }
            }
            // Set even when survey_answers is null or empty, so a parsed non-null Survey always
            // carries a map, possibly empty.
            surveyKpi.setQuestionsResponses(responses);
        }

        // Return final Kpi.
        return surveyKpi;
    }

    /**
     * Returns null for a null KPI, unlike the reverse direction, which returns an empty object.
     */
    @Override
    public Survey generateProtocolBufferFromKpi(EQSurveyKpi eqKpi) {
        Survey survey = null;

        // The service field carries getProtoServicesInOcm() for CHAINED_TEST and the internal
        // service's name for every other service.
        if (eqKpi != null) {

            HashMap<Integer, EQSurveyQuestionKpi> myAnswers = eqKpi.getQuestionsResponses();
            List<SurveyAnswers> protoAnswers = new ArrayList<SurveyAnswers>();

            // to generate list of question and answer
            for (int i = 0; i < myAnswers.size(); i++) {
                final SurveyAnswers.Builder surveyAnswer = new SurveyAnswers.Builder();
                // Reads keys 0 to size-1, so entries must be keyed contiguously from 0, as the
                // reading direction produces. With keys {0, 2} and size 2, only key 0 is sent.
                EQSurveyQuestionKpi tmp = myAnswers.get(i);
                if (tmp != null) {
                    // A label is sent only for free-text answers. The question label is not
                    // carried, matching the null the reading side passes for it.
                    surveyAnswer.question_id(ProtocolBufferWrapper.getValue(tmp.getQuestionId()))
                            .answer_id(ProtocolBufferWrapper.getValue(tmp.getSurveyAnswer().getAnswerId()))
                            .answer_label(ProtocolBufferWrapper.getValue(tmp.getSurveyAnswer().isFreeText() ? tmp.getSurveyAnswer().getLabel() : null));
                    protoAnswers.add(surveyAnswer.build());
                }
            }

            // generate survey
            survey = new Survey.Builder()
                    .survey_service(eqKpi.getService().equals(EQService.CHAINED_TEST) ? ProtocolBufferWrapper.getValue(eqKpi.getProtoServicesInOcm()) : ProtocolBufferWrapper.getValue(EQServiceFactory.getInternalService(eqKpi.getService()).getServiceName()))
                    .survey_id(ProtocolBufferWrapper.getValue(eqKpi.getSurveyId()))
                    .survey_answers(protoAnswers).build();

        }

        return survey;
    }

}
