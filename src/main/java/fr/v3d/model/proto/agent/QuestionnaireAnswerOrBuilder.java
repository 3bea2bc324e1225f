/*
 * Read accessors shared by QuestionnaireAnswer and its Builder: two int ids plus an optional
 * wrapped answer text.
 */
package fr.v3d.model.proto.agent;

import com.google.protobuf.MessageLiteOrBuilder;

public interface QuestionnaireAnswerOrBuilder extends
        MessageLiteOrBuilder {

    int getQuestionId();

    int getAnswerId();

    boolean hasAnswerText();

    com.google.protobuf.StringValue getAnswerText();
}
