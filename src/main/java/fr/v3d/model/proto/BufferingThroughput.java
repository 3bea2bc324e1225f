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
public final class BufferingThroughput extends Message<BufferingThroughput, BufferingThroughput.Builder> {
  public static final ProtoAdapter<BufferingThroughput> ADAPTER = new ProtoAdapter_BufferingThroughput();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_0;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_1;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_2;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_3;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_4;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_5;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_6;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_7;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_8;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_9;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_10;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_11;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_12;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_13;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_14;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buf_th_15;

  public BufferingThroughput(Int32Value buf_th_0, Int32Value buf_th_1, Int32Value buf_th_2, Int32Value buf_th_3, Int32Value buf_th_4, Int32Value buf_th_5, Int32Value buf_th_6, Int32Value buf_th_7, Int32Value buf_th_8, Int32Value buf_th_9, Int32Value buf_th_10, Int32Value buf_th_11, Int32Value buf_th_12, Int32Value buf_th_13, Int32Value buf_th_14, Int32Value buf_th_15) {
    this(buf_th_0, buf_th_1, buf_th_2, buf_th_3, buf_th_4, buf_th_5, buf_th_6, buf_th_7, buf_th_8, buf_th_9, buf_th_10, buf_th_11, buf_th_12, buf_th_13, buf_th_14, buf_th_15, ByteString.EMPTY);
  }

  public BufferingThroughput(Int32Value buf_th_0, Int32Value buf_th_1, Int32Value buf_th_2, Int32Value buf_th_3, Int32Value buf_th_4, Int32Value buf_th_5, Int32Value buf_th_6, Int32Value buf_th_7, Int32Value buf_th_8, Int32Value buf_th_9, Int32Value buf_th_10, Int32Value buf_th_11, Int32Value buf_th_12, Int32Value buf_th_13, Int32Value buf_th_14, Int32Value buf_th_15, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.buf_th_0 = buf_th_0;
    this.buf_th_1 = buf_th_1;
    this.buf_th_2 = buf_th_2;
    this.buf_th_3 = buf_th_3;
    this.buf_th_4 = buf_th_4;
    this.buf_th_5 = buf_th_5;
    this.buf_th_6 = buf_th_6;
    this.buf_th_7 = buf_th_7;
    this.buf_th_8 = buf_th_8;
    this.buf_th_9 = buf_th_9;
    this.buf_th_10 = buf_th_10;
    this.buf_th_11 = buf_th_11;
    this.buf_th_12 = buf_th_12;
    this.buf_th_13 = buf_th_13;
    this.buf_th_14 = buf_th_14;
    this.buf_th_15 = buf_th_15;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.buf_th_0 = buf_th_0;
    builder.buf_th_1 = buf_th_1;
    builder.buf_th_2 = buf_th_2;
    builder.buf_th_3 = buf_th_3;
    builder.buf_th_4 = buf_th_4;
    builder.buf_th_5 = buf_th_5;
    builder.buf_th_6 = buf_th_6;
    builder.buf_th_7 = buf_th_7;
    builder.buf_th_8 = buf_th_8;
    builder.buf_th_9 = buf_th_9;
    builder.buf_th_10 = buf_th_10;
    builder.buf_th_11 = buf_th_11;
    builder.buf_th_12 = buf_th_12;
    builder.buf_th_13 = buf_th_13;
    builder.buf_th_14 = buf_th_14;
    builder.buf_th_15 = buf_th_15;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BufferingThroughput)) {
      return false;
    }
    BufferingThroughput o = (BufferingThroughput) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(buf_th_0, o.buf_th_0)
        && Internal.equals(buf_th_1, o.buf_th_1)
        && Internal.equals(buf_th_2, o.buf_th_2)
        && Internal.equals(buf_th_3, o.buf_th_3)
        && Internal.equals(buf_th_4, o.buf_th_4)
        && Internal.equals(buf_th_5, o.buf_th_5)
        && Internal.equals(buf_th_6, o.buf_th_6)
        && Internal.equals(buf_th_7, o.buf_th_7)
        && Internal.equals(buf_th_8, o.buf_th_8)
        && Internal.equals(buf_th_9, o.buf_th_9)
        && Internal.equals(buf_th_10, o.buf_th_10)
        && Internal.equals(buf_th_11, o.buf_th_11)
        && Internal.equals(buf_th_12, o.buf_th_12)
        && Internal.equals(buf_th_13, o.buf_th_13)
        && Internal.equals(buf_th_14, o.buf_th_14)
        && Internal.equals(buf_th_15, o.buf_th_15);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (buf_th_0 != null ? buf_th_0.hashCode() : 0);
      result = result * 37 + (buf_th_1 != null ? buf_th_1.hashCode() : 0);
      result = result * 37 + (buf_th_2 != null ? buf_th_2.hashCode() : 0);
      result = result * 37 + (buf_th_3 != null ? buf_th_3.hashCode() : 0);
      result = result * 37 + (buf_th_4 != null ? buf_th_4.hashCode() : 0);
      result = result * 37 + (buf_th_5 != null ? buf_th_5.hashCode() : 0);
      result = result * 37 + (buf_th_6 != null ? buf_th_6.hashCode() : 0);
      result = result * 37 + (buf_th_7 != null ? buf_th_7.hashCode() : 0);
      result = result * 37 + (buf_th_8 != null ? buf_th_8.hashCode() : 0);
      result = result * 37 + (buf_th_9 != null ? buf_th_9.hashCode() : 0);
      result = result * 37 + (buf_th_10 != null ? buf_th_10.hashCode() : 0);
      result = result * 37 + (buf_th_11 != null ? buf_th_11.hashCode() : 0);
      result = result * 37 + (buf_th_12 != null ? buf_th_12.hashCode() : 0);
      result = result * 37 + (buf_th_13 != null ? buf_th_13.hashCode() : 0);
      result = result * 37 + (buf_th_14 != null ? buf_th_14.hashCode() : 0);
      result = result * 37 + (buf_th_15 != null ? buf_th_15.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (buf_th_0 != null) builder.append(", buf_th_0=").append(buf_th_0);
    if (buf_th_1 != null) builder.append(", buf_th_1=").append(buf_th_1);
    if (buf_th_2 != null) builder.append(", buf_th_2=").append(buf_th_2);
    if (buf_th_3 != null) builder.append(", buf_th_3=").append(buf_th_3);
    if (buf_th_4 != null) builder.append(", buf_th_4=").append(buf_th_4);
    if (buf_th_5 != null) builder.append(", buf_th_5=").append(buf_th_5);
    if (buf_th_6 != null) builder.append(", buf_th_6=").append(buf_th_6);
    if (buf_th_7 != null) builder.append(", buf_th_7=").append(buf_th_7);
    if (buf_th_8 != null) builder.append(", buf_th_8=").append(buf_th_8);
    if (buf_th_9 != null) builder.append(", buf_th_9=").append(buf_th_9);
    if (buf_th_10 != null) builder.append(", buf_th_10=").append(buf_th_10);
    if (buf_th_11 != null) builder.append(", buf_th_11=").append(buf_th_11);
    if (buf_th_12 != null) builder.append(", buf_th_12=").append(buf_th_12);
    if (buf_th_13 != null) builder.append(", buf_th_13=").append(buf_th_13);
    if (buf_th_14 != null) builder.append(", buf_th_14=").append(buf_th_14);
    if (buf_th_15 != null) builder.append(", buf_th_15=").append(buf_th_15);
    return builder.replace(0, 2, "BufferingThroughput{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BufferingThroughput, Builder> {
    public Int32Value buf_th_0;
    public Int32Value buf_th_1;
    public Int32Value buf_th_2;
    public Int32Value buf_th_3;
    public Int32Value buf_th_4;
    public Int32Value buf_th_5;
    public Int32Value buf_th_6;
    public Int32Value buf_th_7;
    public Int32Value buf_th_8;
    public Int32Value buf_th_9;
    public Int32Value buf_th_10;
    public Int32Value buf_th_11;
    public Int32Value buf_th_12;
    public Int32Value buf_th_13;
    public Int32Value buf_th_14;
    public Int32Value buf_th_15;

    public Builder() {
    }

    public Builder buf_th_0(Int32Value buf_th_0) {
      this.buf_th_0 = buf_th_0;
      return this;
    }

    public Builder buf_th_1(Int32Value buf_th_1) {
      this.buf_th_1 = buf_th_1;
      return this;
    }

    public Builder buf_th_2(Int32Value buf_th_2) {
      this.buf_th_2 = buf_th_2;
      return this;
    }

    public Builder buf_th_3(Int32Value buf_th_3) {
      this.buf_th_3 = buf_th_3;
      return this;
    }

    public Builder buf_th_4(Int32Value buf_th_4) {
      this.buf_th_4 = buf_th_4;
      return this;
    }

    public Builder buf_th_5(Int32Value buf_th_5) {
      this.buf_th_5 = buf_th_5;
      return this;
    }

    public Builder buf_th_6(Int32Value buf_th_6) {
      this.buf_th_6 = buf_th_6;
      return this;
    }

    public Builder buf_th_7(Int32Value buf_th_7) {
      this.buf_th_7 = buf_th_7;
      return this;
    }

    public Builder buf_th_8(Int32Value buf_th_8) {
      this.buf_th_8 = buf_th_8;
      return this;
    }

    public Builder buf_th_9(Int32Value buf_th_9) {
      this.buf_th_9 = buf_th_9;
      return this;
    }

    public Builder buf_th_10(Int32Value buf_th_10) {
      this.buf_th_10 = buf_th_10;
      return this;
    }

    public Builder buf_th_11(Int32Value buf_th_11) {
      this.buf_th_11 = buf_th_11;
      return this;
    }

    public Builder buf_th_12(Int32Value buf_th_12) {
      this.buf_th_12 = buf_th_12;
      return this;
    }

    public Builder buf_th_13(Int32Value buf_th_13) {
      this.buf_th_13 = buf_th_13;
      return this;
    }

    public Builder buf_th_14(Int32Value buf_th_14) {
      this.buf_th_14 = buf_th_14;
      return this;
    }

    public Builder buf_th_15(Int32Value buf_th_15) {
      this.buf_th_15 = buf_th_15;
      return this;
    }

    @Override
    public BufferingThroughput build() {
      return new BufferingThroughput(buf_th_0, buf_th_1, buf_th_2, buf_th_3, buf_th_4, buf_th_5, buf_th_6, buf_th_7, buf_th_8, buf_th_9, buf_th_10, buf_th_11, buf_th_12, buf_th_13, buf_th_14, buf_th_15, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BufferingThroughput extends ProtoAdapter<BufferingThroughput> {
    ProtoAdapter_BufferingThroughput() {
      super(FieldEncoding.LENGTH_DELIMITED, BufferingThroughput.class);
    }

    @Override
    public int encodedSize(BufferingThroughput value) {
      return (value.buf_th_0 != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.buf_th_0) : 0)
          + (value.buf_th_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.buf_th_1) : 0)
          + (value.buf_th_2 != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.buf_th_2) : 0)
          + (value.buf_th_3 != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.buf_th_3) : 0)
          + (value.buf_th_4 != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.buf_th_4) : 0)
          + (value.buf_th_5 != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.buf_th_5) : 0)
          + (value.buf_th_6 != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.buf_th_6) : 0)
          + (value.buf_th_7 != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.buf_th_7) : 0)
          + (value.buf_th_8 != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.buf_th_8) : 0)
          + (value.buf_th_9 != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.buf_th_9) : 0)
          + (value.buf_th_10 != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.buf_th_10) : 0)
          + (value.buf_th_11 != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.buf_th_11) : 0)
          + (value.buf_th_12 != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.buf_th_12) : 0)
          + (value.buf_th_13 != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.buf_th_13) : 0)
          + (value.buf_th_14 != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.buf_th_14) : 0)
          + (value.buf_th_15 != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.buf_th_15) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BufferingThroughput value) throws IOException {
      if (value.buf_th_0 != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.buf_th_0);
      if (value.buf_th_1 != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.buf_th_1);
      if (value.buf_th_2 != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.buf_th_2);
      if (value.buf_th_3 != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.buf_th_3);
      if (value.buf_th_4 != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.buf_th_4);
      if (value.buf_th_5 != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.buf_th_5);
      if (value.buf_th_6 != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.buf_th_6);
      if (value.buf_th_7 != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.buf_th_7);
      if (value.buf_th_8 != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.buf_th_8);
      if (value.buf_th_9 != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.buf_th_9);
      if (value.buf_th_10 != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.buf_th_10);
      if (value.buf_th_11 != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.buf_th_11);
      if (value.buf_th_12 != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.buf_th_12);
      if (value.buf_th_13 != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.buf_th_13);
      if (value.buf_th_14 != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.buf_th_14);
      if (value.buf_th_15 != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.buf_th_15);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BufferingThroughput decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.buf_th_0(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.buf_th_1(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.buf_th_2(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.buf_th_3(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.buf_th_4(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.buf_th_5(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.buf_th_6(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.buf_th_7(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.buf_th_8(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.buf_th_9(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.buf_th_10(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.buf_th_11(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.buf_th_12(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.buf_th_13(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.buf_th_14(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.buf_th_15(Int32Value.ADAPTER.decode(reader)); break;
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
    public BufferingThroughput redact(BufferingThroughput value) {
      Builder builder = value.newBuilder();
      if (builder.buf_th_0 != null) builder.buf_th_0 = Int32Value.ADAPTER.redact(builder.buf_th_0);
      if (builder.buf_th_1 != null) builder.buf_th_1 = Int32Value.ADAPTER.redact(builder.buf_th_1);
      if (builder.buf_th_2 != null) builder.buf_th_2 = Int32Value.ADAPTER.redact(builder.buf_th_2);
      if (builder.buf_th_3 != null) builder.buf_th_3 = Int32Value.ADAPTER.redact(builder.buf_th_3);
      if (builder.buf_th_4 != null) builder.buf_th_4 = Int32Value.ADAPTER.redact(builder.buf_th_4);
      if (builder.buf_th_5 != null) builder.buf_th_5 = Int32Value.ADAPTER.redact(builder.buf_th_5);
      if (builder.buf_th_6 != null) builder.buf_th_6 = Int32Value.ADAPTER.redact(builder.buf_th_6);
      if (builder.buf_th_7 != null) builder.buf_th_7 = Int32Value.ADAPTER.redact(builder.buf_th_7);
      if (builder.buf_th_8 != null) builder.buf_th_8 = Int32Value.ADAPTER.redact(builder.buf_th_8);
      if (builder.buf_th_9 != null) builder.buf_th_9 = Int32Value.ADAPTER.redact(builder.buf_th_9);
      if (builder.buf_th_10 != null) builder.buf_th_10 = Int32Value.ADAPTER.redact(builder.buf_th_10);
      if (builder.buf_th_11 != null) builder.buf_th_11 = Int32Value.ADAPTER.redact(builder.buf_th_11);
      if (builder.buf_th_12 != null) builder.buf_th_12 = Int32Value.ADAPTER.redact(builder.buf_th_12);
      if (builder.buf_th_13 != null) builder.buf_th_13 = Int32Value.ADAPTER.redact(builder.buf_th_13);
      if (builder.buf_th_14 != null) builder.buf_th_14 = Int32Value.ADAPTER.redact(builder.buf_th_14);
      if (builder.buf_th_15 != null) builder.buf_th_15 = Int32Value.ADAPTER.redact(builder.buf_th_15);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
