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
public final class Custom extends Message<Custom, Custom.Builder> {
  public static final ProtoAdapter<Custom> ADAPTER = new ProtoAdapter_Custom();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value agt_custom_int_1;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value agt_custom_int_2;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value agt_custom_int_3;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue agt_custom_double_1;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue agt_custom_double_2;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue agt_custom_double_3;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue agt_custom_string_1;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue agt_custom_string_2;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue agt_custom_string_3;

  public Custom(Int32Value agt_custom_int_1, Int32Value agt_custom_int_2, Int32Value agt_custom_int_3, DoubleValue agt_custom_double_1, DoubleValue agt_custom_double_2, DoubleValue agt_custom_double_3, StringValue agt_custom_string_1, StringValue agt_custom_string_2, StringValue agt_custom_string_3) {
    this(agt_custom_int_1, agt_custom_int_2, agt_custom_int_3, agt_custom_double_1, agt_custom_double_2, agt_custom_double_3, agt_custom_string_1, agt_custom_string_2, agt_custom_string_3, ByteString.EMPTY);
  }

  public Custom(Int32Value agt_custom_int_1, Int32Value agt_custom_int_2, Int32Value agt_custom_int_3, DoubleValue agt_custom_double_1, DoubleValue agt_custom_double_2, DoubleValue agt_custom_double_3, StringValue agt_custom_string_1, StringValue agt_custom_string_2, StringValue agt_custom_string_3, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.agt_custom_int_1 = agt_custom_int_1;
    this.agt_custom_int_2 = agt_custom_int_2;
    this.agt_custom_int_3 = agt_custom_int_3;
    this.agt_custom_double_1 = agt_custom_double_1;
    this.agt_custom_double_2 = agt_custom_double_2;
    this.agt_custom_double_3 = agt_custom_double_3;
    this.agt_custom_string_1 = agt_custom_string_1;
    this.agt_custom_string_2 = agt_custom_string_2;
    this.agt_custom_string_3 = agt_custom_string_3;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.agt_custom_int_1 = agt_custom_int_1;
    builder.agt_custom_int_2 = agt_custom_int_2;
    builder.agt_custom_int_3 = agt_custom_int_3;
    builder.agt_custom_double_1 = agt_custom_double_1;
    builder.agt_custom_double_2 = agt_custom_double_2;
    builder.agt_custom_double_3 = agt_custom_double_3;
    builder.agt_custom_string_1 = agt_custom_string_1;
    builder.agt_custom_string_2 = agt_custom_string_2;
    builder.agt_custom_string_3 = agt_custom_string_3;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Custom)) {
      return false;
    }
    Custom o = (Custom) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(agt_custom_int_1, o.agt_custom_int_1)
        && Internal.equals(agt_custom_int_2, o.agt_custom_int_2)
        && Internal.equals(agt_custom_int_3, o.agt_custom_int_3)
        && Internal.equals(agt_custom_double_1, o.agt_custom_double_1)
        && Internal.equals(agt_custom_double_2, o.agt_custom_double_2)
        && Internal.equals(agt_custom_double_3, o.agt_custom_double_3)
        && Internal.equals(agt_custom_string_1, o.agt_custom_string_1)
        && Internal.equals(agt_custom_string_2, o.agt_custom_string_2)
        && Internal.equals(agt_custom_string_3, o.agt_custom_string_3);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (agt_custom_int_1 != null ? agt_custom_int_1.hashCode() : 0);
      result = result * 37 + (agt_custom_int_2 != null ? agt_custom_int_2.hashCode() : 0);
      result = result * 37 + (agt_custom_int_3 != null ? agt_custom_int_3.hashCode() : 0);
      result = result * 37 + (agt_custom_double_1 != null ? agt_custom_double_1.hashCode() : 0);
      result = result * 37 + (agt_custom_double_2 != null ? agt_custom_double_2.hashCode() : 0);
      result = result * 37 + (agt_custom_double_3 != null ? agt_custom_double_3.hashCode() : 0);
      result = result * 37 + (agt_custom_string_1 != null ? agt_custom_string_1.hashCode() : 0);
      result = result * 37 + (agt_custom_string_2 != null ? agt_custom_string_2.hashCode() : 0);
      result = result * 37 + (agt_custom_string_3 != null ? agt_custom_string_3.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (agt_custom_int_1 != null) builder.append(", agt_custom_int_1=").append(agt_custom_int_1);
    if (agt_custom_int_2 != null) builder.append(", agt_custom_int_2=").append(agt_custom_int_2);
    if (agt_custom_int_3 != null) builder.append(", agt_custom_int_3=").append(agt_custom_int_3);
    if (agt_custom_double_1 != null) builder.append(", agt_custom_double_1=").append(agt_custom_double_1);
    if (agt_custom_double_2 != null) builder.append(", agt_custom_double_2=").append(agt_custom_double_2);
    if (agt_custom_double_3 != null) builder.append(", agt_custom_double_3=").append(agt_custom_double_3);
    if (agt_custom_string_1 != null) builder.append(", agt_custom_string_1=").append(agt_custom_string_1);
    if (agt_custom_string_2 != null) builder.append(", agt_custom_string_2=").append(agt_custom_string_2);
    if (agt_custom_string_3 != null) builder.append(", agt_custom_string_3=").append(agt_custom_string_3);
    return builder.replace(0, 2, "Custom{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Custom, Builder> {
    public Int32Value agt_custom_int_1;
    public Int32Value agt_custom_int_2;
    public Int32Value agt_custom_int_3;
    public DoubleValue agt_custom_double_1;
    public DoubleValue agt_custom_double_2;
    public DoubleValue agt_custom_double_3;
    public StringValue agt_custom_string_1;
    public StringValue agt_custom_string_2;
    public StringValue agt_custom_string_3;

    public Builder() {
    }

    public Builder agt_custom_int_1(Int32Value agt_custom_int_1) {
      this.agt_custom_int_1 = agt_custom_int_1;
      return this;
    }

    public Builder agt_custom_int_2(Int32Value agt_custom_int_2) {
      this.agt_custom_int_2 = agt_custom_int_2;
      return this;
    }

    public Builder agt_custom_int_3(Int32Value agt_custom_int_3) {
      this.agt_custom_int_3 = agt_custom_int_3;
      return this;
    }

    public Builder agt_custom_double_1(DoubleValue agt_custom_double_1) {
      this.agt_custom_double_1 = agt_custom_double_1;
      return this;
    }

    public Builder agt_custom_double_2(DoubleValue agt_custom_double_2) {
      this.agt_custom_double_2 = agt_custom_double_2;
      return this;
    }

    public Builder agt_custom_double_3(DoubleValue agt_custom_double_3) {
      this.agt_custom_double_3 = agt_custom_double_3;
      return this;
    }

    public Builder agt_custom_string_1(StringValue agt_custom_string_1) {
      this.agt_custom_string_1 = agt_custom_string_1;
      return this;
    }

    public Builder agt_custom_string_2(StringValue agt_custom_string_2) {
      this.agt_custom_string_2 = agt_custom_string_2;
      return this;
    }

    public Builder agt_custom_string_3(StringValue agt_custom_string_3) {
      this.agt_custom_string_3 = agt_custom_string_3;
      return this;
    }

    @Override
    public Custom build() {
      return new Custom(agt_custom_int_1, agt_custom_int_2, agt_custom_int_3, agt_custom_double_1, agt_custom_double_2, agt_custom_double_3, agt_custom_string_1, agt_custom_string_2, agt_custom_string_3, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Custom extends ProtoAdapter<Custom> {
    ProtoAdapter_Custom() {
      super(FieldEncoding.LENGTH_DELIMITED, Custom.class);
    }

    @Override
    public int encodedSize(Custom value) {
      return (value.agt_custom_int_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.agt_custom_int_1) : 0)
          + (value.agt_custom_int_2 != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.agt_custom_int_2) : 0)
          + (value.agt_custom_int_3 != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.agt_custom_int_3) : 0)
          + (value.agt_custom_double_1 != null ? DoubleValue.ADAPTER.encodedSizeWithTag(4, value.agt_custom_double_1) : 0)
          + (value.agt_custom_double_2 != null ? DoubleValue.ADAPTER.encodedSizeWithTag(5, value.agt_custom_double_2) : 0)
          + (value.agt_custom_double_3 != null ? DoubleValue.ADAPTER.encodedSizeWithTag(6, value.agt_custom_double_3) : 0)
          + (value.agt_custom_string_1 != null ? StringValue.ADAPTER.encodedSizeWithTag(7, value.agt_custom_string_1) : 0)
          + (value.agt_custom_string_2 != null ? StringValue.ADAPTER.encodedSizeWithTag(8, value.agt_custom_string_2) : 0)
          + (value.agt_custom_string_3 != null ? StringValue.ADAPTER.encodedSizeWithTag(9, value.agt_custom_string_3) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Custom value) throws IOException {
      if (value.agt_custom_int_1 != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.agt_custom_int_1);
      if (value.agt_custom_int_2 != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.agt_custom_int_2);
      if (value.agt_custom_int_3 != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.agt_custom_int_3);
      if (value.agt_custom_double_1 != null) DoubleValue.ADAPTER.encodeWithTag(writer, 4, value.agt_custom_double_1);
      if (value.agt_custom_double_2 != null) DoubleValue.ADAPTER.encodeWithTag(writer, 5, value.agt_custom_double_2);
      if (value.agt_custom_double_3 != null) DoubleValue.ADAPTER.encodeWithTag(writer, 6, value.agt_custom_double_3);
      if (value.agt_custom_string_1 != null) StringValue.ADAPTER.encodeWithTag(writer, 7, value.agt_custom_string_1);
      if (value.agt_custom_string_2 != null) StringValue.ADAPTER.encodeWithTag(writer, 8, value.agt_custom_string_2);
      if (value.agt_custom_string_3 != null) StringValue.ADAPTER.encodeWithTag(writer, 9, value.agt_custom_string_3);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Custom decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.agt_custom_int_1(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.agt_custom_int_2(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.agt_custom_int_3(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.agt_custom_double_1(DoubleValue.ADAPTER.decode(reader)); break;
          case 5: builder.agt_custom_double_2(DoubleValue.ADAPTER.decode(reader)); break;
          case 6: builder.agt_custom_double_3(DoubleValue.ADAPTER.decode(reader)); break;
          case 7: builder.agt_custom_string_1(StringValue.ADAPTER.decode(reader)); break;
          case 8: builder.agt_custom_string_2(StringValue.ADAPTER.decode(reader)); break;
          case 9: builder.agt_custom_string_3(StringValue.ADAPTER.decode(reader)); break;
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
    public Custom redact(Custom value) {
      Builder builder = value.newBuilder();
      if (builder.agt_custom_int_1 != null) builder.agt_custom_int_1 = Int32Value.ADAPTER.redact(builder.agt_custom_int_1);
      if (builder.agt_custom_int_2 != null) builder.agt_custom_int_2 = Int32Value.ADAPTER.redact(builder.agt_custom_int_2);
      if (builder.agt_custom_int_3 != null) builder.agt_custom_int_3 = Int32Value.ADAPTER.redact(builder.agt_custom_int_3);
      if (builder.agt_custom_double_1 != null) builder.agt_custom_double_1 = DoubleValue.ADAPTER.redact(builder.agt_custom_double_1);
      if (builder.agt_custom_double_2 != null) builder.agt_custom_double_2 = DoubleValue.ADAPTER.redact(builder.agt_custom_double_2);
      if (builder.agt_custom_double_3 != null) builder.agt_custom_double_3 = DoubleValue.ADAPTER.redact(builder.agt_custom_double_3);
      if (builder.agt_custom_string_1 != null) builder.agt_custom_string_1 = StringValue.ADAPTER.redact(builder.agt_custom_string_1);
      if (builder.agt_custom_string_2 != null) builder.agt_custom_string_2 = StringValue.ADAPTER.redact(builder.agt_custom_string_2);
      if (builder.agt_custom_string_3 != null) builder.agt_custom_string_3 = StringValue.ADAPTER.redact(builder.agt_custom_string_3);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
