/*
 * Holds an immutable protobuf message with four optional nested-message fields and converts it to
 * and from wire bytes through the Wire library. ProtoAdapter_Ticket, published as ADAPTER and
 * handed to the superclass, writes the non-null fields in tag order 1 to 4 and then any unknown
 * fields. It decodes by filling a Builder tag by tag. newBuilder copies an instance into a
 * Builder, and redact uses that copy to replace each field with its adapter's redacted form and
 * drop unknown fields.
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

public final class Ticket extends Message<Ticket, Ticket.Builder> {
  public static final ProtoAdapter<Ticket> ADAPTER = new ProtoAdapter_Ticket();

  private static final long serialVersionUID = 0L;

  /**
   * Every field is optional: null means the tag is absent, and the field is then skipped when
   * sizing, encoding, hashing and printing.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue tid;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value date_custom_agent;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Memory#ADAPTER"
  )
  public final Memory memory;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue reverse_geo;

  public Ticket(StringValue tid, Int64Value date_custom_agent, Memory memory,
      StringValue reverse_geo) {
    this(tid, date_custom_agent, memory, reverse_geo, ByteString.EMPTY);
  }

  public Ticket(StringValue tid, Int64Value date_custom_agent, Memory memory,
      StringValue reverse_geo, ByteString unknownFields) {
    // Keeping unknownFields means a decode-then-encode round trip writes back tags this class does
    // not know, placed after the known fields.
    super(ADAPTER, unknownFields);
    this.tid = tid;
    this.date_custom_agent = date_custom_agent;
    this.memory = memory;
    this.reverse_geo = reverse_geo;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tid = tid;
    builder.date_custom_agent = date_custom_agent;
    builder.memory = memory;
    builder.reverse_geo = reverse_geo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Ticket)) return false;
    Ticket o = (Ticket) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tid, o.tid)
        && Internal.equals(date_custom_agent, o.date_custom_agent)
        && Internal.equals(memory, o.memory)
        && Internal.equals(reverse_geo, o.reverse_geo);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, where zero means not yet computed, so a
    // message whose hash is really zero recomputes it on each call. With only tid set to hash h
    // and unknown-field hash u, the result is ((u*37+h)*37)*37*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tid != null ? tid.hashCode() : 0);
      result = result * 37 + (date_custom_agent != null ? date_custom_agent.hashCode() : 0);
      result = result * 37 + (memory != null ? memory.hashCode() : 0);
      result = result * 37 + (reverse_geo != null ? reverse_geo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps those two characters
    // for the prefix, so tid alone gives "Ticket{tid=X}". With all fields null the builder is
    // empty, the end index is clamped, and the result is "Ticket{}".
    StringBuilder builder = new StringBuilder();
    if (tid != null) builder.append(", tid=").append(tid);
    if (date_custom_agent != null) builder.append(", date_custom_agent=").append(date_custom_agent);
    if (memory != null) builder.append(", memory=").append(memory);
    if (reverse_geo != null) builder.append(", reverse_geo=").append(reverse_geo);
    return builder.replace(0, 2, "Ticket{").append('}').toString();
  }

  /**
   * newBuilder and redact assign the public fields directly; build snapshots them, together with
   * the collected unknown fields, into a new Ticket.
   */
  public static final class Builder extends Message.Builder<Ticket, Builder> {
    public StringValue tid;

    public Int64Value date_custom_agent;

    public Memory memory;

    public StringValue reverse_geo;

    public Builder() {
    }

    public Builder tid(StringValue tid) {
      this.tid = tid;
      return this;
    }

    public Builder date_custom_agent(Int64Value date_custom_agent) {
      this.date_custom_agent = date_custom_agent;
      return this;
    }

    public Builder memory(Memory memory) {
      this.memory = memory;
      return this;
    }

    public Builder reverse_geo(StringValue reverse_geo) {
      this.reverse_geo = reverse_geo;
      return this;
    }

    @Override
    public Ticket build() {
      return new Ticket(tid, date_custom_agent, memory, reverse_geo, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Ticket extends ProtoAdapter<Ticket> {
    public ProtoAdapter_Ticket() {
      super(FieldEncoding.LENGTH_DELIMITED, Ticket.class);
    }

    @Override
    public int encodedSize(Ticket value) {
      // This must skip the same nulls and use the same tags as encode, since this size becomes the
      // length prefix when a Ticket is nested.
      return (value.tid != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.tid) : 0)
          + (value.date_custom_agent != null ? Int64Value.ADAPTER.encodedSizeWithTag(2, value.date_custom_agent) : 0)
          + (value.memory != null ? Memory.ADAPTER.encodedSizeWithTag(3, value.memory) : 0)
          + (value.reverse_geo != null ? StringValue.ADAPTER.encodedSizeWithTag(4, value.reverse_geo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Ticket value) throws IOException {
      if (value.tid != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.tid);
      if (value.date_custom_agent != null) Int64Value.ADAPTER.encodeWithTag(writer, 2, value.date_custom_agent);
      if (value.memory != null) Memory.ADAPTER.encodeWithTag(writer, 3, value.memory);
      if (value.reverse_geo != null) StringValue.ADAPTER.encodeWithTag(writer, 4, value.reverse_geo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Ticket decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage scopes the reader to this message, nextTag returns -1 at its end, and
      // endMessage(token) closes the scope after the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag keeps only the last value, because each setter overwrites the field.
          case 1: builder.tid(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.date_custom_agent(Int64Value.ADAPTER.decode(reader)); break;
          case 3: builder.memory(Memory.ADAPTER.decode(reader)); break;
          case 4: builder.reverse_geo(StringValue.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept on the
            // builder, so it reappears in unknownFields.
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
    public Ticket redact(Ticket value) {
      // This works on a copy from newBuilder and leaves value unchanged.
      Builder builder = value.newBuilder();
      if (builder.tid != null) builder.tid = StringValue.ADAPTER.redact(builder.tid);
      if (builder.date_custom_agent != null) builder.date_custom_agent = Int64Value.ADAPTER.redact(builder.date_custom_agent);
      if (builder.memory != null) builder.memory = Memory.ADAPTER.redact(builder.memory);
      if (builder.reverse_geo != null) builder.reverse_geo = StringValue.ADAPTER.redact(builder.reverse_geo);
      // Dropping unknown fields removes every byte that no field adapter could redact.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
