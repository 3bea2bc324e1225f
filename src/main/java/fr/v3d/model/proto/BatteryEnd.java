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

/**
 * Wire protobuf message of the KPI upload, with the optional fields the engine reads and writes;
 * tags run from 1 in declaration order and must stay matched in encode, decode and encodedSize.
 */
public final class BatteryEnd extends Message<BatteryEnd, BatteryEnd.Builder> {
  public static final ProtoAdapter<BatteryEnd> ADAPTER = new ProtoAdapter_BatteryEnd();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value bat_level_end;

  public BatteryEnd(Int32Value bat_level_end) {
    this(bat_level_end, ByteString.EMPTY);
  }

  public BatteryEnd(Int32Value bat_level_end, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bat_level_end = bat_level_end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bat_level_end = bat_level_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BatteryEnd)) {
      return false;
    }
    BatteryEnd o = (BatteryEnd) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bat_level_end, o.bat_level_end);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (bat_level_end != null ? bat_level_end.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bat_level_end != null) builder.append(", bat_level_end=").append(bat_level_end);
    return builder.replace(0, 2, "BatteryEnd{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BatteryEnd, Builder> {
    public Int32Value bat_level_end;

    public Builder() {
    }

    public Builder bat_level_end(Int32Value bat_level_end) {
      this.bat_level_end = bat_level_end;
      return this;
    }

    @Override
    public BatteryEnd build() {
      return new BatteryEnd(bat_level_end, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatteryEnd extends ProtoAdapter<BatteryEnd> {
    ProtoAdapter_BatteryEnd() {
      super(FieldEncoding.LENGTH_DELIMITED, BatteryEnd.class);
    }

    @Override
    public int encodedSize(BatteryEnd value) {
      return (value.bat_level_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.bat_level_end) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatteryEnd value) throws IOException {
      if (value.bat_level_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.bat_level_end);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatteryEnd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.bat_level_end(Int32Value.ADAPTER.decode(reader)); break;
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
    public BatteryEnd redact(BatteryEnd value) {
      Builder builder = value.newBuilder();
      if (builder.bat_level_end != null) builder.bat_level_end = Int32Value.ADAPTER.redact(builder.bat_level_end);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
