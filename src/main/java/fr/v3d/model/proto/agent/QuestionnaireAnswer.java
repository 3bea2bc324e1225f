package fr.v3d.model.proto.agent;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;

public final class QuestionnaireAnswer extends
        GeneratedMessageLite<QuestionnaireAnswer, QuestionnaireAnswer.Builder> implements
        QuestionnaireAnswerOrBuilder {
    private QuestionnaireAnswer() {
    }

    public static final int QUESTION_ID_FIELD_NUMBER = 1;
    private int questionId_;

    @java.lang.Override
    public int getQuestionId() {
        return questionId_;
    }

    private void setQuestionId(int value) {

        questionId_ = value;
    }

    private void clearQuestionId() {

        questionId_ = 0;
    }

    public static final int ANSWER_ID_FIELD_NUMBER = 2;
    private int answerId_;

    @java.lang.Override
    public int getAnswerId() {
        return answerId_;
    }

    private void setAnswerId(int value) {

        answerId_ = value;
    }

    private void clearAnswerId() {

        answerId_ = 0;
    }

    public static final int ANSWER_TEXT_FIELD_NUMBER = 3;
    private com.google.protobuf.StringValue answerText_;

    @java.lang.Override
    public boolean hasAnswerText() {
        return answerText_ != null;
    }

    @java.lang.Override
    public com.google.protobuf.StringValue getAnswerText() {
        return answerText_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : answerText_;
    }

    private void setAnswerText(com.google.protobuf.StringValue value) {
        value.getClass();
        answerText_ = value;

    }

    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeAnswerText(com.google.protobuf.StringValue value) {
        value.getClass();
        if (answerText_ != null &&
                answerText_ != com.google.protobuf.StringValue.getDefaultInstance()) {
            answerText_ =
                    com.google.protobuf.StringValue.newBuilder(answerText_).mergeFrom(value).buildPartial();
        } else {
            answerText_ = value;
        }

    }

    private void clearAnswerText() {
        answerText_ = null;
    }

    public static QuestionnaireAnswer parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static QuestionnaireAnswer parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuestionnaireAnswer parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static QuestionnaireAnswer parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuestionnaireAnswer parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static QuestionnaireAnswer parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuestionnaireAnswer parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static QuestionnaireAnswer parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static QuestionnaireAnswer parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static QuestionnaireAnswer parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static QuestionnaireAnswer parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static QuestionnaireAnswer parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(fr.v3d.model.proto.agent.QuestionnaireAnswer prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }


    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    QuestionnaireAnswer, Builder> implements
            fr.v3d.model.proto.agent.QuestionnaireAnswerOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @java.lang.Override
        public int getQuestionId() {
            return instance.getQuestionId();
        }

        public Builder setQuestionId(int value) {
            copyOnWrite();
            instance.setQuestionId(value);
            return this;
        }

        public Builder clearQuestionId() {
            copyOnWrite();
            instance.clearQuestionId();
            return this;
        }

        @java.lang.Override
        public int getAnswerId() {
            return instance.getAnswerId();
        }

        public Builder setAnswerId(int value) {
            copyOnWrite();
            instance.setAnswerId(value);
            return this;
        }

        public Builder clearAnswerId() {
            copyOnWrite();
            instance.clearAnswerId();
            return this;
        }

        @java.lang.Override
        public boolean hasAnswerText() {
            return instance.hasAnswerText();
        }

        @java.lang.Override
        public com.google.protobuf.StringValue getAnswerText() {
            return instance.getAnswerText();
        }

        public Builder setAnswerText(com.google.protobuf.StringValue value) {
            copyOnWrite();
            instance.setAnswerText(value);
            return this;
        }

        public Builder setAnswerText(
                com.google.protobuf.StringValue.Builder builderForValue) {
            copyOnWrite();
            instance.setAnswerText(builderForValue.build());
            return this;
        }

        public Builder mergeAnswerText(com.google.protobuf.StringValue value) {
            copyOnWrite();
            instance.mergeAnswerText(value);
            return this;
        }

        public Builder clearAnswerText() {
            copyOnWrite();
            instance.clearAnswerText();
            return this;
        }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new QuestionnaireAnswer();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "questionId_",
                        "answerId_",
                        "answerText_",
                };
                // Encoded field layout read by the lite runtime
                java.lang.String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004" +
                                "\u0002\u0004\u0003\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<fr.v3d.model.proto.agent.QuestionnaireAnswer> parser = PARSER;
                if (parser == null) {
                    synchronized (fr.v3d.model.proto.agent.QuestionnaireAnswer.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<fr.v3d.model.proto.agent.QuestionnaireAnswer>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final fr.v3d.model.proto.agent.QuestionnaireAnswer DEFAULT_INSTANCE;

    static {
        QuestionnaireAnswer defaultInstance = new QuestionnaireAnswer();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                QuestionnaireAnswer.class, defaultInstance);
    }

    public static fr.v3d.model.proto.agent.QuestionnaireAnswer getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<fr.v3d.model.proto.agent.QuestionnaireAnswer> PARSER;

    public static com.google.protobuf.Parser<fr.v3d.model.proto.agent.QuestionnaireAnswer> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
