package fr.v3d.model.proto.agent;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class CreateTicket extends GeneratedMessageLite<CreateTicket, CreateTicket.Builder>
        implements CreateTicketOrBuilder {
    public static final int CAMPAIGN_ID_FIELD_NUMBER = 5;

    private static final CreateTicket DEFAULT_INSTANCE = new CreateTicket();
    public static final int CUSTOM_DOUBLES_FIELD_NUMBER = 10;
    public static final int CUSTOM_INTS_FIELD_NUMBER = 9;
    public static final int CUSTOM_STRINGS_FIELD_NUMBER = 11;
    public static final int DQA_ID_FIELD_NUMBER = 1;
    public static final int HASH_FIELD_NUMBER = 12;
    public static final int ISSUE_TIMESTAMP_FIELD_NUMBER = 4;
    private static volatile Parser<CreateTicket> PARSER;
    public static final int POSITION_FIELD_NUMBER = 7;
    public static final int QUESTIONNAIRE_FIELD_NUMBER = 6;
    public static final int RADIO_FIELD_NUMBER = 8;
    public static final int TICKET_ID_FIELD_NUMBER = 2;
    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    private Int32Value campaignId_;
    private int customDoublesMemoizedSerializedSize = -1;
    private Internal.DoubleList customDoubles_ = emptyDoubleList();
    private int customIntsMemoizedSerializedSize = -1;
    private Internal.IntList customInts_ = emptyIntList();
    private Internal.ProtobufList<String> customStrings_ = GeneratedMessageLite.emptyProtobufList();
    private String dqaId_ = "";
    private ByteString hash_ = ByteString.EMPTY;
    private int issueTimestamp_;
    private Position position_;
    private Questionnaire questionnaire_;
    private Radio radio_;
    private String ticketId_ = "";
    private int timestamp_;

    static {
        GeneratedMessageLite.registerDefaultInstance(CreateTicket.class, DEFAULT_INSTANCE);
    }

    private CreateTicket() {
    }

    private void addAllCustomDoubles(Iterable<? extends Double> values) {
        ensureCustomDoublesIsMutable();
        AbstractMessageLite.addAll(values, this.customDoubles_);
    }

    private void addAllCustomInts(Iterable<? extends Integer> values) {
        ensureCustomIntsIsMutable();
        AbstractMessageLite.addAll(values, this.customInts_);
    }

    private void addAllCustomStrings(Iterable<String> values) {
        ensureCustomStringsIsMutable();
        AbstractMessageLite.addAll(values, this.customStrings_);
    }

    private void addCustomDoubles(double value) {
        ensureCustomDoublesIsMutable();
        this.customDoubles_.addDouble(value);
    }

    private void addCustomInts(int value) {
        ensureCustomIntsIsMutable();
        this.customInts_.addInt(value);
    }

    private void addCustomStrings(String value) {
        value.getClass();
        ensureCustomStringsIsMutable();
        this.customStrings_.add(value);
    }

    private void addCustomStringsBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureCustomStringsIsMutable();
        this.customStrings_.add(value.toStringUtf8());
    }

    private void clearCampaignId() {
        this.campaignId_ = null;
    }

    private void clearCustomDoubles() {
        this.customDoubles_ = emptyDoubleList();
    }

    private void clearCustomInts() {
        this.customInts_ = emptyIntList();
    }

    private void clearCustomStrings() {
        this.customStrings_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearDqaId() {
        this.dqaId_ = getDefaultInstance().getDqaId();
    }

    private void clearHash() {
        this.hash_ = getDefaultInstance().getHash();
    }

    private void clearIssueTimestamp() {
        this.issueTimestamp_ = 0;
    }

    private void clearPosition() {
        this.position_ = null;
    }

    private void clearQuestionnaire() {
        this.questionnaire_ = null;
    }

    private void clearRadio() {
        this.radio_ = null;
    }

    private void clearTicketId() {
        this.ticketId_ = getDefaultInstance().getTicketId();
    }

    private void clearTimestamp() {
        this.timestamp_ = 0;
    }

    private void ensureCustomDoublesIsMutable() {
        Internal.DoubleList tmp = this.customDoubles_;
        if (!tmp.isModifiable()) {
            this.customDoubles_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void ensureCustomIntsIsMutable() {
        Internal.IntList tmp = this.customInts_;
        if (!tmp.isModifiable()) {
            this.customInts_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void ensureCustomStringsIsMutable() {
        Internal.ProtobufList<String> tmp = this.customStrings_;
        if (!tmp.isModifiable()) {
            this.customStrings_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static CreateTicket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeCampaignId(Int32Value value) {
        value.getClass();
        Int32Value tmp = this.campaignId_;
        if (tmp == null || tmp == Int32Value.getDefaultInstance()) {
            this.campaignId_ = value;
        } else {
            this.campaignId_ = Int32Value.newBuilder(this.campaignId_).mergeFrom(value).buildPartial();
        }
    }

    private void mergePosition(Position value) {
        value.getClass();
        Position tmp = this.position_;
        if (tmp == null || tmp == Position.getDefaultInstance()) {
            this.position_ = value;
        } else {
            this.position_ = Position.newBuilder(this.position_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeQuestionnaire(Questionnaire value) {
        value.getClass();
        Questionnaire tmp = this.questionnaire_;
        if (tmp == null || tmp == Questionnaire.getDefaultInstance()) {
            this.questionnaire_ = value;
        } else {
            this.questionnaire_ = Questionnaire.newBuilder(this.questionnaire_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeRadio(Radio value) {
        value.getClass();
        Radio tmp = this.radio_;
        if (tmp == null || tmp == Radio.getDefaultInstance()) {
            this.radio_ = value;
        } else {
            this.radio_ = Radio.newBuilder(this.radio_).mergeFrom(value).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(CreateTicket prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static CreateTicket parseDelimitedFrom(InputStream input) throws IOException {
        return (CreateTicket) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CreateTicket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (CreateTicket) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CreateTicket parseFrom(ByteBuffer input) throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CreateTicket parseFrom(ByteBuffer input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CreateTicket parseFrom(ByteString input) throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CreateTicket parseFrom(ByteString input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CreateTicket parseFrom(byte[] input) throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CreateTicket parseFrom(byte[] input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CreateTicket parseFrom(InputStream input) throws IOException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CreateTicket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CreateTicket parseFrom(CodedInputStream input) throws IOException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CreateTicket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<CreateTicket> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCampaignId(Int32Value value) {
        value.getClass();
        this.campaignId_ = value;
    }

    private void setCustomDoubles(int index, double value) {
        ensureCustomDoublesIsMutable();
        this.customDoubles_.setDouble(index, value);
    }

    private void setCustomInts(int index, int value) {
        ensureCustomIntsIsMutable();
        this.customInts_.setInt(index, value);
    }

    private void setCustomStrings(int index, String value) {
        value.getClass();
        ensureCustomStringsIsMutable();
        this.customStrings_.set(index, value);
    }

    private void setDqaId(String value) {
        value.getClass();
        this.dqaId_ = value;
    }

    private void setDqaIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.dqaId_ = value.toStringUtf8();
    }

    private void setHash(ByteString value) {
        value.getClass();
        this.hash_ = value;
    }

    private void setIssueTimestamp(int value) {
        this.issueTimestamp_ = value;
    }

    private void setPosition(Position value) {
        value.getClass();
        this.position_ = value;
    }

    private void setQuestionnaire(Questionnaire value) {
        value.getClass();
        this.questionnaire_ = value;
    }

    private void setRadio(Radio value) {
        value.getClass();
        this.radio_ = value;
    }

    private void setTicketId(String value) {
        value.getClass();
        this.ticketId_ = value;
    }

    private void setTicketIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ticketId_ = value.toStringUtf8();
    }

    private void setTimestamp(int value) {
        this.timestamp_ = value;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CreateTicket();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"dqaId_", "ticketId_", "timestamp_", "issueTimestamp_", "campaignId_", "questionnaire_", "position_", "radio_", "customInts_", "customDoubles_", "customStrings_", "hash_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\f\0\0\u0001\f\f\0\u0003\0\u0001\u0208\u0002\u0208\u0003\u0004\u0004\u0004\u0005\t\u0006\t\u0007\t\b\t\t'\n#\u000b\u021a\f\n", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CreateTicket> parser = PARSER;
                if (parser == null) {
                    synchronized (CreateTicket.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<CreateTicket>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public Int32Value getCampaignId() {
        Int32Value tmp = this.campaignId_;
        return tmp == null ? Int32Value.getDefaultInstance() : tmp;
    }

    @Override
    public double getCustomDoubles(int index) {
        return this.customDoubles_.getDouble(index);
    }

    @Override
    public int getCustomDoublesCount() {
        return this.customDoubles_.size();
    }

    @Override
    public List<Double> getCustomDoublesList() {
        return this.customDoubles_;
    }

    @Override
    public int getCustomInts(int index) {
        return this.customInts_.getInt(index);
    }

    @Override
    public int getCustomIntsCount() {
        return this.customInts_.size();
    }

    @Override
    public List<Integer> getCustomIntsList() {
        return this.customInts_;
    }

    @Override
    public String getCustomStrings(int index) {
        return this.customStrings_.get(index);
    }

    @Override
    public ByteString getCustomStringsBytes(int index) {
        return ByteString.copyFromUtf8(this.customStrings_.get(index));
    }

    @Override
    public int getCustomStringsCount() {
        return this.customStrings_.size();
    }

    @Override
    public List<String> getCustomStringsList() {
        return this.customStrings_;
    }

    @Override
    public String getDqaId() {
        return this.dqaId_;
    }

    @Override
    public ByteString getDqaIdBytes() {
        return ByteString.copyFromUtf8(this.dqaId_);
    }

    @Override
    public ByteString getHash() {
        return this.hash_;
    }

    @Override
    public int getIssueTimestamp() {
        return this.issueTimestamp_;
    }

    @Override
    public Position getPosition() {
        Position tmp = this.position_;
        return tmp == null ? Position.getDefaultInstance() : tmp;
    }

    @Override
    public Questionnaire getQuestionnaire() {
        Questionnaire tmp = this.questionnaire_;
        return tmp == null ? Questionnaire.getDefaultInstance() : tmp;
    }

    @Override
    public Radio getRadio() {
        Radio tmp = this.radio_;
        return tmp == null ? Radio.getDefaultInstance() : tmp;
    }

    @Override
    public String getTicketId() {
        return this.ticketId_;
    }

    @Override
    public ByteString getTicketIdBytes() {
        return ByteString.copyFromUtf8(this.ticketId_);
    }

    @Override
    public int getTimestamp() {
        return this.timestamp_;
    }

    @Override
    public boolean hasCampaignId() {
        return this.campaignId_ != null;
    }

    @Override
    public boolean hasPosition() {
        return this.position_ != null;
    }

    @Override
    public boolean hasQuestionnaire() {
        return this.questionnaire_ != null;
    }

    @Override
    public boolean hasRadio() {
        return this.radio_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CreateTicket, Builder> implements CreateTicketOrBuilder {
        private Builder() {
            super(CreateTicket.DEFAULT_INSTANCE);
        }

        public Builder addAllCustomDoubles(Iterable<? extends Double> values) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAllCustomDoubles(values);
            return this;
        }

        public Builder addAllCustomInts(Iterable<? extends Integer> values) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAllCustomInts(values);
            return this;
        }

        public Builder addAllCustomStrings(Iterable<String> values) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAllCustomStrings(values);
            return this;
        }

        public Builder addCustomDoubles(double value) {
            copyOnWrite();
            ((CreateTicket) this.instance).addCustomDoubles(value);
            return this;
        }

        public Builder addCustomInts(int value) {
            copyOnWrite();
            ((CreateTicket) this.instance).addCustomInts(value);
            return this;
        }

        public Builder addCustomStrings(String value) {
            copyOnWrite();
            ((CreateTicket) this.instance).addCustomStrings(value);
            return this;
        }

        public Builder addCustomStringsBytes(ByteString value) {
            copyOnWrite();
            ((CreateTicket) this.instance).addCustomStringsBytes(value);
            return this;
        }

        public Builder clearCampaignId() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearCampaignId();
            return this;
        }

        public Builder clearCustomDoubles() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearCustomDoubles();
            return this;
        }

        public Builder clearCustomInts() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearCustomInts();
            return this;
        }

        public Builder clearCustomStrings() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearCustomStrings();
            return this;
        }

        public Builder clearDqaId() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearDqaId();
            return this;
        }

        public Builder clearHash() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearHash();
            return this;
        }

        public Builder clearIssueTimestamp() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearIssueTimestamp();
            return this;
        }

        public Builder clearPosition() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearPosition();
            return this;
        }

        public Builder clearQuestionnaire() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearQuestionnaire();
            return this;
        }

        public Builder clearRadio() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearRadio();
            return this;
        }

        public Builder clearTicketId() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearTicketId();
            return this;
        }

        public Builder clearTimestamp() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearTimestamp();
            return this;
        }

        @Override
        public Int32Value getCampaignId() {
            return ((CreateTicket) this.instance).getCampaignId();
        }

        @Override
        public double getCustomDoubles(int index) {
            return ((CreateTicket) this.instance).getCustomDoubles(index);
        }

        @Override
        public int getCustomDoublesCount() {
            return ((CreateTicket) this.instance).getCustomDoublesCount();
        }

        @Override
        public List<Double> getCustomDoublesList() {
            return Collections.unmodifiableList(((CreateTicket) this.instance).getCustomDoublesList());
        }

        @Override
        public int getCustomInts(int index) {
            return ((CreateTicket) this.instance).getCustomInts(index);
        }

        @Override
        public int getCustomIntsCount() {
            return ((CreateTicket) this.instance).getCustomIntsCount();
        }

        @Override
        public List<Integer> getCustomIntsList() {
            return Collections.unmodifiableList(((CreateTicket) this.instance).getCustomIntsList());
        }

        @Override
        public String getCustomStrings(int index) {
            return ((CreateTicket) this.instance).getCustomStrings(index);
        }

        @Override
        public ByteString getCustomStringsBytes(int index) {
            return ((CreateTicket) this.instance).getCustomStringsBytes(index);
        }

        @Override
        public int getCustomStringsCount() {
            return ((CreateTicket) this.instance).getCustomStringsCount();
        }

        @Override
        public List<String> getCustomStringsList() {
            return Collections.unmodifiableList(((CreateTicket) this.instance).getCustomStringsList());
        }

        @Override
        public String getDqaId() {
            return ((CreateTicket) this.instance).getDqaId();
        }

        @Override
        public ByteString getDqaIdBytes() {
            return ((CreateTicket) this.instance).getDqaIdBytes();
        }

        @Override
        public ByteString getHash() {
            return ((CreateTicket) this.instance).getHash();
        }

        @Override
        public int getIssueTimestamp() {
            return ((CreateTicket) this.instance).getIssueTimestamp();
        }

        @Override
        public Position getPosition() {
            return ((CreateTicket) this.instance).getPosition();
        }

        @Override
        public Questionnaire getQuestionnaire() {
            return ((CreateTicket) this.instance).getQuestionnaire();
        }

        @Override
        public Radio getRadio() {
            return ((CreateTicket) this.instance).getRadio();
        }

        @Override
        public String getTicketId() {
            return ((CreateTicket) this.instance).getTicketId();
        }

        @Override
        public ByteString getTicketIdBytes() {
            return ((CreateTicket) this.instance).getTicketIdBytes();
        }

        @Override
        public int getTimestamp() {
            return ((CreateTicket) this.instance).getTimestamp();
        }

        @Override
        public boolean hasCampaignId() {
            return ((CreateTicket) this.instance).hasCampaignId();
        }

        @Override
        public boolean hasPosition() {
            return ((CreateTicket) this.instance).hasPosition();
        }

        @Override
        public boolean hasQuestionnaire() {
            return ((CreateTicket) this.instance).hasQuestionnaire();
        }

        @Override
        public boolean hasRadio() {
            return ((CreateTicket) this.instance).hasRadio();
        }

        public Builder mergeCampaignId(Int32Value value) {
            copyOnWrite();
            ((CreateTicket) this.instance).mergeCampaignId(value);
            return this;
        }

        public Builder mergePosition(Position value) {
            copyOnWrite();
            ((CreateTicket) this.instance).mergePosition(value);
            return this;
        }

        public Builder mergeQuestionnaire(Questionnaire value) {
            copyOnWrite();
            ((CreateTicket) this.instance).mergeQuestionnaire(value);
            return this;
        }

        public Builder mergeRadio(Radio value) {
            copyOnWrite();
            ((CreateTicket) this.instance).mergeRadio(value);
            return this;
        }

        public Builder setCampaignId(Int32Value.Builder builderForValue) {
            copyOnWrite();
            ((CreateTicket) this.instance).setCampaignId(builderForValue.build());
            return this;
        }

        public Builder setCampaignId(Int32Value value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setCampaignId(value);
            return this;
        }

        public Builder setCustomDoubles(int index, double value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setCustomDoubles(index, value);
            return this;
        }

        public Builder setCustomInts(int index, int value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setCustomInts(index, value);
            return this;
        }

        public Builder setCustomStrings(int index, String value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setCustomStrings(index, value);
            return this;
        }

        public Builder setDqaId(String value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setDqaId(value);
            return this;
        }

        public Builder setDqaIdBytes(ByteString value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setDqaIdBytes(value);
            return this;
        }

        public Builder setHash(ByteString value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setHash(value);
            return this;
        }

        public Builder setIssueTimestamp(int value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setIssueTimestamp(value);
            return this;
        }

        public Builder setPosition(Position.Builder builderForValue) {
            copyOnWrite();
            ((CreateTicket) this.instance).setPosition(builderForValue.build());
            return this;
        }

        public Builder setPosition(Position value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setPosition(value);
            return this;
        }

        public Builder setQuestionnaire(Questionnaire.Builder builderForValue) {
            copyOnWrite();
            ((CreateTicket) this.instance).setQuestionnaire(builderForValue.build());
            return this;
        }

        public Builder setQuestionnaire(Questionnaire value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setQuestionnaire(value);
            return this;
        }

        public Builder setRadio(Radio.Builder builderForValue) {
            copyOnWrite();
            ((CreateTicket) this.instance).setRadio(builderForValue.build());
            return this;
        }

        public Builder setRadio(Radio value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setRadio(value);
            return this;
        }

        public Builder setTicketId(String value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setTicketId(value);
            return this;
        }

        public Builder setTicketIdBytes(ByteString value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setTicketIdBytes(value);
            return this;
        }

        public Builder setTimestamp(int value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setTimestamp(value);
            return this;
        }
    }
}
