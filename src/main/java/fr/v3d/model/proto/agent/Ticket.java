package fr.v3d.model.proto.agent;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Ticket extends
        GeneratedMessageLite<Ticket, Ticket.Builder> implements
        TicketOrBuilder {
    private Ticket() {
        ticketId_ = "";
        messages_ = emptyProtobufList();
    }
    public static final int TICKET_ID_FIELD_NUMBER = 1;
    private String ticketId_;
    /**
     * <code>string ticket_id = 1;</code>
     */
    @java.lang.Override
    public String getTicketId() {
        return ticketId_;
    }
    /**
     * <code>string ticket_id = 1;</code>
     */
    @java.lang.Override
    public ByteString
    getTicketIdBytes() {
        return ByteString.copyFromUtf8(ticketId_);
    }
    /**
     * <code>string ticket_id = 1;</code>
     * @param value The ticketId to set.
     */
    private void setTicketId(
            String value) {
        value.getClass();

        ticketId_ = value;
    }
    /**
     * <code>string ticket_id = 1;</code>
     */
    private void clearTicketId() {

        ticketId_ = getDefaultInstance().getTicketId();
    }
    /**
     * <code>string ticket_id = 1;</code>
     * @param value The bytes for ticketId to set.
     */
    private void setTicketIdBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        ticketId_ = value.toStringUtf8();

    }

    public static final int LAST_UDPATE_TIMESTAMP_FIELD_NUMBER = 2;
    private int lastUdpateTimestamp_;
    /**
     * <code>int32 last_udpate_timestamp = 2;</code>
     * @return The lastUdpateTimestamp.
     */
    @java.lang.Override
    public int getLastUdpateTimestamp() {
        return lastUdpateTimestamp_;
    }
    /**
     * <code>int32 last_udpate_timestamp = 2;</code>
     * @param value The lastUdpateTimestamp to set.
     */
    private void setLastUdpateTimestamp(int value) {

        lastUdpateTimestamp_ = value;
    }
    /**
     * <code>int32 last_udpate_timestamp = 2;</code>
     */
    private void clearLastUdpateTimestamp() {

        lastUdpateTimestamp_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 3;
    private int status_;
    /**
     * <code>int32 status = 3;</code>
     * @return The status.
     */
    @java.lang.Override
    public int getStatus() {
        return status_;
    }
    /**
     * <code>int32 status = 3;</code>
     * @param value The status to set.
     */
    private void setStatus(int value) {
        status_ = value;
    }
    /**
     * <code>int32 status = 3;</code>
     */
    private void clearStatus() {

        status_ = 0;
    }

    public static final int EXTERNAL_STATUS_FIELD_NUMBER = 4;
    private TicketExternalStatus externalStatus_;
    /**
     * <code>TicketExternalStatus external_status = 4;</code>
     */
    @java.lang.Override
    public boolean hasExternalStatus() {
        return externalStatus_ != null;
    }
    /**
     * <code>TicketExternalStatus external_status = 4;</code>
     */
    @java.lang.Override
    public TicketExternalStatus getExternalStatus() {
        return externalStatus_ == null ? TicketExternalStatus.getDefaultInstance() : externalStatus_;
    }
    /**
     * <code>TicketExternalStatus external_status = 4;</code>
     */
    private void setExternalStatus(TicketExternalStatus value) {
        value.getClass();
        externalStatus_ = value;

    }
    /**
     * <code>TicketExternalStatus external_status = 4;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeExternalStatus(TicketExternalStatus value) {
        value.getClass();
        if (externalStatus_ != null &&
                externalStatus_ != TicketExternalStatus.getDefaultInstance()) {
            externalStatus_ =
                    TicketExternalStatus.newBuilder(externalStatus_).mergeFrom(value).buildPartial();
        } else {
            externalStatus_ = value;
        }

    }
    /**
     * <code>TicketExternalStatus external_status = 4;</code>
     */
    private void clearExternalStatus() {  externalStatus_ = null;

    }

    public static final int MESSAGES_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.ProtobufList<TicketMessage> messages_;
    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    @java.lang.Override
    public java.util.List<TicketMessage> getMessagesList() {
        return messages_;
    }
    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    public java.util.List<? extends TicketMessageOrBuilder>
    getMessagesOrBuilderList() {
        return messages_;
    }
    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    @java.lang.Override
    public int getMessagesCount() {
        return messages_.size();
    }
    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    @java.lang.Override
    public TicketMessage getMessages(int index) {
        return messages_.get(index);
    }
    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    public TicketMessageOrBuilder getMessagesOrBuilder(
            int index) {
        return messages_.get(index);
    }
    private void ensureMessagesIsMutable() {
        com.google.protobuf.Internal.ProtobufList<TicketMessage> tmp = messages_;
        if (!tmp.isModifiable()) {
            messages_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    private void setMessages(
            int index, TicketMessage value) {
        value.getClass();
        ensureMessagesIsMutable();
        messages_.set(index, value);
    }
    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    private void addMessages(TicketMessage value) {
        value.getClass();
        ensureMessagesIsMutable();
        messages_.add(value);
    }
    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    private void addMessages(
            int index, TicketMessage value) {
        value.getClass();
        ensureMessagesIsMutable();
        messages_.add(index, value);
    }
    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    private void addAllMessages(
            Iterable<? extends TicketMessage> values) {
        ensureMessagesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, messages_);
    }
    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    private void clearMessages() {
        messages_ = emptyProtobufList();
    }
    /**
     * <code>repeated TicketMessage messages = 5;</code>
     */
    private void removeMessages(int index) {
        ensureMessagesIsMutable();
        messages_.remove(index);
    }

    public static Ticket parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Ticket parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ticket parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Ticket parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ticket parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Ticket parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ticket parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Ticket parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ticket parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Ticket parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ticket parseFrom(
            CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Ticket parseFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Ticket prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Ticket, Builder> implements
            TicketOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string ticket_id = 1;</code>
         */
        @java.lang.Override
        public String getTicketId() {
            return instance.getTicketId();
        }
        /**
         * <code>string ticket_id = 1;</code>
         */
        @java.lang.Override
        public ByteString getTicketIdBytes() {
            return instance.getTicketIdBytes();
        }
        /**
         * <code>string ticket_id = 1;</code>
         * @param value The ticketId to set.
         * @return This builder for chaining.
         */
        public Builder setTicketId(
                String value) {
            copyOnWrite();
            instance.setTicketId(value);
            return this;
        }
        /**
         * <code>string ticket_id = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearTicketId() {
            copyOnWrite();
            instance.clearTicketId();
            return this;
        }
        /**
         * <code>string ticket_id = 1;</code>
         * @param value The bytes for ticketId to set.
         * @return This builder for chaining.
         */
        public Builder setTicketIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTicketIdBytes(value);
            return this;
        }

        /**
         * <code>int32 last_udpate_timestamp = 2;</code>
         * @return The lastUdpateTimestamp.
         */
        @java.lang.Override
        public int getLastUdpateTimestamp() {
            return instance.getLastUdpateTimestamp();
        }
        /**
         * <code>int32 last_udpate_timestamp = 2;</code>
         * @param value The lastUdpateTimestamp to set.
         * @return This builder for chaining.
         */
        public Builder setLastUdpateTimestamp(int value) {
            copyOnWrite();
            instance.setLastUdpateTimestamp(value);
            return this;
        }
        /**
         * <code>int32 last_udpate_timestamp = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearLastUdpateTimestamp() {
            copyOnWrite();
            instance.clearLastUdpateTimestamp();
            return this;
        }

        /**
         * <code>int32 status = 3;</code>
         * @return The status.
         */
        @java.lang.Override
        public int getStatus() {
            return instance.getStatus();
        }
        /**
         * <code>int32 status = 3;</code>
         * @param value The status to set.
         * @return This builder for chaining.
         */
        public Builder setStatus(int value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }
        /**
         * <code>int32 status = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }

        /**
         * <code>TicketExternalStatus external_status = 4;</code>
         */
        @java.lang.Override
        public boolean hasExternalStatus() {
            return instance.hasExternalStatus();
        }
        /**
         * <code>TicketExternalStatus external_status = 4;</code>
         */
        @java.lang.Override
        public TicketExternalStatus getExternalStatus() {
            return instance.getExternalStatus();
        }
        /**
         * <code>TicketExternalStatus external_status = 4;</code>
         */
        public Builder setExternalStatus(TicketExternalStatus value) {
            copyOnWrite();
            instance.setExternalStatus(value);
            return this;
        }
        /**
         * <code>TicketExternalStatus external_status = 4;</code>
         */
        public Builder setExternalStatus(
                TicketExternalStatus.Builder builderForValue) {
            copyOnWrite();
            instance.setExternalStatus(builderForValue.build());
            return this;
        }
        /**
         * <code>TicketExternalStatus external_status = 4;</code>
         */
        public Builder mergeExternalStatus(TicketExternalStatus value) {
            copyOnWrite();
            instance.mergeExternalStatus(value);
            return this;
        }
        /**
         * <code>TicketExternalStatus external_status = 4;</code>
         */
        public Builder clearExternalStatus() {  copyOnWrite();
            instance.clearExternalStatus();
            return this;
        }

        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        @java.lang.Override
        public java.util.List<TicketMessage> getMessagesList() {
            return java.util.Collections.unmodifiableList(
                    instance.getMessagesList());
        }
        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        @java.lang.Override
        public int getMessagesCount() {
            return instance.getMessagesCount();
        }/**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        @java.lang.Override
        public TicketMessage getMessages(int index) {
            return instance.getMessages(index);
        }
        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        public Builder setMessages(
                int index, TicketMessage value) {
            copyOnWrite();
            instance.setMessages(index, value);
            return this;
        }
        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        public Builder setMessages(
                int index, TicketMessage.Builder builderForValue) {
            copyOnWrite();
            instance.setMessages(index, builderForValue.build());
            return this;
        }
        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        public Builder addMessages(TicketMessage value) {
            copyOnWrite();
            instance.addMessages(value);
            return this;
        }
        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        public Builder addMessages(
                int index, TicketMessage value) {
            copyOnWrite();
            instance.addMessages(index, value);
            return this;
        }
        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        public Builder addMessages(
                TicketMessage.Builder builderForValue) {
            copyOnWrite();
            instance.addMessages(builderForValue.build());
            return this;
        }
        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        public Builder addMessages(
                int index, TicketMessage.Builder builderForValue) {
            copyOnWrite();
            instance.addMessages(index, builderForValue.build());
            return this;
        }
        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        public Builder addAllMessages(
                Iterable<? extends TicketMessage> values) {
            copyOnWrite();
            instance.addAllMessages(values);
            return this;
        }
        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        public Builder clearMessages() {
            copyOnWrite();
            instance.clearMessages();
            return this;
        }
        /**
         * <code>repeated TicketMessage messages = 5;</code>
         */
        public Builder removeMessages(int index) {
            copyOnWrite();
            instance.removeMessages(index);
            return this;
        }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Ticket();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "ticketId_",
                        "lastUdpateTimestamp_",
                        "status_",
                        "externalStatus_",
                        "messages_",
                        TicketMessage.class,
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u0208\u0002" +
                                "\u0004\u0003\u0004\u0004\t\u0005\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Ticket> parser = PARSER;
                if (parser == null) {
                    synchronized (Ticket.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Ticket>(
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


    private static final Ticket DEFAULT_INSTANCE;
    static {
        Ticket defaultInstance = new Ticket();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Ticket.class, defaultInstance);
    }

    public static Ticket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Ticket> PARSER;

    public static com.google.protobuf.Parser<Ticket> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
