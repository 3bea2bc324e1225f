/*
 * Read accessors shared by Questionnaire and its Builder: an int id and an indexed, counted list
 * of answers.
 */
package fr.v3d.model.proto.agent;

import com.google.protobuf.MessageLiteOrBuilder;

public interface QuestionnaireOrBuilder extends
        MessageLiteOrBuilder {

    int getQuestionnaireId();

    java.util.List<QuestionnaireAnswer>
    getAnswersList();

    QuestionnaireAnswer getAnswers(int index);

    int getAnswersCount();


}
