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
public final class Boot extends Message<Boot, Boot.Builder> {
  public static final ProtoAdapter<Boot> ADAPTER = new ProtoAdapter_Boot();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue os_build;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue os_version;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue os_sdk;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value cluster_id_error;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue os_kernel;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue os_radio;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue manufacturer;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue firmware;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value root;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue uid;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue imei;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value internal_free_hdd_pct;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value internal_free_hdd;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value internal_hdd_size;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value dqa_version;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue dqa_name;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue model;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue dqa_conf;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue app_name;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue app_origin;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue sdk_version;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value screen_height;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value screen_width;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value screen_density;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue tac;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value opt_in;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value multi_app;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value number_of_sim_slot;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value permission_status;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.Agreement#ADAPTER"
  )
  public final Agreement agreement;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue os_name;

  public Boot(StringValue os_build, StringValue os_version, StringValue os_sdk, Int32Value cluster_id_error, StringValue os_kernel, StringValue os_radio, StringValue manufacturer, StringValue firmware, Int32Value root, StringValue uid, StringValue imei, Int64Value internal_free_hdd_pct, Int64Value internal_free_hdd, Int64Value internal_hdd_size, Int32Value dqa_version, StringValue dqa_name, StringValue model, StringValue dqa_conf, StringValue app_name, StringValue app_origin, StringValue sdk_version, Int32Value screen_height, Int32Value screen_width, Int32Value screen_density, StringValue tac, Int32Value opt_in, Int32Value multi_app, Int32Value number_of_sim_slot, Int64Value permission_status, Agreement agreement, StringValue os_name) {
    this(os_build, os_version, os_sdk, cluster_id_error, os_kernel, os_radio, manufacturer, firmware, root, uid, imei, internal_free_hdd_pct, internal_free_hdd, internal_hdd_size, dqa_version, dqa_name, model, dqa_conf, app_name, app_origin, sdk_version, screen_height, screen_width, screen_density, tac, opt_in, multi_app, number_of_sim_slot, permission_status, agreement, os_name, ByteString.EMPTY);
  }

  public Boot(StringValue os_build, StringValue os_version, StringValue os_sdk, Int32Value cluster_id_error, StringValue os_kernel, StringValue os_radio, StringValue manufacturer, StringValue firmware, Int32Value root, StringValue uid, StringValue imei, Int64Value internal_free_hdd_pct, Int64Value internal_free_hdd, Int64Value internal_hdd_size, Int32Value dqa_version, StringValue dqa_name, StringValue model, StringValue dqa_conf, StringValue app_name, StringValue app_origin, StringValue sdk_version, Int32Value screen_height, Int32Value screen_width, Int32Value screen_density, StringValue tac, Int32Value opt_in, Int32Value multi_app, Int32Value number_of_sim_slot, Int64Value permission_status, Agreement agreement, StringValue os_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.os_build = os_build;
    this.os_version = os_version;
    this.os_sdk = os_sdk;
    this.cluster_id_error = cluster_id_error;
    this.os_kernel = os_kernel;
    this.os_radio = os_radio;
    this.manufacturer = manufacturer;
    this.firmware = firmware;
    this.root = root;
    this.uid = uid;
    this.imei = imei;
    this.internal_free_hdd_pct = internal_free_hdd_pct;
    this.internal_free_hdd = internal_free_hdd;
    this.internal_hdd_size = internal_hdd_size;
    this.dqa_version = dqa_version;
    this.dqa_name = dqa_name;
    this.model = model;
    this.dqa_conf = dqa_conf;
    this.app_name = app_name;
    this.app_origin = app_origin;
    this.sdk_version = sdk_version;
    this.screen_height = screen_height;
    this.screen_width = screen_width;
    this.screen_density = screen_density;
    this.tac = tac;
    this.opt_in = opt_in;
    this.multi_app = multi_app;
    this.number_of_sim_slot = number_of_sim_slot;
    this.permission_status = permission_status;
    this.agreement = agreement;
    this.os_name = os_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.os_build = os_build;
    builder.os_version = os_version;
    builder.os_sdk = os_sdk;
    builder.cluster_id_error = cluster_id_error;
    builder.os_kernel = os_kernel;
    builder.os_radio = os_radio;
    builder.manufacturer = manufacturer;
    builder.firmware = firmware;
    builder.root = root;
    builder.uid = uid;
    builder.imei = imei;
    builder.internal_free_hdd_pct = internal_free_hdd_pct;
    builder.internal_free_hdd = internal_free_hdd;
    builder.internal_hdd_size = internal_hdd_size;
    builder.dqa_version = dqa_version;
    builder.dqa_name = dqa_name;
    builder.model = model;
    builder.dqa_conf = dqa_conf;
    builder.app_name = app_name;
    builder.app_origin = app_origin;
    builder.sdk_version = sdk_version;
    builder.screen_height = screen_height;
    builder.screen_width = screen_width;
    builder.screen_density = screen_density;
    builder.tac = tac;
    builder.opt_in = opt_in;
    builder.multi_app = multi_app;
    builder.number_of_sim_slot = number_of_sim_slot;
    builder.permission_status = permission_status;
    builder.agreement = agreement;
    builder.os_name = os_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Boot)) {
      return false;
    }
    Boot o = (Boot) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(os_build, o.os_build)
        && Internal.equals(os_version, o.os_version)
        && Internal.equals(os_sdk, o.os_sdk)
        && Internal.equals(cluster_id_error, o.cluster_id_error)
        && Internal.equals(os_kernel, o.os_kernel)
        && Internal.equals(os_radio, o.os_radio)
        && Internal.equals(manufacturer, o.manufacturer)
        && Internal.equals(firmware, o.firmware)
        && Internal.equals(root, o.root)
        && Internal.equals(uid, o.uid)
        && Internal.equals(imei, o.imei)
        && Internal.equals(internal_free_hdd_pct, o.internal_free_hdd_pct)
        && Internal.equals(internal_free_hdd, o.internal_free_hdd)
        && Internal.equals(internal_hdd_size, o.internal_hdd_size)
        && Internal.equals(dqa_version, o.dqa_version)
        && Internal.equals(dqa_name, o.dqa_name)
        && Internal.equals(model, o.model)
        && Internal.equals(dqa_conf, o.dqa_conf)
        && Internal.equals(app_name, o.app_name)
        && Internal.equals(app_origin, o.app_origin)
        && Internal.equals(sdk_version, o.sdk_version)
        && Internal.equals(screen_height, o.screen_height)
        && Internal.equals(screen_width, o.screen_width)
        && Internal.equals(screen_density, o.screen_density)
        && Internal.equals(tac, o.tac)
        && Internal.equals(opt_in, o.opt_in)
        && Internal.equals(multi_app, o.multi_app)
        && Internal.equals(number_of_sim_slot, o.number_of_sim_slot)
        && Internal.equals(permission_status, o.permission_status)
        && Internal.equals(agreement, o.agreement)
        && Internal.equals(os_name, o.os_name);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (os_build != null ? os_build.hashCode() : 0);
      result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
      result = result * 37 + (os_sdk != null ? os_sdk.hashCode() : 0);
      result = result * 37 + (cluster_id_error != null ? cluster_id_error.hashCode() : 0);
      result = result * 37 + (os_kernel != null ? os_kernel.hashCode() : 0);
      result = result * 37 + (os_radio != null ? os_radio.hashCode() : 0);
      result = result * 37 + (manufacturer != null ? manufacturer.hashCode() : 0);
      result = result * 37 + (firmware != null ? firmware.hashCode() : 0);
      result = result * 37 + (root != null ? root.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (imei != null ? imei.hashCode() : 0);
      result = result * 37 + (internal_free_hdd_pct != null ? internal_free_hdd_pct.hashCode() : 0);
      result = result * 37 + (internal_free_hdd != null ? internal_free_hdd.hashCode() : 0);
      result = result * 37 + (internal_hdd_size != null ? internal_hdd_size.hashCode() : 0);
      result = result * 37 + (dqa_version != null ? dqa_version.hashCode() : 0);
      result = result * 37 + (dqa_name != null ? dqa_name.hashCode() : 0);
      result = result * 37 + (model != null ? model.hashCode() : 0);
      result = result * 37 + (dqa_conf != null ? dqa_conf.hashCode() : 0);
      result = result * 37 + (app_name != null ? app_name.hashCode() : 0);
      result = result * 37 + (app_origin != null ? app_origin.hashCode() : 0);
      result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
      result = result * 37 + (screen_height != null ? screen_height.hashCode() : 0);
      result = result * 37 + (screen_width != null ? screen_width.hashCode() : 0);
      result = result * 37 + (screen_density != null ? screen_density.hashCode() : 0);
      result = result * 37 + (tac != null ? tac.hashCode() : 0);
      result = result * 37 + (opt_in != null ? opt_in.hashCode() : 0);
      result = result * 37 + (multi_app != null ? multi_app.hashCode() : 0);
      result = result * 37 + (number_of_sim_slot != null ? number_of_sim_slot.hashCode() : 0);
      result = result * 37 + (permission_status != null ? permission_status.hashCode() : 0);
      result = result * 37 + (agreement != null ? agreement.hashCode() : 0);
      result = result * 37 + (os_name != null ? os_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (os_build != null) builder.append(", os_build=").append(os_build);
    if (os_version != null) builder.append(", os_version=").append(os_version);
    if (os_sdk != null) builder.append(", os_sdk=").append(os_sdk);
    if (cluster_id_error != null) builder.append(", cluster_id_error=").append(cluster_id_error);
    if (os_kernel != null) builder.append(", os_kernel=").append(os_kernel);
    if (os_radio != null) builder.append(", os_radio=").append(os_radio);
    if (manufacturer != null) builder.append(", manufacturer=").append(manufacturer);
    if (firmware != null) builder.append(", firmware=").append(firmware);
    if (root != null) builder.append(", root=").append(root);
    if (uid != null) builder.append(", uid=").append(uid);
    if (imei != null) builder.append(", imei=").append(imei);
    if (internal_free_hdd_pct != null) builder.append(", internal_free_hdd_pct=").append(internal_free_hdd_pct);
    if (internal_free_hdd != null) builder.append(", internal_free_hdd=").append(internal_free_hdd);
    if (internal_hdd_size != null) builder.append(", internal_hdd_size=").append(internal_hdd_size);
    if (dqa_version != null) builder.append(", dqa_version=").append(dqa_version);
    if (dqa_name != null) builder.append(", dqa_name=").append(dqa_name);
    if (model != null) builder.append(", model=").append(model);
    if (dqa_conf != null) builder.append(", dqa_conf=").append(dqa_conf);
    if (app_name != null) builder.append(", app_name=").append(app_name);
    if (app_origin != null) builder.append(", app_origin=").append(app_origin);
    if (sdk_version != null) builder.append(", sdk_version=").append(sdk_version);
    if (screen_height != null) builder.append(", screen_height=").append(screen_height);
    if (screen_width != null) builder.append(", screen_width=").append(screen_width);
    if (screen_density != null) builder.append(", screen_density=").append(screen_density);
    if (tac != null) builder.append(", tac=").append(tac);
    if (opt_in != null) builder.append(", opt_in=").append(opt_in);
    if (multi_app != null) builder.append(", multi_app=").append(multi_app);
    if (number_of_sim_slot != null) builder.append(", number_of_sim_slot=").append(number_of_sim_slot);
    if (permission_status != null) builder.append(", permission_status=").append(permission_status);
    if (agreement != null) builder.append(", agreement=").append(agreement);
    if (os_name != null) builder.append(", os_name=").append(os_name);
    return builder.replace(0, 2, "Boot{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Boot, Builder> {
    public StringValue os_build;
    public StringValue os_version;
    public StringValue os_sdk;
    public Int32Value cluster_id_error;
    public StringValue os_kernel;
    public StringValue os_radio;
    public StringValue manufacturer;
    public StringValue firmware;
    public Int32Value root;
    public StringValue uid;
    public StringValue imei;
    public Int64Value internal_free_hdd_pct;
    public Int64Value internal_free_hdd;
    public Int64Value internal_hdd_size;
    public Int32Value dqa_version;
    public StringValue dqa_name;
    public StringValue model;
    public StringValue dqa_conf;
    public StringValue app_name;
    public StringValue app_origin;
    public StringValue sdk_version;
    public Int32Value screen_height;
    public Int32Value screen_width;
    public Int32Value screen_density;
    public StringValue tac;
    public Int32Value opt_in;
    public Int32Value multi_app;
    public Int32Value number_of_sim_slot;
    public Int64Value permission_status;
    public Agreement agreement;
    public StringValue os_name;

    public Builder() {
    }

    public Builder os_build(StringValue os_build) {
      this.os_build = os_build;
      return this;
    }

    public Builder os_version(StringValue os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder os_sdk(StringValue os_sdk) {
      this.os_sdk = os_sdk;
      return this;
    }

    public Builder cluster_id_error(Int32Value cluster_id_error) {
      this.cluster_id_error = cluster_id_error;
      return this;
    }

    public Builder os_kernel(StringValue os_kernel) {
      this.os_kernel = os_kernel;
      return this;
    }

    public Builder os_radio(StringValue os_radio) {
      this.os_radio = os_radio;
      return this;
    }

    public Builder manufacturer(StringValue manufacturer) {
      this.manufacturer = manufacturer;
      return this;
    }

    public Builder firmware(StringValue firmware) {
      this.firmware = firmware;
      return this;
    }

    public Builder root(Int32Value root) {
      this.root = root;
      return this;
    }

    public Builder uid(StringValue uid) {
      this.uid = uid;
      return this;
    }

    public Builder imei(StringValue imei) {
      this.imei = imei;
      return this;
    }

    public Builder internal_free_hdd_pct(Int64Value internal_free_hdd_pct) {
      this.internal_free_hdd_pct = internal_free_hdd_pct;
      return this;
    }

    public Builder internal_free_hdd(Int64Value internal_free_hdd) {
      this.internal_free_hdd = internal_free_hdd;
      return this;
    }

    public Builder internal_hdd_size(Int64Value internal_hdd_size) {
      this.internal_hdd_size = internal_hdd_size;
      return this;
    }

    public Builder dqa_version(Int32Value dqa_version) {
      this.dqa_version = dqa_version;
      return this;
    }

    public Builder dqa_name(StringValue dqa_name) {
      this.dqa_name = dqa_name;
      return this;
    }

    public Builder model(StringValue model) {
      this.model = model;
      return this;
    }

    public Builder dqa_conf(StringValue dqa_conf) {
      this.dqa_conf = dqa_conf;
      return this;
    }

    public Builder app_name(StringValue app_name) {
      this.app_name = app_name;
      return this;
    }

    public Builder app_origin(StringValue app_origin) {
      this.app_origin = app_origin;
      return this;
    }

    public Builder sdk_version(StringValue sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }

    public Builder screen_height(Int32Value screen_height) {
      this.screen_height = screen_height;
      return this;
    }

    public Builder screen_width(Int32Value screen_width) {
      this.screen_width = screen_width;
      return this;
    }

    public Builder screen_density(Int32Value screen_density) {
      this.screen_density = screen_density;
      return this;
    }

    public Builder tac(StringValue tac) {
      this.tac = tac;
      return this;
    }

    public Builder opt_in(Int32Value opt_in) {
      this.opt_in = opt_in;
      return this;
    }

    public Builder multi_app(Int32Value multi_app) {
      this.multi_app = multi_app;
      return this;
    }

    public Builder number_of_sim_slot(Int32Value number_of_sim_slot) {
      this.number_of_sim_slot = number_of_sim_slot;
      return this;
    }

    public Builder permission_status(Int64Value permission_status) {
      this.permission_status = permission_status;
      return this;
    }

    public Builder agreement(Agreement agreement) {
      this.agreement = agreement;
      return this;
    }

    public Builder os_name(StringValue os_name) {
      this.os_name = os_name;
      return this;
    }

    @Override
    public Boot build() {
      return new Boot(os_build, os_version, os_sdk, cluster_id_error, os_kernel, os_radio, manufacturer, firmware, root, uid, imei, internal_free_hdd_pct, internal_free_hdd, internal_hdd_size, dqa_version, dqa_name, model, dqa_conf, app_name, app_origin, sdk_version, screen_height, screen_width, screen_density, tac, opt_in, multi_app, number_of_sim_slot, permission_status, agreement, os_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Boot extends ProtoAdapter<Boot> {
    ProtoAdapter_Boot() {
      super(FieldEncoding.LENGTH_DELIMITED, Boot.class);
    }

    @Override
    public int encodedSize(Boot value) {
      return (value.os_build != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.os_build) : 0)
          + (value.os_version != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.os_version) : 0)
          + (value.os_sdk != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.os_sdk) : 0)
          + (value.cluster_id_error != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.cluster_id_error) : 0)
          + (value.os_kernel != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.os_kernel) : 0)
          + (value.os_radio != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.os_radio) : 0)
          + (value.manufacturer != null ? StringValue.ADAPTER.encodedSizeWithTag(7, value.manufacturer) : 0)
          + (value.firmware != null ? StringValue.ADAPTER.encodedSizeWithTag(8, value.firmware) : 0)
          + (value.root != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.root) : 0)
          + (value.uid != null ? StringValue.ADAPTER.encodedSizeWithTag(10, value.uid) : 0)
          + (value.imei != null ? StringValue.ADAPTER.encodedSizeWithTag(11, value.imei) : 0)
          + (value.internal_free_hdd_pct != null ? Int64Value.ADAPTER.encodedSizeWithTag(12, value.internal_free_hdd_pct) : 0)
          + (value.internal_free_hdd != null ? Int64Value.ADAPTER.encodedSizeWithTag(13, value.internal_free_hdd) : 0)
          + (value.internal_hdd_size != null ? Int64Value.ADAPTER.encodedSizeWithTag(14, value.internal_hdd_size) : 0)
          + (value.dqa_version != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.dqa_version) : 0)
          + (value.dqa_name != null ? StringValue.ADAPTER.encodedSizeWithTag(16, value.dqa_name) : 0)
          + (value.model != null ? StringValue.ADAPTER.encodedSizeWithTag(17, value.model) : 0)
          + (value.dqa_conf != null ? StringValue.ADAPTER.encodedSizeWithTag(18, value.dqa_conf) : 0)
          + (value.app_name != null ? StringValue.ADAPTER.encodedSizeWithTag(19, value.app_name) : 0)
          + (value.app_origin != null ? StringValue.ADAPTER.encodedSizeWithTag(20, value.app_origin) : 0)
          + (value.sdk_version != null ? StringValue.ADAPTER.encodedSizeWithTag(21, value.sdk_version) : 0)
          + (value.screen_height != null ? Int32Value.ADAPTER.encodedSizeWithTag(22, value.screen_height) : 0)
          + (value.screen_width != null ? Int32Value.ADAPTER.encodedSizeWithTag(23, value.screen_width) : 0)
          + (value.screen_density != null ? Int32Value.ADAPTER.encodedSizeWithTag(24, value.screen_density) : 0)
          + (value.tac != null ? StringValue.ADAPTER.encodedSizeWithTag(25, value.tac) : 0)
          + (value.opt_in != null ? Int32Value.ADAPTER.encodedSizeWithTag(26, value.opt_in) : 0)
          + (value.multi_app != null ? Int32Value.ADAPTER.encodedSizeWithTag(27, value.multi_app) : 0)
          + (value.number_of_sim_slot != null ? Int32Value.ADAPTER.encodedSizeWithTag(28, value.number_of_sim_slot) : 0)
          + (value.permission_status != null ? Int64Value.ADAPTER.encodedSizeWithTag(29, value.permission_status) : 0)
          + (value.agreement != null ? Agreement.ADAPTER.encodedSizeWithTag(30, value.agreement) : 0)
          + (value.os_name != null ? StringValue.ADAPTER.encodedSizeWithTag(31, value.os_name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Boot value) throws IOException {
      if (value.os_build != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.os_build);
      if (value.os_version != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.os_version);
      if (value.os_sdk != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.os_sdk);
      if (value.cluster_id_error != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.cluster_id_error);
      if (value.os_kernel != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.os_kernel);
      if (value.os_radio != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.os_radio);
      if (value.manufacturer != null) StringValue.ADAPTER.encodeWithTag(writer, 7, value.manufacturer);
      if (value.firmware != null) StringValue.ADAPTER.encodeWithTag(writer, 8, value.firmware);
      if (value.root != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.root);
      if (value.uid != null) StringValue.ADAPTER.encodeWithTag(writer, 10, value.uid);
      if (value.imei != null) StringValue.ADAPTER.encodeWithTag(writer, 11, value.imei);
      if (value.internal_free_hdd_pct != null) Int64Value.ADAPTER.encodeWithTag(writer, 12, value.internal_free_hdd_pct);
      if (value.internal_free_hdd != null) Int64Value.ADAPTER.encodeWithTag(writer, 13, value.internal_free_hdd);
      if (value.internal_hdd_size != null) Int64Value.ADAPTER.encodeWithTag(writer, 14, value.internal_hdd_size);
      if (value.dqa_version != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.dqa_version);
      if (value.dqa_name != null) StringValue.ADAPTER.encodeWithTag(writer, 16, value.dqa_name);
      if (value.model != null) StringValue.ADAPTER.encodeWithTag(writer, 17, value.model);
      if (value.dqa_conf != null) StringValue.ADAPTER.encodeWithTag(writer, 18, value.dqa_conf);
      if (value.app_name != null) StringValue.ADAPTER.encodeWithTag(writer, 19, value.app_name);
      if (value.app_origin != null) StringValue.ADAPTER.encodeWithTag(writer, 20, value.app_origin);
      if (value.sdk_version != null) StringValue.ADAPTER.encodeWithTag(writer, 21, value.sdk_version);
      if (value.screen_height != null) Int32Value.ADAPTER.encodeWithTag(writer, 22, value.screen_height);
      if (value.screen_width != null) Int32Value.ADAPTER.encodeWithTag(writer, 23, value.screen_width);
      if (value.screen_density != null) Int32Value.ADAPTER.encodeWithTag(writer, 24, value.screen_density);
      if (value.tac != null) StringValue.ADAPTER.encodeWithTag(writer, 25, value.tac);
      if (value.opt_in != null) Int32Value.ADAPTER.encodeWithTag(writer, 26, value.opt_in);
      if (value.multi_app != null) Int32Value.ADAPTER.encodeWithTag(writer, 27, value.multi_app);
      if (value.number_of_sim_slot != null) Int32Value.ADAPTER.encodeWithTag(writer, 28, value.number_of_sim_slot);
      if (value.permission_status != null) Int64Value.ADAPTER.encodeWithTag(writer, 29, value.permission_status);
      if (value.agreement != null) Agreement.ADAPTER.encodeWithTag(writer, 30, value.agreement);
      if (value.os_name != null) StringValue.ADAPTER.encodeWithTag(writer, 31, value.os_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Boot decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.os_build(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.os_version(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.os_sdk(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.cluster_id_error(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.os_kernel(StringValue.ADAPTER.decode(reader)); break;
          case 6: builder.os_radio(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.manufacturer(StringValue.ADAPTER.decode(reader)); break;
          case 8: builder.firmware(StringValue.ADAPTER.decode(reader)); break;
          case 9: builder.root(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.uid(StringValue.ADAPTER.decode(reader)); break;
          case 11: builder.imei(StringValue.ADAPTER.decode(reader)); break;
          case 12: builder.internal_free_hdd_pct(Int64Value.ADAPTER.decode(reader)); break;
          case 13: builder.internal_free_hdd(Int64Value.ADAPTER.decode(reader)); break;
          case 14: builder.internal_hdd_size(Int64Value.ADAPTER.decode(reader)); break;
          case 15: builder.dqa_version(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.dqa_name(StringValue.ADAPTER.decode(reader)); break;
          case 17: builder.model(StringValue.ADAPTER.decode(reader)); break;
          case 18: builder.dqa_conf(StringValue.ADAPTER.decode(reader)); break;
          case 19: builder.app_name(StringValue.ADAPTER.decode(reader)); break;
          case 20: builder.app_origin(StringValue.ADAPTER.decode(reader)); break;
          case 21: builder.sdk_version(StringValue.ADAPTER.decode(reader)); break;
          case 22: builder.screen_height(Int32Value.ADAPTER.decode(reader)); break;
          case 23: builder.screen_width(Int32Value.ADAPTER.decode(reader)); break;
          case 24: builder.screen_density(Int32Value.ADAPTER.decode(reader)); break;
          case 25: builder.tac(StringValue.ADAPTER.decode(reader)); break;
          case 26: builder.opt_in(Int32Value.ADAPTER.decode(reader)); break;
          case 27: builder.multi_app(Int32Value.ADAPTER.decode(reader)); break;
          case 28: builder.number_of_sim_slot(Int32Value.ADAPTER.decode(reader)); break;
          case 29: builder.permission_status(Int64Value.ADAPTER.decode(reader)); break;
          case 30: builder.agreement(Agreement.ADAPTER.decode(reader)); break;
          case 31: builder.os_name(StringValue.ADAPTER.decode(reader)); break;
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
    public Boot redact(Boot value) {
      Builder builder = value.newBuilder();
      if (builder.os_build != null) builder.os_build = StringValue.ADAPTER.redact(builder.os_build);
      if (builder.os_version != null) builder.os_version = StringValue.ADAPTER.redact(builder.os_version);
      if (builder.os_sdk != null) builder.os_sdk = StringValue.ADAPTER.redact(builder.os_sdk);
      if (builder.cluster_id_error != null) builder.cluster_id_error = Int32Value.ADAPTER.redact(builder.cluster_id_error);
      if (builder.os_kernel != null) builder.os_kernel = StringValue.ADAPTER.redact(builder.os_kernel);
      if (builder.os_radio != null) builder.os_radio = StringValue.ADAPTER.redact(builder.os_radio);
      if (builder.manufacturer != null) builder.manufacturer = StringValue.ADAPTER.redact(builder.manufacturer);
      if (builder.firmware != null) builder.firmware = StringValue.ADAPTER.redact(builder.firmware);
      if (builder.root != null) builder.root = Int32Value.ADAPTER.redact(builder.root);
      if (builder.uid != null) builder.uid = StringValue.ADAPTER.redact(builder.uid);
      if (builder.imei != null) builder.imei = StringValue.ADAPTER.redact(builder.imei);
      if (builder.internal_free_hdd_pct != null) builder.internal_free_hdd_pct = Int64Value.ADAPTER.redact(builder.internal_free_hdd_pct);
      if (builder.internal_free_hdd != null) builder.internal_free_hdd = Int64Value.ADAPTER.redact(builder.internal_free_hdd);
      if (builder.internal_hdd_size != null) builder.internal_hdd_size = Int64Value.ADAPTER.redact(builder.internal_hdd_size);
      if (builder.dqa_version != null) builder.dqa_version = Int32Value.ADAPTER.redact(builder.dqa_version);
      if (builder.dqa_name != null) builder.dqa_name = StringValue.ADAPTER.redact(builder.dqa_name);
      if (builder.model != null) builder.model = StringValue.ADAPTER.redact(builder.model);
      if (builder.dqa_conf != null) builder.dqa_conf = StringValue.ADAPTER.redact(builder.dqa_conf);
      if (builder.app_name != null) builder.app_name = StringValue.ADAPTER.redact(builder.app_name);
      if (builder.app_origin != null) builder.app_origin = StringValue.ADAPTER.redact(builder.app_origin);
      if (builder.sdk_version != null) builder.sdk_version = StringValue.ADAPTER.redact(builder.sdk_version);
      if (builder.screen_height != null) builder.screen_height = Int32Value.ADAPTER.redact(builder.screen_height);
      if (builder.screen_width != null) builder.screen_width = Int32Value.ADAPTER.redact(builder.screen_width);
      if (builder.screen_density != null) builder.screen_density = Int32Value.ADAPTER.redact(builder.screen_density);
      if (builder.tac != null) builder.tac = StringValue.ADAPTER.redact(builder.tac);
      if (builder.opt_in != null) builder.opt_in = Int32Value.ADAPTER.redact(builder.opt_in);
      if (builder.multi_app != null) builder.multi_app = Int32Value.ADAPTER.redact(builder.multi_app);
      if (builder.number_of_sim_slot != null) builder.number_of_sim_slot = Int32Value.ADAPTER.redact(builder.number_of_sim_slot);
      if (builder.permission_status != null) builder.permission_status = Int64Value.ADAPTER.redact(builder.permission_status);
      if (builder.agreement != null) builder.agreement = Agreement.ADAPTER.redact(builder.agreement);
      if (builder.os_name != null) builder.os_name = StringValue.ADAPTER.redact(builder.os_name);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
