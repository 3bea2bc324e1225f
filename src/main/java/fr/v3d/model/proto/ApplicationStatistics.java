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
public final class ApplicationStatistics extends Message<ApplicationStatistics, ApplicationStatistics.Builder> {
  public static final ProtoAdapter<ApplicationStatistics> ADAPTER = new ProtoAdapter_ApplicationStatistics();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue app_name;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue app_package;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue app_version;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value measure_time;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value volume_do;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value volume_up;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value kpi_info;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value volume_total;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value volume_up_fg;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value volume_up_bg;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value volume_do_bg;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value volume_do_fg;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value total_use_duration;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value launches;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_do_percentile_0;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_do_percentile_1;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_do_percentile_2;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_do_percentile_3;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_do_percentile_4;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_do_percentile_5;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_do_percentile_6;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_do_percentile_7;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_do_percentile_8;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_do_percentile_9;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_up_percentile_0;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_up_percentile_1;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_up_percentile_2;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_up_percentile_3;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_up_percentile_4;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_up_percentile_5;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_up_percentile_6;

  @WireField(
      tag = 32,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_up_percentile_7;

  @WireField(
      tag = 33,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_up_percentile_8;

  @WireField(
      tag = 34,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_up_percentile_9;

  @WireField(
      tag = 35,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value volume_do_screen_on;

  @WireField(
      tag = 36,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value volume_up_screen_on;

  @WireField(
      tag = 37,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue th_do_avg;

  @WireField(
      tag = 38,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue th_up_avg;

  @WireField(
      tag = 39,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue th_do_max;

  @WireField(
      tag = 40,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue th_up_max;

  @WireField(
      tag = 41,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value activity_time_do;

  @WireField(
      tag = 42,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value activity_time_up;

  @WireField(
      tag = 43,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value use_duration_percentile_0;

  @WireField(
      tag = 44,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value use_duration_percentile_1;

  @WireField(
      tag = 45,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value use_duration_percentile_2;

  @WireField(
      tag = 46,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value use_duration_percentile_3;

  @WireField(
      tag = 47,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value use_duration_percentile_4;

  @WireField(
      tag = 48,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value use_duration_percentile_5;

  public ApplicationStatistics(StringValue app_name, StringValue app_package, StringValue app_version, Int32Value measure_time, Int64Value volume_do, Int64Value volume_up, Int32Value kpi_info, Int64Value volume_total, Int64Value volume_up_fg, Int64Value volume_up_bg, Int64Value volume_do_bg, Int64Value volume_do_fg, Int32Value total_use_duration, Int32Value launches, Int32Value th_do_percentile_0, Int32Value th_do_percentile_1, Int32Value th_do_percentile_2, Int32Value th_do_percentile_3, Int32Value th_do_percentile_4, Int32Value th_do_percentile_5, Int32Value th_do_percentile_6, Int32Value th_do_percentile_7, Int32Value th_do_percentile_8, Int32Value th_do_percentile_9, Int32Value th_up_percentile_0, Int32Value th_up_percentile_1, Int32Value th_up_percentile_2, Int32Value th_up_percentile_3, Int32Value th_up_percentile_4, Int32Value th_up_percentile_5, Int32Value th_up_percentile_6, Int32Value th_up_percentile_7, Int32Value th_up_percentile_8, Int32Value th_up_percentile_9, Int64Value volume_do_screen_on, Int64Value volume_up_screen_on, FloatValue th_do_avg, FloatValue th_up_avg, FloatValue th_do_max, FloatValue th_up_max, Int32Value activity_time_do, Int32Value activity_time_up, Int32Value use_duration_percentile_0, Int32Value use_duration_percentile_1, Int32Value use_duration_percentile_2, Int32Value use_duration_percentile_3, Int32Value use_duration_percentile_4, Int32Value use_duration_percentile_5) {
    this(app_name, app_package, app_version, measure_time, volume_do, volume_up, kpi_info, volume_total, volume_up_fg, volume_up_bg, volume_do_bg, volume_do_fg, total_use_duration, launches, th_do_percentile_0, th_do_percentile_1, th_do_percentile_2, th_do_percentile_3, th_do_percentile_4, th_do_percentile_5, th_do_percentile_6, th_do_percentile_7, th_do_percentile_8, th_do_percentile_9, th_up_percentile_0, th_up_percentile_1, th_up_percentile_2, th_up_percentile_3, th_up_percentile_4, th_up_percentile_5, th_up_percentile_6, th_up_percentile_7, th_up_percentile_8, th_up_percentile_9, volume_do_screen_on, volume_up_screen_on, th_do_avg, th_up_avg, th_do_max, th_up_max, activity_time_do, activity_time_up, use_duration_percentile_0, use_duration_percentile_1, use_duration_percentile_2, use_duration_percentile_3, use_duration_percentile_4, use_duration_percentile_5, ByteString.EMPTY);
  }

  public ApplicationStatistics(StringValue app_name, StringValue app_package, StringValue app_version, Int32Value measure_time, Int64Value volume_do, Int64Value volume_up, Int32Value kpi_info, Int64Value volume_total, Int64Value volume_up_fg, Int64Value volume_up_bg, Int64Value volume_do_bg, Int64Value volume_do_fg, Int32Value total_use_duration, Int32Value launches, Int32Value th_do_percentile_0, Int32Value th_do_percentile_1, Int32Value th_do_percentile_2, Int32Value th_do_percentile_3, Int32Value th_do_percentile_4, Int32Value th_do_percentile_5, Int32Value th_do_percentile_6, Int32Value th_do_percentile_7, Int32Value th_do_percentile_8, Int32Value th_do_percentile_9, Int32Value th_up_percentile_0, Int32Value th_up_percentile_1, Int32Value th_up_percentile_2, Int32Value th_up_percentile_3, Int32Value th_up_percentile_4, Int32Value th_up_percentile_5, Int32Value th_up_percentile_6, Int32Value th_up_percentile_7, Int32Value th_up_percentile_8, Int32Value th_up_percentile_9, Int64Value volume_do_screen_on, Int64Value volume_up_screen_on, FloatValue th_do_avg, FloatValue th_up_avg, FloatValue th_do_max, FloatValue th_up_max, Int32Value activity_time_do, Int32Value activity_time_up, Int32Value use_duration_percentile_0, Int32Value use_duration_percentile_1, Int32Value use_duration_percentile_2, Int32Value use_duration_percentile_3, Int32Value use_duration_percentile_4, Int32Value use_duration_percentile_5, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app_name = app_name;
    this.app_package = app_package;
    this.app_version = app_version;
    this.measure_time = measure_time;
    this.volume_do = volume_do;
    this.volume_up = volume_up;
    this.kpi_info = kpi_info;
    this.volume_total = volume_total;
    this.volume_up_fg = volume_up_fg;
    this.volume_up_bg = volume_up_bg;
    this.volume_do_bg = volume_do_bg;
    this.volume_do_fg = volume_do_fg;
    this.total_use_duration = total_use_duration;
    this.launches = launches;
    this.th_do_percentile_0 = th_do_percentile_0;
    this.th_do_percentile_1 = th_do_percentile_1;
    this.th_do_percentile_2 = th_do_percentile_2;
    this.th_do_percentile_3 = th_do_percentile_3;
    this.th_do_percentile_4 = th_do_percentile_4;
    this.th_do_percentile_5 = th_do_percentile_5;
    this.th_do_percentile_6 = th_do_percentile_6;
    this.th_do_percentile_7 = th_do_percentile_7;
    this.th_do_percentile_8 = th_do_percentile_8;
    this.th_do_percentile_9 = th_do_percentile_9;
    this.th_up_percentile_0 = th_up_percentile_0;
    this.th_up_percentile_1 = th_up_percentile_1;
    this.th_up_percentile_2 = th_up_percentile_2;
    this.th_up_percentile_3 = th_up_percentile_3;
    this.th_up_percentile_4 = th_up_percentile_4;
    this.th_up_percentile_5 = th_up_percentile_5;
    this.th_up_percentile_6 = th_up_percentile_6;
    this.th_up_percentile_7 = th_up_percentile_7;
    this.th_up_percentile_8 = th_up_percentile_8;
    this.th_up_percentile_9 = th_up_percentile_9;
    this.volume_do_screen_on = volume_do_screen_on;
    this.volume_up_screen_on = volume_up_screen_on;
    this.th_do_avg = th_do_avg;
    this.th_up_avg = th_up_avg;
    this.th_do_max = th_do_max;
    this.th_up_max = th_up_max;
    this.activity_time_do = activity_time_do;
    this.activity_time_up = activity_time_up;
    this.use_duration_percentile_0 = use_duration_percentile_0;
    this.use_duration_percentile_1 = use_duration_percentile_1;
    this.use_duration_percentile_2 = use_duration_percentile_2;
    this.use_duration_percentile_3 = use_duration_percentile_3;
    this.use_duration_percentile_4 = use_duration_percentile_4;
    this.use_duration_percentile_5 = use_duration_percentile_5;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_name = app_name;
    builder.app_package = app_package;
    builder.app_version = app_version;
    builder.measure_time = measure_time;
    builder.volume_do = volume_do;
    builder.volume_up = volume_up;
    builder.kpi_info = kpi_info;
    builder.volume_total = volume_total;
    builder.volume_up_fg = volume_up_fg;
    builder.volume_up_bg = volume_up_bg;
    builder.volume_do_bg = volume_do_bg;
    builder.volume_do_fg = volume_do_fg;
    builder.total_use_duration = total_use_duration;
    builder.launches = launches;
    builder.th_do_percentile_0 = th_do_percentile_0;
    builder.th_do_percentile_1 = th_do_percentile_1;
    builder.th_do_percentile_2 = th_do_percentile_2;
    builder.th_do_percentile_3 = th_do_percentile_3;
    builder.th_do_percentile_4 = th_do_percentile_4;
    builder.th_do_percentile_5 = th_do_percentile_5;
    builder.th_do_percentile_6 = th_do_percentile_6;
    builder.th_do_percentile_7 = th_do_percentile_7;
    builder.th_do_percentile_8 = th_do_percentile_8;
    builder.th_do_percentile_9 = th_do_percentile_9;
    builder.th_up_percentile_0 = th_up_percentile_0;
    builder.th_up_percentile_1 = th_up_percentile_1;
    builder.th_up_percentile_2 = th_up_percentile_2;
    builder.th_up_percentile_3 = th_up_percentile_3;
    builder.th_up_percentile_4 = th_up_percentile_4;
    builder.th_up_percentile_5 = th_up_percentile_5;
    builder.th_up_percentile_6 = th_up_percentile_6;
    builder.th_up_percentile_7 = th_up_percentile_7;
    builder.th_up_percentile_8 = th_up_percentile_8;
    builder.th_up_percentile_9 = th_up_percentile_9;
    builder.volume_do_screen_on = volume_do_screen_on;
    builder.volume_up_screen_on = volume_up_screen_on;
    builder.th_do_avg = th_do_avg;
    builder.th_up_avg = th_up_avg;
    builder.th_do_max = th_do_max;
    builder.th_up_max = th_up_max;
    builder.activity_time_do = activity_time_do;
    builder.activity_time_up = activity_time_up;
    builder.use_duration_percentile_0 = use_duration_percentile_0;
    builder.use_duration_percentile_1 = use_duration_percentile_1;
    builder.use_duration_percentile_2 = use_duration_percentile_2;
    builder.use_duration_percentile_3 = use_duration_percentile_3;
    builder.use_duration_percentile_4 = use_duration_percentile_4;
    builder.use_duration_percentile_5 = use_duration_percentile_5;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ApplicationStatistics)) {
      return false;
    }
    ApplicationStatistics o = (ApplicationStatistics) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app_name, o.app_name)
        && Internal.equals(app_package, o.app_package)
        && Internal.equals(app_version, o.app_version)
        && Internal.equals(measure_time, o.measure_time)
        && Internal.equals(volume_do, o.volume_do)
        && Internal.equals(volume_up, o.volume_up)
        && Internal.equals(kpi_info, o.kpi_info)
        && Internal.equals(volume_total, o.volume_total)
        && Internal.equals(volume_up_fg, o.volume_up_fg)
        && Internal.equals(volume_up_bg, o.volume_up_bg)
        && Internal.equals(volume_do_bg, o.volume_do_bg)
        && Internal.equals(volume_do_fg, o.volume_do_fg)
        && Internal.equals(total_use_duration, o.total_use_duration)
        && Internal.equals(launches, o.launches)
        && Internal.equals(th_do_percentile_0, o.th_do_percentile_0)
        && Internal.equals(th_do_percentile_1, o.th_do_percentile_1)
        && Internal.equals(th_do_percentile_2, o.th_do_percentile_2)
        && Internal.equals(th_do_percentile_3, o.th_do_percentile_3)
        && Internal.equals(th_do_percentile_4, o.th_do_percentile_4)
        && Internal.equals(th_do_percentile_5, o.th_do_percentile_5)
        && Internal.equals(th_do_percentile_6, o.th_do_percentile_6)
        && Internal.equals(th_do_percentile_7, o.th_do_percentile_7)
        && Internal.equals(th_do_percentile_8, o.th_do_percentile_8)
        && Internal.equals(th_do_percentile_9, o.th_do_percentile_9)
        && Internal.equals(th_up_percentile_0, o.th_up_percentile_0)
        && Internal.equals(th_up_percentile_1, o.th_up_percentile_1)
        && Internal.equals(th_up_percentile_2, o.th_up_percentile_2)
        && Internal.equals(th_up_percentile_3, o.th_up_percentile_3)
        && Internal.equals(th_up_percentile_4, o.th_up_percentile_4)
        && Internal.equals(th_up_percentile_5, o.th_up_percentile_5)
        && Internal.equals(th_up_percentile_6, o.th_up_percentile_6)
        && Internal.equals(th_up_percentile_7, o.th_up_percentile_7)
        && Internal.equals(th_up_percentile_8, o.th_up_percentile_8)
        && Internal.equals(th_up_percentile_9, o.th_up_percentile_9)
        && Internal.equals(volume_do_screen_on, o.volume_do_screen_on)
        && Internal.equals(volume_up_screen_on, o.volume_up_screen_on)
        && Internal.equals(th_do_avg, o.th_do_avg)
        && Internal.equals(th_up_avg, o.th_up_avg)
        && Internal.equals(th_do_max, o.th_do_max)
        && Internal.equals(th_up_max, o.th_up_max)
        && Internal.equals(activity_time_do, o.activity_time_do)
        && Internal.equals(activity_time_up, o.activity_time_up)
        && Internal.equals(use_duration_percentile_0, o.use_duration_percentile_0)
        && Internal.equals(use_duration_percentile_1, o.use_duration_percentile_1)
        && Internal.equals(use_duration_percentile_2, o.use_duration_percentile_2)
        && Internal.equals(use_duration_percentile_3, o.use_duration_percentile_3)
        && Internal.equals(use_duration_percentile_4, o.use_duration_percentile_4)
        && Internal.equals(use_duration_percentile_5, o.use_duration_percentile_5);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app_name != null ? app_name.hashCode() : 0);
      result = result * 37 + (app_package != null ? app_package.hashCode() : 0);
      result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
      result = result * 37 + (measure_time != null ? measure_time.hashCode() : 0);
      result = result * 37 + (volume_do != null ? volume_do.hashCode() : 0);
      result = result * 37 + (volume_up != null ? volume_up.hashCode() : 0);
      result = result * 37 + (kpi_info != null ? kpi_info.hashCode() : 0);
      result = result * 37 + (volume_total != null ? volume_total.hashCode() : 0);
      result = result * 37 + (volume_up_fg != null ? volume_up_fg.hashCode() : 0);
      result = result * 37 + (volume_up_bg != null ? volume_up_bg.hashCode() : 0);
      result = result * 37 + (volume_do_bg != null ? volume_do_bg.hashCode() : 0);
      result = result * 37 + (volume_do_fg != null ? volume_do_fg.hashCode() : 0);
      result = result * 37 + (total_use_duration != null ? total_use_duration.hashCode() : 0);
      result = result * 37 + (launches != null ? launches.hashCode() : 0);
      result = result * 37 + (th_do_percentile_0 != null ? th_do_percentile_0.hashCode() : 0);
      result = result * 37 + (th_do_percentile_1 != null ? th_do_percentile_1.hashCode() : 0);
      result = result * 37 + (th_do_percentile_2 != null ? th_do_percentile_2.hashCode() : 0);
      result = result * 37 + (th_do_percentile_3 != null ? th_do_percentile_3.hashCode() : 0);
      result = result * 37 + (th_do_percentile_4 != null ? th_do_percentile_4.hashCode() : 0);
      result = result * 37 + (th_do_percentile_5 != null ? th_do_percentile_5.hashCode() : 0);
      result = result * 37 + (th_do_percentile_6 != null ? th_do_percentile_6.hashCode() : 0);
      result = result * 37 + (th_do_percentile_7 != null ? th_do_percentile_7.hashCode() : 0);
      result = result * 37 + (th_do_percentile_8 != null ? th_do_percentile_8.hashCode() : 0);
      result = result * 37 + (th_do_percentile_9 != null ? th_do_percentile_9.hashCode() : 0);
      result = result * 37 + (th_up_percentile_0 != null ? th_up_percentile_0.hashCode() : 0);
      result = result * 37 + (th_up_percentile_1 != null ? th_up_percentile_1.hashCode() : 0);
      result = result * 37 + (th_up_percentile_2 != null ? th_up_percentile_2.hashCode() : 0);
      result = result * 37 + (th_up_percentile_3 != null ? th_up_percentile_3.hashCode() : 0);
      result = result * 37 + (th_up_percentile_4 != null ? th_up_percentile_4.hashCode() : 0);
      result = result * 37 + (th_up_percentile_5 != null ? th_up_percentile_5.hashCode() : 0);
      result = result * 37 + (th_up_percentile_6 != null ? th_up_percentile_6.hashCode() : 0);
      result = result * 37 + (th_up_percentile_7 != null ? th_up_percentile_7.hashCode() : 0);
      result = result * 37 + (th_up_percentile_8 != null ? th_up_percentile_8.hashCode() : 0);
      result = result * 37 + (th_up_percentile_9 != null ? th_up_percentile_9.hashCode() : 0);
      result = result * 37 + (volume_do_screen_on != null ? volume_do_screen_on.hashCode() : 0);
      result = result * 37 + (volume_up_screen_on != null ? volume_up_screen_on.hashCode() : 0);
      result = result * 37 + (th_do_avg != null ? th_do_avg.hashCode() : 0);
      result = result * 37 + (th_up_avg != null ? th_up_avg.hashCode() : 0);
      result = result * 37 + (th_do_max != null ? th_do_max.hashCode() : 0);
      result = result * 37 + (th_up_max != null ? th_up_max.hashCode() : 0);
      result = result * 37 + (activity_time_do != null ? activity_time_do.hashCode() : 0);
      result = result * 37 + (activity_time_up != null ? activity_time_up.hashCode() : 0);
      result = result * 37 + (use_duration_percentile_0 != null ? use_duration_percentile_0.hashCode() : 0);
      result = result * 37 + (use_duration_percentile_1 != null ? use_duration_percentile_1.hashCode() : 0);
      result = result * 37 + (use_duration_percentile_2 != null ? use_duration_percentile_2.hashCode() : 0);
      result = result * 37 + (use_duration_percentile_3 != null ? use_duration_percentile_3.hashCode() : 0);
      result = result * 37 + (use_duration_percentile_4 != null ? use_duration_percentile_4.hashCode() : 0);
      result = result * 37 + (use_duration_percentile_5 != null ? use_duration_percentile_5.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_name != null) builder.append(", app_name=").append(app_name);
    if (app_package != null) builder.append(", app_package=").append(app_package);
    if (app_version != null) builder.append(", app_version=").append(app_version);
    if (measure_time != null) builder.append(", measure_time=").append(measure_time);
    if (volume_do != null) builder.append(", volume_do=").append(volume_do);
    if (volume_up != null) builder.append(", volume_up=").append(volume_up);
    if (kpi_info != null) builder.append(", kpi_info=").append(kpi_info);
    if (volume_total != null) builder.append(", volume_total=").append(volume_total);
    if (volume_up_fg != null) builder.append(", volume_up_fg=").append(volume_up_fg);
    if (volume_up_bg != null) builder.append(", volume_up_bg=").append(volume_up_bg);
    if (volume_do_bg != null) builder.append(", volume_do_bg=").append(volume_do_bg);
    if (volume_do_fg != null) builder.append(", volume_do_fg=").append(volume_do_fg);
    if (total_use_duration != null) builder.append(", total_use_duration=").append(total_use_duration);
    if (launches != null) builder.append(", launches=").append(launches);
    if (th_do_percentile_0 != null) builder.append(", th_do_percentile_0=").append(th_do_percentile_0);
    if (th_do_percentile_1 != null) builder.append(", th_do_percentile_1=").append(th_do_percentile_1);
    if (th_do_percentile_2 != null) builder.append(", th_do_percentile_2=").append(th_do_percentile_2);
    if (th_do_percentile_3 != null) builder.append(", th_do_percentile_3=").append(th_do_percentile_3);
    if (th_do_percentile_4 != null) builder.append(", th_do_percentile_4=").append(th_do_percentile_4);
    if (th_do_percentile_5 != null) builder.append(", th_do_percentile_5=").append(th_do_percentile_5);
    if (th_do_percentile_6 != null) builder.append(", th_do_percentile_6=").append(th_do_percentile_6);
    if (th_do_percentile_7 != null) builder.append(", th_do_percentile_7=").append(th_do_percentile_7);
    if (th_do_percentile_8 != null) builder.append(", th_do_percentile_8=").append(th_do_percentile_8);
    if (th_do_percentile_9 != null) builder.append(", th_do_percentile_9=").append(th_do_percentile_9);
    if (th_up_percentile_0 != null) builder.append(", th_up_percentile_0=").append(th_up_percentile_0);
    if (th_up_percentile_1 != null) builder.append(", th_up_percentile_1=").append(th_up_percentile_1);
    if (th_up_percentile_2 != null) builder.append(", th_up_percentile_2=").append(th_up_percentile_2);
    if (th_up_percentile_3 != null) builder.append(", th_up_percentile_3=").append(th_up_percentile_3);
    if (th_up_percentile_4 != null) builder.append(", th_up_percentile_4=").append(th_up_percentile_4);
    if (th_up_percentile_5 != null) builder.append(", th_up_percentile_5=").append(th_up_percentile_5);
    if (th_up_percentile_6 != null) builder.append(", th_up_percentile_6=").append(th_up_percentile_6);
    if (th_up_percentile_7 != null) builder.append(", th_up_percentile_7=").append(th_up_percentile_7);
    if (th_up_percentile_8 != null) builder.append(", th_up_percentile_8=").append(th_up_percentile_8);
    if (th_up_percentile_9 != null) builder.append(", th_up_percentile_9=").append(th_up_percentile_9);
    if (volume_do_screen_on != null) builder.append(", volume_do_screen_on=").append(volume_do_screen_on);
    if (volume_up_screen_on != null) builder.append(", volume_up_screen_on=").append(volume_up_screen_on);
    if (th_do_avg != null) builder.append(", th_do_avg=").append(th_do_avg);
    if (th_up_avg != null) builder.append(", th_up_avg=").append(th_up_avg);
    if (th_do_max != null) builder.append(", th_do_max=").append(th_do_max);
    if (th_up_max != null) builder.append(", th_up_max=").append(th_up_max);
    if (activity_time_do != null) builder.append(", activity_time_do=").append(activity_time_do);
    if (activity_time_up != null) builder.append(", activity_time_up=").append(activity_time_up);
    if (use_duration_percentile_0 != null) builder.append(", use_duration_percentile_0=").append(use_duration_percentile_0);
    if (use_duration_percentile_1 != null) builder.append(", use_duration_percentile_1=").append(use_duration_percentile_1);
    if (use_duration_percentile_2 != null) builder.append(", use_duration_percentile_2=").append(use_duration_percentile_2);
    if (use_duration_percentile_3 != null) builder.append(", use_duration_percentile_3=").append(use_duration_percentile_3);
    if (use_duration_percentile_4 != null) builder.append(", use_duration_percentile_4=").append(use_duration_percentile_4);
    if (use_duration_percentile_5 != null) builder.append(", use_duration_percentile_5=").append(use_duration_percentile_5);
    return builder.replace(0, 2, "ApplicationStatistics{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ApplicationStatistics, Builder> {
    public StringValue app_name;
    public StringValue app_package;
    public StringValue app_version;
    public Int32Value measure_time;
    public Int64Value volume_do;
    public Int64Value volume_up;
    public Int32Value kpi_info;
    public Int64Value volume_total;
    public Int64Value volume_up_fg;
    public Int64Value volume_up_bg;
    public Int64Value volume_do_bg;
    public Int64Value volume_do_fg;
    public Int32Value total_use_duration;
    public Int32Value launches;
    public Int32Value th_do_percentile_0;
    public Int32Value th_do_percentile_1;
    public Int32Value th_do_percentile_2;
    public Int32Value th_do_percentile_3;
    public Int32Value th_do_percentile_4;
    public Int32Value th_do_percentile_5;
    public Int32Value th_do_percentile_6;
    public Int32Value th_do_percentile_7;
    public Int32Value th_do_percentile_8;
    public Int32Value th_do_percentile_9;
    public Int32Value th_up_percentile_0;
    public Int32Value th_up_percentile_1;
    public Int32Value th_up_percentile_2;
    public Int32Value th_up_percentile_3;
    public Int32Value th_up_percentile_4;
    public Int32Value th_up_percentile_5;
    public Int32Value th_up_percentile_6;
    public Int32Value th_up_percentile_7;
    public Int32Value th_up_percentile_8;
    public Int32Value th_up_percentile_9;
    public Int64Value volume_do_screen_on;
    public Int64Value volume_up_screen_on;
    public FloatValue th_do_avg;
    public FloatValue th_up_avg;
    public FloatValue th_do_max;
    public FloatValue th_up_max;
    public Int32Value activity_time_do;
    public Int32Value activity_time_up;
    public Int32Value use_duration_percentile_0;
    public Int32Value use_duration_percentile_1;
    public Int32Value use_duration_percentile_2;
    public Int32Value use_duration_percentile_3;
    public Int32Value use_duration_percentile_4;
    public Int32Value use_duration_percentile_5;

    public Builder() {
    }

    public Builder app_name(StringValue app_name) {
      this.app_name = app_name;
      return this;
    }

    public Builder app_package(StringValue app_package) {
      this.app_package = app_package;
      return this;
    }

    public Builder app_version(StringValue app_version) {
      this.app_version = app_version;
      return this;
    }

    public Builder measure_time(Int32Value measure_time) {
      this.measure_time = measure_time;
      return this;
    }

    public Builder volume_do(Int64Value volume_do) {
      this.volume_do = volume_do;
      return this;
    }

    public Builder volume_up(Int64Value volume_up) {
      this.volume_up = volume_up;
      return this;
    }

    public Builder kpi_info(Int32Value kpi_info) {
      this.kpi_info = kpi_info;
      return this;
    }

    public Builder volume_total(Int64Value volume_total) {
      this.volume_total = volume_total;
      return this;
    }

    public Builder volume_up_fg(Int64Value volume_up_fg) {
      this.volume_up_fg = volume_up_fg;
      return this;
    }

    public Builder volume_up_bg(Int64Value volume_up_bg) {
      this.volume_up_bg = volume_up_bg;
      return this;
    }

    public Builder volume_do_bg(Int64Value volume_do_bg) {
      this.volume_do_bg = volume_do_bg;
      return this;
    }

    public Builder volume_do_fg(Int64Value volume_do_fg) {
      this.volume_do_fg = volume_do_fg;
      return this;
    }

    public Builder total_use_duration(Int32Value total_use_duration) {
      this.total_use_duration = total_use_duration;
      return this;
    }

    public Builder launches(Int32Value launches) {
      this.launches = launches;
      return this;
    }

    public Builder th_do_percentile_0(Int32Value th_do_percentile_0) {
      this.th_do_percentile_0 = th_do_percentile_0;
      return this;
    }

    public Builder th_do_percentile_1(Int32Value th_do_percentile_1) {
      this.th_do_percentile_1 = th_do_percentile_1;
      return this;
    }

    public Builder th_do_percentile_2(Int32Value th_do_percentile_2) {
      this.th_do_percentile_2 = th_do_percentile_2;
      return this;
    }

    public Builder th_do_percentile_3(Int32Value th_do_percentile_3) {
      this.th_do_percentile_3 = th_do_percentile_3;
      return this;
    }

    public Builder th_do_percentile_4(Int32Value th_do_percentile_4) {
      this.th_do_percentile_4 = th_do_percentile_4;
      return this;
    }

    public Builder th_do_percentile_5(Int32Value th_do_percentile_5) {
      this.th_do_percentile_5 = th_do_percentile_5;
      return this;
    }

    public Builder th_do_percentile_6(Int32Value th_do_percentile_6) {
      this.th_do_percentile_6 = th_do_percentile_6;
      return this;
    }

    public Builder th_do_percentile_7(Int32Value th_do_percentile_7) {
      this.th_do_percentile_7 = th_do_percentile_7;
      return this;
    }

    public Builder th_do_percentile_8(Int32Value th_do_percentile_8) {
      this.th_do_percentile_8 = th_do_percentile_8;
      return this;
    }

    public Builder th_do_percentile_9(Int32Value th_do_percentile_9) {
      this.th_do_percentile_9 = th_do_percentile_9;
      return this;
    }

    public Builder th_up_percentile_0(Int32Value th_up_percentile_0) {
      this.th_up_percentile_0 = th_up_percentile_0;
      return this;
    }

    public Builder th_up_percentile_1(Int32Value th_up_percentile_1) {
      this.th_up_percentile_1 = th_up_percentile_1;
      return this;
    }

    public Builder th_up_percentile_2(Int32Value th_up_percentile_2) {
      this.th_up_percentile_2 = th_up_percentile_2;
      return this;
    }

    public Builder th_up_percentile_3(Int32Value th_up_percentile_3) {
      this.th_up_percentile_3 = th_up_percentile_3;
      return this;
    }

    public Builder th_up_percentile_4(Int32Value th_up_percentile_4) {
      this.th_up_percentile_4 = th_up_percentile_4;
      return this;
    }

    public Builder th_up_percentile_5(Int32Value th_up_percentile_5) {
      this.th_up_percentile_5 = th_up_percentile_5;
      return this;
    }

    public Builder th_up_percentile_6(Int32Value th_up_percentile_6) {
      this.th_up_percentile_6 = th_up_percentile_6;
      return this;
    }

    public Builder th_up_percentile_7(Int32Value th_up_percentile_7) {
      this.th_up_percentile_7 = th_up_percentile_7;
      return this;
    }

    public Builder th_up_percentile_8(Int32Value th_up_percentile_8) {
      this.th_up_percentile_8 = th_up_percentile_8;
      return this;
    }

    public Builder th_up_percentile_9(Int32Value th_up_percentile_9) {
      this.th_up_percentile_9 = th_up_percentile_9;
      return this;
    }

    public Builder volume_do_screen_on(Int64Value volume_do_screen_on) {
      this.volume_do_screen_on = volume_do_screen_on;
      return this;
    }

    public Builder volume_up_screen_on(Int64Value volume_up_screen_on) {
      this.volume_up_screen_on = volume_up_screen_on;
      return this;
    }

    public Builder th_do_avg(FloatValue th_do_avg) {
      this.th_do_avg = th_do_avg;
      return this;
    }

    public Builder th_up_avg(FloatValue th_up_avg) {
      this.th_up_avg = th_up_avg;
      return this;
    }

    public Builder th_do_max(FloatValue th_do_max) {
      this.th_do_max = th_do_max;
      return this;
    }

    public Builder th_up_max(FloatValue th_up_max) {
      this.th_up_max = th_up_max;
      return this;
    }

    public Builder activity_time_do(Int32Value activity_time_do) {
      this.activity_time_do = activity_time_do;
      return this;
    }

    public Builder activity_time_up(Int32Value activity_time_up) {
      this.activity_time_up = activity_time_up;
      return this;
    }

    public Builder use_duration_percentile_0(Int32Value use_duration_percentile_0) {
      this.use_duration_percentile_0 = use_duration_percentile_0;
      return this;
    }

    public Builder use_duration_percentile_1(Int32Value use_duration_percentile_1) {
      this.use_duration_percentile_1 = use_duration_percentile_1;
      return this;
    }

    public Builder use_duration_percentile_2(Int32Value use_duration_percentile_2) {
      this.use_duration_percentile_2 = use_duration_percentile_2;
      return this;
    }

    public Builder use_duration_percentile_3(Int32Value use_duration_percentile_3) {
      this.use_duration_percentile_3 = use_duration_percentile_3;
      return this;
    }

    public Builder use_duration_percentile_4(Int32Value use_duration_percentile_4) {
      this.use_duration_percentile_4 = use_duration_percentile_4;
      return this;
    }

    public Builder use_duration_percentile_5(Int32Value use_duration_percentile_5) {
      this.use_duration_percentile_5 = use_duration_percentile_5;
      return this;
    }

    @Override
    public ApplicationStatistics build() {
      return new ApplicationStatistics(app_name, app_package, app_version, measure_time, volume_do, volume_up, kpi_info, volume_total, volume_up_fg, volume_up_bg, volume_do_bg, volume_do_fg, total_use_duration, launches, th_do_percentile_0, th_do_percentile_1, th_do_percentile_2, th_do_percentile_3, th_do_percentile_4, th_do_percentile_5, th_do_percentile_6, th_do_percentile_7, th_do_percentile_8, th_do_percentile_9, th_up_percentile_0, th_up_percentile_1, th_up_percentile_2, th_up_percentile_3, th_up_percentile_4, th_up_percentile_5, th_up_percentile_6, th_up_percentile_7, th_up_percentile_8, th_up_percentile_9, volume_do_screen_on, volume_up_screen_on, th_do_avg, th_up_avg, th_do_max, th_up_max, activity_time_do, activity_time_up, use_duration_percentile_0, use_duration_percentile_1, use_duration_percentile_2, use_duration_percentile_3, use_duration_percentile_4, use_duration_percentile_5, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ApplicationStatistics extends ProtoAdapter<ApplicationStatistics> {
    ProtoAdapter_ApplicationStatistics() {
      super(FieldEncoding.LENGTH_DELIMITED, ApplicationStatistics.class);
    }

    @Override
    public int encodedSize(ApplicationStatistics value) {
      return (value.app_name != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.app_name) : 0)
          + (value.app_package != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.app_package) : 0)
          + (value.app_version != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.app_version) : 0)
          + (value.measure_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.measure_time) : 0)
          + (value.volume_do != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.volume_do) : 0)
          + (value.volume_up != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.volume_up) : 0)
          + (value.kpi_info != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.kpi_info) : 0)
          + (value.volume_total != null ? Int64Value.ADAPTER.encodedSizeWithTag(8, value.volume_total) : 0)
          + (value.volume_up_fg != null ? Int64Value.ADAPTER.encodedSizeWithTag(9, value.volume_up_fg) : 0)
          + (value.volume_up_bg != null ? Int64Value.ADAPTER.encodedSizeWithTag(10, value.volume_up_bg) : 0)
          + (value.volume_do_bg != null ? Int64Value.ADAPTER.encodedSizeWithTag(11, value.volume_do_bg) : 0)
          + (value.volume_do_fg != null ? Int64Value.ADAPTER.encodedSizeWithTag(12, value.volume_do_fg) : 0)
          + (value.total_use_duration != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.total_use_duration) : 0)
          + (value.launches != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.launches) : 0)
          + (value.th_do_percentile_0 != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.th_do_percentile_0) : 0)
          + (value.th_do_percentile_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.th_do_percentile_1) : 0)
          + (value.th_do_percentile_2 != null ? Int32Value.ADAPTER.encodedSizeWithTag(17, value.th_do_percentile_2) : 0)
          + (value.th_do_percentile_3 != null ? Int32Value.ADAPTER.encodedSizeWithTag(18, value.th_do_percentile_3) : 0)
          + (value.th_do_percentile_4 != null ? Int32Value.ADAPTER.encodedSizeWithTag(19, value.th_do_percentile_4) : 0)
          + (value.th_do_percentile_5 != null ? Int32Value.ADAPTER.encodedSizeWithTag(20, value.th_do_percentile_5) : 0)
          + (value.th_do_percentile_6 != null ? Int32Value.ADAPTER.encodedSizeWithTag(21, value.th_do_percentile_6) : 0)
          + (value.th_do_percentile_7 != null ? Int32Value.ADAPTER.encodedSizeWithTag(22, value.th_do_percentile_7) : 0)
          + (value.th_do_percentile_8 != null ? Int32Value.ADAPTER.encodedSizeWithTag(23, value.th_do_percentile_8) : 0)
          + (value.th_do_percentile_9 != null ? Int32Value.ADAPTER.encodedSizeWithTag(24, value.th_do_percentile_9) : 0)
          + (value.th_up_percentile_0 != null ? Int32Value.ADAPTER.encodedSizeWithTag(25, value.th_up_percentile_0) : 0)
          + (value.th_up_percentile_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(26, value.th_up_percentile_1) : 0)
          + (value.th_up_percentile_2 != null ? Int32Value.ADAPTER.encodedSizeWithTag(27, value.th_up_percentile_2) : 0)
          + (value.th_up_percentile_3 != null ? Int32Value.ADAPTER.encodedSizeWithTag(28, value.th_up_percentile_3) : 0)
          + (value.th_up_percentile_4 != null ? Int32Value.ADAPTER.encodedSizeWithTag(29, value.th_up_percentile_4) : 0)
          + (value.th_up_percentile_5 != null ? Int32Value.ADAPTER.encodedSizeWithTag(30, value.th_up_percentile_5) : 0)
          + (value.th_up_percentile_6 != null ? Int32Value.ADAPTER.encodedSizeWithTag(31, value.th_up_percentile_6) : 0)
          + (value.th_up_percentile_7 != null ? Int32Value.ADAPTER.encodedSizeWithTag(32, value.th_up_percentile_7) : 0)
          + (value.th_up_percentile_8 != null ? Int32Value.ADAPTER.encodedSizeWithTag(33, value.th_up_percentile_8) : 0)
          + (value.th_up_percentile_9 != null ? Int32Value.ADAPTER.encodedSizeWithTag(34, value.th_up_percentile_9) : 0)
          + (value.volume_do_screen_on != null ? Int64Value.ADAPTER.encodedSizeWithTag(35, value.volume_do_screen_on) : 0)
          + (value.volume_up_screen_on != null ? Int64Value.ADAPTER.encodedSizeWithTag(36, value.volume_up_screen_on) : 0)
          + (value.th_do_avg != null ? FloatValue.ADAPTER.encodedSizeWithTag(37, value.th_do_avg) : 0)
          + (value.th_up_avg != null ? FloatValue.ADAPTER.encodedSizeWithTag(38, value.th_up_avg) : 0)
          + (value.th_do_max != null ? FloatValue.ADAPTER.encodedSizeWithTag(39, value.th_do_max) : 0)
          + (value.th_up_max != null ? FloatValue.ADAPTER.encodedSizeWithTag(40, value.th_up_max) : 0)
          + (value.activity_time_do != null ? Int32Value.ADAPTER.encodedSizeWithTag(41, value.activity_time_do) : 0)
          + (value.activity_time_up != null ? Int32Value.ADAPTER.encodedSizeWithTag(42, value.activity_time_up) : 0)
          + (value.use_duration_percentile_0 != null ? Int32Value.ADAPTER.encodedSizeWithTag(43, value.use_duration_percentile_0) : 0)
          + (value.use_duration_percentile_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(44, value.use_duration_percentile_1) : 0)
          + (value.use_duration_percentile_2 != null ? Int32Value.ADAPTER.encodedSizeWithTag(45, value.use_duration_percentile_2) : 0)
          + (value.use_duration_percentile_3 != null ? Int32Value.ADAPTER.encodedSizeWithTag(46, value.use_duration_percentile_3) : 0)
          + (value.use_duration_percentile_4 != null ? Int32Value.ADAPTER.encodedSizeWithTag(47, value.use_duration_percentile_4) : 0)
          + (value.use_duration_percentile_5 != null ? Int32Value.ADAPTER.encodedSizeWithTag(48, value.use_duration_percentile_5) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ApplicationStatistics value) throws IOException {
      if (value.app_name != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.app_name);
      if (value.app_package != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.app_package);
      if (value.app_version != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.app_version);
      if (value.measure_time != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.measure_time);
      if (value.volume_do != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.volume_do);
      if (value.volume_up != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.volume_up);
      if (value.kpi_info != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.kpi_info);
      if (value.volume_total != null) Int64Value.ADAPTER.encodeWithTag(writer, 8, value.volume_total);
      if (value.volume_up_fg != null) Int64Value.ADAPTER.encodeWithTag(writer, 9, value.volume_up_fg);
      if (value.volume_up_bg != null) Int64Value.ADAPTER.encodeWithTag(writer, 10, value.volume_up_bg);
      if (value.volume_do_bg != null) Int64Value.ADAPTER.encodeWithTag(writer, 11, value.volume_do_bg);
      if (value.volume_do_fg != null) Int64Value.ADAPTER.encodeWithTag(writer, 12, value.volume_do_fg);
      if (value.total_use_duration != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.total_use_duration);
      if (value.launches != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.launches);
      if (value.th_do_percentile_0 != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.th_do_percentile_0);
      if (value.th_do_percentile_1 != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.th_do_percentile_1);
      if (value.th_do_percentile_2 != null) Int32Value.ADAPTER.encodeWithTag(writer, 17, value.th_do_percentile_2);
      if (value.th_do_percentile_3 != null) Int32Value.ADAPTER.encodeWithTag(writer, 18, value.th_do_percentile_3);
      if (value.th_do_percentile_4 != null) Int32Value.ADAPTER.encodeWithTag(writer, 19, value.th_do_percentile_4);
      if (value.th_do_percentile_5 != null) Int32Value.ADAPTER.encodeWithTag(writer, 20, value.th_do_percentile_5);
      if (value.th_do_percentile_6 != null) Int32Value.ADAPTER.encodeWithTag(writer, 21, value.th_do_percentile_6);
      if (value.th_do_percentile_7 != null) Int32Value.ADAPTER.encodeWithTag(writer, 22, value.th_do_percentile_7);
      if (value.th_do_percentile_8 != null) Int32Value.ADAPTER.encodeWithTag(writer, 23, value.th_do_percentile_8);
      if (value.th_do_percentile_9 != null) Int32Value.ADAPTER.encodeWithTag(writer, 24, value.th_do_percentile_9);
      if (value.th_up_percentile_0 != null) Int32Value.ADAPTER.encodeWithTag(writer, 25, value.th_up_percentile_0);
      if (value.th_up_percentile_1 != null) Int32Value.ADAPTER.encodeWithTag(writer, 26, value.th_up_percentile_1);
      if (value.th_up_percentile_2 != null) Int32Value.ADAPTER.encodeWithTag(writer, 27, value.th_up_percentile_2);
      if (value.th_up_percentile_3 != null) Int32Value.ADAPTER.encodeWithTag(writer, 28, value.th_up_percentile_3);
      if (value.th_up_percentile_4 != null) Int32Value.ADAPTER.encodeWithTag(writer, 29, value.th_up_percentile_4);
      if (value.th_up_percentile_5 != null) Int32Value.ADAPTER.encodeWithTag(writer, 30, value.th_up_percentile_5);
      if (value.th_up_percentile_6 != null) Int32Value.ADAPTER.encodeWithTag(writer, 31, value.th_up_percentile_6);
      if (value.th_up_percentile_7 != null) Int32Value.ADAPTER.encodeWithTag(writer, 32, value.th_up_percentile_7);
      if (value.th_up_percentile_8 != null) Int32Value.ADAPTER.encodeWithTag(writer, 33, value.th_up_percentile_8);
      if (value.th_up_percentile_9 != null) Int32Value.ADAPTER.encodeWithTag(writer, 34, value.th_up_percentile_9);
      if (value.volume_do_screen_on != null) Int64Value.ADAPTER.encodeWithTag(writer, 35, value.volume_do_screen_on);
      if (value.volume_up_screen_on != null) Int64Value.ADAPTER.encodeWithTag(writer, 36, value.volume_up_screen_on);
      if (value.th_do_avg != null) FloatValue.ADAPTER.encodeWithTag(writer, 37, value.th_do_avg);
      if (value.th_up_avg != null) FloatValue.ADAPTER.encodeWithTag(writer, 38, value.th_up_avg);
      if (value.th_do_max != null) FloatValue.ADAPTER.encodeWithTag(writer, 39, value.th_do_max);
      if (value.th_up_max != null) FloatValue.ADAPTER.encodeWithTag(writer, 40, value.th_up_max);
      if (value.activity_time_do != null) Int32Value.ADAPTER.encodeWithTag(writer, 41, value.activity_time_do);
      if (value.activity_time_up != null) Int32Value.ADAPTER.encodeWithTag(writer, 42, value.activity_time_up);
      if (value.use_duration_percentile_0 != null) Int32Value.ADAPTER.encodeWithTag(writer, 43, value.use_duration_percentile_0);
      if (value.use_duration_percentile_1 != null) Int32Value.ADAPTER.encodeWithTag(writer, 44, value.use_duration_percentile_1);
      if (value.use_duration_percentile_2 != null) Int32Value.ADAPTER.encodeWithTag(writer, 45, value.use_duration_percentile_2);
      if (value.use_duration_percentile_3 != null) Int32Value.ADAPTER.encodeWithTag(writer, 46, value.use_duration_percentile_3);
      if (value.use_duration_percentile_4 != null) Int32Value.ADAPTER.encodeWithTag(writer, 47, value.use_duration_percentile_4);
      if (value.use_duration_percentile_5 != null) Int32Value.ADAPTER.encodeWithTag(writer, 48, value.use_duration_percentile_5);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ApplicationStatistics decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_name(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.app_package(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.app_version(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.measure_time(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.volume_do(Int64Value.ADAPTER.decode(reader)); break;
          case 6: builder.volume_up(Int64Value.ADAPTER.decode(reader)); break;
          case 7: builder.kpi_info(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.volume_total(Int64Value.ADAPTER.decode(reader)); break;
          case 9: builder.volume_up_fg(Int64Value.ADAPTER.decode(reader)); break;
          case 10: builder.volume_up_bg(Int64Value.ADAPTER.decode(reader)); break;
          case 11: builder.volume_do_bg(Int64Value.ADAPTER.decode(reader)); break;
          case 12: builder.volume_do_fg(Int64Value.ADAPTER.decode(reader)); break;
          case 13: builder.total_use_duration(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.launches(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.th_do_percentile_0(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.th_do_percentile_1(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.th_do_percentile_2(Int32Value.ADAPTER.decode(reader)); break;
          case 18: builder.th_do_percentile_3(Int32Value.ADAPTER.decode(reader)); break;
          case 19: builder.th_do_percentile_4(Int32Value.ADAPTER.decode(reader)); break;
          case 20: builder.th_do_percentile_5(Int32Value.ADAPTER.decode(reader)); break;
          case 21: builder.th_do_percentile_6(Int32Value.ADAPTER.decode(reader)); break;
          case 22: builder.th_do_percentile_7(Int32Value.ADAPTER.decode(reader)); break;
          case 23: builder.th_do_percentile_8(Int32Value.ADAPTER.decode(reader)); break;
          case 24: builder.th_do_percentile_9(Int32Value.ADAPTER.decode(reader)); break;
          case 25: builder.th_up_percentile_0(Int32Value.ADAPTER.decode(reader)); break;
          case 26: builder.th_up_percentile_1(Int32Value.ADAPTER.decode(reader)); break;
          case 27: builder.th_up_percentile_2(Int32Value.ADAPTER.decode(reader)); break;
          case 28: builder.th_up_percentile_3(Int32Value.ADAPTER.decode(reader)); break;
          case 29: builder.th_up_percentile_4(Int32Value.ADAPTER.decode(reader)); break;
          case 30: builder.th_up_percentile_5(Int32Value.ADAPTER.decode(reader)); break;
          case 31: builder.th_up_percentile_6(Int32Value.ADAPTER.decode(reader)); break;
          case 32: builder.th_up_percentile_7(Int32Value.ADAPTER.decode(reader)); break;
          case 33: builder.th_up_percentile_8(Int32Value.ADAPTER.decode(reader)); break;
          case 34: builder.th_up_percentile_9(Int32Value.ADAPTER.decode(reader)); break;
          case 35: builder.volume_do_screen_on(Int64Value.ADAPTER.decode(reader)); break;
          case 36: builder.volume_up_screen_on(Int64Value.ADAPTER.decode(reader)); break;
          case 37: builder.th_do_avg(FloatValue.ADAPTER.decode(reader)); break;
          case 38: builder.th_up_avg(FloatValue.ADAPTER.decode(reader)); break;
          case 39: builder.th_do_max(FloatValue.ADAPTER.decode(reader)); break;
          case 40: builder.th_up_max(FloatValue.ADAPTER.decode(reader)); break;
          case 41: builder.activity_time_do(Int32Value.ADAPTER.decode(reader)); break;
          case 42: builder.activity_time_up(Int32Value.ADAPTER.decode(reader)); break;
          case 43: builder.use_duration_percentile_0(Int32Value.ADAPTER.decode(reader)); break;
          case 44: builder.use_duration_percentile_1(Int32Value.ADAPTER.decode(reader)); break;
          case 45: builder.use_duration_percentile_2(Int32Value.ADAPTER.decode(reader)); break;
          case 46: builder.use_duration_percentile_3(Int32Value.ADAPTER.decode(reader)); break;
          case 47: builder.use_duration_percentile_4(Int32Value.ADAPTER.decode(reader)); break;
          case 48: builder.use_duration_percentile_5(Int32Value.ADAPTER.decode(reader)); break;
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
    public ApplicationStatistics redact(ApplicationStatistics value) {
      Builder builder = value.newBuilder();
      if (builder.app_name != null) builder.app_name = StringValue.ADAPTER.redact(builder.app_name);
      if (builder.app_package != null) builder.app_package = StringValue.ADAPTER.redact(builder.app_package);
      if (builder.app_version != null) builder.app_version = StringValue.ADAPTER.redact(builder.app_version);
      if (builder.measure_time != null) builder.measure_time = Int32Value.ADAPTER.redact(builder.measure_time);
      if (builder.volume_do != null) builder.volume_do = Int64Value.ADAPTER.redact(builder.volume_do);
      if (builder.volume_up != null) builder.volume_up = Int64Value.ADAPTER.redact(builder.volume_up);
      if (builder.kpi_info != null) builder.kpi_info = Int32Value.ADAPTER.redact(builder.kpi_info);
      if (builder.volume_total != null) builder.volume_total = Int64Value.ADAPTER.redact(builder.volume_total);
      if (builder.volume_up_fg != null) builder.volume_up_fg = Int64Value.ADAPTER.redact(builder.volume_up_fg);
      if (builder.volume_up_bg != null) builder.volume_up_bg = Int64Value.ADAPTER.redact(builder.volume_up_bg);
      if (builder.volume_do_bg != null) builder.volume_do_bg = Int64Value.ADAPTER.redact(builder.volume_do_bg);
      if (builder.volume_do_fg != null) builder.volume_do_fg = Int64Value.ADAPTER.redact(builder.volume_do_fg);
      if (builder.total_use_duration != null) builder.total_use_duration = Int32Value.ADAPTER.redact(builder.total_use_duration);
      if (builder.launches != null) builder.launches = Int32Value.ADAPTER.redact(builder.launches);
      if (builder.th_do_percentile_0 != null) builder.th_do_percentile_0 = Int32Value.ADAPTER.redact(builder.th_do_percentile_0);
      if (builder.th_do_percentile_1 != null) builder.th_do_percentile_1 = Int32Value.ADAPTER.redact(builder.th_do_percentile_1);
      if (builder.th_do_percentile_2 != null) builder.th_do_percentile_2 = Int32Value.ADAPTER.redact(builder.th_do_percentile_2);
      if (builder.th_do_percentile_3 != null) builder.th_do_percentile_3 = Int32Value.ADAPTER.redact(builder.th_do_percentile_3);
      if (builder.th_do_percentile_4 != null) builder.th_do_percentile_4 = Int32Value.ADAPTER.redact(builder.th_do_percentile_4);
      if (builder.th_do_percentile_5 != null) builder.th_do_percentile_5 = Int32Value.ADAPTER.redact(builder.th_do_percentile_5);
      if (builder.th_do_percentile_6 != null) builder.th_do_percentile_6 = Int32Value.ADAPTER.redact(builder.th_do_percentile_6);
      if (builder.th_do_percentile_7 != null) builder.th_do_percentile_7 = Int32Value.ADAPTER.redact(builder.th_do_percentile_7);
      if (builder.th_do_percentile_8 != null) builder.th_do_percentile_8 = Int32Value.ADAPTER.redact(builder.th_do_percentile_8);
      if (builder.th_do_percentile_9 != null) builder.th_do_percentile_9 = Int32Value.ADAPTER.redact(builder.th_do_percentile_9);
      if (builder.th_up_percentile_0 != null) builder.th_up_percentile_0 = Int32Value.ADAPTER.redact(builder.th_up_percentile_0);
      if (builder.th_up_percentile_1 != null) builder.th_up_percentile_1 = Int32Value.ADAPTER.redact(builder.th_up_percentile_1);
      if (builder.th_up_percentile_2 != null) builder.th_up_percentile_2 = Int32Value.ADAPTER.redact(builder.th_up_percentile_2);
      if (builder.th_up_percentile_3 != null) builder.th_up_percentile_3 = Int32Value.ADAPTER.redact(builder.th_up_percentile_3);
      if (builder.th_up_percentile_4 != null) builder.th_up_percentile_4 = Int32Value.ADAPTER.redact(builder.th_up_percentile_4);
      if (builder.th_up_percentile_5 != null) builder.th_up_percentile_5 = Int32Value.ADAPTER.redact(builder.th_up_percentile_5);
      if (builder.th_up_percentile_6 != null) builder.th_up_percentile_6 = Int32Value.ADAPTER.redact(builder.th_up_percentile_6);
      if (builder.th_up_percentile_7 != null) builder.th_up_percentile_7 = Int32Value.ADAPTER.redact(builder.th_up_percentile_7);
      if (builder.th_up_percentile_8 != null) builder.th_up_percentile_8 = Int32Value.ADAPTER.redact(builder.th_up_percentile_8);
      if (builder.th_up_percentile_9 != null) builder.th_up_percentile_9 = Int32Value.ADAPTER.redact(builder.th_up_percentile_9);
      if (builder.volume_do_screen_on != null) builder.volume_do_screen_on = Int64Value.ADAPTER.redact(builder.volume_do_screen_on);
      if (builder.volume_up_screen_on != null) builder.volume_up_screen_on = Int64Value.ADAPTER.redact(builder.volume_up_screen_on);
      if (builder.th_do_avg != null) builder.th_do_avg = FloatValue.ADAPTER.redact(builder.th_do_avg);
      if (builder.th_up_avg != null) builder.th_up_avg = FloatValue.ADAPTER.redact(builder.th_up_avg);
      if (builder.th_do_max != null) builder.th_do_max = FloatValue.ADAPTER.redact(builder.th_do_max);
      if (builder.th_up_max != null) builder.th_up_max = FloatValue.ADAPTER.redact(builder.th_up_max);
      if (builder.activity_time_do != null) builder.activity_time_do = Int32Value.ADAPTER.redact(builder.activity_time_do);
      if (builder.activity_time_up != null) builder.activity_time_up = Int32Value.ADAPTER.redact(builder.activity_time_up);
      if (builder.use_duration_percentile_0 != null) builder.use_duration_percentile_0 = Int32Value.ADAPTER.redact(builder.use_duration_percentile_0);
      if (builder.use_duration_percentile_1 != null) builder.use_duration_percentile_1 = Int32Value.ADAPTER.redact(builder.use_duration_percentile_1);
      if (builder.use_duration_percentile_2 != null) builder.use_duration_percentile_2 = Int32Value.ADAPTER.redact(builder.use_duration_percentile_2);
      if (builder.use_duration_percentile_3 != null) builder.use_duration_percentile_3 = Int32Value.ADAPTER.redact(builder.use_duration_percentile_3);
      if (builder.use_duration_percentile_4 != null) builder.use_duration_percentile_4 = Int32Value.ADAPTER.redact(builder.use_duration_percentile_4);
      if (builder.use_duration_percentile_5 != null) builder.use_duration_percentile_5 = Int32Value.ADAPTER.redact(builder.use_duration_percentile_5);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
