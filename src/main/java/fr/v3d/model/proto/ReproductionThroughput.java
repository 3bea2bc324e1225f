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
public final class ReproductionThroughput extends Message<ReproductionThroughput, ReproductionThroughput.Builder> {
  public static final ProtoAdapter<ReproductionThroughput> ADAPTER = new ProtoAdapter_ReproductionThroughput();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_0;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_1;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_2;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_3;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_4;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_5;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_6;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_7;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_8;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_9;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_10;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_11;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_12;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_13;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_14;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rep_th_15;

  public ReproductionThroughput(Int32Value rep_th_0, Int32Value rep_th_1, Int32Value rep_th_2, Int32Value rep_th_3, Int32Value rep_th_4, Int32Value rep_th_5, Int32Value rep_th_6, Int32Value rep_th_7, Int32Value rep_th_8, Int32Value rep_th_9, Int32Value rep_th_10, Int32Value rep_th_11, Int32Value rep_th_12, Int32Value rep_th_13, Int32Value rep_th_14, Int32Value rep_th_15) {
    this(rep_th_0, rep_th_1, rep_th_2, rep_th_3, rep_th_4, rep_th_5, rep_th_6, rep_th_7, rep_th_8, rep_th_9, rep_th_10, rep_th_11, rep_th_12, rep_th_13, rep_th_14, rep_th_15, ByteString.EMPTY);
  }

  public ReproductionThroughput(Int32Value rep_th_0, Int32Value rep_th_1, Int32Value rep_th_2, Int32Value rep_th_3, Int32Value rep_th_4, Int32Value rep_th_5, Int32Value rep_th_6, Int32Value rep_th_7, Int32Value rep_th_8, Int32Value rep_th_9, Int32Value rep_th_10, Int32Value rep_th_11, Int32Value rep_th_12, Int32Value rep_th_13, Int32Value rep_th_14, Int32Value rep_th_15, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rep_th_0 = rep_th_0;
    this.rep_th_1 = rep_th_1;
    this.rep_th_2 = rep_th_2;
    this.rep_th_3 = rep_th_3;
    this.rep_th_4 = rep_th_4;
    this.rep_th_5 = rep_th_5;
    this.rep_th_6 = rep_th_6;
    this.rep_th_7 = rep_th_7;
    this.rep_th_8 = rep_th_8;
    this.rep_th_9 = rep_th_9;
    this.rep_th_10 = rep_th_10;
    this.rep_th_11 = rep_th_11;
    this.rep_th_12 = rep_th_12;
    this.rep_th_13 = rep_th_13;
    this.rep_th_14 = rep_th_14;
    this.rep_th_15 = rep_th_15;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rep_th_0 = rep_th_0;
    builder.rep_th_1 = rep_th_1;
    builder.rep_th_2 = rep_th_2;
    builder.rep_th_3 = rep_th_3;
    builder.rep_th_4 = rep_th_4;
    builder.rep_th_5 = rep_th_5;
    builder.rep_th_6 = rep_th_6;
    builder.rep_th_7 = rep_th_7;
    builder.rep_th_8 = rep_th_8;
    builder.rep_th_9 = rep_th_9;
    builder.rep_th_10 = rep_th_10;
    builder.rep_th_11 = rep_th_11;
    builder.rep_th_12 = rep_th_12;
    builder.rep_th_13 = rep_th_13;
    builder.rep_th_14 = rep_th_14;
    builder.rep_th_15 = rep_th_15;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ReproductionThroughput)) {
      return false;
    }
    ReproductionThroughput o = (ReproductionThroughput) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rep_th_0, o.rep_th_0)
        && Internal.equals(rep_th_1, o.rep_th_1)
        && Internal.equals(rep_th_2, o.rep_th_2)
        && Internal.equals(rep_th_3, o.rep_th_3)
        && Internal.equals(rep_th_4, o.rep_th_4)
        && Internal.equals(rep_th_5, o.rep_th_5)
        && Internal.equals(rep_th_6, o.rep_th_6)
        && Internal.equals(rep_th_7, o.rep_th_7)
        && Internal.equals(rep_th_8, o.rep_th_8)
        && Internal.equals(rep_th_9, o.rep_th_9)
        && Internal.equals(rep_th_10, o.rep_th_10)
        && Internal.equals(rep_th_11, o.rep_th_11)
        && Internal.equals(rep_th_12, o.rep_th_12)
        && Internal.equals(rep_th_13, o.rep_th_13)
        && Internal.equals(rep_th_14, o.rep_th_14)
        && Internal.equals(rep_th_15, o.rep_th_15);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rep_th_0 != null ? rep_th_0.hashCode() : 0);
      result = result * 37 + (rep_th_1 != null ? rep_th_1.hashCode() : 0);
      result = result * 37 + (rep_th_2 != null ? rep_th_2.hashCode() : 0);
      result = result * 37 + (rep_th_3 != null ? rep_th_3.hashCode() : 0);
      result = result * 37 + (rep_th_4 != null ? rep_th_4.hashCode() : 0);
      result = result * 37 + (rep_th_5 != null ? rep_th_5.hashCode() : 0);
      result = result * 37 + (rep_th_6 != null ? rep_th_6.hashCode() : 0);
      result = result * 37 + (rep_th_7 != null ? rep_th_7.hashCode() : 0);
      result = result * 37 + (rep_th_8 != null ? rep_th_8.hashCode() : 0);
      result = result * 37 + (rep_th_9 != null ? rep_th_9.hashCode() : 0);
      result = result * 37 + (rep_th_10 != null ? rep_th_10.hashCode() : 0);
      result = result * 37 + (rep_th_11 != null ? rep_th_11.hashCode() : 0);
      result = result * 37 + (rep_th_12 != null ? rep_th_12.hashCode() : 0);
      result = result * 37 + (rep_th_13 != null ? rep_th_13.hashCode() : 0);
      result = result * 37 + (rep_th_14 != null ? rep_th_14.hashCode() : 0);
      result = result * 37 + (rep_th_15 != null ? rep_th_15.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rep_th_0 != null) builder.append(", rep_th_0=").append(rep_th_0);
    if (rep_th_1 != null) builder.append(", rep_th_1=").append(rep_th_1);
    if (rep_th_2 != null) builder.append(", rep_th_2=").append(rep_th_2);
    if (rep_th_3 != null) builder.append(", rep_th_3=").append(rep_th_3);
    if (rep_th_4 != null) builder.append(", rep_th_4=").append(rep_th_4);
    if (rep_th_5 != null) builder.append(", rep_th_5=").append(rep_th_5);
    if (rep_th_6 != null) builder.append(", rep_th_6=").append(rep_th_6);
    if (rep_th_7 != null) builder.append(", rep_th_7=").append(rep_th_7);
    if (rep_th_8 != null) builder.append(", rep_th_8=").append(rep_th_8);
    if (rep_th_9 != null) builder.append(", rep_th_9=").append(rep_th_9);
    if (rep_th_10 != null) builder.append(", rep_th_10=").append(rep_th_10);
    if (rep_th_11 != null) builder.append(", rep_th_11=").append(rep_th_11);
    if (rep_th_12 != null) builder.append(", rep_th_12=").append(rep_th_12);
    if (rep_th_13 != null) builder.append(", rep_th_13=").append(rep_th_13);
    if (rep_th_14 != null) builder.append(", rep_th_14=").append(rep_th_14);
    if (rep_th_15 != null) builder.append(", rep_th_15=").append(rep_th_15);
    return builder.replace(0, 2, "ReproductionThroughput{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ReproductionThroughput, Builder> {
    public Int32Value rep_th_0;
    public Int32Value rep_th_1;
    public Int32Value rep_th_2;
    public Int32Value rep_th_3;
    public Int32Value rep_th_4;
    public Int32Value rep_th_5;
    public Int32Value rep_th_6;
    public Int32Value rep_th_7;
    public Int32Value rep_th_8;
    public Int32Value rep_th_9;
    public Int32Value rep_th_10;
    public Int32Value rep_th_11;
    public Int32Value rep_th_12;
    public Int32Value rep_th_13;
    public Int32Value rep_th_14;
    public Int32Value rep_th_15;

    public Builder() {
    }

    public Builder rep_th_0(Int32Value rep_th_0) {
      this.rep_th_0 = rep_th_0;
      return this;
    }

    public Builder rep_th_1(Int32Value rep_th_1) {
      this.rep_th_1 = rep_th_1;
      return this;
    }

    public Builder rep_th_2(Int32Value rep_th_2) {
      this.rep_th_2 = rep_th_2;
      return this;
    }

    public Builder rep_th_3(Int32Value rep_th_3) {
      this.rep_th_3 = rep_th_3;
      return this;
    }

    public Builder rep_th_4(Int32Value rep_th_4) {
      this.rep_th_4 = rep_th_4;
      return this;
    }

    public Builder rep_th_5(Int32Value rep_th_5) {
      this.rep_th_5 = rep_th_5;
      return this;
    }

    public Builder rep_th_6(Int32Value rep_th_6) {
      this.rep_th_6 = rep_th_6;
      return this;
    }

    public Builder rep_th_7(Int32Value rep_th_7) {
      this.rep_th_7 = rep_th_7;
      return this;
    }

    public Builder rep_th_8(Int32Value rep_th_8) {
      this.rep_th_8 = rep_th_8;
      return this;
    }

    public Builder rep_th_9(Int32Value rep_th_9) {
      this.rep_th_9 = rep_th_9;
      return this;
    }

    public Builder rep_th_10(Int32Value rep_th_10) {
      this.rep_th_10 = rep_th_10;
      return this;
    }

    public Builder rep_th_11(Int32Value rep_th_11) {
      this.rep_th_11 = rep_th_11;
      return this;
    }

    public Builder rep_th_12(Int32Value rep_th_12) {
      this.rep_th_12 = rep_th_12;
      return this;
    }

    public Builder rep_th_13(Int32Value rep_th_13) {
      this.rep_th_13 = rep_th_13;
      return this;
    }

    public Builder rep_th_14(Int32Value rep_th_14) {
      this.rep_th_14 = rep_th_14;
      return this;
    }

    public Builder rep_th_15(Int32Value rep_th_15) {
      this.rep_th_15 = rep_th_15;
      return this;
    }

    @Override
    public ReproductionThroughput build() {
      return new ReproductionThroughput(rep_th_0, rep_th_1, rep_th_2, rep_th_3, rep_th_4, rep_th_5, rep_th_6, rep_th_7, rep_th_8, rep_th_9, rep_th_10, rep_th_11, rep_th_12, rep_th_13, rep_th_14, rep_th_15, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ReproductionThroughput extends ProtoAdapter<ReproductionThroughput> {
    ProtoAdapter_ReproductionThroughput() {
      super(FieldEncoding.LENGTH_DELIMITED, ReproductionThroughput.class);
    }

    @Override
    public int encodedSize(ReproductionThroughput value) {
      return (value.rep_th_0 != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.rep_th_0) : 0)
          + (value.rep_th_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.rep_th_1) : 0)
          + (value.rep_th_2 != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.rep_th_2) : 0)
          + (value.rep_th_3 != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.rep_th_3) : 0)
          + (value.rep_th_4 != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.rep_th_4) : 0)
          + (value.rep_th_5 != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.rep_th_5) : 0)
          + (value.rep_th_6 != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.rep_th_6) : 0)
          + (value.rep_th_7 != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.rep_th_7) : 0)
          + (value.rep_th_8 != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.rep_th_8) : 0)
          + (value.rep_th_9 != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.rep_th_9) : 0)
          + (value.rep_th_10 != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.rep_th_10) : 0)
          + (value.rep_th_11 != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.rep_th_11) : 0)
          + (value.rep_th_12 != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.rep_th_12) : 0)
          + (value.rep_th_13 != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.rep_th_13) : 0)
          + (value.rep_th_14 != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.rep_th_14) : 0)
          + (value.rep_th_15 != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.rep_th_15) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ReproductionThroughput value) throws IOException {
      if (value.rep_th_0 != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.rep_th_0);
      if (value.rep_th_1 != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.rep_th_1);
      if (value.rep_th_2 != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.rep_th_2);
      if (value.rep_th_3 != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.rep_th_3);
      if (value.rep_th_4 != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.rep_th_4);
      if (value.rep_th_5 != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.rep_th_5);
      if (value.rep_th_6 != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.rep_th_6);
      if (value.rep_th_7 != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.rep_th_7);
      if (value.rep_th_8 != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.rep_th_8);
      if (value.rep_th_9 != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.rep_th_9);
      if (value.rep_th_10 != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.rep_th_10);
      if (value.rep_th_11 != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.rep_th_11);
      if (value.rep_th_12 != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.rep_th_12);
      if (value.rep_th_13 != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.rep_th_13);
      if (value.rep_th_14 != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.rep_th_14);
      if (value.rep_th_15 != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.rep_th_15);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ReproductionThroughput decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rep_th_0(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.rep_th_1(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.rep_th_2(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.rep_th_3(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.rep_th_4(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.rep_th_5(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.rep_th_6(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.rep_th_7(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.rep_th_8(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.rep_th_9(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.rep_th_10(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.rep_th_11(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.rep_th_12(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.rep_th_13(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.rep_th_14(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.rep_th_15(Int32Value.ADAPTER.decode(reader)); break;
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
    public ReproductionThroughput redact(ReproductionThroughput value) {
      Builder builder = value.newBuilder();
      if (builder.rep_th_0 != null) builder.rep_th_0 = Int32Value.ADAPTER.redact(builder.rep_th_0);
      if (builder.rep_th_1 != null) builder.rep_th_1 = Int32Value.ADAPTER.redact(builder.rep_th_1);
      if (builder.rep_th_2 != null) builder.rep_th_2 = Int32Value.ADAPTER.redact(builder.rep_th_2);
      if (builder.rep_th_3 != null) builder.rep_th_3 = Int32Value.ADAPTER.redact(builder.rep_th_3);
      if (builder.rep_th_4 != null) builder.rep_th_4 = Int32Value.ADAPTER.redact(builder.rep_th_4);
      if (builder.rep_th_5 != null) builder.rep_th_5 = Int32Value.ADAPTER.redact(builder.rep_th_5);
      if (builder.rep_th_6 != null) builder.rep_th_6 = Int32Value.ADAPTER.redact(builder.rep_th_6);
      if (builder.rep_th_7 != null) builder.rep_th_7 = Int32Value.ADAPTER.redact(builder.rep_th_7);
      if (builder.rep_th_8 != null) builder.rep_th_8 = Int32Value.ADAPTER.redact(builder.rep_th_8);
      if (builder.rep_th_9 != null) builder.rep_th_9 = Int32Value.ADAPTER.redact(builder.rep_th_9);
      if (builder.rep_th_10 != null) builder.rep_th_10 = Int32Value.ADAPTER.redact(builder.rep_th_10);
      if (builder.rep_th_11 != null) builder.rep_th_11 = Int32Value.ADAPTER.redact(builder.rep_th_11);
      if (builder.rep_th_12 != null) builder.rep_th_12 = Int32Value.ADAPTER.redact(builder.rep_th_12);
      if (builder.rep_th_13 != null) builder.rep_th_13 = Int32Value.ADAPTER.redact(builder.rep_th_13);
      if (builder.rep_th_14 != null) builder.rep_th_14 = Int32Value.ADAPTER.redact(builder.rep_th_14);
      if (builder.rep_th_15 != null) builder.rep_th_15 = Int32Value.ADAPTER.redact(builder.rep_th_15);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
