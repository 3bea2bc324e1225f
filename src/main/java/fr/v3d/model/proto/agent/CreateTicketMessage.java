package fr.v3d.model.proto.agent;

public final class CreateTicketMessage extends
        com.google.protobuf.GeneratedMessageLite<
                CreateTicketMessage, CreateTicketMessage.Builder> implements
        CreateTicketMessageOrBuilder {
    private CreateTicketMessage() {
        dqaId_ = "";
        ticketId_ = "";
        messageId_ = "";
        content_ = "";
        hash_ = com.google.protobuf.ByteString.EMPTY;
    }

    public static final int DQA_ID_FIELD_NUMBER = 1;
    private java.lang.String dqaId_;

    /**
     * <code>string dqa_id = 1;</code>
     *
     * @return The dqaId.
     */
    @java.lang.Override
    public java.lang.String getDqaId() {
        return dqaId_;
    }

    /**
     * <code>string dqa_id = 1;</code>
     *
     * @return The bytes for dqaId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getDqaIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(dqaId_);
    }

    /**
     * <code>string dqa_id = 1;</code>
     *
     * @param value The dqaId to set.
     */
    private void setDqaId(
            java.lang.String value) {
        value.getClass();

        dqaId_ = value;
    }

    /**
     * <code>string dqa_id = 1;</code>
     */
    private void clearDqaId() {

        dqaId_ = getDefaultInstance().getDqaId();
    }

    /**
     * <code>string dqa_id = 1;</code>
     *
     * @param value The bytes for dqaId to set.
     */
    private void setDqaIdBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        dqaId_ = value.toStringUtf8();

    }

    public static final int TICKET_ID_FIELD_NUMBER = 2;
    private java.lang.String ticketId_;

    /**
     * <code>string ticket_id = 2;</code>
     *
     * @return The ticketId.
     */
    @java.lang.Override
    public java.lang.String getTicketId() {
        return ticketId_;
    }

    /**
     * <code>string ticket_id = 2;</code>
     *
     * @return The bytes for ticketId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTicketIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(ticketId_);
    }

    /**
     * <code>string ticket_id = 2;</code>
     *
     * @param value The ticketId to set.
     */
    private void setTicketId(
            java.lang.String value) {
        value.getClass();

        ticketId_ = value;
    }

    /**
     * <code>string ticket_id = 2;</code>
     */
    private void clearTicketId() {

        ticketId_ = getDefaultInstance().getTicketId();
    }

    /**
     * <code>string ticket_id = 2;</code>
     *
     * @param value The bytes for ticketId to set.
     */
    private void setTicketIdBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        ticketId_ = value.toStringUtf8();

    }

    public static final int MESSAGE_ID_FIELD_NUMBER = 3;
    private java.lang.String messageId_;

    /**
     * <code>string message_id = 3;</code>
     *
     * @return The messageId.
     */
    @java.lang.Override
    public java.lang.String getMessageId() {
        return messageId_;
    }

    /**
     * <code>string message_id = 3;</code>
     *
     * @return The bytes for messageId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getMessageIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(messageId_);
    }

    /**
     * <code>string message_id = 3;</code>
     *
     * @param value The messageId to set.
     */
    private void setMessageId(
            java.lang.String value) {
        value.getClass();

        messageId_ = value;
    }

    /**
     * <code>string message_id = 3;</code>
     */
    private void clearMessageId() {

        messageId_ = getDefaultInstance().getMessageId();
    }

    /**
     * <code>string message_id = 3;</code>
     *
     * @param value The bytes for messageId to set.
     */
    private void setMessageIdBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        messageId_ = value.toStringUtf8();

    }

    public static final int CONTENT_FIELD_NUMBER = 4;
    private java.lang.String content_;

    /**
     * <code>string content = 4;</code>
     *
     * @return The content.
     */
    @java.lang.Override
    public java.lang.String getContent() {
        return content_;
    }

    /**
     * <code>string content = 4;</code>
     *
     * @return The bytes for content.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getContentBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }

    /**
     * <code>string content = 4;</code>
     *
     * @param value The content to set.
     */
    private void setContent(
            java.lang.String value) {
        value.getClass();

        content_ = value;
    }

    /**
     * <code>string content = 4;</code>
     */
    private void clearContent() {

        content_ = getDefaultInstance().getContent();
    }

    /**
     * <code>string content = 4;</code>
     *
     * @param value The bytes for content to set.
     */
    private void setContentBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        content_ = value.toStringUtf8();

    }

    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    private int timestamp_;

    /**
     * <code>int32 timestamp = 5;</code>
     *
     * @return The timestamp.
     */
    @java.lang.Override
    public int getTimestamp() {
        return timestamp_;
    }

    /**
     * <code>int32 timestamp = 5;</code>
     *
     * @param value The timestamp to set.
     */
    private void setTimestamp(int value) {

        timestamp_ = value;
    }

    /**
     * <code>int32 timestamp = 5;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0;
    }

    public static final int HASH_FIELD_NUMBER = 6;
    private com.google.protobuf.ByteString hash_;

    /**
     * <code>bytes hash = 6;</code>
     *
     * @return The hash.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getHash() {
        return hash_;
    }

    /**
     * <code>bytes hash = 6;</code>
     *
     * @param value The hash to set.
     */
    private void setHash(com.google.protobuf.ByteString value) {
        value.getClass();

        hash_ = value;
    }

    /**
     * <code>bytes hash = 6;</code>
     */
    private void clearHash() {

        hash_ = getDefaultInstance().getHash();
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(fr.v3d.model.proto.agent.CreateTicketMessage prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    fr.v3d.model.proto.agent.CreateTicketMessage, Builder> implements
            fr.v3d.model.proto.agent.CreateTicketMessageOrBuilder {
        // Construct using fr.v3d.model.proto.agent.CreateTicketMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string dqa_id = 1;</code>
         *
         * @return The dqaId.
         */
        @java.lang.Override
        public java.lang.String getDqaId() {
            return instance.getDqaId();
        }

        /**
         * <code>string dqa_id = 1;</code>
         *
         * @return The bytes for dqaId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDqaIdBytes() {
            return instance.getDqaIdBytes();
        }

        /**
         * <code>string dqa_id = 1;</code>
         *
         * @param value The dqaId to set.
         * @return This builder for chaining.
         */
        public Builder setDqaId(
                java.lang.String value) {
            copyOnWrite();
            instance.setDqaId(value);
            return this;
        }

        /**
         * <code>string dqa_id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDqaId() {
            copyOnWrite();
            instance.clearDqaId();
            return this;
        }

        /**
         * <code>string dqa_id = 1;</code>
         *
         * @param value The bytes for dqaId to set.
         * @return This builder for chaining.
         */
        public Builder setDqaIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDqaIdBytes(value);
            return this;
        }

        /**
         * <code>string ticket_id = 2;</code>
         *
         * @return The ticketId.
         */
        @java.lang.Override
        public java.lang.String getTicketId() {
            return instance.getTicketId();
        }

        /**
         * <code>string ticket_id = 2;</code>
         *
         * @return The bytes for ticketId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTicketIdBytes() {
            return instance.getTicketIdBytes();
        }

        /**
         * <code>string ticket_id = 2;</code>
         *
         * @param value The ticketId to set.
         * @return This builder for chaining.
         */
        public Builder setTicketId(
                java.lang.String value) {
            copyOnWrite();
            instance.setTicketId(value);
            return this;
        }

        /**
         * <code>string ticket_id = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTicketId() {
            copyOnWrite();
            instance.clearTicketId();
            return this;
        }

        /**
         * <code>string ticket_id = 2;</code>
         *
         * @param value The bytes for ticketId to set.
         * @return This builder for chaining.
         */
        public Builder setTicketIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTicketIdBytes(value);
            return this;
        }

        /**
         * <code>string message_id = 3;</code>
         *
         * @return The messageId.
         */
        @java.lang.Override
        public java.lang.String getMessageId() {
            return instance.getMessageId();
        }

        /**
         * <code>string message_id = 3;</code>
         *
         * @return The bytes for messageId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMessageIdBytes() {
            return instance.getMessageIdBytes();
        }

        /**
         * <code>string message_id = 3;</code>
         *
         * @param value The messageId to set.
         * @return This builder for chaining.
         */
        public Builder setMessageId(
                java.lang.String value) {
            copyOnWrite();
            instance.setMessageId(value);
            return this;
        }

        /**
         * <code>string message_id = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMessageId() {
            copyOnWrite();
            instance.clearMessageId();
            return this;
        }

        /**
         * <code>string message_id = 3;</code>
         *
         * @param value The bytes for messageId to set.
         * @return This builder for chaining.
         */
        public Builder setMessageIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMessageIdBytes(value);
            return this;
        }

        /**
         * <code>string content = 4;</code>
         *
         * @return The content.
         */
        @java.lang.Override
        public java.lang.String getContent() {
            return instance.getContent();
        }

        /**
         * <code>string content = 4;</code>
         *
         * @return The bytes for content.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getContentBytes() {
            return instance.getContentBytes();
        }

        /**
         * <code>string content = 4;</code>
         *
         * @param value The content to set.
         * @return This builder for chaining.
         */
        public Builder setContent(
                java.lang.String value) {
            copyOnWrite();
            instance.setContent(value);
            return this;
        }

        /**
         * <code>string content = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearContent() {
            copyOnWrite();
            instance.clearContent();
            return this;
        }

        /**
         * <code>string content = 4;</code>
         *
         * @param value The bytes for content to set.
         * @return This builder for chaining.
         */
        public Builder setContentBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setContentBytes(value);
            return this;
        }

        /**
         * <code>int32 timestamp = 5;</code>
         *
         * @return The timestamp.
         */
        @java.lang.Override
        public int getTimestamp() {
            return instance.getTimestamp();
        }

        /**
         * <code>int32 timestamp = 5;</code>
         *
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(int value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        /**
         * <code>int32 timestamp = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        /**
         * <code>bytes hash = 6;</code>
         *
         * @return The hash.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getHash() {
            return instance.getHash();
        }

        /**
         * <code>bytes hash = 6;</code>
         *
         * @param value The hash to set.
         * @return This builder for chaining.
         */
        public Builder setHash(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setHash(value);
            return this;
        }

        /**
         * <code>bytes hash = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearHash() {
            copyOnWrite();
            instance.clearHash();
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
                return new fr.v3d.model.proto.agent.CreateTicketMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "dqaId_",
                        "ticketId_",
                        "messageId_",
                        "content_",
                        "timestamp_",
                        "hash_",
                };
                java.lang.String info =
                        "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004" +
                                "Ȉ\u0005\u0004\u0006\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<fr.v3d.model.proto.agent.CreateTicketMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (fr.v3d.model.proto.agent.CreateTicketMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<fr.v3d.model.proto.agent.CreateTicketMessage>(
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


    private static final fr.v3d.model.proto.agent.CreateTicketMessage DEFAULT_INSTANCE;

    static {
        CreateTicketMessage defaultInstance = new CreateTicketMessage();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                CreateTicketMessage.class, defaultInstance);
    }

    public static fr.v3d.model.proto.agent.CreateTicketMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CreateTicketMessage> PARSER;

    public static com.google.protobuf.Parser<CreateTicketMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
