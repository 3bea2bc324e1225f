/*
 * Immutable protobuf message with four optional wrapped fields: a string at tag 1 and int32 values
 * at tags 2, 3 and 4, where null means absent. Code builds instances through the nested Builder or
 * the constructors, and newBuilder copies one back for changes. The nested adapter turns instances
 * into bytes and back. Encode writes the non-null fields in tag order, then the preserved unknown
 * bytes. Decode routes each known tag to a builder setter and stores any other tag as an unknown
 * field. Redact rebuilds a copy in which each present field has passed through its own adapter.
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

public final class TimeBasedBearer extends Message<TimeBasedBearer, TimeBasedBearer.Builder> {
  /**
   * Single adapter instance that every constructor hands to the superclass; it is used for all
   * encoding, decoding and redaction of this type.
   */
  public static final ProtoAdapter<TimeBasedBearer> ADAPTER = new ProtoAdapter_TimeBasedBearer();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue code_msg;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value duration_time_ms;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value netstat;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value aggr_bearer_radio;

  public TimeBasedBearer(StringValue code_msg,
      Int32Value duration_time_ms,
      Int32Value netstat,
      Int32Value aggr_bearer_radio) {
    // Suits locally built messages; decoding goes through the builder, which supplies any
    // collected unknown fields to the longer constructor.
    this(code_msg, duration_time_ms, netstat, aggr_bearer_radio, ByteString.EMPTY);
  }

  public TimeBasedBearer(StringValue code_msg,
      Int32Value duration_time_ms,
      Int32Value netstat,
      Int32Value aggr_bearer_radio,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code_msg = code_msg;
    this.duration_time_ms = duration_time_ms;
    this.netstat = netstat;
    this.aggr_bearer_radio = aggr_bearer_radio;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code_msg = code_msg;
    builder.duration_time_ms = duration_time_ms;
    builder.netstat = netstat;
    builder.aggr_bearer_radio = aggr_bearer_radio;
    // Copying the unknown fields keeps unrecognised tags intact when a modified message is
    // re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimeBasedBearer)) return false;
    TimeBasedBearer o = (TimeBasedBearer) other;
    // Unknown bytes are part of equality, so a message decoded with an extra tag differs from one
    // built with the same four fields; fields are compared with null equal to null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code_msg, o.code_msg)
        && Internal.equals(duration_time_ms, o.duration_time_ms)
        && Internal.equals(netstat, o.netstat)
        && Internal.equals(aggr_bearer_radio, o.aggr_bearer_radio);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where zero doubles as the not-yet-computed marker.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Field hashes fold in tag order as result*37 plus the hash, with null contributing 0, so
      // swapping the values of two int32 fields generally changes the result.
      result = result * 37 + (code_msg != null ? code_msg.hashCode() : 0);
      result = result * 37 + (duration_time_ms != null ? duration_time_ms.hashCode() : 0);
      result = result * 37 + (netstat != null ? netstat.hashCode() : 0);
      result = result * 37 + (aggr_bearer_radio != null ? aggr_bearer_radio.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code_msg != null) builder.append(", code_msg=").append(code_msg);
    if (duration_time_ms != null) builder.append(", duration_time_ms=").append(duration_time_ms);
    if (netstat != null) builder.append(", netstat=").append(netstat);
    if (aggr_bearer_radio != null) builder.append(", aggr_bearer_radio=").append(aggr_bearer_radio);
    // Every appended field begins with ', ', so replacing the first two characters inserts the
    // prefix: ', duration_time_ms=D, netstat=N' becomes 'TimeBasedBearer{duration_time_ms=D,
    // netstat=N}'.
    return builder.replace(0, 2, "TimeBasedBearer{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TimeBasedBearer, Builder> {
    public StringValue code_msg;

    public Int32Value duration_time_ms;

    public Int32Value netstat;

    public Int32Value aggr_bearer_radio;

    public Builder() {
    }

    public Builder code_msg(StringValue code_msg) {
      this.code_msg = code_msg;
      return this;
    }

    public Builder duration_time_ms(Int32Value duration_time_ms) {
      this.duration_time_ms = duration_time_ms;
      return this;
    }

    public Builder netstat(Int32Value netstat) {
      this.netstat = netstat;
      return this;
    }

    public Builder aggr_bearer_radio(Int32Value aggr_bearer_radio) {
      this.aggr_bearer_radio = aggr_bearer_radio;
      return this;
    }

    @Override
    public TimeBasedBearer build() {
      // Fields left unset stay null and are left out on encode.
      return new TimeBasedBearer(code_msg, duration_time_ms, netstat, aggr_bearer_radio, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TimeBasedBearer extends ProtoAdapter<TimeBasedBearer> {
    public ProtoAdapter_TimeBasedBearer() {
      // The LENGTH_DELIMITED wire type lets this message be nested inside others as a
      // length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, TimeBasedBearer.class);
    }

    @Override
    public int encodedSize(TimeBasedBearer value) {
      // Sums the tagged size of each present field plus the raw unknown bytes; with only netstat
      // set and no unknown fields, it is the tag-3 size of netstat alone. It must match encode
      // exactly.
      return (value.code_msg != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.code_msg) : 0)
          + (value.duration_time_ms != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.duration_time_ms) : 0)
          + (value.netstat != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.netstat) : 0)
          + (value.aggr_bearer_radio != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.aggr_bearer_radio) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimeBasedBearer value) throws IOException {
      if (value.code_msg != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.code_msg);
      if (value.duration_time_ms != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.duration_time_ms);
      if (value.netstat != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.netstat);
      if (value.aggr_bearer_radio != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.aggr_bearer_radio);
      // Unknown bytes go last, after the known fields in tag order 1 to 4.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimeBasedBearer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage so the reader returns to the
      // bounds of the enclosing message.
      long token = reader.beginMessage();
      // Tags may arrive in any order; a repeated tag replaces the earlier value, so the last one
      // read is kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code_msg(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.duration_time_ms(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.netstat(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.aggr_bearer_radio(Int32Value.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the adapter for its peeked wire type and kept as an
            // unknown field.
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
    public TimeBasedBearer redact(TimeBasedBearer value) {
      // Works on a builder copy, so the original message is left unchanged.
      Builder builder = value.newBuilder();
      if (builder.code_msg != null) builder.code_msg = StringValue.ADAPTER.redact(builder.code_msg);
      if (builder.duration_time_ms != null) builder.duration_time_ms = Int32Value.ADAPTER.redact(builder.duration_time_ms);
      if (builder.netstat != null) builder.netstat = Int32Value.ADAPTER.redact(builder.netstat);
      if (builder.aggr_bearer_radio != null) builder.aggr_bearer_radio = Int32Value.ADAPTER.redact(builder.aggr_bearer_radio);
      // Removes every unknown field, because they cannot be redacted selectively.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
