/*
 * Holds an immutable protobuf message with an optional StringValue at tag 1 and an optional
 * Int32Value at tag 2, converted to and from wire bytes through the Wire library.
 * ProtoAdapter_TicketAnswerStatus, exposed as ADAPTER, writes the present fields and then the
 * unknown fields, and it decodes by filling a Builder. redact returns a copy with redacted fields
 * and no unknown fields.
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

public final class TicketAnswerStatus extends Message<TicketAnswerStatus, TicketAnswerStatus.Builder> {
  public static final ProtoAdapter<TicketAnswerStatus> ADAPTER = new ProtoAdapter_TicketAnswerStatus();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue taid;

  /**
   * Null means the tag is absent, and the field is then left out of the size, the encoding, the
   * hash and the text.
   */
  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value status;

  public TicketAnswerStatus(StringValue taid, Int32Value status) {
    this(taid, status, ByteString.EMPTY);
  }

  public TicketAnswerStatus(StringValue taid, Int32Value status, ByteString unknownFields) {
    // Retained unknown fields are re-emitted after tags 1 and 2 when the message is encoded.
    super(ADAPTER, unknownFields);
    this.taid = taid;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.taid = taid;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TicketAnswerStatus)) return false;
    TicketAnswerStatus o = (TicketAnswerStatus) other;
    // Two messages are equal only if their unknown bytes also match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(taid, o.taid)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed. With taid hash a, status null and unknown hash u, the result is
    // (u*37+a)*37, cached for later calls.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (taid != null ? taid.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (taid != null) builder.append(", taid=").append(taid);
    if (status != null) builder.append(", status=").append(status);
    // replace(0, 2, ...) overwrites the leading ", ". status alone gives
    // "TicketAnswerStatus{status=S}", and no fields give "TicketAnswerStatus{}".
    return builder.replace(0, 2, "TicketAnswerStatus{").append('}').toString();
  }

  /**
   * A mutable staging copy; build passes its fields and collected unknown fields to the
   * constructor.
   */
  public static final class Builder extends Message.Builder<TicketAnswerStatus, Builder> {
    public StringValue taid;

    public Int32Value status;

    public Builder() {
    }

    public Builder taid(StringValue taid) {
      this.taid = taid;
      return this;
    }

    public Builder status(Int32Value status) {
      this.status = status;
      return this;
    }

    @Override
    public TicketAnswerStatus build() {
      return new TicketAnswerStatus(taid, status, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TicketAnswerStatus extends ProtoAdapter<TicketAnswerStatus> {
    public ProtoAdapter_TicketAnswerStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, TicketAnswerStatus.class);
    }

    @Override
    public int encodedSize(TicketAnswerStatus value) {
      // This must match encode's null checks and tags, since this size is the length prefix when
      // the message is nested.
      return (value.taid != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.taid) : 0)
          + (value.status != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TicketAnswerStatus value) throws IOException {
      if (value.taid != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.taid);
      if (value.status != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TicketAnswerStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1 at the end of the beginMessage scope, and
      // endMessage(token) must follow it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.taid(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.status(Int32Value.ADAPTER.decode(reader)); break;
          // Other tags are read raw by wire type and kept as unknown fields.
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
    public TicketAnswerStatus redact(TicketAnswerStatus value) {
      // This edits a copy from newBuilder, so value itself is not changed.
      Builder builder = value.newBuilder();
      if (builder.taid != null) builder.taid = StringValue.ADAPTER.redact(builder.taid);
      if (builder.status != null) builder.status = Int32Value.ADAPTER.redact(builder.status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
