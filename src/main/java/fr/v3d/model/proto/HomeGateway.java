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
public final class HomeGateway extends Message<HomeGateway, HomeGateway.Builder> {
  public static final ProtoAdapter<HomeGateway> ADAPTER = new ProtoAdapter_HomeGateway();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue hg_5ghz_wifi_device_percent;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_wifi_device_number;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue hg_model;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue hg_firmware_version;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value hg_up_time_sec;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value hg_dsl_reboot;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue hg_cpu_load_percent;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value hg_dsl_local_crc;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_dsl_local_hec;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value hg_dsl_remote_crc;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_dsl_remote_hec;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue hg_mem_load_percent;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_24ghz_device_low_phy_rate_number;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_24hgz_device_low_rssi_number;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_5ghz_device_low_phy_rate_number;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_5hgz_device_low_rssi_number;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_active_device_number;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_ethernet_device_number;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_plc_device_number;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue hg_public_ip_address;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_agent_mcs;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_agent_phy_rate;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value hg_agent_rssi;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value hg_dsl_dl_packets_errors;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value hg_dsl_ul_packets_errors;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value hg_dsl_dl_packets_discards;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value hg_dsl_ul_packets_discards;

  public HomeGateway(DoubleValue hg_5ghz_wifi_device_percent, Int32Value hg_wifi_device_number, StringValue hg_model, StringValue hg_firmware_version, Int64Value hg_up_time_sec, Int64Value hg_dsl_reboot, DoubleValue hg_cpu_load_percent, Int64Value hg_dsl_local_crc, Int32Value hg_dsl_local_hec, Int64Value hg_dsl_remote_crc, Int32Value hg_dsl_remote_hec, DoubleValue hg_mem_load_percent, Int32Value hg_24ghz_device_low_phy_rate_number, Int32Value hg_24hgz_device_low_rssi_number, Int32Value hg_5ghz_device_low_phy_rate_number, Int32Value hg_5hgz_device_low_rssi_number, Int32Value hg_active_device_number, Int32Value hg_ethernet_device_number, Int32Value hg_plc_device_number, StringValue hg_public_ip_address, Int32Value hg_agent_mcs, Int32Value hg_agent_phy_rate, Int32Value hg_agent_rssi, Int64Value hg_dsl_dl_packets_errors, Int64Value hg_dsl_ul_packets_errors, Int64Value hg_dsl_dl_packets_discards, Int64Value hg_dsl_ul_packets_discards) {
    this(hg_5ghz_wifi_device_percent, hg_wifi_device_number, hg_model, hg_firmware_version, hg_up_time_sec, hg_dsl_reboot, hg_cpu_load_percent, hg_dsl_local_crc, hg_dsl_local_hec, hg_dsl_remote_crc, hg_dsl_remote_hec, hg_mem_load_percent, hg_24ghz_device_low_phy_rate_number, hg_24hgz_device_low_rssi_number, hg_5ghz_device_low_phy_rate_number, hg_5hgz_device_low_rssi_number, hg_active_device_number, hg_ethernet_device_number, hg_plc_device_number, hg_public_ip_address, hg_agent_mcs, hg_agent_phy_rate, hg_agent_rssi, hg_dsl_dl_packets_errors, hg_dsl_ul_packets_errors, hg_dsl_dl_packets_discards, hg_dsl_ul_packets_discards, ByteString.EMPTY);
  }

  public HomeGateway(DoubleValue hg_5ghz_wifi_device_percent, Int32Value hg_wifi_device_number, StringValue hg_model, StringValue hg_firmware_version, Int64Value hg_up_time_sec, Int64Value hg_dsl_reboot, DoubleValue hg_cpu_load_percent, Int64Value hg_dsl_local_crc, Int32Value hg_dsl_local_hec, Int64Value hg_dsl_remote_crc, Int32Value hg_dsl_remote_hec, DoubleValue hg_mem_load_percent, Int32Value hg_24ghz_device_low_phy_rate_number, Int32Value hg_24hgz_device_low_rssi_number, Int32Value hg_5ghz_device_low_phy_rate_number, Int32Value hg_5hgz_device_low_rssi_number, Int32Value hg_active_device_number, Int32Value hg_ethernet_device_number, Int32Value hg_plc_device_number, StringValue hg_public_ip_address, Int32Value hg_agent_mcs, Int32Value hg_agent_phy_rate, Int32Value hg_agent_rssi, Int64Value hg_dsl_dl_packets_errors, Int64Value hg_dsl_ul_packets_errors, Int64Value hg_dsl_dl_packets_discards, Int64Value hg_dsl_ul_packets_discards, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.hg_5ghz_wifi_device_percent = hg_5ghz_wifi_device_percent;
    this.hg_wifi_device_number = hg_wifi_device_number;
    this.hg_model = hg_model;
    this.hg_firmware_version = hg_firmware_version;
    this.hg_up_time_sec = hg_up_time_sec;
    this.hg_dsl_reboot = hg_dsl_reboot;
    this.hg_cpu_load_percent = hg_cpu_load_percent;
    this.hg_dsl_local_crc = hg_dsl_local_crc;
    this.hg_dsl_local_hec = hg_dsl_local_hec;
    this.hg_dsl_remote_crc = hg_dsl_remote_crc;
    this.hg_dsl_remote_hec = hg_dsl_remote_hec;
    this.hg_mem_load_percent = hg_mem_load_percent;
    this.hg_24ghz_device_low_phy_rate_number = hg_24ghz_device_low_phy_rate_number;
    this.hg_24hgz_device_low_rssi_number = hg_24hgz_device_low_rssi_number;
    this.hg_5ghz_device_low_phy_rate_number = hg_5ghz_device_low_phy_rate_number;
    this.hg_5hgz_device_low_rssi_number = hg_5hgz_device_low_rssi_number;
    this.hg_active_device_number = hg_active_device_number;
    this.hg_ethernet_device_number = hg_ethernet_device_number;
    this.hg_plc_device_number = hg_plc_device_number;
    this.hg_public_ip_address = hg_public_ip_address;
    this.hg_agent_mcs = hg_agent_mcs;
    this.hg_agent_phy_rate = hg_agent_phy_rate;
    this.hg_agent_rssi = hg_agent_rssi;
    this.hg_dsl_dl_packets_errors = hg_dsl_dl_packets_errors;
    this.hg_dsl_ul_packets_errors = hg_dsl_ul_packets_errors;
    this.hg_dsl_dl_packets_discards = hg_dsl_dl_packets_discards;
    this.hg_dsl_ul_packets_discards = hg_dsl_ul_packets_discards;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.hg_5ghz_wifi_device_percent = hg_5ghz_wifi_device_percent;
    builder.hg_wifi_device_number = hg_wifi_device_number;
    builder.hg_model = hg_model;
    builder.hg_firmware_version = hg_firmware_version;
    builder.hg_up_time_sec = hg_up_time_sec;
    builder.hg_dsl_reboot = hg_dsl_reboot;
    builder.hg_cpu_load_percent = hg_cpu_load_percent;
    builder.hg_dsl_local_crc = hg_dsl_local_crc;
    builder.hg_dsl_local_hec = hg_dsl_local_hec;
    builder.hg_dsl_remote_crc = hg_dsl_remote_crc;
    builder.hg_dsl_remote_hec = hg_dsl_remote_hec;
    builder.hg_mem_load_percent = hg_mem_load_percent;
    builder.hg_24ghz_device_low_phy_rate_number = hg_24ghz_device_low_phy_rate_number;
    builder.hg_24hgz_device_low_rssi_number = hg_24hgz_device_low_rssi_number;
    builder.hg_5ghz_device_low_phy_rate_number = hg_5ghz_device_low_phy_rate_number;
    builder.hg_5hgz_device_low_rssi_number = hg_5hgz_device_low_rssi_number;
    builder.hg_active_device_number = hg_active_device_number;
    builder.hg_ethernet_device_number = hg_ethernet_device_number;
    builder.hg_plc_device_number = hg_plc_device_number;
    builder.hg_public_ip_address = hg_public_ip_address;
    builder.hg_agent_mcs = hg_agent_mcs;
    builder.hg_agent_phy_rate = hg_agent_phy_rate;
    builder.hg_agent_rssi = hg_agent_rssi;
    builder.hg_dsl_dl_packets_errors = hg_dsl_dl_packets_errors;
    builder.hg_dsl_ul_packets_errors = hg_dsl_ul_packets_errors;
    builder.hg_dsl_dl_packets_discards = hg_dsl_dl_packets_discards;
    builder.hg_dsl_ul_packets_discards = hg_dsl_ul_packets_discards;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof HomeGateway)) {
      return false;
    }
    HomeGateway o = (HomeGateway) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(hg_5ghz_wifi_device_percent, o.hg_5ghz_wifi_device_percent)
        && Internal.equals(hg_wifi_device_number, o.hg_wifi_device_number)
        && Internal.equals(hg_model, o.hg_model)
        && Internal.equals(hg_firmware_version, o.hg_firmware_version)
        && Internal.equals(hg_up_time_sec, o.hg_up_time_sec)
        && Internal.equals(hg_dsl_reboot, o.hg_dsl_reboot)
        && Internal.equals(hg_cpu_load_percent, o.hg_cpu_load_percent)
        && Internal.equals(hg_dsl_local_crc, o.hg_dsl_local_crc)
        && Internal.equals(hg_dsl_local_hec, o.hg_dsl_local_hec)
        && Internal.equals(hg_dsl_remote_crc, o.hg_dsl_remote_crc)
        && Internal.equals(hg_dsl_remote_hec, o.hg_dsl_remote_hec)
        && Internal.equals(hg_mem_load_percent, o.hg_mem_load_percent)
        && Internal.equals(hg_24ghz_device_low_phy_rate_number, o.hg_24ghz_device_low_phy_rate_number)
        && Internal.equals(hg_24hgz_device_low_rssi_number, o.hg_24hgz_device_low_rssi_number)
        && Internal.equals(hg_5ghz_device_low_phy_rate_number, o.hg_5ghz_device_low_phy_rate_number)
        && Internal.equals(hg_5hgz_device_low_rssi_number, o.hg_5hgz_device_low_rssi_number)
        && Internal.equals(hg_active_device_number, o.hg_active_device_number)
        && Internal.equals(hg_ethernet_device_number, o.hg_ethernet_device_number)
        && Internal.equals(hg_plc_device_number, o.hg_plc_device_number)
        && Internal.equals(hg_public_ip_address, o.hg_public_ip_address)
        && Internal.equals(hg_agent_mcs, o.hg_agent_mcs)
        && Internal.equals(hg_agent_phy_rate, o.hg_agent_phy_rate)
        && Internal.equals(hg_agent_rssi, o.hg_agent_rssi)
        && Internal.equals(hg_dsl_dl_packets_errors, o.hg_dsl_dl_packets_errors)
        && Internal.equals(hg_dsl_ul_packets_errors, o.hg_dsl_ul_packets_errors)
        && Internal.equals(hg_dsl_dl_packets_discards, o.hg_dsl_dl_packets_discards)
        && Internal.equals(hg_dsl_ul_packets_discards, o.hg_dsl_ul_packets_discards);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (hg_5ghz_wifi_device_percent != null ? hg_5ghz_wifi_device_percent.hashCode() : 0);
      result = result * 37 + (hg_wifi_device_number != null ? hg_wifi_device_number.hashCode() : 0);
      result = result * 37 + (hg_model != null ? hg_model.hashCode() : 0);
      result = result * 37 + (hg_firmware_version != null ? hg_firmware_version.hashCode() : 0);
      result = result * 37 + (hg_up_time_sec != null ? hg_up_time_sec.hashCode() : 0);
      result = result * 37 + (hg_dsl_reboot != null ? hg_dsl_reboot.hashCode() : 0);
      result = result * 37 + (hg_cpu_load_percent != null ? hg_cpu_load_percent.hashCode() : 0);
      result = result * 37 + (hg_dsl_local_crc != null ? hg_dsl_local_crc.hashCode() : 0);
      result = result * 37 + (hg_dsl_local_hec != null ? hg_dsl_local_hec.hashCode() : 0);
      result = result * 37 + (hg_dsl_remote_crc != null ? hg_dsl_remote_crc.hashCode() : 0);
      result = result * 37 + (hg_dsl_remote_hec != null ? hg_dsl_remote_hec.hashCode() : 0);
      result = result * 37 + (hg_mem_load_percent != null ? hg_mem_load_percent.hashCode() : 0);
      result = result * 37 + (hg_24ghz_device_low_phy_rate_number != null ? hg_24ghz_device_low_phy_rate_number.hashCode() : 0);
      result = result * 37 + (hg_24hgz_device_low_rssi_number != null ? hg_24hgz_device_low_rssi_number.hashCode() : 0);
      result = result * 37 + (hg_5ghz_device_low_phy_rate_number != null ? hg_5ghz_device_low_phy_rate_number.hashCode() : 0);
      result = result * 37 + (hg_5hgz_device_low_rssi_number != null ? hg_5hgz_device_low_rssi_number.hashCode() : 0);
      result = result * 37 + (hg_active_device_number != null ? hg_active_device_number.hashCode() : 0);
      result = result * 37 + (hg_ethernet_device_number != null ? hg_ethernet_device_number.hashCode() : 0);
      result = result * 37 + (hg_plc_device_number != null ? hg_plc_device_number.hashCode() : 0);
      result = result * 37 + (hg_public_ip_address != null ? hg_public_ip_address.hashCode() : 0);
      result = result * 37 + (hg_agent_mcs != null ? hg_agent_mcs.hashCode() : 0);
      result = result * 37 + (hg_agent_phy_rate != null ? hg_agent_phy_rate.hashCode() : 0);
      result = result * 37 + (hg_agent_rssi != null ? hg_agent_rssi.hashCode() : 0);
      result = result * 37 + (hg_dsl_dl_packets_errors != null ? hg_dsl_dl_packets_errors.hashCode() : 0);
      result = result * 37 + (hg_dsl_ul_packets_errors != null ? hg_dsl_ul_packets_errors.hashCode() : 0);
      result = result * 37 + (hg_dsl_dl_packets_discards != null ? hg_dsl_dl_packets_discards.hashCode() : 0);
      result = result * 37 + (hg_dsl_ul_packets_discards != null ? hg_dsl_ul_packets_discards.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (hg_5ghz_wifi_device_percent != null) builder.append(", hg_5ghz_wifi_device_percent=").append(hg_5ghz_wifi_device_percent);
    if (hg_wifi_device_number != null) builder.append(", hg_wifi_device_number=").append(hg_wifi_device_number);
    if (hg_model != null) builder.append(", hg_model=").append(hg_model);
    if (hg_firmware_version != null) builder.append(", hg_firmware_version=").append(hg_firmware_version);
    if (hg_up_time_sec != null) builder.append(", hg_up_time_sec=").append(hg_up_time_sec);
    if (hg_dsl_reboot != null) builder.append(", hg_dsl_reboot=").append(hg_dsl_reboot);
    if (hg_cpu_load_percent != null) builder.append(", hg_cpu_load_percent=").append(hg_cpu_load_percent);
    if (hg_dsl_local_crc != null) builder.append(", hg_dsl_local_crc=").append(hg_dsl_local_crc);
    if (hg_dsl_local_hec != null) builder.append(", hg_dsl_local_hec=").append(hg_dsl_local_hec);
    if (hg_dsl_remote_crc != null) builder.append(", hg_dsl_remote_crc=").append(hg_dsl_remote_crc);
    if (hg_dsl_remote_hec != null) builder.append(", hg_dsl_remote_hec=").append(hg_dsl_remote_hec);
    if (hg_mem_load_percent != null) builder.append(", hg_mem_load_percent=").append(hg_mem_load_percent);
    if (hg_24ghz_device_low_phy_rate_number != null) builder.append(", hg_24ghz_device_low_phy_rate_number=").append(hg_24ghz_device_low_phy_rate_number);
    if (hg_24hgz_device_low_rssi_number != null) builder.append(", hg_24hgz_device_low_rssi_number=").append(hg_24hgz_device_low_rssi_number);
    if (hg_5ghz_device_low_phy_rate_number != null) builder.append(", hg_5ghz_device_low_phy_rate_number=").append(hg_5ghz_device_low_phy_rate_number);
    if (hg_5hgz_device_low_rssi_number != null) builder.append(", hg_5hgz_device_low_rssi_number=").append(hg_5hgz_device_low_rssi_number);
    if (hg_active_device_number != null) builder.append(", hg_active_device_number=").append(hg_active_device_number);
    if (hg_ethernet_device_number != null) builder.append(", hg_ethernet_device_number=").append(hg_ethernet_device_number);
    if (hg_plc_device_number != null) builder.append(", hg_plc_device_number=").append(hg_plc_device_number);
    if (hg_public_ip_address != null) builder.append(", hg_public_ip_address=").append(hg_public_ip_address);
    if (hg_agent_mcs != null) builder.append(", hg_agent_mcs=").append(hg_agent_mcs);
    if (hg_agent_phy_rate != null) builder.append(", hg_agent_phy_rate=").append(hg_agent_phy_rate);
    if (hg_agent_rssi != null) builder.append(", hg_agent_rssi=").append(hg_agent_rssi);
    if (hg_dsl_dl_packets_errors != null) builder.append(", hg_dsl_dl_packets_errors=").append(hg_dsl_dl_packets_errors);
    if (hg_dsl_ul_packets_errors != null) builder.append(", hg_dsl_ul_packets_errors=").append(hg_dsl_ul_packets_errors);
    if (hg_dsl_dl_packets_discards != null) builder.append(", hg_dsl_dl_packets_discards=").append(hg_dsl_dl_packets_discards);
    if (hg_dsl_ul_packets_discards != null) builder.append(", hg_dsl_ul_packets_discards=").append(hg_dsl_ul_packets_discards);
    return builder.replace(0, 2, "HomeGateway{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HomeGateway, Builder> {
    public DoubleValue hg_5ghz_wifi_device_percent;
    public Int32Value hg_wifi_device_number;
    public StringValue hg_model;
    public StringValue hg_firmware_version;
    public Int64Value hg_up_time_sec;
    public Int64Value hg_dsl_reboot;
    public DoubleValue hg_cpu_load_percent;
    public Int64Value hg_dsl_local_crc;
    public Int32Value hg_dsl_local_hec;
    public Int64Value hg_dsl_remote_crc;
    public Int32Value hg_dsl_remote_hec;
    public DoubleValue hg_mem_load_percent;
    public Int32Value hg_24ghz_device_low_phy_rate_number;
    public Int32Value hg_24hgz_device_low_rssi_number;
    public Int32Value hg_5ghz_device_low_phy_rate_number;
    public Int32Value hg_5hgz_device_low_rssi_number;
    public Int32Value hg_active_device_number;
    public Int32Value hg_ethernet_device_number;
    public Int32Value hg_plc_device_number;
    public StringValue hg_public_ip_address;
    public Int32Value hg_agent_mcs;
    public Int32Value hg_agent_phy_rate;
    public Int32Value hg_agent_rssi;
    public Int64Value hg_dsl_dl_packets_errors;
    public Int64Value hg_dsl_ul_packets_errors;
    public Int64Value hg_dsl_dl_packets_discards;
    public Int64Value hg_dsl_ul_packets_discards;

    public Builder() {
    }

    public Builder hg_5ghz_wifi_device_percent(DoubleValue hg_5ghz_wifi_device_percent) {
      this.hg_5ghz_wifi_device_percent = hg_5ghz_wifi_device_percent;
      return this;
    }

    public Builder hg_wifi_device_number(Int32Value hg_wifi_device_number) {
      this.hg_wifi_device_number = hg_wifi_device_number;
      return this;
    }

    public Builder hg_model(StringValue hg_model) {
      this.hg_model = hg_model;
      return this;
    }

    public Builder hg_firmware_version(StringValue hg_firmware_version) {
      this.hg_firmware_version = hg_firmware_version;
      return this;
    }

    public Builder hg_up_time_sec(Int64Value hg_up_time_sec) {
      this.hg_up_time_sec = hg_up_time_sec;
      return this;
    }

    public Builder hg_dsl_reboot(Int64Value hg_dsl_reboot) {
      this.hg_dsl_reboot = hg_dsl_reboot;
      return this;
    }

    public Builder hg_cpu_load_percent(DoubleValue hg_cpu_load_percent) {
      this.hg_cpu_load_percent = hg_cpu_load_percent;
      return this;
    }

    public Builder hg_dsl_local_crc(Int64Value hg_dsl_local_crc) {
      this.hg_dsl_local_crc = hg_dsl_local_crc;
      return this;
    }

    public Builder hg_dsl_local_hec(Int32Value hg_dsl_local_hec) {
      this.hg_dsl_local_hec = hg_dsl_local_hec;
      return this;
    }

    public Builder hg_dsl_remote_crc(Int64Value hg_dsl_remote_crc) {
      this.hg_dsl_remote_crc = hg_dsl_remote_crc;
      return this;
    }

    public Builder hg_dsl_remote_hec(Int32Value hg_dsl_remote_hec) {
      this.hg_dsl_remote_hec = hg_dsl_remote_hec;
      return this;
    }

    public Builder hg_mem_load_percent(DoubleValue hg_mem_load_percent) {
      this.hg_mem_load_percent = hg_mem_load_percent;
      return this;
    }

    public Builder hg_24ghz_device_low_phy_rate_number(Int32Value hg_24ghz_device_low_phy_rate_number) {
      this.hg_24ghz_device_low_phy_rate_number = hg_24ghz_device_low_phy_rate_number;
      return this;
    }

    public Builder hg_24hgz_device_low_rssi_number(Int32Value hg_24hgz_device_low_rssi_number) {
      this.hg_24hgz_device_low_rssi_number = hg_24hgz_device_low_rssi_number;
      return this;
    }

    public Builder hg_5ghz_device_low_phy_rate_number(Int32Value hg_5ghz_device_low_phy_rate_number) {
      this.hg_5ghz_device_low_phy_rate_number = hg_5ghz_device_low_phy_rate_number;
      return this;
    }

    public Builder hg_5hgz_device_low_rssi_number(Int32Value hg_5hgz_device_low_rssi_number) {
      this.hg_5hgz_device_low_rssi_number = hg_5hgz_device_low_rssi_number;
      return this;
    }

    public Builder hg_active_device_number(Int32Value hg_active_device_number) {
      this.hg_active_device_number = hg_active_device_number;
      return this;
    }

    public Builder hg_ethernet_device_number(Int32Value hg_ethernet_device_number) {
      this.hg_ethernet_device_number = hg_ethernet_device_number;
      return this;
    }

    public Builder hg_plc_device_number(Int32Value hg_plc_device_number) {
      this.hg_plc_device_number = hg_plc_device_number;
      return this;
    }

    public Builder hg_public_ip_address(StringValue hg_public_ip_address) {
      this.hg_public_ip_address = hg_public_ip_address;
      return this;
    }

    public Builder hg_agent_mcs(Int32Value hg_agent_mcs) {
      this.hg_agent_mcs = hg_agent_mcs;
      return this;
    }

    public Builder hg_agent_phy_rate(Int32Value hg_agent_phy_rate) {
      this.hg_agent_phy_rate = hg_agent_phy_rate;
      return this;
    }

    public Builder hg_agent_rssi(Int32Value hg_agent_rssi) {
      this.hg_agent_rssi = hg_agent_rssi;
      return this;
    }

    public Builder hg_dsl_dl_packets_errors(Int64Value hg_dsl_dl_packets_errors) {
      this.hg_dsl_dl_packets_errors = hg_dsl_dl_packets_errors;
      return this;
    }

    public Builder hg_dsl_ul_packets_errors(Int64Value hg_dsl_ul_packets_errors) {
      this.hg_dsl_ul_packets_errors = hg_dsl_ul_packets_errors;
      return this;
    }

    public Builder hg_dsl_dl_packets_discards(Int64Value hg_dsl_dl_packets_discards) {
      this.hg_dsl_dl_packets_discards = hg_dsl_dl_packets_discards;
      return this;
    }

    public Builder hg_dsl_ul_packets_discards(Int64Value hg_dsl_ul_packets_discards) {
      this.hg_dsl_ul_packets_discards = hg_dsl_ul_packets_discards;
      return this;
    }

    @Override
    public HomeGateway build() {
      return new HomeGateway(hg_5ghz_wifi_device_percent, hg_wifi_device_number, hg_model, hg_firmware_version, hg_up_time_sec, hg_dsl_reboot, hg_cpu_load_percent, hg_dsl_local_crc, hg_dsl_local_hec, hg_dsl_remote_crc, hg_dsl_remote_hec, hg_mem_load_percent, hg_24ghz_device_low_phy_rate_number, hg_24hgz_device_low_rssi_number, hg_5ghz_device_low_phy_rate_number, hg_5hgz_device_low_rssi_number, hg_active_device_number, hg_ethernet_device_number, hg_plc_device_number, hg_public_ip_address, hg_agent_mcs, hg_agent_phy_rate, hg_agent_rssi, hg_dsl_dl_packets_errors, hg_dsl_ul_packets_errors, hg_dsl_dl_packets_discards, hg_dsl_ul_packets_discards, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HomeGateway extends ProtoAdapter<HomeGateway> {
    ProtoAdapter_HomeGateway() {
      super(FieldEncoding.LENGTH_DELIMITED, HomeGateway.class);
    }

    @Override
    public int encodedSize(HomeGateway value) {
      return (value.hg_5ghz_wifi_device_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(1, value.hg_5ghz_wifi_device_percent) : 0)
          + (value.hg_wifi_device_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.hg_wifi_device_number) : 0)
          + (value.hg_model != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.hg_model) : 0)
          + (value.hg_firmware_version != null ? StringValue.ADAPTER.encodedSizeWithTag(4, value.hg_firmware_version) : 0)
          + (value.hg_up_time_sec != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.hg_up_time_sec) : 0)
          + (value.hg_dsl_reboot != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.hg_dsl_reboot) : 0)
          + (value.hg_cpu_load_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(7, value.hg_cpu_load_percent) : 0)
          + (value.hg_dsl_local_crc != null ? Int64Value.ADAPTER.encodedSizeWithTag(8, value.hg_dsl_local_crc) : 0)
          + (value.hg_dsl_local_hec != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.hg_dsl_local_hec) : 0)
          + (value.hg_dsl_remote_crc != null ? Int64Value.ADAPTER.encodedSizeWithTag(10, value.hg_dsl_remote_crc) : 0)
          + (value.hg_dsl_remote_hec != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.hg_dsl_remote_hec) : 0)
          + (value.hg_mem_load_percent != null ? DoubleValue.ADAPTER.encodedSizeWithTag(12, value.hg_mem_load_percent) : 0)
          + (value.hg_24ghz_device_low_phy_rate_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.hg_24ghz_device_low_phy_rate_number) : 0)
          + (value.hg_24hgz_device_low_rssi_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.hg_24hgz_device_low_rssi_number) : 0)
          + (value.hg_5ghz_device_low_phy_rate_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.hg_5ghz_device_low_phy_rate_number) : 0)
          + (value.hg_5hgz_device_low_rssi_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.hg_5hgz_device_low_rssi_number) : 0)
          + (value.hg_active_device_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(17, value.hg_active_device_number) : 0)
          + (value.hg_ethernet_device_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(18, value.hg_ethernet_device_number) : 0)
          + (value.hg_plc_device_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(19, value.hg_plc_device_number) : 0)
          + (value.hg_public_ip_address != null ? StringValue.ADAPTER.encodedSizeWithTag(20, value.hg_public_ip_address) : 0)
          + (value.hg_agent_mcs != null ? Int32Value.ADAPTER.encodedSizeWithTag(21, value.hg_agent_mcs) : 0)
          + (value.hg_agent_phy_rate != null ? Int32Value.ADAPTER.encodedSizeWithTag(22, value.hg_agent_phy_rate) : 0)
          + (value.hg_agent_rssi != null ? Int32Value.ADAPTER.encodedSizeWithTag(23, value.hg_agent_rssi) : 0)
          + (value.hg_dsl_dl_packets_errors != null ? Int64Value.ADAPTER.encodedSizeWithTag(24, value.hg_dsl_dl_packets_errors) : 0)
          + (value.hg_dsl_ul_packets_errors != null ? Int64Value.ADAPTER.encodedSizeWithTag(25, value.hg_dsl_ul_packets_errors) : 0)
          + (value.hg_dsl_dl_packets_discards != null ? Int64Value.ADAPTER.encodedSizeWithTag(26, value.hg_dsl_dl_packets_discards) : 0)
          + (value.hg_dsl_ul_packets_discards != null ? Int64Value.ADAPTER.encodedSizeWithTag(27, value.hg_dsl_ul_packets_discards) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HomeGateway value) throws IOException {
      if (value.hg_5ghz_wifi_device_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 1, value.hg_5ghz_wifi_device_percent);
      if (value.hg_wifi_device_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.hg_wifi_device_number);
      if (value.hg_model != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.hg_model);
      if (value.hg_firmware_version != null) StringValue.ADAPTER.encodeWithTag(writer, 4, value.hg_firmware_version);
      if (value.hg_up_time_sec != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.hg_up_time_sec);
      if (value.hg_dsl_reboot != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.hg_dsl_reboot);
      if (value.hg_cpu_load_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 7, value.hg_cpu_load_percent);
      if (value.hg_dsl_local_crc != null) Int64Value.ADAPTER.encodeWithTag(writer, 8, value.hg_dsl_local_crc);
      if (value.hg_dsl_local_hec != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.hg_dsl_local_hec);
      if (value.hg_dsl_remote_crc != null) Int64Value.ADAPTER.encodeWithTag(writer, 10, value.hg_dsl_remote_crc);
      if (value.hg_dsl_remote_hec != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.hg_dsl_remote_hec);
      if (value.hg_mem_load_percent != null) DoubleValue.ADAPTER.encodeWithTag(writer, 12, value.hg_mem_load_percent);
      if (value.hg_24ghz_device_low_phy_rate_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.hg_24ghz_device_low_phy_rate_number);
      if (value.hg_24hgz_device_low_rssi_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.hg_24hgz_device_low_rssi_number);
      if (value.hg_5ghz_device_low_phy_rate_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.hg_5ghz_device_low_phy_rate_number);
      if (value.hg_5hgz_device_low_rssi_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.hg_5hgz_device_low_rssi_number);
      if (value.hg_active_device_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 17, value.hg_active_device_number);
      if (value.hg_ethernet_device_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 18, value.hg_ethernet_device_number);
      if (value.hg_plc_device_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 19, value.hg_plc_device_number);
      if (value.hg_public_ip_address != null) StringValue.ADAPTER.encodeWithTag(writer, 20, value.hg_public_ip_address);
      if (value.hg_agent_mcs != null) Int32Value.ADAPTER.encodeWithTag(writer, 21, value.hg_agent_mcs);
      if (value.hg_agent_phy_rate != null) Int32Value.ADAPTER.encodeWithTag(writer, 22, value.hg_agent_phy_rate);
      if (value.hg_agent_rssi != null) Int32Value.ADAPTER.encodeWithTag(writer, 23, value.hg_agent_rssi);
      if (value.hg_dsl_dl_packets_errors != null) Int64Value.ADAPTER.encodeWithTag(writer, 24, value.hg_dsl_dl_packets_errors);
      if (value.hg_dsl_ul_packets_errors != null) Int64Value.ADAPTER.encodeWithTag(writer, 25, value.hg_dsl_ul_packets_errors);
      if (value.hg_dsl_dl_packets_discards != null) Int64Value.ADAPTER.encodeWithTag(writer, 26, value.hg_dsl_dl_packets_discards);
      if (value.hg_dsl_ul_packets_discards != null) Int64Value.ADAPTER.encodeWithTag(writer, 27, value.hg_dsl_ul_packets_discards);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HomeGateway decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.hg_5ghz_wifi_device_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 2: builder.hg_wifi_device_number(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.hg_model(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.hg_firmware_version(StringValue.ADAPTER.decode(reader)); break;
          case 5: builder.hg_up_time_sec(Int64Value.ADAPTER.decode(reader)); break;
          case 6: builder.hg_dsl_reboot(Int64Value.ADAPTER.decode(reader)); break;
          case 7: builder.hg_cpu_load_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 8: builder.hg_dsl_local_crc(Int64Value.ADAPTER.decode(reader)); break;
          case 9: builder.hg_dsl_local_hec(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.hg_dsl_remote_crc(Int64Value.ADAPTER.decode(reader)); break;
          case 11: builder.hg_dsl_remote_hec(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.hg_mem_load_percent(DoubleValue.ADAPTER.decode(reader)); break;
          case 13: builder.hg_24ghz_device_low_phy_rate_number(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.hg_24hgz_device_low_rssi_number(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.hg_5ghz_device_low_phy_rate_number(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.hg_5hgz_device_low_rssi_number(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.hg_active_device_number(Int32Value.ADAPTER.decode(reader)); break;
          case 18: builder.hg_ethernet_device_number(Int32Value.ADAPTER.decode(reader)); break;
          case 19: builder.hg_plc_device_number(Int32Value.ADAPTER.decode(reader)); break;
          case 20: builder.hg_public_ip_address(StringValue.ADAPTER.decode(reader)); break;
          case 21: builder.hg_agent_mcs(Int32Value.ADAPTER.decode(reader)); break;
          case 22: builder.hg_agent_phy_rate(Int32Value.ADAPTER.decode(reader)); break;
          case 23: builder.hg_agent_rssi(Int32Value.ADAPTER.decode(reader)); break;
          case 24: builder.hg_dsl_dl_packets_errors(Int64Value.ADAPTER.decode(reader)); break;
          case 25: builder.hg_dsl_ul_packets_errors(Int64Value.ADAPTER.decode(reader)); break;
          case 26: builder.hg_dsl_dl_packets_discards(Int64Value.ADAPTER.decode(reader)); break;
          case 27: builder.hg_dsl_ul_packets_discards(Int64Value.ADAPTER.decode(reader)); break;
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
    public HomeGateway redact(HomeGateway value) {
      Builder builder = value.newBuilder();
      if (builder.hg_5ghz_wifi_device_percent != null) builder.hg_5ghz_wifi_device_percent = DoubleValue.ADAPTER.redact(builder.hg_5ghz_wifi_device_percent);
      if (builder.hg_wifi_device_number != null) builder.hg_wifi_device_number = Int32Value.ADAPTER.redact(builder.hg_wifi_device_number);
      if (builder.hg_model != null) builder.hg_model = StringValue.ADAPTER.redact(builder.hg_model);
      if (builder.hg_firmware_version != null) builder.hg_firmware_version = StringValue.ADAPTER.redact(builder.hg_firmware_version);
      if (builder.hg_up_time_sec != null) builder.hg_up_time_sec = Int64Value.ADAPTER.redact(builder.hg_up_time_sec);
      if (builder.hg_dsl_reboot != null) builder.hg_dsl_reboot = Int64Value.ADAPTER.redact(builder.hg_dsl_reboot);
      if (builder.hg_cpu_load_percent != null) builder.hg_cpu_load_percent = DoubleValue.ADAPTER.redact(builder.hg_cpu_load_percent);
      if (builder.hg_dsl_local_crc != null) builder.hg_dsl_local_crc = Int64Value.ADAPTER.redact(builder.hg_dsl_local_crc);
      if (builder.hg_dsl_local_hec != null) builder.hg_dsl_local_hec = Int32Value.ADAPTER.redact(builder.hg_dsl_local_hec);
      if (builder.hg_dsl_remote_crc != null) builder.hg_dsl_remote_crc = Int64Value.ADAPTER.redact(builder.hg_dsl_remote_crc);
      if (builder.hg_dsl_remote_hec != null) builder.hg_dsl_remote_hec = Int32Value.ADAPTER.redact(builder.hg_dsl_remote_hec);
      if (builder.hg_mem_load_percent != null) builder.hg_mem_load_percent = DoubleValue.ADAPTER.redact(builder.hg_mem_load_percent);
      if (builder.hg_24ghz_device_low_phy_rate_number != null) builder.hg_24ghz_device_low_phy_rate_number = Int32Value.ADAPTER.redact(builder.hg_24ghz_device_low_phy_rate_number);
      if (builder.hg_24hgz_device_low_rssi_number != null) builder.hg_24hgz_device_low_rssi_number = Int32Value.ADAPTER.redact(builder.hg_24hgz_device_low_rssi_number);
      if (builder.hg_5ghz_device_low_phy_rate_number != null) builder.hg_5ghz_device_low_phy_rate_number = Int32Value.ADAPTER.redact(builder.hg_5ghz_device_low_phy_rate_number);
      if (builder.hg_5hgz_device_low_rssi_number != null) builder.hg_5hgz_device_low_rssi_number = Int32Value.ADAPTER.redact(builder.hg_5hgz_device_low_rssi_number);
      if (builder.hg_active_device_number != null) builder.hg_active_device_number = Int32Value.ADAPTER.redact(builder.hg_active_device_number);
      if (builder.hg_ethernet_device_number != null) builder.hg_ethernet_device_number = Int32Value.ADAPTER.redact(builder.hg_ethernet_device_number);
      if (builder.hg_plc_device_number != null) builder.hg_plc_device_number = Int32Value.ADAPTER.redact(builder.hg_plc_device_number);
      if (builder.hg_public_ip_address != null) builder.hg_public_ip_address = StringValue.ADAPTER.redact(builder.hg_public_ip_address);
      if (builder.hg_agent_mcs != null) builder.hg_agent_mcs = Int32Value.ADAPTER.redact(builder.hg_agent_mcs);
      if (builder.hg_agent_phy_rate != null) builder.hg_agent_phy_rate = Int32Value.ADAPTER.redact(builder.hg_agent_phy_rate);
      if (builder.hg_agent_rssi != null) builder.hg_agent_rssi = Int32Value.ADAPTER.redact(builder.hg_agent_rssi);
      if (builder.hg_dsl_dl_packets_errors != null) builder.hg_dsl_dl_packets_errors = Int64Value.ADAPTER.redact(builder.hg_dsl_dl_packets_errors);
      if (builder.hg_dsl_ul_packets_errors != null) builder.hg_dsl_ul_packets_errors = Int64Value.ADAPTER.redact(builder.hg_dsl_ul_packets_errors);
      if (builder.hg_dsl_dl_packets_discards != null) builder.hg_dsl_dl_packets_discards = Int64Value.ADAPTER.redact(builder.hg_dsl_dl_packets_discards);
      if (builder.hg_dsl_ul_packets_discards != null) builder.hg_dsl_ul_packets_discards = Int64Value.ADAPTER.redact(builder.hg_dsl_ul_packets_discards);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
