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
public final class PercentileDownload extends Message<PercentileDownload, PercentileDownload.Builder> {
  public static final ProtoAdapter<PercentileDownload> ADAPTER = new ProtoAdapter_PercentileDownload();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_0;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_1;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_2;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_3;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_4;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_5;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_6;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_7;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_8;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_9;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_10;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_11;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_12;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_13;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_14;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value percentile_do_15;

  public PercentileDownload(Int32Value percentile_do_0, Int32Value percentile_do_1, Int32Value percentile_do_2, Int32Value percentile_do_3, Int32Value percentile_do_4, Int32Value percentile_do_5, Int32Value percentile_do_6, Int32Value percentile_do_7, Int32Value percentile_do_8, Int32Value percentile_do_9, Int32Value percentile_do_10, Int32Value percentile_do_11, Int32Value percentile_do_12, Int32Value percentile_do_13, Int32Value percentile_do_14, Int32Value percentile_do_15) {
    this(percentile_do_0, percentile_do_1, percentile_do_2, percentile_do_3, percentile_do_4, percentile_do_5, percentile_do_6, percentile_do_7, percentile_do_8, percentile_do_9, percentile_do_10, percentile_do_11, percentile_do_12, percentile_do_13, percentile_do_14, percentile_do_15, ByteString.EMPTY);
  }

  public PercentileDownload(Int32Value percentile_do_0, Int32Value percentile_do_1, Int32Value percentile_do_2, Int32Value percentile_do_3, Int32Value percentile_do_4, Int32Value percentile_do_5, Int32Value percentile_do_6, Int32Value percentile_do_7, Int32Value percentile_do_8, Int32Value percentile_do_9, Int32Value percentile_do_10, Int32Value percentile_do_11, Int32Value percentile_do_12, Int32Value percentile_do_13, Int32Value percentile_do_14, Int32Value percentile_do_15, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.percentile_do_0 = percentile_do_0;
    this.percentile_do_1 = percentile_do_1;
    this.percentile_do_2 = percentile_do_2;
    this.percentile_do_3 = percentile_do_3;
    this.percentile_do_4 = percentile_do_4;
    this.percentile_do_5 = percentile_do_5;
    this.percentile_do_6 = percentile_do_6;
    this.percentile_do_7 = percentile_do_7;
    this.percentile_do_8 = percentile_do_8;
    this.percentile_do_9 = percentile_do_9;
    this.percentile_do_10 = percentile_do_10;
    this.percentile_do_11 = percentile_do_11;
    this.percentile_do_12 = percentile_do_12;
    this.percentile_do_13 = percentile_do_13;
    this.percentile_do_14 = percentile_do_14;
    this.percentile_do_15 = percentile_do_15;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.percentile_do_0 = percentile_do_0;
    builder.percentile_do_1 = percentile_do_1;
    builder.percentile_do_2 = percentile_do_2;
    builder.percentile_do_3 = percentile_do_3;
    builder.percentile_do_4 = percentile_do_4;
    builder.percentile_do_5 = percentile_do_5;
    builder.percentile_do_6 = percentile_do_6;
    builder.percentile_do_7 = percentile_do_7;
    builder.percentile_do_8 = percentile_do_8;
    builder.percentile_do_9 = percentile_do_9;
    builder.percentile_do_10 = percentile_do_10;
    builder.percentile_do_11 = percentile_do_11;
    builder.percentile_do_12 = percentile_do_12;
    builder.percentile_do_13 = percentile_do_13;
    builder.percentile_do_14 = percentile_do_14;
    builder.percentile_do_15 = percentile_do_15;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof PercentileDownload)) {
      return false;
    }
    PercentileDownload o = (PercentileDownload) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(percentile_do_0, o.percentile_do_0)
        && Internal.equals(percentile_do_1, o.percentile_do_1)
        && Internal.equals(percentile_do_2, o.percentile_do_2)
        && Internal.equals(percentile_do_3, o.percentile_do_3)
        && Internal.equals(percentile_do_4, o.percentile_do_4)
        && Internal.equals(percentile_do_5, o.percentile_do_5)
        && Internal.equals(percentile_do_6, o.percentile_do_6)
        && Internal.equals(percentile_do_7, o.percentile_do_7)
        && Internal.equals(percentile_do_8, o.percentile_do_8)
        && Internal.equals(percentile_do_9, o.percentile_do_9)
        && Internal.equals(percentile_do_10, o.percentile_do_10)
        && Internal.equals(percentile_do_11, o.percentile_do_11)
        && Internal.equals(percentile_do_12, o.percentile_do_12)
        && Internal.equals(percentile_do_13, o.percentile_do_13)
        && Internal.equals(percentile_do_14, o.percentile_do_14)
        && Internal.equals(percentile_do_15, o.percentile_do_15);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (percentile_do_0 != null ? percentile_do_0.hashCode() : 0);
      result = result * 37 + (percentile_do_1 != null ? percentile_do_1.hashCode() : 0);
      result = result * 37 + (percentile_do_2 != null ? percentile_do_2.hashCode() : 0);
      result = result * 37 + (percentile_do_3 != null ? percentile_do_3.hashCode() : 0);
      result = result * 37 + (percentile_do_4 != null ? percentile_do_4.hashCode() : 0);
      result = result * 37 + (percentile_do_5 != null ? percentile_do_5.hashCode() : 0);
      result = result * 37 + (percentile_do_6 != null ? percentile_do_6.hashCode() : 0);
      result = result * 37 + (percentile_do_7 != null ? percentile_do_7.hashCode() : 0);
      result = result * 37 + (percentile_do_8 != null ? percentile_do_8.hashCode() : 0);
      result = result * 37 + (percentile_do_9 != null ? percentile_do_9.hashCode() : 0);
      result = result * 37 + (percentile_do_10 != null ? percentile_do_10.hashCode() : 0);
      result = result * 37 + (percentile_do_11 != null ? percentile_do_11.hashCode() : 0);
      result = result * 37 + (percentile_do_12 != null ? percentile_do_12.hashCode() : 0);
      result = result * 37 + (percentile_do_13 != null ? percentile_do_13.hashCode() : 0);
      result = result * 37 + (percentile_do_14 != null ? percentile_do_14.hashCode() : 0);
      result = result * 37 + (percentile_do_15 != null ? percentile_do_15.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (percentile_do_0 != null) builder.append(", percentile_do_0=").append(percentile_do_0);
    if (percentile_do_1 != null) builder.append(", percentile_do_1=").append(percentile_do_1);
    if (percentile_do_2 != null) builder.append(", percentile_do_2=").append(percentile_do_2);
    if (percentile_do_3 != null) builder.append(", percentile_do_3=").append(percentile_do_3);
    if (percentile_do_4 != null) builder.append(", percentile_do_4=").append(percentile_do_4);
    if (percentile_do_5 != null) builder.append(", percentile_do_5=").append(percentile_do_5);
    if (percentile_do_6 != null) builder.append(", percentile_do_6=").append(percentile_do_6);
    if (percentile_do_7 != null) builder.append(", percentile_do_7=").append(percentile_do_7);
    if (percentile_do_8 != null) builder.append(", percentile_do_8=").append(percentile_do_8);
    if (percentile_do_9 != null) builder.append(", percentile_do_9=").append(percentile_do_9);
    if (percentile_do_10 != null) builder.append(", percentile_do_10=").append(percentile_do_10);
    if (percentile_do_11 != null) builder.append(", percentile_do_11=").append(percentile_do_11);
    if (percentile_do_12 != null) builder.append(", percentile_do_12=").append(percentile_do_12);
    if (percentile_do_13 != null) builder.append(", percentile_do_13=").append(percentile_do_13);
    if (percentile_do_14 != null) builder.append(", percentile_do_14=").append(percentile_do_14);
    if (percentile_do_15 != null) builder.append(", percentile_do_15=").append(percentile_do_15);
    return builder.replace(0, 2, "PercentileDownload{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PercentileDownload, Builder> {
    public Int32Value percentile_do_0;
    public Int32Value percentile_do_1;
    public Int32Value percentile_do_2;
    public Int32Value percentile_do_3;
    public Int32Value percentile_do_4;
    public Int32Value percentile_do_5;
    public Int32Value percentile_do_6;
    public Int32Value percentile_do_7;
    public Int32Value percentile_do_8;
    public Int32Value percentile_do_9;
    public Int32Value percentile_do_10;
    public Int32Value percentile_do_11;
    public Int32Value percentile_do_12;
    public Int32Value percentile_do_13;
    public Int32Value percentile_do_14;
    public Int32Value percentile_do_15;

    public Builder() {
    }

    public Builder percentile_do_0(Int32Value percentile_do_0) {
      this.percentile_do_0 = percentile_do_0;
      return this;
    }

    public Builder percentile_do_1(Int32Value percentile_do_1) {
      this.percentile_do_1 = percentile_do_1;
      return this;
    }

    public Builder percentile_do_2(Int32Value percentile_do_2) {
      this.percentile_do_2 = percentile_do_2;
      return this;
    }

    public Builder percentile_do_3(Int32Value percentile_do_3) {
      this.percentile_do_3 = percentile_do_3;
      return this;
    }

    public Builder percentile_do_4(Int32Value percentile_do_4) {
      this.percentile_do_4 = percentile_do_4;
      return this;
    }

    public Builder percentile_do_5(Int32Value percentile_do_5) {
      this.percentile_do_5 = percentile_do_5;
      return this;
    }

    public Builder percentile_do_6(Int32Value percentile_do_6) {
      this.percentile_do_6 = percentile_do_6;
      return this;
    }

    public Builder percentile_do_7(Int32Value percentile_do_7) {
      this.percentile_do_7 = percentile_do_7;
      return this;
    }

    public Builder percentile_do_8(Int32Value percentile_do_8) {
      this.percentile_do_8 = percentile_do_8;
      return this;
    }

    public Builder percentile_do_9(Int32Value percentile_do_9) {
      this.percentile_do_9 = percentile_do_9;
      return this;
    }

    public Builder percentile_do_10(Int32Value percentile_do_10) {
      this.percentile_do_10 = percentile_do_10;
      return this;
    }

    public Builder percentile_do_11(Int32Value percentile_do_11) {
      this.percentile_do_11 = percentile_do_11;
      return this;
    }

    public Builder percentile_do_12(Int32Value percentile_do_12) {
      this.percentile_do_12 = percentile_do_12;
      return this;
    }

    public Builder percentile_do_13(Int32Value percentile_do_13) {
      this.percentile_do_13 = percentile_do_13;
      return this;
    }

    public Builder percentile_do_14(Int32Value percentile_do_14) {
      this.percentile_do_14 = percentile_do_14;
      return this;
    }

    public Builder percentile_do_15(Int32Value percentile_do_15) {
      this.percentile_do_15 = percentile_do_15;
      return this;
    }

    @Override
    public PercentileDownload build() {
      return new PercentileDownload(percentile_do_0, percentile_do_1, percentile_do_2, percentile_do_3, percentile_do_4, percentile_do_5, percentile_do_6, percentile_do_7, percentile_do_8, percentile_do_9, percentile_do_10, percentile_do_11, percentile_do_12, percentile_do_13, percentile_do_14, percentile_do_15, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PercentileDownload extends ProtoAdapter<PercentileDownload> {
    ProtoAdapter_PercentileDownload() {
      super(FieldEncoding.LENGTH_DELIMITED, PercentileDownload.class);
    }

    @Override
    public int encodedSize(PercentileDownload value) {
      return (value.percentile_do_0 != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.percentile_do_0) : 0)
          + (value.percentile_do_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.percentile_do_1) : 0)
          + (value.percentile_do_2 != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.percentile_do_2) : 0)
          + (value.percentile_do_3 != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.percentile_do_3) : 0)
          + (value.percentile_do_4 != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.percentile_do_4) : 0)
          + (value.percentile_do_5 != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.percentile_do_5) : 0)
          + (value.percentile_do_6 != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.percentile_do_6) : 0)
          + (value.percentile_do_7 != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.percentile_do_7) : 0)
          + (value.percentile_do_8 != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.percentile_do_8) : 0)
          + (value.percentile_do_9 != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.percentile_do_9) : 0)
          + (value.percentile_do_10 != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.percentile_do_10) : 0)
          + (value.percentile_do_11 != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.percentile_do_11) : 0)
          + (value.percentile_do_12 != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.percentile_do_12) : 0)
          + (value.percentile_do_13 != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.percentile_do_13) : 0)
          + (value.percentile_do_14 != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.percentile_do_14) : 0)
          + (value.percentile_do_15 != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.percentile_do_15) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PercentileDownload value) throws IOException {
      if (value.percentile_do_0 != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.percentile_do_0);
      if (value.percentile_do_1 != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.percentile_do_1);
      if (value.percentile_do_2 != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.percentile_do_2);
      if (value.percentile_do_3 != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.percentile_do_3);
      if (value.percentile_do_4 != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.percentile_do_4);
      if (value.percentile_do_5 != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.percentile_do_5);
      if (value.percentile_do_6 != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.percentile_do_6);
      if (value.percentile_do_7 != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.percentile_do_7);
      if (value.percentile_do_8 != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.percentile_do_8);
      if (value.percentile_do_9 != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.percentile_do_9);
      if (value.percentile_do_10 != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.percentile_do_10);
      if (value.percentile_do_11 != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.percentile_do_11);
      if (value.percentile_do_12 != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.percentile_do_12);
      if (value.percentile_do_13 != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.percentile_do_13);
      if (value.percentile_do_14 != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.percentile_do_14);
      if (value.percentile_do_15 != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.percentile_do_15);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PercentileDownload decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.percentile_do_0(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.percentile_do_1(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.percentile_do_2(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.percentile_do_3(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.percentile_do_4(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.percentile_do_5(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.percentile_do_6(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.percentile_do_7(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.percentile_do_8(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.percentile_do_9(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.percentile_do_10(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.percentile_do_11(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.percentile_do_12(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.percentile_do_13(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.percentile_do_14(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.percentile_do_15(Int32Value.ADAPTER.decode(reader)); break;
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
    public PercentileDownload redact(PercentileDownload value) {
      Builder builder = value.newBuilder();
      if (builder.percentile_do_0 != null) builder.percentile_do_0 = Int32Value.ADAPTER.redact(builder.percentile_do_0);
      if (builder.percentile_do_1 != null) builder.percentile_do_1 = Int32Value.ADAPTER.redact(builder.percentile_do_1);
      if (builder.percentile_do_2 != null) builder.percentile_do_2 = Int32Value.ADAPTER.redact(builder.percentile_do_2);
      if (builder.percentile_do_3 != null) builder.percentile_do_3 = Int32Value.ADAPTER.redact(builder.percentile_do_3);
      if (builder.percentile_do_4 != null) builder.percentile_do_4 = Int32Value.ADAPTER.redact(builder.percentile_do_4);
      if (builder.percentile_do_5 != null) builder.percentile_do_5 = Int32Value.ADAPTER.redact(builder.percentile_do_5);
      if (builder.percentile_do_6 != null) builder.percentile_do_6 = Int32Value.ADAPTER.redact(builder.percentile_do_6);
      if (builder.percentile_do_7 != null) builder.percentile_do_7 = Int32Value.ADAPTER.redact(builder.percentile_do_7);
      if (builder.percentile_do_8 != null) builder.percentile_do_8 = Int32Value.ADAPTER.redact(builder.percentile_do_8);
      if (builder.percentile_do_9 != null) builder.percentile_do_9 = Int32Value.ADAPTER.redact(builder.percentile_do_9);
      if (builder.percentile_do_10 != null) builder.percentile_do_10 = Int32Value.ADAPTER.redact(builder.percentile_do_10);
      if (builder.percentile_do_11 != null) builder.percentile_do_11 = Int32Value.ADAPTER.redact(builder.percentile_do_11);
      if (builder.percentile_do_12 != null) builder.percentile_do_12 = Int32Value.ADAPTER.redact(builder.percentile_do_12);
      if (builder.percentile_do_13 != null) builder.percentile_do_13 = Int32Value.ADAPTER.redact(builder.percentile_do_13);
      if (builder.percentile_do_14 != null) builder.percentile_do_14 = Int32Value.ADAPTER.redact(builder.percentile_do_14);
      if (builder.percentile_do_15 != null) builder.percentile_do_15 = Int32Value.ADAPTER.redact(builder.percentile_do_15);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
