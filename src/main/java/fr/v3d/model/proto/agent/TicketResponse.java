package fr.v3d.model.proto.agent;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.StringValue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public  final class TicketResponse extends
    GeneratedMessageLite<
        TicketResponse, TicketResponse.Builder> implements
    TicketResponseOrBuilder {
  private TicketResponse() {
    tickets_ = emptyProtobufList();
  }
  public static final int CODE_FIELD_NUMBER = 1;
  private int code_;
  @Override
  public int getCode() {
    return code_;
  }
  private void setCode(int value) {

    code_ = value;
  }
  private void clearCode() {
    code_ = 0;
  }

  public static final int MESSAGE_FIELD_NUMBER = 2;
  private StringValue message_;
  @Override
  public boolean hasMessage() {
    return message_ != null;
  }
  @Override
  public StringValue getMessage() {
    return message_ == null ? StringValue.getDefaultInstance() : message_;
  }
  private void setMessage(
      StringValue value) {
    value.getClass();
  message_ = value;

  }
  private void mergeMessage(StringValue value) {
    value.getClass();
  if (message_ != null &&
        message_ != StringValue.getDefaultInstance()) {
      message_ =
        StringValue.newBuilder(message_).mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }

  }
  private void clearMessage() {
    message_ = null;
  }

  public static final int TICKETS_FIELD_NUMBER = 3;
  private Internal.ProtobufList<Ticket> tickets_;
  @Override
  public java.util.List<Ticket> getTicketsList() {
    return tickets_;
  }
  public java.util.List<? extends TicketOrBuilder>
      getTicketsOrBuilderList() {
    return tickets_;
  }
  @Override
  public int getTicketsCount() {
    return tickets_.size();
  }
  @Override
  public Ticket getTickets(int index) {
    return tickets_.get(index);
  }
  public TicketOrBuilder getTicketsOrBuilder(
      int index) {
    return tickets_.get(index);
  }
  private void ensureTicketsIsMutable() {
    Internal.ProtobufList<Ticket> tmp = tickets_;
    if (!tmp.isModifiable()) {
      tickets_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
      }
    }

  private void setTickets(
      int index, Ticket value) {
    value.getClass();
  ensureTicketsIsMutable();
    tickets_.set(index, value);
  }
  private void addTickets(Ticket value) {
    value.getClass();
  ensureTicketsIsMutable();
    tickets_.add(value);
  }
  private void addTickets(
      int index, Ticket value) {
    value.getClass();
  ensureTicketsIsMutable();
    tickets_.add(index, value);
  }
  private void addAllTickets(
      Iterable<? extends Ticket> values) {
    ensureTicketsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, tickets_);
  }
  private void clearTickets() {
    tickets_ = emptyProtobufList();
  }
  private void removeTickets(int index) {
    ensureTicketsIsMutable();
    tickets_.remove(index);
  }

  public static final int TICKET_MESSAGE_FIELD_NUMBER = 4;
  private TicketMessage ticketMessage_;
  @Override
  public boolean hasTicketMessage() {
    return ticketMessage_ != null;
  }
  @Override
  public TicketMessage getTicketMessage() {
    return ticketMessage_ == null ? TicketMessage.getDefaultInstance() : ticketMessage_;
  }
  private void setTicketMessage(
      TicketMessage value) {
    value.getClass();
  ticketMessage_ = value;

  }
  private void mergeTicketMessage(TicketMessage value) {
    value.getClass();
  if (ticketMessage_ != null &&
        ticketMessage_ != TicketMessage.getDefaultInstance()) {
      ticketMessage_ =
        TicketMessage.newBuilder(ticketMessage_).mergeFrom(value).buildPartial();
    } else {
      ticketMessage_ = value;
    }

  }
  private void clearTicketMessage() {
    ticketMessage_ = null;
  }

  public static fr.v3d.model.proto.agent.TicketResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TicketResponse parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TicketResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TicketResponse parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TicketResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TicketResponse parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TicketResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TicketResponse parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TicketResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TicketResponse parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TicketResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TicketResponse parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(fr.v3d.model.proto.agent.TicketResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        fr.v3d.model.proto.agent.TicketResponse, Builder>
        implements
      fr.v3d.model.proto.agent.TicketResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public int getCode() {
      return instance.getCode();
    }
    public Builder setCode(int value) {
      copyOnWrite();
      instance.setCode(value);
      return this;
    }
    public Builder clearCode() {
      copyOnWrite();
      instance.clearCode();
      return this;
    }

    @Override
    public boolean hasMessage() {
      return instance.hasMessage();
    }
    @Override
    public StringValue getMessage() {
      return instance.getMessage();
    }
    public Builder setMessage(StringValue value) {
      copyOnWrite();
      instance.setMessage(value);
      return this;
      }
    public Builder setMessage(
        StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setMessage(builderForValue.build());
      return this;
    }
    public Builder mergeMessage(StringValue value) {
      copyOnWrite();
      instance.mergeMessage(value);
      return this;
    }
    public Builder clearMessage() {  copyOnWrite();
      instance.clearMessage();
      return this;
    }

    @Override
    public java.util.List<Ticket> getTicketsList() {
      return java.util.Collections.unmodifiableList(
          instance.getTicketsList());
    }
    @Override
    public int getTicketsCount() {
      return instance.getTicketsCount();
    }
    @Override
    public Ticket getTickets(int index) {
      return instance.getTickets(index);
    }
    public Builder setTickets(
        int index, Ticket value) {
      copyOnWrite();
      instance.setTickets(index, value);
      return this;
    }
    public Builder setTickets(
        int index, Ticket.Builder builderForValue) {
      copyOnWrite();
      instance.setTickets(index, builderForValue.build());
      return this;
    }
    public Builder addTickets(Ticket value) {
      copyOnWrite();
      instance.addTickets(value);
      return this;
    }
    public Builder addTickets(
        int index, Ticket value) {
      copyOnWrite();
      instance.addTickets(index, value);
      return this;
    }
    public Builder addTickets(
        Ticket.Builder builderForValue) {
      copyOnWrite();
      instance.addTickets(builderForValue.build());
      return this;
    }
    public Builder addTickets(
        int index, Ticket.Builder builderForValue) {
      copyOnWrite();
      instance.addTickets(index, builderForValue.build());
      return this;
    }
    public Builder addAllTickets(
        Iterable<? extends Ticket> values) {
      copyOnWrite();
      instance.addAllTickets(values);
      return this;
    }
    public Builder clearTickets() {
      copyOnWrite();
      instance.clearTickets();
      return this;
    }
    public Builder removeTickets(int index) {
      copyOnWrite();
      instance.removeTickets(index);
      return this;
    }

    @Override
    public boolean hasTicketMessage() {
      return instance.hasTicketMessage();
    }
    @Override
    public TicketMessage getTicketMessage() {
      return instance.getTicketMessage();
    }
    public Builder setTicketMessage(TicketMessage value) {
      copyOnWrite();
      instance.setTicketMessage(value);
      return this;
      }
    public Builder setTicketMessage(
        TicketMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setTicketMessage(builderForValue.build());
      return this;
    }
    public Builder mergeTicketMessage(TicketMessage value) {
      copyOnWrite();
      instance.mergeTicketMessage(value);
      return this;
    }
    public Builder clearTicketMessage() {  copyOnWrite();
      instance.clearTicketMessage();
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new fr.v3d.model.proto.agent.TicketResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "code_",
            "message_",
            "tickets_",
            fr.v3d.model.proto.agent.Ticket.class,
            "ticketMessage_",
          };
          // Encoded field layout read by the protobuf lite runtime
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0004\u0002\t" +
              "\u0003\u001b\u0004\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<fr.v3d.model.proto.agent.TicketResponse> parser = PARSER;
        if (parser == null) {
          synchronized (fr.v3d.model.proto.agent.TicketResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<fr.v3d.model.proto.agent.TicketResponse>(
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


  private static final fr.v3d.model.proto.agent.TicketResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new TicketResponse();
    GeneratedMessageLite.registerDefaultInstance(
      TicketResponse.class, DEFAULT_INSTANCE);
  }

  public static fr.v3d.model.proto.agent.TicketResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TicketResponse> PARSER;

  public static com.google.protobuf.Parser<TicketResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
