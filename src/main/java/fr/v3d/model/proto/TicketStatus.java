/*
 * Immutable protobuf message that pairs a string-wrapped tid at tag 1 with an int32-wrapped status
 * at tag 2, where null means the field is absent. Instances come from the constructors or the
 * nested Builder, and newBuilder copies one back into a Builder for changes. The nested adapter
 * writes only non-null fields, then any unknown-field bytes. Decoding fills a Builder tag by tag
 * and keeps unrecognised tags, so they are written back out on encode.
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

public final class TicketStatus extends Message<TicketStatus, TicketStatus.Builder> {
  /**
   * Single adapter instance that every constructor passes to the superclass; it is used for all
   * encoding, decoding and redaction of this type.
   */
  public static final ProtoAdapter<TicketStatus> ADAPTER = new ProtoAdapter_TicketStatus();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue tid;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value status;

  public TicketStatus(StringValue tid,
      Int32Value status) {
    // Starts with empty unknown fields, which suits messages built locally rather than decoded.
    this(tid, status, ByteString.EMPTY);
  }

  public TicketStatus(StringValue tid, Int32Value status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tid = tid;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tid = tid;
    builder.status = status;
    // Copies the unknown fields over, so a changed and re-encoded message still carries tags this
    // class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TicketStatus)) return false;
    TicketStatus o = (TicketStatus) other;
    // Unknown bytes count toward equality, so two messages with equal fields but different
    // unrecognised tags are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tid, o.tid)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and zero marks it as not yet computed, so a
    // hash that comes out as zero is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step computes result*37 plus the field's hash, with 0 for an absent field, giving
      // (u*37 + t)*37 + s where u is the unknown-bytes hash.
      result = result * 37 + (tid != null ? tid.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tid != null) builder.append(", tid=").append(tid);
    if (status != null) builder.append(", status=").append(status);
    // Each present field adds a leading ', ', so the first two characters are swapped for the
    // prefix: ', tid=X' becomes 'TicketStatus{tid=X}', and an empty buffer yields
    // 'TicketStatus{}'.
    return builder.replace(0, 2, "TicketStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TicketStatus, Builder> {
    public StringValue tid;

    public Int32Value status;

    public Builder() {
    }

    public Builder tid(StringValue tid) {
      this.tid = tid;
      return this;
    }

    public Builder status(Int32Value status) {
      this.status = status;
      return this;
    }

    @Override
    public TicketStatus build() {
      return new TicketStatus(tid, status, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TicketStatus extends ProtoAdapter<TicketStatus> {
    public ProtoAdapter_TicketStatus() {
      // The LENGTH_DELIMITED wire type means an enclosing message writes this one as a
      // length-prefixed nested field.
      super(FieldEncoding.LENGTH_DELIMITED, TicketStatus.class);
    }

    @Override
    public int encodedSize(TicketStatus value) {
      // Must agree byte for byte with encode, because the length prefix of an embedded message is
      // taken from this size.
      return (value.tid != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.tid) : 0)
          + (value.status != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TicketStatus value) throws IOException {
      if (value.tid != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.tid);
      if (value.status != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TicketStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag overwrites the
      // earlier value through the setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tid(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.status(Int32Value.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Reads an unknown tag with the raw adapter for its wire type and stores it, so it
            // survives a decode/encode round trip.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public TicketStatus redact(TicketStatus value) {
      Builder builder = value.newBuilder();
      if (builder.tid != null) builder.tid = StringValue.ADAPTER.redact(builder.tid);
      if (builder.status != null) builder.status = Int32Value.ADAPTER.redact(builder.status);
      // Drops the unknown fields, because their content cannot be redacted field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
