/*
 * Immutable protobuf message that groups seven optional measurements of a fixed line, each stored
 * as a nested wrapper message (Int32Value, DoubleValue or Int64Value) under tags 1 to 7. Each
 * encode, size or decode step hands a field to that wrapper's ADAPTER, so the nested bytes are
 * length-delimited inside this message. A null field is absent and is skipped everywhere. A
 * wrapper that is present but empty still takes up bytes, so absent and empty stay distinct.
 * Unknown tags found while decoding are kept and written back after the known fields, and redact
 * sends every field through its own adapter's redact.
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

public final class FixedLine extends Message<FixedLine, FixedLine.Builder> {
  public static final ProtoAdapter<FixedLine> ADAPTER = new ProtoAdapter_FixedLine();

  private static final long serialVersionUID = 0L;

  /**
   * Each tag number must match across this annotation, encodedSize, encode and the case labels in
   * decode; changing it in only one place would make the wire format disagree with itself.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value fl_fixed_line_techno;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue fl_rx_load_percent;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue fl_tx_load_percent;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value fl_rx_line_speed_kbps;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value fl_tx_line_speed_kbps;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value fl_rx_throughput;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value fl_tx_throughput;

  public FixedLine(Int32Value fl_fixed_line_techno, DoubleValue fl_rx_load_percent,
      DoubleValue fl_tx_load_percent, Int64Value fl_rx_line_speed_kbps,
      Int64Value fl_tx_line_speed_kbps, Int64Value fl_rx_throughput, Int64Value fl_tx_throughput) {
    // Builds with no unknown fields, so it is equivalent to the builder path with nothing carried
    // over.
    this(fl_fixed_line_techno, fl_rx_load_percent, fl_tx_load_percent, fl_rx_line_speed_kbps,
        fl_tx_line_speed_kbps, fl_rx_throughput, fl_tx_throughput, ByteString.EMPTY);
  }

  public FixedLine(Int32Value fl_fixed_line_techno, DoubleValue fl_rx_load_percent,
      DoubleValue fl_tx_load_percent, Int64Value fl_rx_line_speed_kbps,
      Int64Value fl_tx_line_speed_kbps, Int64Value fl_rx_throughput, Int64Value fl_tx_throughput,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.fl_fixed_line_techno = fl_fixed_line_techno;
    this.fl_rx_load_percent = fl_rx_load_percent;
    this.fl_tx_load_percent = fl_tx_load_percent;
    this.fl_rx_line_speed_kbps = fl_rx_line_speed_kbps;
    this.fl_tx_line_speed_kbps = fl_tx_line_speed_kbps;
    this.fl_rx_throughput = fl_rx_throughput;
    this.fl_tx_throughput = fl_tx_throughput;
  }

  @Override
  public Builder newBuilder() {
    // The builder takes the same nested instances, not copies, plus the unknown-field bytes, so
    // build() on an unchanged builder gives a message equal to this one.
    Builder builder = new Builder();
    builder.fl_fixed_line_techno = fl_fixed_line_techno;
    builder.fl_rx_load_percent = fl_rx_load_percent;
    builder.fl_tx_load_percent = fl_tx_load_percent;
    builder.fl_rx_line_speed_kbps = fl_rx_line_speed_kbps;
    builder.fl_tx_line_speed_kbps = fl_tx_line_speed_kbps;
    builder.fl_rx_throughput = fl_rx_throughput;
    builder.fl_tx_throughput = fl_tx_throughput;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof FixedLine)) {
      return false;
    }
    FixedLine o = (FixedLine) other;
    // Two messages are equal only if the raw unknown-field bytes match as well as every field;
    // Internal.equals treats two nulls as equal and a null and a non-null as unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(fl_fixed_line_techno, o.fl_fixed_line_techno)
        && Internal.equals(fl_rx_load_percent, o.fl_rx_load_percent)
        && Internal.equals(fl_tx_load_percent, o.fl_tx_load_percent)
        && Internal.equals(fl_rx_line_speed_kbps, o.fl_rx_line_speed_kbps)
        && Internal.equals(fl_tx_line_speed_kbps, o.fl_tx_line_speed_kbps)
        && Internal.equals(fl_rx_throughput, o.fl_rx_throughput)
        && Internal.equals(fl_tx_throughput, o.fl_tx_throughput);
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 37 and adds the field's hash, or 0 for null, in tag order. For that
    // reason, swapping two fields that hold equal values generally changes the hash. The result is
    // cached the same way as in DoubleValue.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (fl_fixed_line_techno != null ? fl_fixed_line_techno.hashCode() : 0);
      result = result * 37 + (fl_rx_load_percent != null ? fl_rx_load_percent.hashCode() : 0);
      result = result * 37 + (fl_tx_load_percent != null ? fl_tx_load_percent.hashCode() : 0);
      result = result * 37 + (fl_rx_line_speed_kbps != null ? fl_rx_line_speed_kbps.hashCode() : 0);
      result = result * 37 + (fl_tx_line_speed_kbps != null ? fl_tx_line_speed_kbps.hashCode() : 0);
      result = result * 37 + (fl_rx_throughput != null ? fl_rx_throughput.hashCode() : 0);
      result = result * 37 + (fl_tx_throughput != null ? fl_tx_throughput.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (fl_fixed_line_techno != null) {
      builder.append(", fl_fixed_line_techno=").append(fl_fixed_line_techno);
    }
    if (fl_rx_load_percent != null) {
      builder.append(", fl_rx_load_percent=").append(fl_rx_load_percent);
    }
    if (fl_tx_load_percent != null) {
      builder.append(", fl_tx_load_percent=").append(fl_tx_load_percent);
    }
    if (fl_rx_line_speed_kbps != null) {
      builder.append(", fl_rx_line_speed_kbps=").append(fl_rx_line_speed_kbps);
    }
    if (fl_tx_line_speed_kbps != null) {
      builder.append(", fl_tx_line_speed_kbps=").append(fl_tx_line_speed_kbps);
    }
    if (fl_rx_throughput != null) {
      builder.append(", fl_rx_throughput=").append(fl_rx_throughput);
    }
    if (fl_tx_throughput != null) {
      builder.append(", fl_tx_throughput=").append(fl_tx_throughput);
    }
    // Only non-null fields appear, in tag order; the nested wrappers print with their own
    // toString, for example "FixedLine{fl_rx_load_percent=DoubleValue{value=1.5}}".
    return builder.replace(0, 2, "FixedLine{").append('}').toString();
  }

  /**
   * Mutable builder with public fields; nothing is required, so build() succeeds even when all
   * seven fields are null.
   */
  public static final class Builder extends Message.Builder<FixedLine, Builder> {
    public Int32Value fl_fixed_line_techno;

    public DoubleValue fl_rx_load_percent;

    public DoubleValue fl_tx_load_percent;

    public Int64Value fl_rx_line_speed_kbps;

    public Int64Value fl_tx_line_speed_kbps;

    public Int64Value fl_rx_throughput;

    public Int64Value fl_tx_throughput;

    public Builder() {
    }

    public Builder fl_fixed_line_techno(Int32Value fl_fixed_line_techno) {
      this.fl_fixed_line_techno = fl_fixed_line_techno;
      return this;
    }

    public Builder fl_rx_load_percent(DoubleValue fl_rx_load_percent) {
      this.fl_rx_load_percent = fl_rx_load_percent;
      return this;
    }

    public Builder fl_tx_load_percent(DoubleValue fl_tx_load_percent) {
      this.fl_tx_load_percent = fl_tx_load_percent;
      return this;
    }

    public Builder fl_rx_line_speed_kbps(Int64Value fl_rx_line_speed_kbps) {
      this.fl_rx_line_speed_kbps = fl_rx_line_speed_kbps;
      return this;
    }

    public Builder fl_tx_line_speed_kbps(Int64Value fl_tx_line_speed_kbps) {
      this.fl_tx_line_speed_kbps = fl_tx_line_speed_kbps;
      return this;
    }

    public Builder fl_rx_throughput(Int64Value fl_rx_throughput) {
      this.fl_rx_throughput = fl_rx_throughput;
      return this;
    }

    public Builder fl_tx_throughput(Int64Value fl_tx_throughput) {
      this.fl_tx_throughput = fl_tx_throughput;
      return this;
    }

    @Override
    public FixedLine build() {
      // Argument order must follow the constructor's parameter order; two parameters that share a
      // type, such as the four Int64Value ones, would compile even if swapped.
      return new FixedLine(fl_fixed_line_techno, fl_rx_load_percent, fl_tx_load_percent, fl_rx_line_speed_kbps, fl_tx_line_speed_kbps, fl_rx_throughput, fl_tx_throughput, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FixedLine extends ProtoAdapter<FixedLine> {
    public ProtoAdapter_FixedLine() {
      super(FieldEncoding.LENGTH_DELIMITED, FixedLine.class);
    }

    @Override
    public int encodedSize(FixedLine value) {
      // Each present field costs key, length prefix and nested size. Take a DoubleValue holding a
      // value: 1 key byte, 1 length byte and 9 nested bytes make 11. A DoubleValue with a null
      // value still costs 1 + 1 + 0 = 2, while a null field costs 0. This sum has to equal what
      // encode writes, because the outer length prefix is taken from it.
      return (value.fl_fixed_line_techno != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.fl_fixed_line_techno) : 0)
          + (value.fl_rx_load_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(2, value.fl_rx_load_percent) : 0)
          + (value.fl_tx_load_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(3, value.fl_tx_load_percent) : 0)
          + (value.fl_rx_line_speed_kbps != null ? Int64Value.ADAPTER.encodedSizeWithTag(4, value.fl_rx_line_speed_kbps) : 0)
          + (value.fl_tx_line_speed_kbps != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.fl_tx_line_speed_kbps) : 0)
          + (value.fl_rx_throughput != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.fl_rx_throughput) : 0)
          + (value.fl_tx_throughput != null ? Int64Value.ADAPTER.encodedSizeWithTag(7, value.fl_tx_throughput) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FixedLine value) throws IOException {
      // Fields are written in tag order, and the preserved unknown bytes come last. Decoding does
      // not depend on order, but keeping it makes the output for equal messages the same byte for
      // byte.
      if (value.fl_fixed_line_techno != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.fl_fixed_line_techno);
      if (value.fl_rx_load_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 2, value.fl_rx_load_percent);
      if (value.fl_tx_load_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 3, value.fl_tx_load_percent);
      if (value.fl_rx_line_speed_kbps != null) Int64Value.ADAPTER.encodeWithTag(writer, 4, value.fl_rx_line_speed_kbps);
      if (value.fl_tx_line_speed_kbps != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.fl_tx_line_speed_kbps);
      if (value.fl_rx_throughput != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.fl_rx_throughput);
      if (value.fl_tx_throughput != null) Int64Value.ADAPTER.encodeWithTag(writer, 7, value.fl_tx_throughput);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FixedLine decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tag after tag until the nested message's bytes run out; fields can come in any order
      // and any of them can be missing, and a missing one stays null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice overwrites the earlier nested value through the builder setter rather
          // than merging the two.
          case 1: builder.fl_fixed_line_techno(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.fl_rx_load_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 3: builder.fl_tx_load_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 4: builder.fl_rx_line_speed_kbps(Int64Value.ADAPTER.decode(reader)); break;
          case 5: builder.fl_tx_line_speed_kbps(Int64Value.ADAPTER.decode(reader)); break;
          case 6: builder.fl_rx_throughput(Int64Value.ADAPTER.decode(reader)); break;
          case 7: builder.fl_tx_throughput(Int64Value.ADAPTER.decode(reader)); break;
          default: {
            // For any other tag the wire encoding is peeked first so that the raw adapter can
            // consume exactly that field's bytes; the field is then stored with its tag and
            // encoding, so encode can write it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the nested scope opened by beginMessage; the token has to be the one that
      // beginMessage returned for this message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public FixedLine redact(FixedLine value) {
      Builder builder = value.newBuilder();
      // Each present nested value goes through its own adapter's redact, so the unknown fields
      // inside the wrappers are dropped too; null fields stay null.
      if (builder.fl_fixed_line_techno != null) builder.fl_fixed_line_techno = Int32Value.ADAPTER.redact(builder.fl_fixed_line_techno);
      if (builder.fl_rx_load_percent != null) builder.fl_rx_load_percent = DoubleValue.ADAPTER.redact(builder.fl_rx_load_percent);
      if (builder.fl_tx_load_percent != null) builder.fl_tx_load_percent = DoubleValue.ADAPTER.redact(builder.fl_tx_load_percent);
      if (builder.fl_rx_line_speed_kbps != null) builder.fl_rx_line_speed_kbps = Int64Value.ADAPTER.redact(builder.fl_rx_line_speed_kbps);
      if (builder.fl_tx_line_speed_kbps != null) builder.fl_tx_line_speed_kbps = Int64Value.ADAPTER.redact(builder.fl_tx_line_speed_kbps);
      if (builder.fl_rx_throughput != null) builder.fl_rx_throughput = Int64Value.ADAPTER.redact(builder.fl_rx_throughput);
      if (builder.fl_tx_throughput != null) builder.fl_tx_throughput = Int64Value.ADAPTER.redact(builder.fl_tx_throughput);
      // Unknown fields are cleared last, so the redacted copy carries only the seven known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
