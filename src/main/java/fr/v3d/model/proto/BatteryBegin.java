/*
 * Wraps a single optional Int32Value, bat_level, as an immutable protobuf message with
 * unknown-field preservation. The Builder and ProtoAdapter_BatteryBegin mirror one another: decode
 * sets bat_level from tag 1 and stores every other tag as raw bytes, and encode writes bat_level
 * and then those bytes.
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

public final class BatteryBegin extends Message<BatteryBegin, BatteryBegin.Builder> {
  public static final ProtoAdapter<BatteryBegin> ADAPTER = new ProtoAdapter_BatteryBegin();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value bat_level;

  /**
   * Creates a message with no unknown fields; pass null for a message with no bat_level.
   */
  public BatteryBegin(Int32Value bat_level) {
    this(bat_level, ByteString.EMPTY);
  }

  public BatteryBegin(Int32Value bat_level, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bat_level = bat_level;
  }

  @Override
  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatteryBegin)) return false;
    BatteryBegin o = (BatteryBegin) other;
    // Two instances are equal only if their unknown bytes and bat_level match, with null matching
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bat_level, o.bat_level);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With one field the hash is unknownHash*37 + levelHash, for example 2*37 + 9 = 83, cached
      // after first use unless it is 0.
      result = result * 37 + (bat_level != null ? bat_level.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bat_level != null) builder.append(", bat_level=").append(bat_level);
    // With bat_level unset the buffer is empty and the output is "BatteryBegin{}".
    return builder.replace(0, 2, "BatteryBegin{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bat_level = bat_level;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<BatteryBegin, Builder> {
    public Int32Value bat_level;

    public Builder() {
    }

    public Builder bat_level(Int32Value bat_level) {
      this.bat_level = bat_level;
      return this;
    }

    @Override
    public BatteryBegin build() {
      return new BatteryBegin(bat_level, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_BatteryBegin extends ProtoAdapter<BatteryBegin> {
    public ProtoAdapter_BatteryBegin() {
      super(FieldEncoding.LENGTH_DELIMITED, BatteryBegin.class);
    }

    @Override
    public int encodedSize(BatteryBegin value) {
      // Stays in line with encode: 0 for an absent bat_level plus the length of the unknown bytes.
      return (value.bat_level != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.bat_level) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatteryBegin value) throws IOException {
      if (value.bat_level != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.bat_level);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatteryBegin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tag 1 seen twice keeps the last value read.
          case 1: builder.bat_level(Int32Value.ADAPTER.decode(reader)); break;
          default: {
            // Tags other than 1 are kept as unknown fields so that re-encoding reproduces them.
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
    public BatteryBegin redact(BatteryBegin value) {
      Builder builder = value.newBuilder();
      if (builder.bat_level != null) builder.bat_level = Int32Value.ADAPTER.redact(builder.bat_level);
      // Strips preserved unknown bytes so that the redacted copy holds only the redacted
      // bat_level.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
