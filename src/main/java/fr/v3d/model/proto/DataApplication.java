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
public final class DataApplication extends Message<DataApplication, DataApplication.Builder> {
  public static final ProtoAdapter<DataApplication> ADAPTER = new ProtoAdapter_DataApplication();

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
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value vol_do;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value vol_up;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue min_do_th;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue min_up_th;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue do_th;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue up_th;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue max_do_th;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue max_up_th;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value battery;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue app_name;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue app_package;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue app_version;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value foreground;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value fg_time;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.PercentileDownload#ADAPTER"
  )
  public final PercentileDownload percentiles_download;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.PercentileUpload#ADAPTER"
  )
  public final PercentileUpload percentiles_upload;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value bg_time;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value activity_time_do;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value activity_time_up;

  public DataApplication(Int32Value terminaison_id, Int32Value terminaison_code, StringValue terminaison_codemsg, Int64Value vol_do, Int64Value vol_up, FloatValue min_do_th, FloatValue min_up_th, FloatValue do_th, FloatValue up_th, FloatValue max_do_th, FloatValue max_up_th, Int32Value battery, StringValue app_name, StringValue app_package, StringValue app_version, Int32Value foreground, Int32Value fg_time, PercentileDownload percentiles_download, PercentileUpload percentiles_upload, Int32Value bg_time, Int32Value activity_time_do, Int32Value activity_time_up) {
    this(terminaison_id, terminaison_code, terminaison_codemsg, vol_do, vol_up, min_do_th, min_up_th, do_th, up_th, max_do_th, max_up_th, battery, app_name, app_package, app_version, foreground, fg_time, percentiles_download, percentiles_upload, bg_time, activity_time_do, activity_time_up, ByteString.EMPTY);
  }

  public DataApplication(Int32Value terminaison_id, Int32Value terminaison_code, StringValue terminaison_codemsg, Int64Value vol_do, Int64Value vol_up, FloatValue min_do_th, FloatValue min_up_th, FloatValue do_th, FloatValue up_th, FloatValue max_do_th, FloatValue max_up_th, Int32Value battery, StringValue app_name, StringValue app_package, StringValue app_version, Int32Value foreground, Int32Value fg_time, PercentileDownload percentiles_download, PercentileUpload percentiles_upload, Int32Value bg_time, Int32Value activity_time_do, Int32Value activity_time_up, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.terminaison_id = terminaison_id;
    this.terminaison_code = terminaison_code;
    this.terminaison_codemsg = terminaison_codemsg;
    this.vol_do = vol_do;
    this.vol_up = vol_up;
    this.min_do_th = min_do_th;
    this.min_up_th = min_up_th;
    this.do_th = do_th;
    this.up_th = up_th;
    this.max_do_th = max_do_th;
    this.max_up_th = max_up_th;
    this.battery = battery;
    this.app_name = app_name;
    this.app_package = app_package;
    this.app_version = app_version;
    this.foreground = foreground;
    this.fg_time = fg_time;
    this.percentiles_download = percentiles_download;
    this.percentiles_upload = percentiles_upload;
    this.bg_time = bg_time;
    this.activity_time_do = activity_time_do;
    this.activity_time_up = activity_time_up;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.terminaison_id = terminaison_id;
    builder.terminaison_code = terminaison_code;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.vol_do = vol_do;
    builder.vol_up = vol_up;
    builder.min_do_th = min_do_th;
    builder.min_up_th = min_up_th;
    builder.do_th = do_th;
    builder.up_th = up_th;
    builder.max_do_th = max_do_th;
    builder.max_up_th = max_up_th;
    builder.battery = battery;
    builder.app_name = app_name;
    builder.app_package = app_package;
    builder.app_version = app_version;
    builder.foreground = foreground;
    builder.fg_time = fg_time;
    builder.percentiles_download = percentiles_download;
    builder.percentiles_upload = percentiles_upload;
    builder.bg_time = bg_time;
    builder.activity_time_do = activity_time_do;
    builder.activity_time_up = activity_time_up;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof DataApplication)) {
      return false;
    }
    DataApplication o = (DataApplication) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(terminaison_code, o.terminaison_code)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(vol_do, o.vol_do)
        && Internal.equals(vol_up, o.vol_up)
        && Internal.equals(min_do_th, o.min_do_th)
        && Internal.equals(min_up_th, o.min_up_th)
        && Internal.equals(do_th, o.do_th)
        && Internal.equals(up_th, o.up_th)
        && Internal.equals(max_do_th, o.max_do_th)
        && Internal.equals(max_up_th, o.max_up_th)
        && Internal.equals(battery, o.battery)
        && Internal.equals(app_name, o.app_name)
        && Internal.equals(app_package, o.app_package)
        && Internal.equals(app_version, o.app_version)
        && Internal.equals(foreground, o.foreground)
        && Internal.equals(fg_time, o.fg_time)
        && Internal.equals(percentiles_download, o.percentiles_download)
        && Internal.equals(percentiles_upload, o.percentiles_upload)
        && Internal.equals(bg_time, o.bg_time)
        && Internal.equals(activity_time_do, o.activity_time_do)
        && Internal.equals(activity_time_up, o.activity_time_up);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (terminaison_code != null ? terminaison_code.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (vol_do != null ? vol_do.hashCode() : 0);
      result = result * 37 + (vol_up != null ? vol_up.hashCode() : 0);
      result = result * 37 + (min_do_th != null ? min_do_th.hashCode() : 0);
      result = result * 37 + (min_up_th != null ? min_up_th.hashCode() : 0);
      result = result * 37 + (do_th != null ? do_th.hashCode() : 0);
      result = result * 37 + (up_th != null ? up_th.hashCode() : 0);
      result = result * 37 + (max_do_th != null ? max_do_th.hashCode() : 0);
      result = result * 37 + (max_up_th != null ? max_up_th.hashCode() : 0);
      result = result * 37 + (battery != null ? battery.hashCode() : 0);
      result = result * 37 + (app_name != null ? app_name.hashCode() : 0);
      result = result * 37 + (app_package != null ? app_package.hashCode() : 0);
      result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
      result = result * 37 + (foreground != null ? foreground.hashCode() : 0);
      result = result * 37 + (fg_time != null ? fg_time.hashCode() : 0);
      result = result * 37 + (percentiles_download != null ? percentiles_download.hashCode() : 0);
      result = result * 37 + (percentiles_upload != null ? percentiles_upload.hashCode() : 0);
      result = result * 37 + (bg_time != null ? bg_time.hashCode() : 0);
      result = result * 37 + (activity_time_do != null ? activity_time_do.hashCode() : 0);
      result = result * 37 + (activity_time_up != null ? activity_time_up.hashCode() : 0);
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
    if (vol_do != null) builder.append(", vol_do=").append(vol_do);
    if (vol_up != null) builder.append(", vol_up=").append(vol_up);
    if (min_do_th != null) builder.append(", min_do_th=").append(min_do_th);
    if (min_up_th != null) builder.append(", min_up_th=").append(min_up_th);
    if (do_th != null) builder.append(", do_th=").append(do_th);
    if (up_th != null) builder.append(", up_th=").append(up_th);
    if (max_do_th != null) builder.append(", max_do_th=").append(max_do_th);
    if (max_up_th != null) builder.append(", max_up_th=").append(max_up_th);
    if (battery != null) builder.append(", battery=").append(battery);
    if (app_name != null) builder.append(", app_name=").append(app_name);
    if (app_package != null) builder.append(", app_package=").append(app_package);
    if (app_version != null) builder.append(", app_version=").append(app_version);
    if (foreground != null) builder.append(", foreground=").append(foreground);
    if (fg_time != null) builder.append(", fg_time=").append(fg_time);
    if (percentiles_download != null) builder.append(", percentiles_download=").append(percentiles_download);
    if (percentiles_upload != null) builder.append(", percentiles_upload=").append(percentiles_upload);
    if (bg_time != null) builder.append(", bg_time=").append(bg_time);
    if (activity_time_do != null) builder.append(", activity_time_do=").append(activity_time_do);
    if (activity_time_up != null) builder.append(", activity_time_up=").append(activity_time_up);
    return builder.replace(0, 2, "DataApplication{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DataApplication, Builder> {
    public Int32Value terminaison_id;
    public Int32Value terminaison_code;
    public StringValue terminaison_codemsg;
    public Int64Value vol_do;
    public Int64Value vol_up;
    public FloatValue min_do_th;
    public FloatValue min_up_th;
    public FloatValue do_th;
    public FloatValue up_th;
    public FloatValue max_do_th;
    public FloatValue max_up_th;
    public Int32Value battery;
    public StringValue app_name;
    public StringValue app_package;
    public StringValue app_version;
    public Int32Value foreground;
    public Int32Value fg_time;
    public PercentileDownload percentiles_download;
    public PercentileUpload percentiles_upload;
    public Int32Value bg_time;
    public Int32Value activity_time_do;
    public Int32Value activity_time_up;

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

    public Builder vol_do(Int64Value vol_do) {
      this.vol_do = vol_do;
      return this;
    }

    public Builder vol_up(Int64Value vol_up) {
      this.vol_up = vol_up;
      return this;
    }

    public Builder min_do_th(FloatValue min_do_th) {
      this.min_do_th = min_do_th;
      return this;
    }

    public Builder min_up_th(FloatValue min_up_th) {
      this.min_up_th = min_up_th;
      return this;
    }

    public Builder do_th(FloatValue do_th) {
      this.do_th = do_th;
      return this;
    }

    public Builder up_th(FloatValue up_th) {
      this.up_th = up_th;
      return this;
    }

    public Builder max_do_th(FloatValue max_do_th) {
      this.max_do_th = max_do_th;
      return this;
    }

    public Builder max_up_th(FloatValue max_up_th) {
      this.max_up_th = max_up_th;
      return this;
    }

    public Builder battery(Int32Value battery) {
      this.battery = battery;
      return this;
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

    public Builder foreground(Int32Value foreground) {
      this.foreground = foreground;
      return this;
    }

    public Builder fg_time(Int32Value fg_time) {
      this.fg_time = fg_time;
      return this;
    }

    public Builder percentiles_download(PercentileDownload percentiles_download) {
      this.percentiles_download = percentiles_download;
      return this;
    }

    public Builder percentiles_upload(PercentileUpload percentiles_upload) {
      this.percentiles_upload = percentiles_upload;
      return this;
    }

    public Builder bg_time(Int32Value bg_time) {
      this.bg_time = bg_time;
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

    @Override
    public DataApplication build() {
      return new DataApplication(terminaison_id, terminaison_code, terminaison_codemsg, vol_do, vol_up, min_do_th, min_up_th, do_th, up_th, max_do_th, max_up_th, battery, app_name, app_package, app_version, foreground, fg_time, percentiles_download, percentiles_upload, bg_time, activity_time_do, activity_time_up, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DataApplication extends ProtoAdapter<DataApplication> {
    ProtoAdapter_DataApplication() {
      super(FieldEncoding.LENGTH_DELIMITED, DataApplication.class);
    }

    @Override
    public int encodedSize(DataApplication value) {
      return (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
          + (value.terminaison_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.terminaison_code) : 0)
          + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.terminaison_codemsg) : 0)
          + (value.vol_do != null ? Int64Value.ADAPTER.encodedSizeWithTag(4, value.vol_do) : 0)
          + (value.vol_up != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.vol_up) : 0)
          + (value.min_do_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(6, value.min_do_th) : 0)
          + (value.min_up_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(7, value.min_up_th) : 0)
          + (value.do_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(8, value.do_th) : 0)
          + (value.up_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(9, value.up_th) : 0)
          + (value.max_do_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(10, value.max_do_th) : 0)
          + (value.max_up_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(11, value.max_up_th) : 0)
          + (value.battery != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.battery) : 0)
          + (value.app_name != null ? StringValue.ADAPTER.encodedSizeWithTag(13, value.app_name) : 0)
          + (value.app_package != null ? StringValue.ADAPTER.encodedSizeWithTag(14, value.app_package) : 0)
          + (value.app_version != null ? StringValue.ADAPTER.encodedSizeWithTag(15, value.app_version) : 0)
          + (value.foreground != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.foreground) : 0)
          + (value.fg_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(17, value.fg_time) : 0)
          + (value.percentiles_download != null ? PercentileDownload.ADAPTER.encodedSizeWithTag(18, value.percentiles_download) : 0)
          + (value.percentiles_upload != null ? PercentileUpload.ADAPTER.encodedSizeWithTag(19, value.percentiles_upload) : 0)
          + (value.bg_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(20, value.bg_time) : 0)
          + (value.activity_time_do != null ? Int32Value.ADAPTER.encodedSizeWithTag(21, value.activity_time_do) : 0)
          + (value.activity_time_up != null ? Int32Value.ADAPTER.encodedSizeWithTag(22, value.activity_time_up) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DataApplication value) throws IOException {
      if (value.terminaison_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.terminaison_id);
      if (value.terminaison_code != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.terminaison_code);
      if (value.terminaison_codemsg != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.terminaison_codemsg);
      if (value.vol_do != null) Int64Value.ADAPTER.encodeWithTag(writer, 4, value.vol_do);
      if (value.vol_up != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.vol_up);
      if (value.min_do_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 6, value.min_do_th);
      if (value.min_up_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 7, value.min_up_th);
      if (value.do_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 8, value.do_th);
      if (value.up_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 9, value.up_th);
      if (value.max_do_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 10, value.max_do_th);
      if (value.max_up_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 11, value.max_up_th);
      if (value.battery != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.battery);
      if (value.app_name != null) StringValue.ADAPTER.encodeWithTag(writer, 13, value.app_name);
      if (value.app_package != null) StringValue.ADAPTER.encodeWithTag(writer, 14, value.app_package);
      if (value.app_version != null) StringValue.ADAPTER.encodeWithTag(writer, 15, value.app_version);
      if (value.foreground != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.foreground);
      if (value.fg_time != null) Int32Value.ADAPTER.encodeWithTag(writer, 17, value.fg_time);
      if (value.percentiles_download != null) PercentileDownload.ADAPTER.encodeWithTag(writer, 18, value.percentiles_download);
      if (value.percentiles_upload != null) PercentileUpload.ADAPTER.encodeWithTag(writer, 19, value.percentiles_upload);
      if (value.bg_time != null) Int32Value.ADAPTER.encodeWithTag(writer, 20, value.bg_time);
      if (value.activity_time_do != null) Int32Value.ADAPTER.encodeWithTag(writer, 21, value.activity_time_do);
      if (value.activity_time_up != null) Int32Value.ADAPTER.encodeWithTag(writer, 22, value.activity_time_up);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DataApplication decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.terminaison_code(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.vol_do(Int64Value.ADAPTER.decode(reader)); break;
          case 5: builder.vol_up(Int64Value.ADAPTER.decode(reader)); break;
          case 6: builder.min_do_th(FloatValue.ADAPTER.decode(reader)); break;
          case 7: builder.min_up_th(FloatValue.ADAPTER.decode(reader)); break;
          case 8: builder.do_th(FloatValue.ADAPTER.decode(reader)); break;
          case 9: builder.up_th(FloatValue.ADAPTER.decode(reader)); break;
          case 10: builder.max_do_th(FloatValue.ADAPTER.decode(reader)); break;
          case 11: builder.max_up_th(FloatValue.ADAPTER.decode(reader)); break;
          case 12: builder.battery(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.app_name(StringValue.ADAPTER.decode(reader)); break;
          case 14: builder.app_package(StringValue.ADAPTER.decode(reader)); break;
          case 15: builder.app_version(StringValue.ADAPTER.decode(reader)); break;
          case 16: builder.foreground(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.fg_time(Int32Value.ADAPTER.decode(reader)); break;
          case 18: builder.percentiles_download(PercentileDownload.ADAPTER.decode(reader)); break;
          case 19: builder.percentiles_upload(PercentileUpload.ADAPTER.decode(reader)); break;
          case 20: builder.bg_time(Int32Value.ADAPTER.decode(reader)); break;
          case 21: builder.activity_time_do(Int32Value.ADAPTER.decode(reader)); break;
          case 22: builder.activity_time_up(Int32Value.ADAPTER.decode(reader)); break;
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
    public DataApplication redact(DataApplication value) {
      Builder builder = value.newBuilder();
      if (builder.terminaison_id != null) builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      if (builder.terminaison_code != null) builder.terminaison_code = Int32Value.ADAPTER.redact(builder.terminaison_code);
      if (builder.terminaison_codemsg != null) builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      if (builder.vol_do != null) builder.vol_do = Int64Value.ADAPTER.redact(builder.vol_do);
      if (builder.vol_up != null) builder.vol_up = Int64Value.ADAPTER.redact(builder.vol_up);
      if (builder.min_do_th != null) builder.min_do_th = FloatValue.ADAPTER.redact(builder.min_do_th);
      if (builder.min_up_th != null) builder.min_up_th = FloatValue.ADAPTER.redact(builder.min_up_th);
      if (builder.do_th != null) builder.do_th = FloatValue.ADAPTER.redact(builder.do_th);
      if (builder.up_th != null) builder.up_th = FloatValue.ADAPTER.redact(builder.up_th);
      if (builder.max_do_th != null) builder.max_do_th = FloatValue.ADAPTER.redact(builder.max_do_th);
      if (builder.max_up_th != null) builder.max_up_th = FloatValue.ADAPTER.redact(builder.max_up_th);
      if (builder.battery != null) builder.battery = Int32Value.ADAPTER.redact(builder.battery);
      if (builder.app_name != null) builder.app_name = StringValue.ADAPTER.redact(builder.app_name);
      if (builder.app_package != null) builder.app_package = StringValue.ADAPTER.redact(builder.app_package);
      if (builder.app_version != null) builder.app_version = StringValue.ADAPTER.redact(builder.app_version);
      if (builder.foreground != null) builder.foreground = Int32Value.ADAPTER.redact(builder.foreground);
      if (builder.fg_time != null) builder.fg_time = Int32Value.ADAPTER.redact(builder.fg_time);
      if (builder.percentiles_download != null) builder.percentiles_download = PercentileDownload.ADAPTER.redact(builder.percentiles_download);
      if (builder.percentiles_upload != null) builder.percentiles_upload = PercentileUpload.ADAPTER.redact(builder.percentiles_upload);
      if (builder.bg_time != null) builder.bg_time = Int32Value.ADAPTER.redact(builder.bg_time);
      if (builder.activity_time_do != null) builder.activity_time_do = Int32Value.ADAPTER.redact(builder.activity_time_do);
      if (builder.activity_time_up != null) builder.activity_time_up = Int32Value.ADAPTER.redact(builder.activity_time_up);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
