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
public final class WifiAccessPointEnd extends Message<WifiAccessPointEnd, WifiAccessPointEnd.Builder> {
  public static final ProtoAdapter<WifiAccessPointEnd> ADAPTER = new ProtoAdapter_WifiAccessPointEnd();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_ap_multi_frequency_end;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_5g_free_channel_end;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_5g_best_channel_end;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_concurrent_ap_end;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_concurrent_rssi_end;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_5g_best_signal_margin_end;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_worst_interferer_margin_end;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_24g_aps_end;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_5g_aps_end;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_sinr_interfering_aps_end;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_rssi_interfering_aps_end;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_repeaters_end;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_24g_repeaters_end;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_5g_repeaters_end;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_best_repeater_margin_end;

  public WifiAccessPointEnd(BoolValue wifi_ap_multi_frequency_end, Int32Value wifi_5g_free_channel_end, Int32Value wifi_5g_best_channel_end, Int32Value wifi_concurrent_ap_end, Int32Value wifi_concurrent_rssi_end, Int32Value wifi_5g_best_signal_margin_end, Int32Value wifi_ap_worst_interferer_margin_end, Int32Value wifi_ap_24g_aps_end, Int32Value wifi_ap_5g_aps_end, Int32Value wifi_ap_sinr_interfering_aps_end, Int32Value wifi_ap_rssi_interfering_aps_end, Int32Value wifi_ap_repeaters_end, Int32Value wifi_ap_24g_repeaters_end, Int32Value wifi_ap_5g_repeaters_end, Int32Value wifi_ap_best_repeater_margin_end) {
    this(wifi_ap_multi_frequency_end, wifi_5g_free_channel_end, wifi_5g_best_channel_end, wifi_concurrent_ap_end, wifi_concurrent_rssi_end, wifi_5g_best_signal_margin_end, wifi_ap_worst_interferer_margin_end, wifi_ap_24g_aps_end, wifi_ap_5g_aps_end, wifi_ap_sinr_interfering_aps_end, wifi_ap_rssi_interfering_aps_end, wifi_ap_repeaters_end, wifi_ap_24g_repeaters_end, wifi_ap_5g_repeaters_end, wifi_ap_best_repeater_margin_end, ByteString.EMPTY);
  }

  public WifiAccessPointEnd(BoolValue wifi_ap_multi_frequency_end, Int32Value wifi_5g_free_channel_end, Int32Value wifi_5g_best_channel_end, Int32Value wifi_concurrent_ap_end, Int32Value wifi_concurrent_rssi_end, Int32Value wifi_5g_best_signal_margin_end, Int32Value wifi_ap_worst_interferer_margin_end, Int32Value wifi_ap_24g_aps_end, Int32Value wifi_ap_5g_aps_end, Int32Value wifi_ap_sinr_interfering_aps_end, Int32Value wifi_ap_rssi_interfering_aps_end, Int32Value wifi_ap_repeaters_end, Int32Value wifi_ap_24g_repeaters_end, Int32Value wifi_ap_5g_repeaters_end, Int32Value wifi_ap_best_repeater_margin_end, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wifi_ap_multi_frequency_end = wifi_ap_multi_frequency_end;
    this.wifi_5g_free_channel_end = wifi_5g_free_channel_end;
    this.wifi_5g_best_channel_end = wifi_5g_best_channel_end;
    this.wifi_concurrent_ap_end = wifi_concurrent_ap_end;
    this.wifi_concurrent_rssi_end = wifi_concurrent_rssi_end;
    this.wifi_5g_best_signal_margin_end = wifi_5g_best_signal_margin_end;
    this.wifi_ap_worst_interferer_margin_end = wifi_ap_worst_interferer_margin_end;
    this.wifi_ap_24g_aps_end = wifi_ap_24g_aps_end;
    this.wifi_ap_5g_aps_end = wifi_ap_5g_aps_end;
    this.wifi_ap_sinr_interfering_aps_end = wifi_ap_sinr_interfering_aps_end;
    this.wifi_ap_rssi_interfering_aps_end = wifi_ap_rssi_interfering_aps_end;
    this.wifi_ap_repeaters_end = wifi_ap_repeaters_end;
    this.wifi_ap_24g_repeaters_end = wifi_ap_24g_repeaters_end;
    this.wifi_ap_5g_repeaters_end = wifi_ap_5g_repeaters_end;
    this.wifi_ap_best_repeater_margin_end = wifi_ap_best_repeater_margin_end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_ap_multi_frequency_end = wifi_ap_multi_frequency_end;
    builder.wifi_5g_free_channel_end = wifi_5g_free_channel_end;
    builder.wifi_5g_best_channel_end = wifi_5g_best_channel_end;
    builder.wifi_concurrent_ap_end = wifi_concurrent_ap_end;
    builder.wifi_concurrent_rssi_end = wifi_concurrent_rssi_end;
    builder.wifi_5g_best_signal_margin_end = wifi_5g_best_signal_margin_end;
    builder.wifi_ap_worst_interferer_margin_end = wifi_ap_worst_interferer_margin_end;
    builder.wifi_ap_24g_aps_end = wifi_ap_24g_aps_end;
    builder.wifi_ap_5g_aps_end = wifi_ap_5g_aps_end;
    builder.wifi_ap_sinr_interfering_aps_end = wifi_ap_sinr_interfering_aps_end;
    builder.wifi_ap_rssi_interfering_aps_end = wifi_ap_rssi_interfering_aps_end;
    builder.wifi_ap_repeaters_end = wifi_ap_repeaters_end;
    builder.wifi_ap_24g_repeaters_end = wifi_ap_24g_repeaters_end;
    builder.wifi_ap_5g_repeaters_end = wifi_ap_5g_repeaters_end;
    builder.wifi_ap_best_repeater_margin_end = wifi_ap_best_repeater_margin_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof WifiAccessPointEnd)) {
      return false;
    }
    WifiAccessPointEnd o = (WifiAccessPointEnd) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(wifi_ap_multi_frequency_end, o.wifi_ap_multi_frequency_end)
        && Internal.equals(wifi_5g_free_channel_end, o.wifi_5g_free_channel_end)
        && Internal.equals(wifi_5g_best_channel_end, o.wifi_5g_best_channel_end)
        && Internal.equals(wifi_concurrent_ap_end, o.wifi_concurrent_ap_end)
        && Internal.equals(wifi_concurrent_rssi_end, o.wifi_concurrent_rssi_end)
        && Internal.equals(wifi_5g_best_signal_margin_end, o.wifi_5g_best_signal_margin_end)
        && Internal.equals(wifi_ap_worst_interferer_margin_end, o.wifi_ap_worst_interferer_margin_end)
        && Internal.equals(wifi_ap_24g_aps_end, o.wifi_ap_24g_aps_end)
        && Internal.equals(wifi_ap_5g_aps_end, o.wifi_ap_5g_aps_end)
        && Internal.equals(wifi_ap_sinr_interfering_aps_end, o.wifi_ap_sinr_interfering_aps_end)
        && Internal.equals(wifi_ap_rssi_interfering_aps_end, o.wifi_ap_rssi_interfering_aps_end)
        && Internal.equals(wifi_ap_repeaters_end, o.wifi_ap_repeaters_end)
        && Internal.equals(wifi_ap_24g_repeaters_end, o.wifi_ap_24g_repeaters_end)
        && Internal.equals(wifi_ap_5g_repeaters_end, o.wifi_ap_5g_repeaters_end)
        && Internal.equals(wifi_ap_best_repeater_margin_end, o.wifi_ap_best_repeater_margin_end);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wifi_ap_multi_frequency_end != null ? wifi_ap_multi_frequency_end.hashCode() : 0);
      result = result * 37 + (wifi_5g_free_channel_end != null ? wifi_5g_free_channel_end.hashCode() : 0);
      result = result * 37 + (wifi_5g_best_channel_end != null ? wifi_5g_best_channel_end.hashCode() : 0);
      result = result * 37 + (wifi_concurrent_ap_end != null ? wifi_concurrent_ap_end.hashCode() : 0);
      result = result * 37 + (wifi_concurrent_rssi_end != null ? wifi_concurrent_rssi_end.hashCode() : 0);
      result = result * 37 + (wifi_5g_best_signal_margin_end != null ? wifi_5g_best_signal_margin_end.hashCode() : 0);
      result = result * 37 + (wifi_ap_worst_interferer_margin_end != null ? wifi_ap_worst_interferer_margin_end.hashCode() : 0);
      result = result * 37 + (wifi_ap_24g_aps_end != null ? wifi_ap_24g_aps_end.hashCode() : 0);
      result = result * 37 + (wifi_ap_5g_aps_end != null ? wifi_ap_5g_aps_end.hashCode() : 0);
      result = result * 37 + (wifi_ap_sinr_interfering_aps_end != null ? wifi_ap_sinr_interfering_aps_end.hashCode() : 0);
      result = result * 37 + (wifi_ap_rssi_interfering_aps_end != null ? wifi_ap_rssi_interfering_aps_end.hashCode() : 0);
      result = result * 37 + (wifi_ap_repeaters_end != null ? wifi_ap_repeaters_end.hashCode() : 0);
      result = result * 37 + (wifi_ap_24g_repeaters_end != null ? wifi_ap_24g_repeaters_end.hashCode() : 0);
      result = result * 37 + (wifi_ap_5g_repeaters_end != null ? wifi_ap_5g_repeaters_end.hashCode() : 0);
      result = result * 37 + (wifi_ap_best_repeater_margin_end != null ? wifi_ap_best_repeater_margin_end.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (wifi_ap_multi_frequency_end != null) builder.append(", wifi_ap_multi_frequency_end=").append(wifi_ap_multi_frequency_end);
    if (wifi_5g_free_channel_end != null) builder.append(", wifi_5g_free_channel_end=").append(wifi_5g_free_channel_end);
    if (wifi_5g_best_channel_end != null) builder.append(", wifi_5g_best_channel_end=").append(wifi_5g_best_channel_end);
    if (wifi_concurrent_ap_end != null) builder.append(", wifi_concurrent_ap_end=").append(wifi_concurrent_ap_end);
    if (wifi_concurrent_rssi_end != null) builder.append(", wifi_concurrent_rssi_end=").append(wifi_concurrent_rssi_end);
    if (wifi_5g_best_signal_margin_end != null) builder.append(", wifi_5g_best_signal_margin_end=").append(wifi_5g_best_signal_margin_end);
    if (wifi_ap_worst_interferer_margin_end != null) builder.append(", wifi_ap_worst_interferer_margin_end=").append(wifi_ap_worst_interferer_margin_end);
    if (wifi_ap_24g_aps_end != null) builder.append(", wifi_ap_24g_aps_end=").append(wifi_ap_24g_aps_end);
    if (wifi_ap_5g_aps_end != null) builder.append(", wifi_ap_5g_aps_end=").append(wifi_ap_5g_aps_end);
    if (wifi_ap_sinr_interfering_aps_end != null) builder.append(", wifi_ap_sinr_interfering_aps_end=").append(wifi_ap_sinr_interfering_aps_end);
    if (wifi_ap_rssi_interfering_aps_end != null) builder.append(", wifi_ap_rssi_interfering_aps_end=").append(wifi_ap_rssi_interfering_aps_end);
    if (wifi_ap_repeaters_end != null) builder.append(", wifi_ap_repeaters_end=").append(wifi_ap_repeaters_end);
    if (wifi_ap_24g_repeaters_end != null) builder.append(", wifi_ap_24g_repeaters_end=").append(wifi_ap_24g_repeaters_end);
    if (wifi_ap_5g_repeaters_end != null) builder.append(", wifi_ap_5g_repeaters_end=").append(wifi_ap_5g_repeaters_end);
    if (wifi_ap_best_repeater_margin_end != null) builder.append(", wifi_ap_best_repeater_margin_end=").append(wifi_ap_best_repeater_margin_end);
    return builder.replace(0, 2, "WifiAccessPointEnd{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WifiAccessPointEnd, Builder> {
    public BoolValue wifi_ap_multi_frequency_end;
    public Int32Value wifi_5g_free_channel_end;
    public Int32Value wifi_5g_best_channel_end;
    public Int32Value wifi_concurrent_ap_end;
    public Int32Value wifi_concurrent_rssi_end;
    public Int32Value wifi_5g_best_signal_margin_end;
    public Int32Value wifi_ap_worst_interferer_margin_end;
    public Int32Value wifi_ap_24g_aps_end;
    public Int32Value wifi_ap_5g_aps_end;
    public Int32Value wifi_ap_sinr_interfering_aps_end;
    public Int32Value wifi_ap_rssi_interfering_aps_end;
    public Int32Value wifi_ap_repeaters_end;
    public Int32Value wifi_ap_24g_repeaters_end;
    public Int32Value wifi_ap_5g_repeaters_end;
    public Int32Value wifi_ap_best_repeater_margin_end;

    public Builder() {
    }

    public Builder wifi_ap_multi_frequency_end(BoolValue wifi_ap_multi_frequency_end) {
      this.wifi_ap_multi_frequency_end = wifi_ap_multi_frequency_end;
      return this;
    }

    public Builder wifi_5g_free_channel_end(Int32Value wifi_5g_free_channel_end) {
      this.wifi_5g_free_channel_end = wifi_5g_free_channel_end;
      return this;
    }

    public Builder wifi_5g_best_channel_end(Int32Value wifi_5g_best_channel_end) {
      this.wifi_5g_best_channel_end = wifi_5g_best_channel_end;
      return this;
    }

    public Builder wifi_concurrent_ap_end(Int32Value wifi_concurrent_ap_end) {
      this.wifi_concurrent_ap_end = wifi_concurrent_ap_end;
      return this;
    }

    public Builder wifi_concurrent_rssi_end(Int32Value wifi_concurrent_rssi_end) {
      this.wifi_concurrent_rssi_end = wifi_concurrent_rssi_end;
      return this;
    }

    public Builder wifi_5g_best_signal_margin_end(Int32Value wifi_5g_best_signal_margin_end) {
      this.wifi_5g_best_signal_margin_end = wifi_5g_best_signal_margin_end;
      return this;
    }

    public Builder wifi_ap_worst_interferer_margin_end(Int32Value wifi_ap_worst_interferer_margin_end) {
      this.wifi_ap_worst_interferer_margin_end = wifi_ap_worst_interferer_margin_end;
      return this;
    }

    public Builder wifi_ap_24g_aps_end(Int32Value wifi_ap_24g_aps_end) {
      this.wifi_ap_24g_aps_end = wifi_ap_24g_aps_end;
      return this;
    }

    public Builder wifi_ap_5g_aps_end(Int32Value wifi_ap_5g_aps_end) {
      this.wifi_ap_5g_aps_end = wifi_ap_5g_aps_end;
      return this;
    }

    public Builder wifi_ap_sinr_interfering_aps_end(Int32Value wifi_ap_sinr_interfering_aps_end) {
      this.wifi_ap_sinr_interfering_aps_end = wifi_ap_sinr_interfering_aps_end;
      return this;
    }

    public Builder wifi_ap_rssi_interfering_aps_end(Int32Value wifi_ap_rssi_interfering_aps_end) {
      this.wifi_ap_rssi_interfering_aps_end = wifi_ap_rssi_interfering_aps_end;
      return this;
    }

    public Builder wifi_ap_repeaters_end(Int32Value wifi_ap_repeaters_end) {
      this.wifi_ap_repeaters_end = wifi_ap_repeaters_end;
      return this;
    }

    public Builder wifi_ap_24g_repeaters_end(Int32Value wifi_ap_24g_repeaters_end) {
      this.wifi_ap_24g_repeaters_end = wifi_ap_24g_repeaters_end;
      return this;
    }

    public Builder wifi_ap_5g_repeaters_end(Int32Value wifi_ap_5g_repeaters_end) {
      this.wifi_ap_5g_repeaters_end = wifi_ap_5g_repeaters_end;
      return this;
    }

    public Builder wifi_ap_best_repeater_margin_end(Int32Value wifi_ap_best_repeater_margin_end) {
      this.wifi_ap_best_repeater_margin_end = wifi_ap_best_repeater_margin_end;
      return this;
    }

    @Override
    public WifiAccessPointEnd build() {
      return new WifiAccessPointEnd(wifi_ap_multi_frequency_end, wifi_5g_free_channel_end, wifi_5g_best_channel_end, wifi_concurrent_ap_end, wifi_concurrent_rssi_end, wifi_5g_best_signal_margin_end, wifi_ap_worst_interferer_margin_end, wifi_ap_24g_aps_end, wifi_ap_5g_aps_end, wifi_ap_sinr_interfering_aps_end, wifi_ap_rssi_interfering_aps_end, wifi_ap_repeaters_end, wifi_ap_24g_repeaters_end, wifi_ap_5g_repeaters_end, wifi_ap_best_repeater_margin_end, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WifiAccessPointEnd extends ProtoAdapter<WifiAccessPointEnd> {
    ProtoAdapter_WifiAccessPointEnd() {
      super(FieldEncoding.LENGTH_DELIMITED, WifiAccessPointEnd.class);
    }

    @Override
    public int encodedSize(WifiAccessPointEnd value) {
      return (value.wifi_ap_multi_frequency_end != null ? BoolValue.ADAPTER.encodedSizeWithTag(1, value.wifi_ap_multi_frequency_end) : 0)
          + (value.wifi_5g_free_channel_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.wifi_5g_free_channel_end) : 0)
          + (value.wifi_5g_best_channel_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.wifi_5g_best_channel_end) : 0)
          + (value.wifi_concurrent_ap_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.wifi_concurrent_ap_end) : 0)
          + (value.wifi_concurrent_rssi_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.wifi_concurrent_rssi_end) : 0)
          + (value.wifi_5g_best_signal_margin_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.wifi_5g_best_signal_margin_end) : 0)
          + (value.wifi_ap_worst_interferer_margin_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.wifi_ap_worst_interferer_margin_end) : 0)
          + (value.wifi_ap_24g_aps_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.wifi_ap_24g_aps_end) : 0)
          + (value.wifi_ap_5g_aps_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.wifi_ap_5g_aps_end) : 0)
          + (value.wifi_ap_sinr_interfering_aps_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.wifi_ap_sinr_interfering_aps_end) : 0)
          + (value.wifi_ap_rssi_interfering_aps_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.wifi_ap_rssi_interfering_aps_end) : 0)
          + (value.wifi_ap_repeaters_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.wifi_ap_repeaters_end) : 0)
          + (value.wifi_ap_24g_repeaters_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.wifi_ap_24g_repeaters_end) : 0)
          + (value.wifi_ap_5g_repeaters_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.wifi_ap_5g_repeaters_end) : 0)
          + (value.wifi_ap_best_repeater_margin_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.wifi_ap_best_repeater_margin_end) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WifiAccessPointEnd value) throws IOException {
      if (value.wifi_ap_multi_frequency_end != null) BoolValue.ADAPTER.encodeWithTag(writer, 1, value.wifi_ap_multi_frequency_end);
      if (value.wifi_5g_free_channel_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.wifi_5g_free_channel_end);
      if (value.wifi_5g_best_channel_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.wifi_5g_best_channel_end);
      if (value.wifi_concurrent_ap_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.wifi_concurrent_ap_end);
      if (value.wifi_concurrent_rssi_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.wifi_concurrent_rssi_end);
      if (value.wifi_5g_best_signal_margin_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.wifi_5g_best_signal_margin_end);
      if (value.wifi_ap_worst_interferer_margin_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.wifi_ap_worst_interferer_margin_end);
      if (value.wifi_ap_24g_aps_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.wifi_ap_24g_aps_end);
      if (value.wifi_ap_5g_aps_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.wifi_ap_5g_aps_end);
      if (value.wifi_ap_sinr_interfering_aps_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.wifi_ap_sinr_interfering_aps_end);
      if (value.wifi_ap_rssi_interfering_aps_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.wifi_ap_rssi_interfering_aps_end);
      if (value.wifi_ap_repeaters_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.wifi_ap_repeaters_end);
      if (value.wifi_ap_24g_repeaters_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.wifi_ap_24g_repeaters_end);
      if (value.wifi_ap_5g_repeaters_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.wifi_ap_5g_repeaters_end);
      if (value.wifi_ap_best_repeater_margin_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.wifi_ap_best_repeater_margin_end);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WifiAccessPointEnd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wifi_ap_multi_frequency_end(BoolValue.ADAPTER.decode(reader)); break;
          case 2: builder.wifi_5g_free_channel_end(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.wifi_5g_best_channel_end(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.wifi_concurrent_ap_end(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.wifi_concurrent_rssi_end(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.wifi_5g_best_signal_margin_end(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.wifi_ap_worst_interferer_margin_end(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.wifi_ap_24g_aps_end(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.wifi_ap_5g_aps_end(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.wifi_ap_sinr_interfering_aps_end(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.wifi_ap_rssi_interfering_aps_end(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.wifi_ap_repeaters_end(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.wifi_ap_24g_repeaters_end(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.wifi_ap_5g_repeaters_end(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.wifi_ap_best_repeater_margin_end(Int32Value.ADAPTER.decode(reader)); break;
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
    public WifiAccessPointEnd redact(WifiAccessPointEnd value) {
      Builder builder = value.newBuilder();
      if (builder.wifi_ap_multi_frequency_end != null) builder.wifi_ap_multi_frequency_end = BoolValue.ADAPTER.redact(builder.wifi_ap_multi_frequency_end);
      if (builder.wifi_5g_free_channel_end != null) builder.wifi_5g_free_channel_end = Int32Value.ADAPTER.redact(builder.wifi_5g_free_channel_end);
      if (builder.wifi_5g_best_channel_end != null) builder.wifi_5g_best_channel_end = Int32Value.ADAPTER.redact(builder.wifi_5g_best_channel_end);
      if (builder.wifi_concurrent_ap_end != null) builder.wifi_concurrent_ap_end = Int32Value.ADAPTER.redact(builder.wifi_concurrent_ap_end);
      if (builder.wifi_concurrent_rssi_end != null) builder.wifi_concurrent_rssi_end = Int32Value.ADAPTER.redact(builder.wifi_concurrent_rssi_end);
      if (builder.wifi_5g_best_signal_margin_end != null) builder.wifi_5g_best_signal_margin_end = Int32Value.ADAPTER.redact(builder.wifi_5g_best_signal_margin_end);
      if (builder.wifi_ap_worst_interferer_margin_end != null) builder.wifi_ap_worst_interferer_margin_end = Int32Value.ADAPTER.redact(builder.wifi_ap_worst_interferer_margin_end);
      if (builder.wifi_ap_24g_aps_end != null) builder.wifi_ap_24g_aps_end = Int32Value.ADAPTER.redact(builder.wifi_ap_24g_aps_end);
      if (builder.wifi_ap_5g_aps_end != null) builder.wifi_ap_5g_aps_end = Int32Value.ADAPTER.redact(builder.wifi_ap_5g_aps_end);
      if (builder.wifi_ap_sinr_interfering_aps_end != null) builder.wifi_ap_sinr_interfering_aps_end = Int32Value.ADAPTER.redact(builder.wifi_ap_sinr_interfering_aps_end);
      if (builder.wifi_ap_rssi_interfering_aps_end != null) builder.wifi_ap_rssi_interfering_aps_end = Int32Value.ADAPTER.redact(builder.wifi_ap_rssi_interfering_aps_end);
      if (builder.wifi_ap_repeaters_end != null) builder.wifi_ap_repeaters_end = Int32Value.ADAPTER.redact(builder.wifi_ap_repeaters_end);
      if (builder.wifi_ap_24g_repeaters_end != null) builder.wifi_ap_24g_repeaters_end = Int32Value.ADAPTER.redact(builder.wifi_ap_24g_repeaters_end);
      if (builder.wifi_ap_5g_repeaters_end != null) builder.wifi_ap_5g_repeaters_end = Int32Value.ADAPTER.redact(builder.wifi_ap_5g_repeaters_end);
      if (builder.wifi_ap_best_repeater_margin_end != null) builder.wifi_ap_best_repeater_margin_end = Int32Value.ADAPTER.redact(builder.wifi_ap_best_repeater_margin_end);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
