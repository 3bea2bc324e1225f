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
public final class VideoQuality extends Message<VideoQuality, VideoQuality.Builder> {
  public static final ProtoAdapter<VideoQuality> ADAPTER = new ProtoAdapter_VideoQuality();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_0;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_1;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_2;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_3;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_4;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_5;

  public VideoQuality(Int32Value video_quality_percentile_0, Int32Value video_quality_percentile_1, Int32Value video_quality_percentile_2, Int32Value video_quality_percentile_3, Int32Value video_quality_percentile_4, Int32Value video_quality_percentile_5) {
    this(video_quality_percentile_0, video_quality_percentile_1, video_quality_percentile_2, video_quality_percentile_3, video_quality_percentile_4, video_quality_percentile_5, ByteString.EMPTY);
  }

  public VideoQuality(Int32Value video_quality_percentile_0, Int32Value video_quality_percentile_1, Int32Value video_quality_percentile_2, Int32Value video_quality_percentile_3, Int32Value video_quality_percentile_4, Int32Value video_quality_percentile_5, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.video_quality_percentile_0 = video_quality_percentile_0;
    this.video_quality_percentile_1 = video_quality_percentile_1;
    this.video_quality_percentile_2 = video_quality_percentile_2;
    this.video_quality_percentile_3 = video_quality_percentile_3;
    this.video_quality_percentile_4 = video_quality_percentile_4;
    this.video_quality_percentile_5 = video_quality_percentile_5;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.video_quality_percentile_0 = video_quality_percentile_0;
    builder.video_quality_percentile_1 = video_quality_percentile_1;
    builder.video_quality_percentile_2 = video_quality_percentile_2;
    builder.video_quality_percentile_3 = video_quality_percentile_3;
    builder.video_quality_percentile_4 = video_quality_percentile_4;
    builder.video_quality_percentile_5 = video_quality_percentile_5;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof VideoQuality)) {
      return false;
    }
    VideoQuality o = (VideoQuality) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(video_quality_percentile_0, o.video_quality_percentile_0)
        && Internal.equals(video_quality_percentile_1, o.video_quality_percentile_1)
        && Internal.equals(video_quality_percentile_2, o.video_quality_percentile_2)
        && Internal.equals(video_quality_percentile_3, o.video_quality_percentile_3)
        && Internal.equals(video_quality_percentile_4, o.video_quality_percentile_4)
        && Internal.equals(video_quality_percentile_5, o.video_quality_percentile_5);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (video_quality_percentile_0 != null ? video_quality_percentile_0.hashCode() : 0);
      result = result * 37 + (video_quality_percentile_1 != null ? video_quality_percentile_1.hashCode() : 0);
      result = result * 37 + (video_quality_percentile_2 != null ? video_quality_percentile_2.hashCode() : 0);
      result = result * 37 + (video_quality_percentile_3 != null ? video_quality_percentile_3.hashCode() : 0);
      result = result * 37 + (video_quality_percentile_4 != null ? video_quality_percentile_4.hashCode() : 0);
      result = result * 37 + (video_quality_percentile_5 != null ? video_quality_percentile_5.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (video_quality_percentile_0 != null) builder.append(", video_quality_percentile_0=").append(video_quality_percentile_0);
    if (video_quality_percentile_1 != null) builder.append(", video_quality_percentile_1=").append(video_quality_percentile_1);
    if (video_quality_percentile_2 != null) builder.append(", video_quality_percentile_2=").append(video_quality_percentile_2);
    if (video_quality_percentile_3 != null) builder.append(", video_quality_percentile_3=").append(video_quality_percentile_3);
    if (video_quality_percentile_4 != null) builder.append(", video_quality_percentile_4=").append(video_quality_percentile_4);
    if (video_quality_percentile_5 != null) builder.append(", video_quality_percentile_5=").append(video_quality_percentile_5);
    return builder.replace(0, 2, "VideoQuality{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VideoQuality, Builder> {
    public Int32Value video_quality_percentile_0;
    public Int32Value video_quality_percentile_1;
    public Int32Value video_quality_percentile_2;
    public Int32Value video_quality_percentile_3;
    public Int32Value video_quality_percentile_4;
    public Int32Value video_quality_percentile_5;

    public Builder() {
    }

    public Builder video_quality_percentile_0(Int32Value video_quality_percentile_0) {
      this.video_quality_percentile_0 = video_quality_percentile_0;
      return this;
    }

    public Builder video_quality_percentile_1(Int32Value video_quality_percentile_1) {
      this.video_quality_percentile_1 = video_quality_percentile_1;
      return this;
    }

    public Builder video_quality_percentile_2(Int32Value video_quality_percentile_2) {
      this.video_quality_percentile_2 = video_quality_percentile_2;
      return this;
    }

    public Builder video_quality_percentile_3(Int32Value video_quality_percentile_3) {
      this.video_quality_percentile_3 = video_quality_percentile_3;
      return this;
    }

    public Builder video_quality_percentile_4(Int32Value video_quality_percentile_4) {
      this.video_quality_percentile_4 = video_quality_percentile_4;
      return this;
    }

    public Builder video_quality_percentile_5(Int32Value video_quality_percentile_5) {
      this.video_quality_percentile_5 = video_quality_percentile_5;
      return this;
    }

    @Override
    public VideoQuality build() {
      return new VideoQuality(video_quality_percentile_0, video_quality_percentile_1, video_quality_percentile_2, video_quality_percentile_3, video_quality_percentile_4, video_quality_percentile_5, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoQuality extends ProtoAdapter<VideoQuality> {
    ProtoAdapter_VideoQuality() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoQuality.class);
    }

    @Override
    public int encodedSize(VideoQuality value) {
      return (value.video_quality_percentile_0 != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.video_quality_percentile_0) : 0)
          + (value.video_quality_percentile_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.video_quality_percentile_1) : 0)
          + (value.video_quality_percentile_2 != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.video_quality_percentile_2) : 0)
          + (value.video_quality_percentile_3 != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.video_quality_percentile_3) : 0)
          + (value.video_quality_percentile_4 != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.video_quality_percentile_4) : 0)
          + (value.video_quality_percentile_5 != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.video_quality_percentile_5) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoQuality value) throws IOException {
      if (value.video_quality_percentile_0 != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.video_quality_percentile_0);
      if (value.video_quality_percentile_1 != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.video_quality_percentile_1);
      if (value.video_quality_percentile_2 != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.video_quality_percentile_2);
      if (value.video_quality_percentile_3 != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.video_quality_percentile_3);
      if (value.video_quality_percentile_4 != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.video_quality_percentile_4);
      if (value.video_quality_percentile_5 != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.video_quality_percentile_5);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoQuality decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.video_quality_percentile_0(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.video_quality_percentile_1(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.video_quality_percentile_2(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.video_quality_percentile_3(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.video_quality_percentile_4(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.video_quality_percentile_5(Int32Value.ADAPTER.decode(reader)); break;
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
    public VideoQuality redact(VideoQuality value) {
      Builder builder = value.newBuilder();
      if (builder.video_quality_percentile_0 != null) builder.video_quality_percentile_0 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_0);
      if (builder.video_quality_percentile_1 != null) builder.video_quality_percentile_1 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_1);
      if (builder.video_quality_percentile_2 != null) builder.video_quality_percentile_2 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_2);
      if (builder.video_quality_percentile_3 != null) builder.video_quality_percentile_3 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_3);
      if (builder.video_quality_percentile_4 != null) builder.video_quality_percentile_4 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_4);
      if (builder.video_quality_percentile_5 != null) builder.video_quality_percentile_5 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_5);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
