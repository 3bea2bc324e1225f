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
public final class HandsFree extends Message<HandsFree, HandsFree.Builder> {
  public static final ProtoAdapter<HandsFree> ADAPTER = new ProtoAdapter_HandsFree();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value voice_call_type_detected;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hands_free_type;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value proximity_type;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hands_free_count;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hands_free_duration;

  public HandsFree(Int32Value voice_call_type_detected, Int32Value hands_free_type, Int32Value proximity_type, Int32Value hands_free_count, Int32Value hands_free_duration) {
    this(voice_call_type_detected, hands_free_type, proximity_type, hands_free_count, hands_free_duration, ByteString.EMPTY);
  }

  public HandsFree(Int32Value voice_call_type_detected, Int32Value hands_free_type, Int32Value proximity_type, Int32Value hands_free_count, Int32Value hands_free_duration, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.voice_call_type_detected = voice_call_type_detected;
    this.hands_free_type = hands_free_type;
    this.proximity_type = proximity_type;
    this.hands_free_count = hands_free_count;
    this.hands_free_duration = hands_free_duration;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.voice_call_type_detected = voice_call_type_detected;
    builder.hands_free_type = hands_free_type;
    builder.proximity_type = proximity_type;
    builder.hands_free_count = hands_free_count;
    builder.hands_free_duration = hands_free_duration;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof HandsFree)) {
      return false;
    }
    HandsFree o = (HandsFree) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(voice_call_type_detected, o.voice_call_type_detected)
        && Internal.equals(hands_free_type, o.hands_free_type)
        && Internal.equals(proximity_type, o.proximity_type)
        && Internal.equals(hands_free_count, o.hands_free_count)
        && Internal.equals(hands_free_duration, o.hands_free_duration);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (voice_call_type_detected != null ? voice_call_type_detected.hashCode() : 0);
      result = result * 37 + (hands_free_type != null ? hands_free_type.hashCode() : 0);
      result = result * 37 + (proximity_type != null ? proximity_type.hashCode() : 0);
      result = result * 37 + (hands_free_count != null ? hands_free_count.hashCode() : 0);
      result = result * 37 + (hands_free_duration != null ? hands_free_duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (voice_call_type_detected != null) builder.append(", voice_call_type_detected=").append(voice_call_type_detected);
    if (hands_free_type != null) builder.append(", hands_free_type=").append(hands_free_type);
    if (proximity_type != null) builder.append(", proximity_type=").append(proximity_type);
    if (hands_free_count != null) builder.append(", hands_free_count=").append(hands_free_count);
    if (hands_free_duration != null) builder.append(", hands_free_duration=").append(hands_free_duration);
    return builder.replace(0, 2, "HandsFree{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HandsFree, Builder> {
    public Int32Value voice_call_type_detected;
    public Int32Value hands_free_type;
    public Int32Value proximity_type;
    public Int32Value hands_free_count;
    public Int32Value hands_free_duration;

    public Builder() {
    }

    public Builder voice_call_type_detected(Int32Value voice_call_type_detected) {
      this.voice_call_type_detected = voice_call_type_detected;
      return this;
    }

    public Builder hands_free_type(Int32Value hands_free_type) {
      this.hands_free_type = hands_free_type;
      return this;
    }

    public Builder proximity_type(Int32Value proximity_type) {
      this.proximity_type = proximity_type;
      return this;
    }

    public Builder hands_free_count(Int32Value hands_free_count) {
      this.hands_free_count = hands_free_count;
      return this;
    }

    public Builder hands_free_duration(Int32Value hands_free_duration) {
      this.hands_free_duration = hands_free_duration;
      return this;
    }

    @Override
    public HandsFree build() {
      return new HandsFree(voice_call_type_detected, hands_free_type, proximity_type, hands_free_count, hands_free_duration, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HandsFree extends ProtoAdapter<HandsFree> {
    ProtoAdapter_HandsFree() {
      super(FieldEncoding.LENGTH_DELIMITED, HandsFree.class);
    }

    @Override
    public int encodedSize(HandsFree value) {
      return (value.voice_call_type_detected != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.voice_call_type_detected) : 0)
          + (value.hands_free_type != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.hands_free_type) : 0)
          + (value.proximity_type != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.proximity_type) : 0)
          + (value.hands_free_count != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.hands_free_count) : 0)
          + (value.hands_free_duration != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.hands_free_duration) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HandsFree value) throws IOException {
      if (value.voice_call_type_detected != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.voice_call_type_detected);
      if (value.hands_free_type != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.hands_free_type);
      if (value.proximity_type != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.proximity_type);
      if (value.hands_free_count != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.hands_free_count);
      if (value.hands_free_duration != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.hands_free_duration);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HandsFree decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.voice_call_type_detected(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.hands_free_type(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.proximity_type(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.hands_free_count(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.hands_free_duration(Int32Value.ADAPTER.decode(reader)); break;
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
    public HandsFree redact(HandsFree value) {
      Builder builder = value.newBuilder();
      if (builder.voice_call_type_detected != null) builder.voice_call_type_detected = Int32Value.ADAPTER.redact(builder.voice_call_type_detected);
      if (builder.hands_free_type != null) builder.hands_free_type = Int32Value.ADAPTER.redact(builder.hands_free_type);
      if (builder.proximity_type != null) builder.proximity_type = Int32Value.ADAPTER.redact(builder.proximity_type);
      if (builder.hands_free_count != null) builder.hands_free_count = Int32Value.ADAPTER.redact(builder.hands_free_count);
      if (builder.hands_free_duration != null) builder.hands_free_duration = Int32Value.ADAPTER.redact(builder.hands_free_duration);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
