/*
 * Holds an immutable protobuf message of three optional nested-message fields, all read and
 * written with StringValue.ADAPTER, and converts it to and from wire bytes through the Wire
 * library. ProtoAdapter_TicketAnswer, exposed as ADAPTER, encodes the non-null fields in tag order
 * 1 to 3 and then the unknown fields, and decodes into a Builder. newBuilder and the Builder's
 * build move values between the mutable and immutable forms.
 */
package fr.v3d.model.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class TicketAnswer extends Message<TicketAnswer, TicketAnswer.Builder> {
  public static final ProtoAdapter<TicketAnswer> ADAPTER = new ProtoAdapter_TicketAnswer();

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 3 all share one adapter, so only the tag number tells these fields apart on the
   * wire.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue taid;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue tid;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue message;

  public TicketAnswer(StringValue taid, StringValue tid, StringValue message) {
    this(taid, tid, message, ByteString.EMPTY);
  }

  public TicketAnswer(StringValue taid, StringValue tid, StringValue message,
      ByteString unknownFields) {
    // unknownFields is retained so that tags outside 1 to 3 are written back unchanged after the
    // known fields.
    super(ADAPTER, unknownFields);
    this.taid = taid;
    this.tid = tid;
    this.message = message;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.taid = taid;
    builder.tid = tid;
    builder.message = message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TicketAnswer)) return false;
    TicketAnswer o = (TicketAnswer) other;
    // Unknown bytes are compared first, then each field with the null-safe Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(taid, o.taid)
        && Internal.equals(tid, o.tid)
        && Internal.equals(message, o.message);
  }

  @Override
  public int hashCode() {
    // Zero in the cached field means not yet computed. With taid hash a, tid hash b, message null
    // and unknown hash u, the result is ((u*37+a)*37+b)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (taid != null ? taid.hashCode() : 0);
      result = result * 37 + (tid != null ? tid.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (taid != null) builder.append(", taid=").append(taid);
    if (tid != null) builder.append(", tid=").append(tid);
    if (message != null) builder.append(", message=").append(message);
    // Every present field starts with ", ", which replace(0, 2, ...) overwrites. With taid and
    // message set the result is "TicketAnswer{taid=A, message=M}"; with none set it is
    // "TicketAnswer{}".
    return builder.replace(0, 2, "TicketAnswer{").append('}').toString();
  }

  /**
   * newBuilder and redact write the public fields directly; build copies them into a new immutable
   * TicketAnswer.
   */
  public static final class Builder extends Message.Builder<TicketAnswer, Builder> {
    public StringValue taid;

    public StringValue tid;

    public StringValue message;

    public Builder() {
    }

    public Builder taid(StringValue taid) {
      this.taid = taid;
      return this;
    }

    public Builder tid(StringValue tid) {
      this.tid = tid;
      return this;
    }

    public Builder message(StringValue message) {
      this.message = message;
      return this;
    }

    @Override
    public TicketAnswer build() {
      return new TicketAnswer(taid, tid, message, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TicketAnswer extends ProtoAdapter<TicketAnswer> {
    public ProtoAdapter_TicketAnswer() {
      super(FieldEncoding.LENGTH_DELIMITED, TicketAnswer.class);
    }

    @Override
    public int encodedSize(TicketAnswer value) {
      // This has to mirror encode's null checks and tags exactly, because this total is used as
      // the length prefix for nested messages.
      return (value.taid != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.taid) : 0)
          + (value.tid != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.tid) : 0)
          + (value.message != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.message) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TicketAnswer value) throws IOException {
      if (value.taid != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.taid);
      if (value.tid != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.tid);
      if (value.message != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TicketAnswer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags are read until nextTag reports -1 at the end of the scope opened by beginMessage; a
      // tag seen twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.taid(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.tid(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.message(StringValue.ADAPTER.decode(reader)); break;
          // Unknown tags are decoded raw by wire type and added to the builder's unknown fields.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public TicketAnswer redact(TicketAnswer value) {
      // Each non-null field is redacted on a copy and unknown fields are cleared, so the returned
      // message carries no unrecognised bytes.
      Builder builder = value.newBuilder();
      if (builder.taid != null) builder.taid = StringValue.ADAPTER.redact(builder.taid);
      if (builder.tid != null) builder.tid = StringValue.ADAPTER.redact(builder.tid);
      if (builder.message != null) builder.message = StringValue.ADAPTER.redact(builder.message);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
