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
public final class VideoStreaming extends Message<VideoStreaming, VideoStreaming.Builder> {
  public static final ProtoAdapter<VideoStreaming> ADAPTER = new ProtoAdapter_VideoStreaming();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_id;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_code;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue terminaison_codemsg;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value buffering_count;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue buf_th_max;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue buf_th_min;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue buf_th;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue rep_th_min;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue rep_th_max;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue rep_th;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.BufferingThroughput#ADAPTER"
  )
  public final BufferingThroughput buffering_throughput;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.ReproductionThroughput#ADAPTER"
  )
  public final ReproductionThroughput reproduction_throughput;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue provider;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue video_protocol;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue video_id;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value duration_theorical;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value pdp_setup_time;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value service_access_time;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value init_buffering_time;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value reproduction_time;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value tiredown_time;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value pdp_release_time;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value rebuffering_time;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value session_time;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value activity_time;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value advertising;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value quality_start;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value quality_end;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value quality_change_number;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.VideoQuality#ADAPTER"
  )
  public final VideoQuality quality_percentile;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value downloaded_size;

  @WireField(
      tag = 32,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value buf_latency_min;

  @WireField(
      tag = 33,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value buf_latency;

  @WireField(
      tag = 34,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value buf_latency_max;

  @WireField(
      tag = 35,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value rep_latency_min;

  @WireField(
      tag = 36,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value rep_latency;

  @WireField(
      tag = 37,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value rep_latency_max;

  @WireField(
      tag = 38,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value setup_time;

  public VideoStreaming(Int32Value terminaison_id, Int32Value terminaison_code, StringValue terminaison_codemsg, Int32Value buffering_count, FloatValue buf_th_max, FloatValue buf_th_min, FloatValue buf_th, FloatValue rep_th_min, FloatValue rep_th_max, FloatValue rep_th, BufferingThroughput buffering_throughput, ReproductionThroughput reproduction_throughput, StringValue provider, StringValue video_protocol, StringValue video_id, Int32Value duration_theorical, Int64Value pdp_setup_time, Int64Value service_access_time, Int64Value init_buffering_time, Int64Value reproduction_time, Int64Value tiredown_time, Int64Value pdp_release_time, Int64Value rebuffering_time, Int64Value session_time, Int64Value activity_time, Int32Value advertising, Int32Value quality_start, Int32Value quality_end, Int32Value quality_change_number, VideoQuality quality_percentile, Int64Value downloaded_size, Int64Value buf_latency_min, Int64Value buf_latency, Int64Value buf_latency_max, Int64Value rep_latency_min, Int64Value rep_latency, Int64Value rep_latency_max, Int64Value setup_time) {
    this(terminaison_id, terminaison_code, terminaison_codemsg, buffering_count, buf_th_max, buf_th_min, buf_th, rep_th_min, rep_th_max, rep_th, buffering_throughput, reproduction_throughput, provider, video_protocol, video_id, duration_theorical, pdp_setup_time, service_access_time, init_buffering_time, reproduction_time, tiredown_time, pdp_release_time, rebuffering_time, session_time, activity_time, advertising, quality_start, quality_end, quality_change_number, quality_percentile, downloaded_size, buf_latency_min, buf_latency, buf_latency_max, rep_latency_min, rep_latency, rep_latency_max, setup_time, ByteString.EMPTY);
  }

  public VideoStreaming(Int32Value terminaison_id, Int32Value terminaison_code, StringValue terminaison_codemsg, Int32Value buffering_count, FloatValue buf_th_max, FloatValue buf_th_min, FloatValue buf_th, FloatValue rep_th_min, FloatValue rep_th_max, FloatValue rep_th, BufferingThroughput buffering_throughput, ReproductionThroughput reproduction_throughput, StringValue provider, StringValue video_protocol, StringValue video_id, Int32Value duration_theorical, Int64Value pdp_setup_time, Int64Value service_access_time, Int64Value init_buffering_time, Int64Value reproduction_time, Int64Value tiredown_time, Int64Value pdp_release_time, Int64Value rebuffering_time, Int64Value session_time, Int64Value activity_time, Int32Value advertising, Int32Value quality_start, Int32Value quality_end, Int32Value quality_change_number, VideoQuality quality_percentile, Int64Value downloaded_size, Int64Value buf_latency_min, Int64Value buf_latency, Int64Value buf_latency_max, Int64Value rep_latency_min, Int64Value rep_latency, Int64Value rep_latency_max, Int64Value setup_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.terminaison_id = terminaison_id;
    this.terminaison_code = terminaison_code;
    this.terminaison_codemsg = terminaison_codemsg;
    this.buffering_count = buffering_count;
    this.buf_th_max = buf_th_max;
    this.buf_th_min = buf_th_min;
    this.buf_th = buf_th;
    this.rep_th_min = rep_th_min;
    this.rep_th_max = rep_th_max;
    this.rep_th = rep_th;
    this.buffering_throughput = buffering_throughput;
    this.reproduction_throughput = reproduction_throughput;
    this.provider = provider;
    this.video_protocol = video_protocol;
    this.video_id = video_id;
    this.duration_theorical = duration_theorical;
    this.pdp_setup_time = pdp_setup_time;
    this.service_access_time = service_access_time;
    this.init_buffering_time = init_buffering_time;
    this.reproduction_time = reproduction_time;
    this.tiredown_time = tiredown_time;
    this.pdp_release_time = pdp_release_time;
    this.rebuffering_time = rebuffering_time;
    this.session_time = session_time;
    this.activity_time = activity_time;
    this.advertising = advertising;
    this.quality_start = quality_start;
    this.quality_end = quality_end;
    this.quality_change_number = quality_change_number;
    this.quality_percentile = quality_percentile;
    this.downloaded_size = downloaded_size;
    this.buf_latency_min = buf_latency_min;
    this.buf_latency = buf_latency;
    this.buf_latency_max = buf_latency_max;
    this.rep_latency_min = rep_latency_min;
    this.rep_latency = rep_latency;
    this.rep_latency_max = rep_latency_max;
    this.setup_time = setup_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.terminaison_id = terminaison_id;
    builder.terminaison_code = terminaison_code;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.buffering_count = buffering_count;
    builder.buf_th_max = buf_th_max;
    builder.buf_th_min = buf_th_min;
    builder.buf_th = buf_th;
    builder.rep_th_min = rep_th_min;
    builder.rep_th_max = rep_th_max;
    builder.rep_th = rep_th;
    builder.buffering_throughput = buffering_throughput;
    builder.reproduction_throughput = reproduction_throughput;
    builder.provider = provider;
    builder.video_protocol = video_protocol;
    builder.video_id = video_id;
    builder.duration_theorical = duration_theorical;
    builder.pdp_setup_time = pdp_setup_time;
    builder.service_access_time = service_access_time;
    builder.init_buffering_time = init_buffering_time;
    builder.reproduction_time = reproduction_time;
    builder.tiredown_time = tiredown_time;
    builder.pdp_release_time = pdp_release_time;
    builder.rebuffering_time = rebuffering_time;
    builder.session_time = session_time;
    builder.activity_time = activity_time;
    builder.advertising = advertising;
    builder.quality_start = quality_start;
    builder.quality_end = quality_end;
    builder.quality_change_number = quality_change_number;
    builder.quality_percentile = quality_percentile;
    builder.downloaded_size = downloaded_size;
    builder.buf_latency_min = buf_latency_min;
    builder.buf_latency = buf_latency;
    builder.buf_latency_max = buf_latency_max;
    builder.rep_latency_min = rep_latency_min;
    builder.rep_latency = rep_latency;
    builder.rep_latency_max = rep_latency_max;
    builder.setup_time = setup_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof VideoStreaming)) {
      return false;
    }
    VideoStreaming o = (VideoStreaming) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(terminaison_code, o.terminaison_code)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(buffering_count, o.buffering_count)
        && Internal.equals(buf_th_max, o.buf_th_max)
        && Internal.equals(buf_th_min, o.buf_th_min)
        && Internal.equals(buf_th, o.buf_th)
        && Internal.equals(rep_th_min, o.rep_th_min)
        && Internal.equals(rep_th_max, o.rep_th_max)
        && Internal.equals(rep_th, o.rep_th)
        && Internal.equals(buffering_throughput, o.buffering_throughput)
        && Internal.equals(reproduction_throughput, o.reproduction_throughput)
        && Internal.equals(provider, o.provider)
        && Internal.equals(video_protocol, o.video_protocol)
        && Internal.equals(video_id, o.video_id)
        && Internal.equals(duration_theorical, o.duration_theorical)
        && Internal.equals(pdp_setup_time, o.pdp_setup_time)
        && Internal.equals(service_access_time, o.service_access_time)
        && Internal.equals(init_buffering_time, o.init_buffering_time)
        && Internal.equals(reproduction_time, o.reproduction_time)
        && Internal.equals(tiredown_time, o.tiredown_time)
        && Internal.equals(pdp_release_time, o.pdp_release_time)
        && Internal.equals(rebuffering_time, o.rebuffering_time)
        && Internal.equals(session_time, o.session_time)
        && Internal.equals(activity_time, o.activity_time)
        && Internal.equals(advertising, o.advertising)
        && Internal.equals(quality_start, o.quality_start)
        && Internal.equals(quality_end, o.quality_end)
        && Internal.equals(quality_change_number, o.quality_change_number)
        && Internal.equals(quality_percentile, o.quality_percentile)
        && Internal.equals(downloaded_size, o.downloaded_size)
        && Internal.equals(buf_latency_min, o.buf_latency_min)
        && Internal.equals(buf_latency, o.buf_latency)
        && Internal.equals(buf_latency_max, o.buf_latency_max)
        && Internal.equals(rep_latency_min, o.rep_latency_min)
        && Internal.equals(rep_latency, o.rep_latency)
        && Internal.equals(rep_latency_max, o.rep_latency_max)
        && Internal.equals(setup_time, o.setup_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (terminaison_code != null ? terminaison_code.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (buffering_count != null ? buffering_count.hashCode() : 0);
      result = result * 37 + (buf_th_max != null ? buf_th_max.hashCode() : 0);
      result = result * 37 + (buf_th_min != null ? buf_th_min.hashCode() : 0);
      result = result * 37 + (buf_th != null ? buf_th.hashCode() : 0);
      result = result * 37 + (rep_th_min != null ? rep_th_min.hashCode() : 0);
      result = result * 37 + (rep_th_max != null ? rep_th_max.hashCode() : 0);
      result = result * 37 + (rep_th != null ? rep_th.hashCode() : 0);
      result = result * 37 + (buffering_throughput != null ? buffering_throughput.hashCode() : 0);
      result = result * 37 + (reproduction_throughput != null ? reproduction_throughput.hashCode() : 0);
      result = result * 37 + (provider != null ? provider.hashCode() : 0);
      result = result * 37 + (video_protocol != null ? video_protocol.hashCode() : 0);
      result = result * 37 + (video_id != null ? video_id.hashCode() : 0);
      result = result * 37 + (duration_theorical != null ? duration_theorical.hashCode() : 0);
      result = result * 37 + (pdp_setup_time != null ? pdp_setup_time.hashCode() : 0);
      result = result * 37 + (service_access_time != null ? service_access_time.hashCode() : 0);
      result = result * 37 + (init_buffering_time != null ? init_buffering_time.hashCode() : 0);
      result = result * 37 + (reproduction_time != null ? reproduction_time.hashCode() : 0);
      result = result * 37 + (tiredown_time != null ? tiredown_time.hashCode() : 0);
      result = result * 37 + (pdp_release_time != null ? pdp_release_time.hashCode() : 0);
      result = result * 37 + (rebuffering_time != null ? rebuffering_time.hashCode() : 0);
      result = result * 37 + (session_time != null ? session_time.hashCode() : 0);
      result = result * 37 + (activity_time != null ? activity_time.hashCode() : 0);
      result = result * 37 + (advertising != null ? advertising.hashCode() : 0);
      result = result * 37 + (quality_start != null ? quality_start.hashCode() : 0);
      result = result * 37 + (quality_end != null ? quality_end.hashCode() : 0);
      result = result * 37 + (quality_change_number != null ? quality_change_number.hashCode() : 0);
      result = result * 37 + (quality_percentile != null ? quality_percentile.hashCode() : 0);
      result = result * 37 + (downloaded_size != null ? downloaded_size.hashCode() : 0);
      result = result * 37 + (buf_latency_min != null ? buf_latency_min.hashCode() : 0);
      result = result * 37 + (buf_latency != null ? buf_latency.hashCode() : 0);
      result = result * 37 + (buf_latency_max != null ? buf_latency_max.hashCode() : 0);
      result = result * 37 + (rep_latency_min != null ? rep_latency_min.hashCode() : 0);
      result = result * 37 + (rep_latency != null ? rep_latency.hashCode() : 0);
      result = result * 37 + (rep_latency_max != null ? rep_latency_max.hashCode() : 0);
      result = result * 37 + (setup_time != null ? setup_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
    if (terminaison_code != null) builder.append(", terminaison_code=").append(terminaison_code);
    if (terminaison_codemsg != null) builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
    if (buffering_count != null) builder.append(", buffering_count=").append(buffering_count);
    if (buf_th_max != null) builder.append(", buf_th_max=").append(buf_th_max);
    if (buf_th_min != null) builder.append(", buf_th_min=").append(buf_th_min);
    if (buf_th != null) builder.append(", buf_th=").append(buf_th);
    if (rep_th_min != null) builder.append(", rep_th_min=").append(rep_th_min);
    if (rep_th_max != null) builder.append(", rep_th_max=").append(rep_th_max);
    if (rep_th != null) builder.append(", rep_th=").append(rep_th);
    if (buffering_throughput != null) builder.append(", buffering_throughput=").append(buffering_throughput);
    if (reproduction_throughput != null) builder.append(", reproduction_throughput=").append(reproduction_throughput);
    if (provider != null) builder.append(", provider=").append(provider);
    if (video_protocol != null) builder.append(", video_protocol=").append(video_protocol);
    if (video_id != null) builder.append(", video_id=").append(video_id);
    if (duration_theorical != null) builder.append(", duration_theorical=").append(duration_theorical);
    if (pdp_setup_time != null) builder.append(", pdp_setup_time=").append(pdp_setup_time);
    if (service_access_time != null) builder.append(", service_access_time=").append(service_access_time);
    if (init_buffering_time != null) builder.append(", init_buffering_time=").append(init_buffering_time);
    if (reproduction_time != null) builder.append(", reproduction_time=").append(reproduction_time);
    if (tiredown_time != null) builder.append(", tiredown_time=").append(tiredown_time);
    if (pdp_release_time != null) builder.append(", pdp_release_time=").append(pdp_release_time);
    if (rebuffering_time != null) builder.append(", rebuffering_time=").append(rebuffering_time);
    if (session_time != null) builder.append(", session_time=").append(session_time);
    if (activity_time != null) builder.append(", activity_time=").append(activity_time);
    if (advertising != null) builder.append(", advertising=").append(advertising);
    if (quality_start != null) builder.append(", quality_start=").append(quality_start);
    if (quality_end != null) builder.append(", quality_end=").append(quality_end);
    if (quality_change_number != null) builder.append(", quality_change_number=").append(quality_change_number);
    if (quality_percentile != null) builder.append(", quality_percentile=").append(quality_percentile);
    if (downloaded_size != null) builder.append(", downloaded_size=").append(downloaded_size);
    if (buf_latency_min != null) builder.append(", buf_latency_min=").append(buf_latency_min);
    if (buf_latency != null) builder.append(", buf_latency=").append(buf_latency);
    if (buf_latency_max != null) builder.append(", buf_latency_max=").append(buf_latency_max);
    if (rep_latency_min != null) builder.append(", rep_latency_min=").append(rep_latency_min);
    if (rep_latency != null) builder.append(", rep_latency=").append(rep_latency);
    if (rep_latency_max != null) builder.append(", rep_latency_max=").append(rep_latency_max);
    if (setup_time != null) builder.append(", setup_time=").append(setup_time);
    return builder.replace(0, 2, "VideoStreaming{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VideoStreaming, Builder> {
    public Int32Value terminaison_id;
    public Int32Value terminaison_code;
    public StringValue terminaison_codemsg;
    public Int32Value buffering_count;
    public FloatValue buf_th_max;
    public FloatValue buf_th_min;
    public FloatValue buf_th;
    public FloatValue rep_th_min;
    public FloatValue rep_th_max;
    public FloatValue rep_th;
    public BufferingThroughput buffering_throughput;
    public ReproductionThroughput reproduction_throughput;
    public StringValue provider;
    public StringValue video_protocol;
    public StringValue video_id;
    public Int32Value duration_theorical;
    public Int64Value pdp_setup_time;
    public Int64Value service_access_time;
    public Int64Value init_buffering_time;
    public Int64Value reproduction_time;
    public Int64Value tiredown_time;
    public Int64Value pdp_release_time;
    public Int64Value rebuffering_time;
    public Int64Value session_time;
    public Int64Value activity_time;
    public Int32Value advertising;
    public Int32Value quality_start;
    public Int32Value quality_end;
    public Int32Value quality_change_number;
    public VideoQuality quality_percentile;
    public Int64Value downloaded_size;
    public Int64Value buf_latency_min;
    public Int64Value buf_latency;
    public Int64Value buf_latency_max;
    public Int64Value rep_latency_min;
    public Int64Value rep_latency;
    public Int64Value rep_latency_max;
    public Int64Value setup_time;

    public Builder() {
    }

    public Builder terminaison_id(Int32Value terminaison_id) {
      this.terminaison_id = terminaison_id;
      return this;
    }

    public Builder terminaison_code(Int32Value terminaison_code) {
      this.terminaison_code = terminaison_code;
      return this;
    }

    public Builder terminaison_codemsg(StringValue terminaison_codemsg) {
      this.terminaison_codemsg = terminaison_codemsg;
      return this;
    }

    public Builder buffering_count(Int32Value buffering_count) {
      this.buffering_count = buffering_count;
      return this;
    }

    public Builder buf_th_max(FloatValue buf_th_max) {
      this.buf_th_max = buf_th_max;
      return this;
    }

    public Builder buf_th_min(FloatValue buf_th_min) {
      this.buf_th_min = buf_th_min;
      return this;
    }

    public Builder buf_th(FloatValue buf_th) {
      this.buf_th = buf_th;
      return this;
    }

    public Builder rep_th_min(FloatValue rep_th_min) {
      this.rep_th_min = rep_th_min;
      return this;
    }

    public Builder rep_th_max(FloatValue rep_th_max) {
      this.rep_th_max = rep_th_max;
      return this;
    }

    public Builder rep_th(FloatValue rep_th) {
      this.rep_th = rep_th;
      return this;
    }

    public Builder buffering_throughput(BufferingThroughput buffering_throughput) {
      this.buffering_throughput = buffering_throughput;
      return this;
    }

    public Builder reproduction_throughput(ReproductionThroughput reproduction_throughput) {
      this.reproduction_throughput = reproduction_throughput;
      return this;
    }

    public Builder provider(StringValue provider) {
      this.provider = provider;
      return this;
    }

    public Builder video_protocol(StringValue video_protocol) {
      this.video_protocol = video_protocol;
      return this;
    }

    public Builder video_id(StringValue video_id) {
      this.video_id = video_id;
      return this;
    }

    public Builder duration_theorical(Int32Value duration_theorical) {
      this.duration_theorical = duration_theorical;
      return this;
    }

    public Builder pdp_setup_time(Int64Value pdp_setup_time) {
      this.pdp_setup_time = pdp_setup_time;
      return this;
    }

    public Builder service_access_time(Int64Value service_access_time) {
      this.service_access_time = service_access_time;
      return this;
    }

    public Builder init_buffering_time(Int64Value init_buffering_time) {
      this.init_buffering_time = init_buffering_time;
      return this;
    }

    public Builder reproduction_time(Int64Value reproduction_time) {
      this.reproduction_time = reproduction_time;
      return this;
    }

    public Builder tiredown_time(Int64Value tiredown_time) {
      this.tiredown_time = tiredown_time;
      return this;
    }

    public Builder pdp_release_time(Int64Value pdp_release_time) {
      this.pdp_release_time = pdp_release_time;
      return this;
    }

    public Builder rebuffering_time(Int64Value rebuffering_time) {
      this.rebuffering_time = rebuffering_time;
      return this;
    }

    public Builder session_time(Int64Value session_time) {
      this.session_time = session_time;
      return this;
    }

    public Builder activity_time(Int64Value activity_time) {
      this.activity_time = activity_time;
      return this;
    }

    public Builder advertising(Int32Value advertising) {
      this.advertising = advertising;
      return this;
    }

    public Builder quality_start(Int32Value quality_start) {
      this.quality_start = quality_start;
      return this;
    }

    public Builder quality_end(Int32Value quality_end) {
      this.quality_end = quality_end;
      return this;
    }

    public Builder quality_change_number(Int32Value quality_change_number) {
      this.quality_change_number = quality_change_number;
      return this;
    }

    public Builder quality_percentile(VideoQuality quality_percentile) {
      this.quality_percentile = quality_percentile;
      return this;
    }

    public Builder downloaded_size(Int64Value downloaded_size) {
      this.downloaded_size = downloaded_size;
      return this;
    }

    public Builder buf_latency_min(Int64Value buf_latency_min) {
      this.buf_latency_min = buf_latency_min;
      return this;
    }

    public Builder buf_latency(Int64Value buf_latency) {
      this.buf_latency = buf_latency;
      return this;
    }

    public Builder buf_latency_max(Int64Value buf_latency_max) {
      this.buf_latency_max = buf_latency_max;
      return this;
    }

    public Builder rep_latency_min(Int64Value rep_latency_min) {
      this.rep_latency_min = rep_latency_min;
      return this;
    }

    public Builder rep_latency(Int64Value rep_latency) {
      this.rep_latency = rep_latency;
      return this;
    }

    public Builder rep_latency_max(Int64Value rep_latency_max) {
      this.rep_latency_max = rep_latency_max;
      return this;
    }

    public Builder setup_time(Int64Value setup_time) {
      this.setup_time = setup_time;
      return this;
    }

    @Override
    public VideoStreaming build() {
      return new VideoStreaming(terminaison_id, terminaison_code, terminaison_codemsg, buffering_count, buf_th_max, buf_th_min, buf_th, rep_th_min, rep_th_max, rep_th, buffering_throughput, reproduction_throughput, provider, video_protocol, video_id, duration_theorical, pdp_setup_time, service_access_time, init_buffering_time, reproduction_time, tiredown_time, pdp_release_time, rebuffering_time, session_time, activity_time, advertising, quality_start, quality_end, quality_change_number, quality_percentile, downloaded_size, buf_latency_min, buf_latency, buf_latency_max, rep_latency_min, rep_latency, rep_latency_max, setup_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoStreaming extends ProtoAdapter<VideoStreaming> {
    ProtoAdapter_VideoStreaming() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoStreaming.class);
    }

    @Override
    public int encodedSize(VideoStreaming value) {
      return (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
          + (value.terminaison_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.terminaison_code) : 0)
          + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.terminaison_codemsg) : 0)
          + (value.buffering_count != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.buffering_count) : 0)
          + (value.buf_th_max != null ? FloatValue.ADAPTER.encodedSizeWithTag(5, value.buf_th_max) : 0)
          + (value.buf_th_min != null ? FloatValue.ADAPTER.encodedSizeWithTag(6, value.buf_th_min) : 0)
          + (value.buf_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(7, value.buf_th) : 0)
          + (value.rep_th_min != null ? FloatValue.ADAPTER.encodedSizeWithTag(8, value.rep_th_min) : 0)
          + (value.rep_th_max != null ? FloatValue.ADAPTER.encodedSizeWithTag(9, value.rep_th_max) : 0)
          + (value.rep_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(10, value.rep_th) : 0)
          + (value.buffering_throughput != null ? BufferingThroughput.ADAPTER.encodedSizeWithTag(11, value.buffering_throughput) : 0)
          + (value.reproduction_throughput != null ? ReproductionThroughput.ADAPTER.encodedSizeWithTag(12, value.reproduction_throughput) : 0)
          + (value.provider != null ? StringValue.ADAPTER.encodedSizeWithTag(13, value.provider) : 0)
          + (value.video_protocol != null ? StringValue.ADAPTER.encodedSizeWithTag(14, value.video_protocol) : 0)
          + (value.video_id != null ? StringValue.ADAPTER.encodedSizeWithTag(15, value.video_id) : 0)
          + (value.duration_theorical != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.duration_theorical) : 0)
          + (value.pdp_setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(17, value.pdp_setup_time) : 0)
          + (value.service_access_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(18, value.service_access_time) : 0)
          + (value.init_buffering_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(19, value.init_buffering_time) : 0)
          + (value.reproduction_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(20, value.reproduction_time) : 0)
          + (value.tiredown_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(21, value.tiredown_time) : 0)
          + (value.pdp_release_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(22, value.pdp_release_time) : 0)
          + (value.rebuffering_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(23, value.rebuffering_time) : 0)
          + (value.session_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(24, value.session_time) : 0)
          + (value.activity_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(25, value.activity_time) : 0)
          + (value.advertising != null ? Int32Value.ADAPTER.encodedSizeWithTag(26, value.advertising) : 0)
          + (value.quality_start != null ? Int32Value.ADAPTER.encodedSizeWithTag(27, value.quality_start) : 0)
          + (value.quality_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(28, value.quality_end) : 0)
          + (value.quality_change_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(29, value.quality_change_number) : 0)
          + (value.quality_percentile != null ? VideoQuality.ADAPTER.encodedSizeWithTag(30, value.quality_percentile) : 0)
          + (value.downloaded_size != null ? Int64Value.ADAPTER.encodedSizeWithTag(31, value.downloaded_size) : 0)
          + (value.buf_latency_min != null ? Int64Value.ADAPTER.encodedSizeWithTag(32, value.buf_latency_min) : 0)
          + (value.buf_latency != null ? Int64Value.ADAPTER.encodedSizeWithTag(33, value.buf_latency) : 0)
          + (value.buf_latency_max != null ? Int64Value.ADAPTER.encodedSizeWithTag(34, value.buf_latency_max) : 0)
          + (value.rep_latency_min != null ? Int64Value.ADAPTER.encodedSizeWithTag(35, value.rep_latency_min) : 0)
          + (value.rep_latency != null ? Int64Value.ADAPTER.encodedSizeWithTag(36, value.rep_latency) : 0)
          + (value.rep_latency_max != null ? Int64Value.ADAPTER.encodedSizeWithTag(37, value.rep_latency_max) : 0)
          + (value.setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(38, value.setup_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoStreaming value) throws IOException {
      if (value.terminaison_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.terminaison_id);
      if (value.terminaison_code != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.terminaison_code);
      if (value.terminaison_codemsg != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.terminaison_codemsg);
      if (value.buffering_count != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.buffering_count);
      if (value.buf_th_max != null) FloatValue.ADAPTER.encodeWithTag(writer, 5, value.buf_th_max);
      if (value.buf_th_min != null) FloatValue.ADAPTER.encodeWithTag(writer, 6, value.buf_th_min);
      if (value.buf_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 7, value.buf_th);
      if (value.rep_th_min != null) FloatValue.ADAPTER.encodeWithTag(writer, 8, value.rep_th_min);
      if (value.rep_th_max != null) FloatValue.ADAPTER.encodeWithTag(writer, 9, value.rep_th_max);
      if (value.rep_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 10, value.rep_th);
      if (value.buffering_throughput != null) BufferingThroughput.ADAPTER.encodeWithTag(writer, 11, value.buffering_throughput);
      if (value.reproduction_throughput != null) ReproductionThroughput.ADAPTER.encodeWithTag(writer, 12, value.reproduction_throughput);
      if (value.provider != null) StringValue.ADAPTER.encodeWithTag(writer, 13, value.provider);
      if (value.video_protocol != null) StringValue.ADAPTER.encodeWithTag(writer, 14, value.video_protocol);
      if (value.video_id != null) StringValue.ADAPTER.encodeWithTag(writer, 15, value.video_id);
      if (value.duration_theorical != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.duration_theorical);
      if (value.pdp_setup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 17, value.pdp_setup_time);
      if (value.service_access_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 18, value.service_access_time);
      if (value.init_buffering_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 19, value.init_buffering_time);
      if (value.reproduction_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 20, value.reproduction_time);
      if (value.tiredown_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 21, value.tiredown_time);
      if (value.pdp_release_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 22, value.pdp_release_time);
      if (value.rebuffering_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 23, value.rebuffering_time);
      if (value.session_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 24, value.session_time);
      if (value.activity_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 25, value.activity_time);
      if (value.advertising != null) Int32Value.ADAPTER.encodeWithTag(writer, 26, value.advertising);
      if (value.quality_start != null) Int32Value.ADAPTER.encodeWithTag(writer, 27, value.quality_start);
      if (value.quality_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 28, value.quality_end);
      if (value.quality_change_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 29, value.quality_change_number);
      if (value.quality_percentile != null) VideoQuality.ADAPTER.encodeWithTag(writer, 30, value.quality_percentile);
      if (value.downloaded_size != null) Int64Value.ADAPTER.encodeWithTag(writer, 31, value.downloaded_size);
      if (value.buf_latency_min != null) Int64Value.ADAPTER.encodeWithTag(writer, 32, value.buf_latency_min);
      if (value.buf_latency != null) Int64Value.ADAPTER.encodeWithTag(writer, 33, value.buf_latency);
      if (value.buf_latency_max != null) Int64Value.ADAPTER.encodeWithTag(writer, 34, value.buf_latency_max);
      if (value.rep_latency_min != null) Int64Value.ADAPTER.encodeWithTag(writer, 35, value.rep_latency_min);
      if (value.rep_latency != null) Int64Value.ADAPTER.encodeWithTag(writer, 36, value.rep_latency);
      if (value.rep_latency_max != null) Int64Value.ADAPTER.encodeWithTag(writer, 37, value.rep_latency_max);
      if (value.setup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 38, value.setup_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoStreaming decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.terminaison_code(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.buffering_count(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.buf_th_max(FloatValue.ADAPTER.decode(reader)); break;
          case 6: builder.buf_th_min(FloatValue.ADAPTER.decode(reader)); break;
          case 7: builder.buf_th(FloatValue.ADAPTER.decode(reader)); break;
          case 8: builder.rep_th_min(FloatValue.ADAPTER.decode(reader)); break;
          case 9: builder.rep_th_max(FloatValue.ADAPTER.decode(reader)); break;
          case 10: builder.rep_th(FloatValue.ADAPTER.decode(reader)); break;
          case 11: builder.buffering_throughput(BufferingThroughput.ADAPTER.decode(reader)); break;
          case 12: builder.reproduction_throughput(ReproductionThroughput.ADAPTER.decode(reader)); break;
          case 13: builder.provider(StringValue.ADAPTER.decode(reader)); break;
          case 14: builder.video_protocol(StringValue.ADAPTER.decode(reader)); break;
          case 15: builder.video_id(StringValue.ADAPTER.decode(reader)); break;
          case 16: builder.duration_theorical(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.pdp_setup_time(Int64Value.ADAPTER.decode(reader)); break;
          case 18: builder.service_access_time(Int64Value.ADAPTER.decode(reader)); break;
          case 19: builder.init_buffering_time(Int64Value.ADAPTER.decode(reader)); break;
          case 20: builder.reproduction_time(Int64Value.ADAPTER.decode(reader)); break;
          case 21: builder.tiredown_time(Int64Value.ADAPTER.decode(reader)); break;
          case 22: builder.pdp_release_time(Int64Value.ADAPTER.decode(reader)); break;
          case 23: builder.rebuffering_time(Int64Value.ADAPTER.decode(reader)); break;
          case 24: builder.session_time(Int64Value.ADAPTER.decode(reader)); break;
          case 25: builder.activity_time(Int64Value.ADAPTER.decode(reader)); break;
          case 26: builder.advertising(Int32Value.ADAPTER.decode(reader)); break;
          case 27: builder.quality_start(Int32Value.ADAPTER.decode(reader)); break;
          case 28: builder.quality_end(Int32Value.ADAPTER.decode(reader)); break;
          case 29: builder.quality_change_number(Int32Value.ADAPTER.decode(reader)); break;
          case 30: builder.quality_percentile(VideoQuality.ADAPTER.decode(reader)); break;
          case 31: builder.downloaded_size(Int64Value.ADAPTER.decode(reader)); break;
          case 32: builder.buf_latency_min(Int64Value.ADAPTER.decode(reader)); break;
          case 33: builder.buf_latency(Int64Value.ADAPTER.decode(reader)); break;
          case 34: builder.buf_latency_max(Int64Value.ADAPTER.decode(reader)); break;
          case 35: builder.rep_latency_min(Int64Value.ADAPTER.decode(reader)); break;
          case 36: builder.rep_latency(Int64Value.ADAPTER.decode(reader)); break;
          case 37: builder.rep_latency_max(Int64Value.ADAPTER.decode(reader)); break;
          case 38: builder.setup_time(Int64Value.ADAPTER.decode(reader)); break;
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
    public VideoStreaming redact(VideoStreaming value) {
      Builder builder = value.newBuilder();
      if (builder.terminaison_id != null) builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      if (builder.terminaison_code != null) builder.terminaison_code = Int32Value.ADAPTER.redact(builder.terminaison_code);
      if (builder.terminaison_codemsg != null) builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      if (builder.buffering_count != null) builder.buffering_count = Int32Value.ADAPTER.redact(builder.buffering_count);
      if (builder.buf_th_max != null) builder.buf_th_max = FloatValue.ADAPTER.redact(builder.buf_th_max);
      if (builder.buf_th_min != null) builder.buf_th_min = FloatValue.ADAPTER.redact(builder.buf_th_min);
      if (builder.buf_th != null) builder.buf_th = FloatValue.ADAPTER.redact(builder.buf_th);
      if (builder.rep_th_min != null) builder.rep_th_min = FloatValue.ADAPTER.redact(builder.rep_th_min);
      if (builder.rep_th_max != null) builder.rep_th_max = FloatValue.ADAPTER.redact(builder.rep_th_max);
      if (builder.rep_th != null) builder.rep_th = FloatValue.ADAPTER.redact(builder.rep_th);
      if (builder.buffering_throughput != null) builder.buffering_throughput = BufferingThroughput.ADAPTER.redact(builder.buffering_throughput);
      if (builder.reproduction_throughput != null) builder.reproduction_throughput = ReproductionThroughput.ADAPTER.redact(builder.reproduction_throughput);
      if (builder.provider != null) builder.provider = StringValue.ADAPTER.redact(builder.provider);
      if (builder.video_protocol != null) builder.video_protocol = StringValue.ADAPTER.redact(builder.video_protocol);
      if (builder.video_id != null) builder.video_id = StringValue.ADAPTER.redact(builder.video_id);
      if (builder.duration_theorical != null) builder.duration_theorical = Int32Value.ADAPTER.redact(builder.duration_theorical);
      if (builder.pdp_setup_time != null) builder.pdp_setup_time = Int64Value.ADAPTER.redact(builder.pdp_setup_time);
      if (builder.service_access_time != null) builder.service_access_time = Int64Value.ADAPTER.redact(builder.service_access_time);
      if (builder.init_buffering_time != null) builder.init_buffering_time = Int64Value.ADAPTER.redact(builder.init_buffering_time);
      if (builder.reproduction_time != null) builder.reproduction_time = Int64Value.ADAPTER.redact(builder.reproduction_time);
      if (builder.tiredown_time != null) builder.tiredown_time = Int64Value.ADAPTER.redact(builder.tiredown_time);
      if (builder.pdp_release_time != null) builder.pdp_release_time = Int64Value.ADAPTER.redact(builder.pdp_release_time);
      if (builder.rebuffering_time != null) builder.rebuffering_time = Int64Value.ADAPTER.redact(builder.rebuffering_time);
      if (builder.session_time != null) builder.session_time = Int64Value.ADAPTER.redact(builder.session_time);
      if (builder.activity_time != null) builder.activity_time = Int64Value.ADAPTER.redact(builder.activity_time);
      if (builder.advertising != null) builder.advertising = Int32Value.ADAPTER.redact(builder.advertising);
      if (builder.quality_start != null) builder.quality_start = Int32Value.ADAPTER.redact(builder.quality_start);
      if (builder.quality_end != null) builder.quality_end = Int32Value.ADAPTER.redact(builder.quality_end);
      if (builder.quality_change_number != null) builder.quality_change_number = Int32Value.ADAPTER.redact(builder.quality_change_number);
      if (builder.quality_percentile != null) builder.quality_percentile = VideoQuality.ADAPTER.redact(builder.quality_percentile);
      if (builder.downloaded_size != null) builder.downloaded_size = Int64Value.ADAPTER.redact(builder.downloaded_size);
      if (builder.buf_latency_min != null) builder.buf_latency_min = Int64Value.ADAPTER.redact(builder.buf_latency_min);
      if (builder.buf_latency != null) builder.buf_latency = Int64Value.ADAPTER.redact(builder.buf_latency);
      if (builder.buf_latency_max != null) builder.buf_latency_max = Int64Value.ADAPTER.redact(builder.buf_latency_max);
      if (builder.rep_latency_min != null) builder.rep_latency_min = Int64Value.ADAPTER.redact(builder.rep_latency_min);
      if (builder.rep_latency != null) builder.rep_latency = Int64Value.ADAPTER.redact(builder.rep_latency);
      if (builder.rep_latency_max != null) builder.rep_latency_max = Int64Value.ADAPTER.redact(builder.rep_latency_max);
      if (builder.setup_time != null) builder.setup_time = Int64Value.ADAPTER.redact(builder.setup_time);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
