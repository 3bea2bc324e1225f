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
 * The radio at the start of the measure: the same fields, in the same order, as RadioEnd.
 */
public final class RadioBegin extends Message<RadioBegin, RadioBegin.Builder> {
  public static final ProtoAdapter<RadioBegin> ADAPTER = new ProtoAdapter_RadioBegin();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_net_state_begin;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_data_state_begin;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_lac_begin;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_ci_begin_backward_compatibility;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_mcc_begin;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_mnc_begin;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_bearer_begin;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_rssi_begin;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_band_begin;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value api_begin;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value lte_bandwidth_begin;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value earfcn_begin;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_status_begin;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_ss_rsrp_begin;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_ss_rsrq_begin;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_ss_sinr_begin;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value nr_ci_begin;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_tac_begin;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_csi_rsrp_begin;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_csi_rsrq_begin;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_csi_sinr_begin;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_pci_begin;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_arfcn_begin;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value pci_begin;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue apn_begin;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value lte_ci_begin;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value cqi_begin;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value enb_begin;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rnc_begin;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value psc_begin;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue signal_quality_begin;

  @WireField(
      tag = 32,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue served_signal_begin;

  @WireField(
      tag = 33,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue snr_begin;

  @WireField(
      tag = 34,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue timing_advance_begin;

  @WireField(
      tag = 35,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value distance_from_cell_begin;

  @WireField(
      tag = 36,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value rad_ci_begin;

  public RadioBegin() {
    this(ByteString.EMPTY);
  }

  public RadioBegin(ByteString unknownFields) {
    this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, unknownFields);
  }

  public RadioBegin(Int32Value rad_net_state_begin, Int32Value rad_data_state_begin, Int32Value rad_lac_begin, Int32Value rad_ci_begin_backward_compatibility, Int32Value rad_mcc_begin, Int32Value rad_mnc_begin, Int32Value rad_bearer_begin, Int32Value rad_rssi_begin, Int32Value rad_band_begin, Int32Value api_begin, Int32Value lte_bandwidth_begin, Int32Value earfcn_begin, Int32Value nr_status_begin, Int32Value nr_ss_rsrp_begin, Int32Value nr_ss_rsrq_begin, Int32Value nr_ss_sinr_begin, Int64Value nr_ci_begin, Int32Value nr_tac_begin, Int32Value nr_csi_rsrp_begin, Int32Value nr_csi_rsrq_begin, Int32Value nr_csi_sinr_begin, Int32Value nr_pci_begin, Int32Value nr_arfcn_begin, Int32Value pci_begin, StringValue apn_begin, Int32Value lte_ci_begin, Int32Value cqi_begin, Int32Value enb_begin, Int32Value rnc_begin, Int32Value psc_begin, FloatValue signal_quality_begin, FloatValue served_signal_begin, FloatValue snr_begin, DoubleValue timing_advance_begin, Int32Value distance_from_cell_begin, Int64Value rad_ci_begin) {
    this(rad_net_state_begin, rad_data_state_begin, rad_lac_begin, rad_ci_begin_backward_compatibility, rad_mcc_begin, rad_mnc_begin, rad_bearer_begin, rad_rssi_begin, rad_band_begin, api_begin, lte_bandwidth_begin, earfcn_begin, nr_status_begin, nr_ss_rsrp_begin, nr_ss_rsrq_begin, nr_ss_sinr_begin, nr_ci_begin, nr_tac_begin, nr_csi_rsrp_begin, nr_csi_rsrq_begin, nr_csi_sinr_begin, nr_pci_begin, nr_arfcn_begin, pci_begin, apn_begin, lte_ci_begin, cqi_begin, enb_begin, rnc_begin, psc_begin, signal_quality_begin, served_signal_begin, snr_begin, timing_advance_begin, distance_from_cell_begin, rad_ci_begin, ByteString.EMPTY);
  }

  public RadioBegin(Int32Value rad_net_state_begin, Int32Value rad_data_state_begin, Int32Value rad_lac_begin, Int32Value rad_ci_begin_backward_compatibility, Int32Value rad_mcc_begin, Int32Value rad_mnc_begin, Int32Value rad_bearer_begin, Int32Value rad_rssi_begin, Int32Value rad_band_begin, Int32Value api_begin, Int32Value lte_bandwidth_begin, Int32Value earfcn_begin, Int32Value nr_status_begin, Int32Value nr_ss_rsrp_begin, Int32Value nr_ss_rsrq_begin, Int32Value nr_ss_sinr_begin, Int64Value nr_ci_begin, Int32Value nr_tac_begin, Int32Value nr_csi_rsrp_begin, Int32Value nr_csi_rsrq_begin, Int32Value nr_csi_sinr_begin, Int32Value nr_pci_begin, Int32Value nr_arfcn_begin, Int32Value pci_begin, StringValue apn_begin, Int32Value lte_ci_begin, Int32Value cqi_begin, Int32Value enb_begin, Int32Value rnc_begin, Int32Value psc_begin, FloatValue signal_quality_begin, FloatValue served_signal_begin, FloatValue snr_begin, DoubleValue timing_advance_begin, Int32Value distance_from_cell_begin, Int64Value rad_ci_begin, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rad_net_state_begin = rad_net_state_begin;
    this.rad_data_state_begin = rad_data_state_begin;
    this.rad_lac_begin = rad_lac_begin;
    this.rad_ci_begin_backward_compatibility = rad_ci_begin_backward_compatibility;
    this.rad_mcc_begin = rad_mcc_begin;
    this.rad_mnc_begin = rad_mnc_begin;
    this.rad_bearer_begin = rad_bearer_begin;
    this.rad_rssi_begin = rad_rssi_begin;
    this.rad_band_begin = rad_band_begin;
    this.api_begin = api_begin;
    this.lte_bandwidth_begin = lte_bandwidth_begin;
    this.earfcn_begin = earfcn_begin;
    this.nr_status_begin = nr_status_begin;
    this.nr_ss_rsrp_begin = nr_ss_rsrp_begin;
    this.nr_ss_rsrq_begin = nr_ss_rsrq_begin;
    this.nr_ss_sinr_begin = nr_ss_sinr_begin;
    this.nr_ci_begin = nr_ci_begin;
    this.nr_tac_begin = nr_tac_begin;
    this.nr_csi_rsrp_begin = nr_csi_rsrp_begin;
    this.nr_csi_rsrq_begin = nr_csi_rsrq_begin;
    this.nr_csi_sinr_begin = nr_csi_sinr_begin;
    this.nr_pci_begin = nr_pci_begin;
    this.nr_arfcn_begin = nr_arfcn_begin;
    this.pci_begin = pci_begin;
    this.apn_begin = apn_begin;
    this.lte_ci_begin = lte_ci_begin;
    this.cqi_begin = cqi_begin;
    this.enb_begin = enb_begin;
    this.rnc_begin = rnc_begin;
    this.psc_begin = psc_begin;
    this.signal_quality_begin = signal_quality_begin;
    this.served_signal_begin = served_signal_begin;
    this.snr_begin = snr_begin;
    this.timing_advance_begin = timing_advance_begin;
    this.distance_from_cell_begin = distance_from_cell_begin;
    this.rad_ci_begin = rad_ci_begin;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rad_net_state_begin = rad_net_state_begin;
    builder.rad_data_state_begin = rad_data_state_begin;
    builder.rad_lac_begin = rad_lac_begin;
    builder.rad_ci_begin_backward_compatibility = rad_ci_begin_backward_compatibility;
    builder.rad_mcc_begin = rad_mcc_begin;
    builder.rad_mnc_begin = rad_mnc_begin;
    builder.rad_bearer_begin = rad_bearer_begin;
    builder.rad_rssi_begin = rad_rssi_begin;
    builder.rad_band_begin = rad_band_begin;
    builder.api_begin = api_begin;
    builder.lte_bandwidth_begin = lte_bandwidth_begin;
    builder.earfcn_begin = earfcn_begin;
    builder.nr_status_begin = nr_status_begin;
    builder.nr_ss_rsrp_begin = nr_ss_rsrp_begin;
    builder.nr_ss_rsrq_begin = nr_ss_rsrq_begin;
    builder.nr_ss_sinr_begin = nr_ss_sinr_begin;
    builder.nr_ci_begin = nr_ci_begin;
    builder.nr_tac_begin = nr_tac_begin;
    builder.nr_csi_rsrp_begin = nr_csi_rsrp_begin;
    builder.nr_csi_rsrq_begin = nr_csi_rsrq_begin;
    builder.nr_csi_sinr_begin = nr_csi_sinr_begin;
    builder.nr_pci_begin = nr_pci_begin;
    builder.nr_arfcn_begin = nr_arfcn_begin;
    builder.pci_begin = pci_begin;
    builder.apn_begin = apn_begin;
    builder.lte_ci_begin = lte_ci_begin;
    builder.cqi_begin = cqi_begin;
    builder.enb_begin = enb_begin;
    builder.rnc_begin = rnc_begin;
    builder.psc_begin = psc_begin;
    builder.signal_quality_begin = signal_quality_begin;
    builder.served_signal_begin = served_signal_begin;
    builder.snr_begin = snr_begin;
    builder.timing_advance_begin = timing_advance_begin;
    builder.distance_from_cell_begin = distance_from_cell_begin;
    builder.rad_ci_begin = rad_ci_begin;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof RadioBegin)) {
      return false;
    }
    RadioBegin o = (RadioBegin) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rad_net_state_begin, o.rad_net_state_begin)
        && Internal.equals(rad_data_state_begin, o.rad_data_state_begin)
        && Internal.equals(rad_lac_begin, o.rad_lac_begin)
        && Internal.equals(rad_ci_begin_backward_compatibility, o.rad_ci_begin_backward_compatibility)
        && Internal.equals(rad_mcc_begin, o.rad_mcc_begin)
        && Internal.equals(rad_mnc_begin, o.rad_mnc_begin)
        && Internal.equals(rad_bearer_begin, o.rad_bearer_begin)
        && Internal.equals(rad_rssi_begin, o.rad_rssi_begin)
        && Internal.equals(rad_band_begin, o.rad_band_begin)
        && Internal.equals(api_begin, o.api_begin)
        && Internal.equals(lte_bandwidth_begin, o.lte_bandwidth_begin)
        && Internal.equals(earfcn_begin, o.earfcn_begin)
        && Internal.equals(nr_status_begin, o.nr_status_begin)
        && Internal.equals(nr_ss_rsrp_begin, o.nr_ss_rsrp_begin)
        && Internal.equals(nr_ss_rsrq_begin, o.nr_ss_rsrq_begin)
        && Internal.equals(nr_ss_sinr_begin, o.nr_ss_sinr_begin)
        && Internal.equals(nr_ci_begin, o.nr_ci_begin)
        && Internal.equals(nr_tac_begin, o.nr_tac_begin)
        && Internal.equals(nr_csi_rsrp_begin, o.nr_csi_rsrp_begin)
        && Internal.equals(nr_csi_rsrq_begin, o.nr_csi_rsrq_begin)
        && Internal.equals(nr_csi_sinr_begin, o.nr_csi_sinr_begin)
        && Internal.equals(nr_pci_begin, o.nr_pci_begin)
        && Internal.equals(nr_arfcn_begin, o.nr_arfcn_begin)
        && Internal.equals(pci_begin, o.pci_begin)
        && Internal.equals(apn_begin, o.apn_begin)
        && Internal.equals(lte_ci_begin, o.lte_ci_begin)
        && Internal.equals(cqi_begin, o.cqi_begin)
        && Internal.equals(enb_begin, o.enb_begin)
        && Internal.equals(rnc_begin, o.rnc_begin)
        && Internal.equals(psc_begin, o.psc_begin)
        && Internal.equals(signal_quality_begin, o.signal_quality_begin)
        && Internal.equals(served_signal_begin, o.served_signal_begin)
        && Internal.equals(snr_begin, o.snr_begin)
        && Internal.equals(timing_advance_begin, o.timing_advance_begin)
        && Internal.equals(distance_from_cell_begin, o.distance_from_cell_begin)
        && Internal.equals(rad_ci_begin, o.rad_ci_begin);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rad_net_state_begin != null ? rad_net_state_begin.hashCode() : 0);
      result = result * 37 + (rad_data_state_begin != null ? rad_data_state_begin.hashCode() : 0);
      result = result * 37 + (rad_lac_begin != null ? rad_lac_begin.hashCode() : 0);
      result = result * 37 + (rad_ci_begin_backward_compatibility != null ? rad_ci_begin_backward_compatibility.hashCode() : 0);
      result = result * 37 + (rad_mcc_begin != null ? rad_mcc_begin.hashCode() : 0);
      result = result * 37 + (rad_mnc_begin != null ? rad_mnc_begin.hashCode() : 0);
      result = result * 37 + (rad_bearer_begin != null ? rad_bearer_begin.hashCode() : 0);
      result = result * 37 + (rad_rssi_begin != null ? rad_rssi_begin.hashCode() : 0);
      result = result * 37 + (rad_band_begin != null ? rad_band_begin.hashCode() : 0);
      result = result * 37 + (api_begin != null ? api_begin.hashCode() : 0);
      result = result * 37 + (lte_bandwidth_begin != null ? lte_bandwidth_begin.hashCode() : 0);
      result = result * 37 + (earfcn_begin != null ? earfcn_begin.hashCode() : 0);
      result = result * 37 + (nr_status_begin != null ? nr_status_begin.hashCode() : 0);
      result = result * 37 + (nr_ss_rsrp_begin != null ? nr_ss_rsrp_begin.hashCode() : 0);
      result = result * 37 + (nr_ss_rsrq_begin != null ? nr_ss_rsrq_begin.hashCode() : 0);
      result = result * 37 + (nr_ss_sinr_begin != null ? nr_ss_sinr_begin.hashCode() : 0);
      result = result * 37 + (nr_ci_begin != null ? nr_ci_begin.hashCode() : 0);
      result = result * 37 + (nr_tac_begin != null ? nr_tac_begin.hashCode() : 0);
      result = result * 37 + (nr_csi_rsrp_begin != null ? nr_csi_rsrp_begin.hashCode() : 0);
      result = result * 37 + (nr_csi_rsrq_begin != null ? nr_csi_rsrq_begin.hashCode() : 0);
      result = result * 37 + (nr_csi_sinr_begin != null ? nr_csi_sinr_begin.hashCode() : 0);
      result = result * 37 + (nr_pci_begin != null ? nr_pci_begin.hashCode() : 0);
      result = result * 37 + (nr_arfcn_begin != null ? nr_arfcn_begin.hashCode() : 0);
      result = result * 37 + (pci_begin != null ? pci_begin.hashCode() : 0);
      result = result * 37 + (apn_begin != null ? apn_begin.hashCode() : 0);
      result = result * 37 + (lte_ci_begin != null ? lte_ci_begin.hashCode() : 0);
      result = result * 37 + (cqi_begin != null ? cqi_begin.hashCode() : 0);
      result = result * 37 + (enb_begin != null ? enb_begin.hashCode() : 0);
      result = result * 37 + (rnc_begin != null ? rnc_begin.hashCode() : 0);
      result = result * 37 + (psc_begin != null ? psc_begin.hashCode() : 0);
      result = result * 37 + (signal_quality_begin != null ? signal_quality_begin.hashCode() : 0);
      result = result * 37 + (served_signal_begin != null ? served_signal_begin.hashCode() : 0);
      result = result * 37 + (snr_begin != null ? snr_begin.hashCode() : 0);
      result = result * 37 + (timing_advance_begin != null ? timing_advance_begin.hashCode() : 0);
      result = result * 37 + (distance_from_cell_begin != null ? distance_from_cell_begin.hashCode() : 0);
      result = result * 37 + (rad_ci_begin != null ? rad_ci_begin.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rad_net_state_begin != null) builder.append(", rad_net_state_begin=").append(rad_net_state_begin);
    if (rad_data_state_begin != null) builder.append(", rad_data_state_begin=").append(rad_data_state_begin);
    if (rad_lac_begin != null) builder.append(", rad_lac_begin=").append(rad_lac_begin);
    if (rad_ci_begin_backward_compatibility != null) builder.append(", rad_ci_begin_backward_compatibility=").append(rad_ci_begin_backward_compatibility);
    if (rad_mcc_begin != null) builder.append(", rad_mcc_begin=").append(rad_mcc_begin);
    if (rad_mnc_begin != null) builder.append(", rad_mnc_begin=").append(rad_mnc_begin);
    if (rad_bearer_begin != null) builder.append(", rad_bearer_begin=").append(rad_bearer_begin);
    if (rad_rssi_begin != null) builder.append(", rad_rssi_begin=").append(rad_rssi_begin);
    if (rad_band_begin != null) builder.append(", rad_band_begin=").append(rad_band_begin);
    if (api_begin != null) builder.append(", api_begin=").append(api_begin);
    if (lte_bandwidth_begin != null) builder.append(", lte_bandwidth_begin=").append(lte_bandwidth_begin);
    if (earfcn_begin != null) builder.append(", earfcn_begin=").append(earfcn_begin);
    if (nr_status_begin != null) builder.append(", nr_status_begin=").append(nr_status_begin);
    if (nr_ss_rsrp_begin != null) builder.append(", nr_ss_rsrp_begin=").append(nr_ss_rsrp_begin);
    if (nr_ss_rsrq_begin != null) builder.append(", nr_ss_rsrq_begin=").append(nr_ss_rsrq_begin);
    if (nr_ss_sinr_begin != null) builder.append(", nr_ss_sinr_begin=").append(nr_ss_sinr_begin);
    if (nr_ci_begin != null) builder.append(", nr_ci_begin=").append(nr_ci_begin);
    if (nr_tac_begin != null) builder.append(", nr_tac_begin=").append(nr_tac_begin);
    if (nr_csi_rsrp_begin != null) builder.append(", nr_csi_rsrp_begin=").append(nr_csi_rsrp_begin);
    if (nr_csi_rsrq_begin != null) builder.append(", nr_csi_rsrq_begin=").append(nr_csi_rsrq_begin);
    if (nr_csi_sinr_begin != null) builder.append(", nr_csi_sinr_begin=").append(nr_csi_sinr_begin);
    if (nr_pci_begin != null) builder.append(", nr_pci_begin=").append(nr_pci_begin);
    if (nr_arfcn_begin != null) builder.append(", nr_arfcn_begin=").append(nr_arfcn_begin);
    if (pci_begin != null) builder.append(", pci_begin=").append(pci_begin);
    if (apn_begin != null) builder.append(", apn_begin=").append(apn_begin);
    if (lte_ci_begin != null) builder.append(", lte_ci_begin=").append(lte_ci_begin);
    if (cqi_begin != null) builder.append(", cqi_begin=").append(cqi_begin);
    if (enb_begin != null) builder.append(", enb_begin=").append(enb_begin);
    if (rnc_begin != null) builder.append(", rnc_begin=").append(rnc_begin);
    if (psc_begin != null) builder.append(", psc_begin=").append(psc_begin);
    if (signal_quality_begin != null) builder.append(", signal_quality_begin=").append(signal_quality_begin);
    if (served_signal_begin != null) builder.append(", served_signal_begin=").append(served_signal_begin);
    if (snr_begin != null) builder.append(", snr_begin=").append(snr_begin);
    if (timing_advance_begin != null) builder.append(", timing_advance_begin=").append(timing_advance_begin);
    if (distance_from_cell_begin != null) builder.append(", distance_from_cell_begin=").append(distance_from_cell_begin);
    if (rad_ci_begin != null) builder.append(", rad_ci_begin=").append(rad_ci_begin);
    return builder.replace(0, 2, "RadioBegin{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RadioBegin, Builder> {
    public Int32Value rad_net_state_begin;
    public Int32Value rad_data_state_begin;
    public Int32Value rad_lac_begin;
    public Int32Value rad_ci_begin_backward_compatibility;
    public Int32Value rad_mcc_begin;
    public Int32Value rad_mnc_begin;
    public Int32Value rad_bearer_begin;
    public Int32Value rad_rssi_begin;
    public Int32Value rad_band_begin;
    public Int32Value api_begin;
    public Int32Value lte_bandwidth_begin;
    public Int32Value earfcn_begin;
    public Int32Value nr_status_begin;
    public Int32Value nr_ss_rsrp_begin;
    public Int32Value nr_ss_rsrq_begin;
    public Int32Value nr_ss_sinr_begin;
    public Int64Value nr_ci_begin;
    public Int32Value nr_tac_begin;
    public Int32Value nr_csi_rsrp_begin;
    public Int32Value nr_csi_rsrq_begin;
    public Int32Value nr_csi_sinr_begin;
    public Int32Value nr_pci_begin;
    public Int32Value nr_arfcn_begin;
    public Int32Value pci_begin;
    public StringValue apn_begin;
    public Int32Value lte_ci_begin;
    public Int32Value cqi_begin;
    public Int32Value enb_begin;
    public Int32Value rnc_begin;
    public Int32Value psc_begin;
    public FloatValue signal_quality_begin;
    public FloatValue served_signal_begin;
    public FloatValue snr_begin;
    public DoubleValue timing_advance_begin;
    public Int32Value distance_from_cell_begin;
    public Int64Value rad_ci_begin;

    public Builder() {
    }

    public Builder rad_net_state_begin(Int32Value rad_net_state_begin) {
      this.rad_net_state_begin = rad_net_state_begin;
      return this;
    }

    public Builder rad_data_state_begin(Int32Value rad_data_state_begin) {
      this.rad_data_state_begin = rad_data_state_begin;
      return this;
    }

    public Builder rad_lac_begin(Int32Value rad_lac_begin) {
      this.rad_lac_begin = rad_lac_begin;
      return this;
    }

    public Builder rad_ci_begin_backward_compatibility(Int32Value rad_ci_begin_backward_compatibility) {
      this.rad_ci_begin_backward_compatibility = rad_ci_begin_backward_compatibility;
      return this;
    }

    public Builder rad_mcc_begin(Int32Value rad_mcc_begin) {
      this.rad_mcc_begin = rad_mcc_begin;
      return this;
    }

    public Builder rad_mnc_begin(Int32Value rad_mnc_begin) {
      this.rad_mnc_begin = rad_mnc_begin;
      return this;
    }

    public Builder rad_bearer_begin(Int32Value rad_bearer_begin) {
      this.rad_bearer_begin = rad_bearer_begin;
      return this;
    }

    public Builder rad_rssi_begin(Int32Value rad_rssi_begin) {
      this.rad_rssi_begin = rad_rssi_begin;
      return this;
    }

    public Builder rad_band_begin(Int32Value rad_band_begin) {
      this.rad_band_begin = rad_band_begin;
      return this;
    }

    public Builder api_begin(Int32Value api_begin) {
      this.api_begin = api_begin;
      return this;
    }

    public Builder lte_bandwidth_begin(Int32Value lte_bandwidth_begin) {
      this.lte_bandwidth_begin = lte_bandwidth_begin;
      return this;
    }

    public Builder earfcn_begin(Int32Value earfcn_begin) {
      this.earfcn_begin = earfcn_begin;
      return this;
    }

    public Builder nr_status_begin(Int32Value nr_status_begin) {
      this.nr_status_begin = nr_status_begin;
      return this;
    }

    public Builder nr_ss_rsrp_begin(Int32Value nr_ss_rsrp_begin) {
      this.nr_ss_rsrp_begin = nr_ss_rsrp_begin;
      return this;
    }

    public Builder nr_ss_rsrq_begin(Int32Value nr_ss_rsrq_begin) {
      this.nr_ss_rsrq_begin = nr_ss_rsrq_begin;
      return this;
    }

    public Builder nr_ss_sinr_begin(Int32Value nr_ss_sinr_begin) {
      this.nr_ss_sinr_begin = nr_ss_sinr_begin;
      return this;
    }

    public Builder nr_ci_begin(Int64Value nr_ci_begin) {
      this.nr_ci_begin = nr_ci_begin;
      return this;
    }

    public Builder nr_tac_begin(Int32Value nr_tac_begin) {
      this.nr_tac_begin = nr_tac_begin;
      return this;
    }

    public Builder nr_csi_rsrp_begin(Int32Value nr_csi_rsrp_begin) {
      this.nr_csi_rsrp_begin = nr_csi_rsrp_begin;
      return this;
    }

    public Builder nr_csi_rsrq_begin(Int32Value nr_csi_rsrq_begin) {
      this.nr_csi_rsrq_begin = nr_csi_rsrq_begin;
      return this;
    }

    public Builder nr_csi_sinr_begin(Int32Value nr_csi_sinr_begin) {
      this.nr_csi_sinr_begin = nr_csi_sinr_begin;
      return this;
    }

    public Builder nr_pci_begin(Int32Value nr_pci_begin) {
      this.nr_pci_begin = nr_pci_begin;
      return this;
    }

    public Builder nr_arfcn_begin(Int32Value nr_arfcn_begin) {
      this.nr_arfcn_begin = nr_arfcn_begin;
      return this;
    }

    public Builder pci_begin(Int32Value pci_begin) {
      this.pci_begin = pci_begin;
      return this;
    }

    public Builder apn_begin(StringValue apn_begin) {
      this.apn_begin = apn_begin;
      return this;
    }

    public Builder lte_ci_begin(Int32Value lte_ci_begin) {
      this.lte_ci_begin = lte_ci_begin;
      return this;
    }

    public Builder cqi_begin(Int32Value cqi_begin) {
      this.cqi_begin = cqi_begin;
      return this;
    }

    public Builder enb_begin(Int32Value enb_begin) {
      this.enb_begin = enb_begin;
      return this;
    }

    public Builder rnc_begin(Int32Value rnc_begin) {
      this.rnc_begin = rnc_begin;
      return this;
    }

    public Builder psc_begin(Int32Value psc_begin) {
      this.psc_begin = psc_begin;
      return this;
    }

    public Builder signal_quality_begin(FloatValue signal_quality_begin) {
      this.signal_quality_begin = signal_quality_begin;
      return this;
    }

    public Builder served_signal_begin(FloatValue served_signal_begin) {
      this.served_signal_begin = served_signal_begin;
      return this;
    }

    public Builder snr_begin(FloatValue snr_begin) {
      this.snr_begin = snr_begin;
      return this;
    }

    public Builder timing_advance_begin(DoubleValue timing_advance_begin) {
      this.timing_advance_begin = timing_advance_begin;
      return this;
    }

    public Builder distance_from_cell_begin(Int32Value distance_from_cell_begin) {
      this.distance_from_cell_begin = distance_from_cell_begin;
      return this;
    }

    public Builder rad_ci_begin(Int64Value rad_ci_begin) {
      this.rad_ci_begin = rad_ci_begin;
      return this;
    }

    @Override
    public RadioBegin build() {
      return new RadioBegin(rad_net_state_begin, rad_data_state_begin, rad_lac_begin, rad_ci_begin_backward_compatibility, rad_mcc_begin, rad_mnc_begin, rad_bearer_begin, rad_rssi_begin, rad_band_begin, api_begin, lte_bandwidth_begin, earfcn_begin, nr_status_begin, nr_ss_rsrp_begin, nr_ss_rsrq_begin, nr_ss_sinr_begin, nr_ci_begin, nr_tac_begin, nr_csi_rsrp_begin, nr_csi_rsrq_begin, nr_csi_sinr_begin, nr_pci_begin, nr_arfcn_begin, pci_begin, apn_begin, lte_ci_begin, cqi_begin, enb_begin, rnc_begin, psc_begin, signal_quality_begin, served_signal_begin, snr_begin, timing_advance_begin, distance_from_cell_begin, rad_ci_begin, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RadioBegin extends ProtoAdapter<RadioBegin> {
    ProtoAdapter_RadioBegin() {
      super(FieldEncoding.LENGTH_DELIMITED, RadioBegin.class);
    }

    @Override
    public int encodedSize(RadioBegin value) {
      return (value.rad_net_state_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.rad_net_state_begin) : 0)
          + (value.rad_data_state_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.rad_data_state_begin) : 0)
          + (value.rad_lac_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.rad_lac_begin) : 0)
          + (value.rad_ci_begin_backward_compatibility != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.rad_ci_begin_backward_compatibility) : 0)
          + (value.rad_mcc_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.rad_mcc_begin) : 0)
          + (value.rad_mnc_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.rad_mnc_begin) : 0)
          + (value.rad_bearer_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.rad_bearer_begin) : 0)
          + (value.rad_rssi_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.rad_rssi_begin) : 0)
          + (value.rad_band_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.rad_band_begin) : 0)
          + (value.api_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.api_begin) : 0)
          + (value.lte_bandwidth_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.lte_bandwidth_begin) : 0)
          + (value.earfcn_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.earfcn_begin) : 0)
          + (value.nr_status_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.nr_status_begin) : 0)
          + (value.nr_ss_rsrp_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.nr_ss_rsrp_begin) : 0)
          + (value.nr_ss_rsrq_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.nr_ss_rsrq_begin) : 0)
          + (value.nr_ss_sinr_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.nr_ss_sinr_begin) : 0)
          + (value.nr_ci_begin != null ? Int64Value.ADAPTER.encodedSizeWithTag(17, value.nr_ci_begin) : 0)
          + (value.nr_tac_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(18, value.nr_tac_begin) : 0)
          + (value.nr_csi_rsrp_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(19, value.nr_csi_rsrp_begin) : 0)
          + (value.nr_csi_rsrq_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(20, value.nr_csi_rsrq_begin) : 0)
          + (value.nr_csi_sinr_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(21, value.nr_csi_sinr_begin) : 0)
          + (value.nr_pci_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(22, value.nr_pci_begin) : 0)
          + (value.nr_arfcn_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(23, value.nr_arfcn_begin) : 0)
          + (value.pci_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(24, value.pci_begin) : 0)
          + (value.apn_begin != null ? StringValue.ADAPTER.encodedSizeWithTag(25, value.apn_begin) : 0)
          + (value.lte_ci_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(26, value.lte_ci_begin) : 0)
          + (value.cqi_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(27, value.cqi_begin) : 0)
          + (value.enb_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(28, value.enb_begin) : 0)
          + (value.rnc_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(29, value.rnc_begin) : 0)
          + (value.psc_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(30, value.psc_begin) : 0)
          + (value.signal_quality_begin != null ? FloatValue.ADAPTER.encodedSizeWithTag(31, value.signal_quality_begin) : 0)
          + (value.served_signal_begin != null ? FloatValue.ADAPTER.encodedSizeWithTag(32, value.served_signal_begin) : 0)
          + (value.snr_begin != null ? FloatValue.ADAPTER.encodedSizeWithTag(33, value.snr_begin) : 0)
          + (value.timing_advance_begin != null ? DoubleValue.ADAPTER.encodedSizeWithTag(34, value.timing_advance_begin) : 0)
          + (value.distance_from_cell_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(35, value.distance_from_cell_begin) : 0)
          + (value.rad_ci_begin != null ? Int64Value.ADAPTER.encodedSizeWithTag(36, value.rad_ci_begin) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RadioBegin value) throws IOException {
      if (value.rad_net_state_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.rad_net_state_begin);
      if (value.rad_data_state_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.rad_data_state_begin);
      if (value.rad_lac_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.rad_lac_begin);
      if (value.rad_ci_begin_backward_compatibility != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.rad_ci_begin_backward_compatibility);
      if (value.rad_mcc_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.rad_mcc_begin);
      if (value.rad_mnc_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.rad_mnc_begin);
      if (value.rad_bearer_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.rad_bearer_begin);
      if (value.rad_rssi_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.rad_rssi_begin);
      if (value.rad_band_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.rad_band_begin);
      if (value.api_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.api_begin);
      if (value.lte_bandwidth_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.lte_bandwidth_begin);
      if (value.earfcn_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.earfcn_begin);
      if (value.nr_status_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.nr_status_begin);
      if (value.nr_ss_rsrp_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.nr_ss_rsrp_begin);
      if (value.nr_ss_rsrq_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.nr_ss_rsrq_begin);
      if (value.nr_ss_sinr_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.nr_ss_sinr_begin);
      if (value.nr_ci_begin != null) Int64Value.ADAPTER.encodeWithTag(writer, 17, value.nr_ci_begin);
      if (value.nr_tac_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 18, value.nr_tac_begin);
      if (value.nr_csi_rsrp_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 19, value.nr_csi_rsrp_begin);
      if (value.nr_csi_rsrq_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 20, value.nr_csi_rsrq_begin);
      if (value.nr_csi_sinr_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 21, value.nr_csi_sinr_begin);
      if (value.nr_pci_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 22, value.nr_pci_begin);
      if (value.nr_arfcn_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 23, value.nr_arfcn_begin);
      if (value.pci_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 24, value.pci_begin);
      if (value.apn_begin != null) StringValue.ADAPTER.encodeWithTag(writer, 25, value.apn_begin);
      if (value.lte_ci_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 26, value.lte_ci_begin);
      if (value.cqi_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 27, value.cqi_begin);
      if (value.enb_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 28, value.enb_begin);
      if (value.rnc_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 29, value.rnc_begin);
      if (value.psc_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 30, value.psc_begin);
      if (value.signal_quality_begin != null) FloatValue.ADAPTER.encodeWithTag(writer, 31, value.signal_quality_begin);
      if (value.served_signal_begin != null) FloatValue.ADAPTER.encodeWithTag(writer, 32, value.served_signal_begin);
      if (value.snr_begin != null) FloatValue.ADAPTER.encodeWithTag(writer, 33, value.snr_begin);
      if (value.timing_advance_begin != null) DoubleValue.ADAPTER.encodeWithTag(writer, 34, value.timing_advance_begin);
      if (value.distance_from_cell_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 35, value.distance_from_cell_begin);
      if (value.rad_ci_begin != null) Int64Value.ADAPTER.encodeWithTag(writer, 36, value.rad_ci_begin);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RadioBegin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rad_net_state_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.rad_data_state_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.rad_lac_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.rad_ci_begin_backward_compatibility(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.rad_mcc_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.rad_mnc_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.rad_bearer_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.rad_rssi_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.rad_band_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.api_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.lte_bandwidth_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.earfcn_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.nr_status_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.nr_ss_rsrp_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.nr_ss_rsrq_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.nr_ss_sinr_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.nr_ci_begin(Int64Value.ADAPTER.decode(reader)); break;
          case 18: builder.nr_tac_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 19: builder.nr_csi_rsrp_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 20: builder.nr_csi_rsrq_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 21: builder.nr_csi_sinr_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 22: builder.nr_pci_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 23: builder.nr_arfcn_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 24: builder.pci_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 25: builder.apn_begin(StringValue.ADAPTER.decode(reader)); break;
          case 26: builder.lte_ci_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 27: builder.cqi_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 28: builder.enb_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 29: builder.rnc_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 30: builder.psc_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 31: builder.signal_quality_begin(FloatValue.ADAPTER.decode(reader)); break;
          case 32: builder.served_signal_begin(FloatValue.ADAPTER.decode(reader)); break;
          case 33: builder.snr_begin(FloatValue.ADAPTER.decode(reader)); break;
          case 34: builder.timing_advance_begin(DoubleValue.ADAPTER.decode(reader)); break;
          case 35: builder.distance_from_cell_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 36: builder.rad_ci_begin(Int64Value.ADAPTER.decode(reader)); break;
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
    public RadioBegin redact(RadioBegin value) {
      Builder builder = value.newBuilder();
      if (builder.rad_net_state_begin != null) builder.rad_net_state_begin = Int32Value.ADAPTER.redact(builder.rad_net_state_begin);
      if (builder.rad_data_state_begin != null) builder.rad_data_state_begin = Int32Value.ADAPTER.redact(builder.rad_data_state_begin);
      if (builder.rad_lac_begin != null) builder.rad_lac_begin = Int32Value.ADAPTER.redact(builder.rad_lac_begin);
      if (builder.rad_ci_begin_backward_compatibility != null) builder.rad_ci_begin_backward_compatibility = Int32Value.ADAPTER.redact(builder.rad_ci_begin_backward_compatibility);
      if (builder.rad_mcc_begin != null) builder.rad_mcc_begin = Int32Value.ADAPTER.redact(builder.rad_mcc_begin);
      if (builder.rad_mnc_begin != null) builder.rad_mnc_begin = Int32Value.ADAPTER.redact(builder.rad_mnc_begin);
      if (builder.rad_bearer_begin != null) builder.rad_bearer_begin = Int32Value.ADAPTER.redact(builder.rad_bearer_begin);
      if (builder.rad_rssi_begin != null) builder.rad_rssi_begin = Int32Value.ADAPTER.redact(builder.rad_rssi_begin);
      if (builder.rad_band_begin != null) builder.rad_band_begin = Int32Value.ADAPTER.redact(builder.rad_band_begin);
      if (builder.api_begin != null) builder.api_begin = Int32Value.ADAPTER.redact(builder.api_begin);
      if (builder.lte_bandwidth_begin != null) builder.lte_bandwidth_begin = Int32Value.ADAPTER.redact(builder.lte_bandwidth_begin);
      if (builder.earfcn_begin != null) builder.earfcn_begin = Int32Value.ADAPTER.redact(builder.earfcn_begin);
      if (builder.nr_status_begin != null) builder.nr_status_begin = Int32Value.ADAPTER.redact(builder.nr_status_begin);
      if (builder.nr_ss_rsrp_begin != null) builder.nr_ss_rsrp_begin = Int32Value.ADAPTER.redact(builder.nr_ss_rsrp_begin);
      if (builder.nr_ss_rsrq_begin != null) builder.nr_ss_rsrq_begin = Int32Value.ADAPTER.redact(builder.nr_ss_rsrq_begin);
      if (builder.nr_ss_sinr_begin != null) builder.nr_ss_sinr_begin = Int32Value.ADAPTER.redact(builder.nr_ss_sinr_begin);
      if (builder.nr_ci_begin != null) builder.nr_ci_begin = Int64Value.ADAPTER.redact(builder.nr_ci_begin);
      if (builder.nr_tac_begin != null) builder.nr_tac_begin = Int32Value.ADAPTER.redact(builder.nr_tac_begin);
      if (builder.nr_csi_rsrp_begin != null) builder.nr_csi_rsrp_begin = Int32Value.ADAPTER.redact(builder.nr_csi_rsrp_begin);
      if (builder.nr_csi_rsrq_begin != null) builder.nr_csi_rsrq_begin = Int32Value.ADAPTER.redact(builder.nr_csi_rsrq_begin);
      if (builder.nr_csi_sinr_begin != null) builder.nr_csi_sinr_begin = Int32Value.ADAPTER.redact(builder.nr_csi_sinr_begin);
      if (builder.nr_pci_begin != null) builder.nr_pci_begin = Int32Value.ADAPTER.redact(builder.nr_pci_begin);
      if (builder.nr_arfcn_begin != null) builder.nr_arfcn_begin = Int32Value.ADAPTER.redact(builder.nr_arfcn_begin);
      if (builder.pci_begin != null) builder.pci_begin = Int32Value.ADAPTER.redact(builder.pci_begin);
      if (builder.apn_begin != null) builder.apn_begin = StringValue.ADAPTER.redact(builder.apn_begin);
      if (builder.lte_ci_begin != null) builder.lte_ci_begin = Int32Value.ADAPTER.redact(builder.lte_ci_begin);
      if (builder.cqi_begin != null) builder.cqi_begin = Int32Value.ADAPTER.redact(builder.cqi_begin);
      if (builder.enb_begin != null) builder.enb_begin = Int32Value.ADAPTER.redact(builder.enb_begin);
      if (builder.rnc_begin != null) builder.rnc_begin = Int32Value.ADAPTER.redact(builder.rnc_begin);
      if (builder.psc_begin != null) builder.psc_begin = Int32Value.ADAPTER.redact(builder.psc_begin);
      if (builder.signal_quality_begin != null) builder.signal_quality_begin = FloatValue.ADAPTER.redact(builder.signal_quality_begin);
      if (builder.served_signal_begin != null) builder.served_signal_begin = FloatValue.ADAPTER.redact(builder.served_signal_begin);
      if (builder.snr_begin != null) builder.snr_begin = FloatValue.ADAPTER.redact(builder.snr_begin);
      if (builder.timing_advance_begin != null) builder.timing_advance_begin = DoubleValue.ADAPTER.redact(builder.timing_advance_begin);
      if (builder.distance_from_cell_begin != null) builder.distance_from_cell_begin = Int32Value.ADAPTER.redact(builder.distance_from_cell_begin);
      if (builder.rad_ci_begin != null) builder.rad_ci_begin = Int64Value.ADAPTER.redact(builder.rad_ci_begin);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
