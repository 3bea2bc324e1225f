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
public final class WifiAccessPoint extends Message<WifiAccessPoint, WifiAccessPoint.Builder> {
  public static final ProtoAdapter<WifiAccessPoint> ADAPTER = new ProtoAdapter_WifiAccessPoint();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_ap_multi_frequency;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_5g_free_channel;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_5g_best_channel;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_concurrent_ap;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_concurrent_rssi;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_5g_best_signal_margin;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_worst_interferer_margin;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_24g_aps;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_5g_aps;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_sinr_interfering_aps;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_rssi_interfering_aps;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_repeaters;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_24g_repeaters;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_5g_repeaters;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_ap_best_repeater_margin;

  public WifiAccessPoint(BoolValue wifi_ap_multi_frequency, Int32Value wifi_5g_free_channel, Int32Value wifi_5g_best_channel, Int32Value wifi_concurrent_ap, Int32Value wifi_concurrent_rssi, Int32Value wifi_5g_best_signal_margin, Int32Value wifi_ap_worst_interferer_margin, Int32Value wifi_ap_24g_aps, Int32Value wifi_ap_5g_aps, Int32Value wifi_ap_sinr_interfering_aps, Int32Value wifi_ap_rssi_interfering_aps, Int32Value wifi_ap_repeaters, Int32Value wifi_ap_24g_repeaters, Int32Value wifi_ap_5g_repeaters, Int32Value wifi_ap_best_repeater_margin) {
    this(wifi_ap_multi_frequency, wifi_5g_free_channel, wifi_5g_best_channel, wifi_concurrent_ap, wifi_concurrent_rssi, wifi_5g_best_signal_margin, wifi_ap_worst_interferer_margin, wifi_ap_24g_aps, wifi_ap_5g_aps, wifi_ap_sinr_interfering_aps, wifi_ap_rssi_interfering_aps, wifi_ap_repeaters, wifi_ap_24g_repeaters, wifi_ap_5g_repeaters, wifi_ap_best_repeater_margin, ByteString.EMPTY);
  }

  public WifiAccessPoint(BoolValue wifi_ap_multi_frequency, Int32Value wifi_5g_free_channel, Int32Value wifi_5g_best_channel, Int32Value wifi_concurrent_ap, Int32Value wifi_concurrent_rssi, Int32Value wifi_5g_best_signal_margin, Int32Value wifi_ap_worst_interferer_margin, Int32Value wifi_ap_24g_aps, Int32Value wifi_ap_5g_aps, Int32Value wifi_ap_sinr_interfering_aps, Int32Value wifi_ap_rssi_interfering_aps, Int32Value wifi_ap_repeaters, Int32Value wifi_ap_24g_repeaters, Int32Value wifi_ap_5g_repeaters, Int32Value wifi_ap_best_repeater_margin, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wifi_ap_multi_frequency = wifi_ap_multi_frequency;
    this.wifi_5g_free_channel = wifi_5g_free_channel;
    this.wifi_5g_best_channel = wifi_5g_best_channel;
    this.wifi_concurrent_ap = wifi_concurrent_ap;
    this.wifi_concurrent_rssi = wifi_concurrent_rssi;
    this.wifi_5g_best_signal_margin = wifi_5g_best_signal_margin;
    this.wifi_ap_worst_interferer_margin = wifi_ap_worst_interferer_margin;
    this.wifi_ap_24g_aps = wifi_ap_24g_aps;
    this.wifi_ap_5g_aps = wifi_ap_5g_aps;
    this.wifi_ap_sinr_interfering_aps = wifi_ap_sinr_interfering_aps;
    this.wifi_ap_rssi_interfering_aps = wifi_ap_rssi_interfering_aps;
    this.wifi_ap_repeaters = wifi_ap_repeaters;
    this.wifi_ap_24g_repeaters = wifi_ap_24g_repeaters;
    this.wifi_ap_5g_repeaters = wifi_ap_5g_repeaters;
    this.wifi_ap_best_repeater_margin = wifi_ap_best_repeater_margin;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_ap_multi_frequency = wifi_ap_multi_frequency;
    builder.wifi_5g_free_channel = wifi_5g_free_channel;
    builder.wifi_5g_best_channel = wifi_5g_best_channel;
    builder.wifi_concurrent_ap = wifi_concurrent_ap;
    builder.wifi_concurrent_rssi = wifi_concurrent_rssi;
    builder.wifi_5g_best_signal_margin = wifi_5g_best_signal_margin;
    builder.wifi_ap_worst_interferer_margin = wifi_ap_worst_interferer_margin;
    builder.wifi_ap_24g_aps = wifi_ap_24g_aps;
    builder.wifi_ap_5g_aps = wifi_ap_5g_aps;
    builder.wifi_ap_sinr_interfering_aps = wifi_ap_sinr_interfering_aps;
    builder.wifi_ap_rssi_interfering_aps = wifi_ap_rssi_interfering_aps;
    builder.wifi_ap_repeaters = wifi_ap_repeaters;
    builder.wifi_ap_24g_repeaters = wifi_ap_24g_repeaters;
    builder.wifi_ap_5g_repeaters = wifi_ap_5g_repeaters;
    builder.wifi_ap_best_repeater_margin = wifi_ap_best_repeater_margin;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof WifiAccessPoint)) {
      return false;
    }
    WifiAccessPoint o = (WifiAccessPoint) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(wifi_ap_multi_frequency, o.wifi_ap_multi_frequency)
        && Internal.equals(wifi_5g_free_channel, o.wifi_5g_free_channel)
        && Internal.equals(wifi_5g_best_channel, o.wifi_5g_best_channel)
        && Internal.equals(wifi_concurrent_ap, o.wifi_concurrent_ap)
        && Internal.equals(wifi_concurrent_rssi, o.wifi_concurrent_rssi)
        && Internal.equals(wifi_5g_best_signal_margin, o.wifi_5g_best_signal_margin)
        && Internal.equals(wifi_ap_worst_interferer_margin, o.wifi_ap_worst_interferer_margin)
        && Internal.equals(wifi_ap_24g_aps, o.wifi_ap_24g_aps)
        && Internal.equals(wifi_ap_5g_aps, o.wifi_ap_5g_aps)
        && Internal.equals(wifi_ap_sinr_interfering_aps, o.wifi_ap_sinr_interfering_aps)
        && Internal.equals(wifi_ap_rssi_interfering_aps, o.wifi_ap_rssi_interfering_aps)
        && Internal.equals(wifi_ap_repeaters, o.wifi_ap_repeaters)
        && Internal.equals(wifi_ap_24g_repeaters, o.wifi_ap_24g_repeaters)
        && Internal.equals(wifi_ap_5g_repeaters, o.wifi_ap_5g_repeaters)
        && Internal.equals(wifi_ap_best_repeater_margin, o.wifi_ap_best_repeater_margin);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wifi_ap_multi_frequency != null ? wifi_ap_multi_frequency.hashCode() : 0);
      result = result * 37 + (wifi_5g_free_channel != null ? wifi_5g_free_channel.hashCode() : 0);
      result = result * 37 + (wifi_5g_best_channel != null ? wifi_5g_best_channel.hashCode() : 0);
      result = result * 37 + (wifi_concurrent_ap != null ? wifi_concurrent_ap.hashCode() : 0);
      result = result * 37 + (wifi_concurrent_rssi != null ? wifi_concurrent_rssi.hashCode() : 0);
      result = result * 37 + (wifi_5g_best_signal_margin != null ? wifi_5g_best_signal_margin.hashCode() : 0);
      result = result * 37 + (wifi_ap_worst_interferer_margin != null ? wifi_ap_worst_interferer_margin.hashCode() : 0);
      result = result * 37 + (wifi_ap_24g_aps != null ? wifi_ap_24g_aps.hashCode() : 0);
      result = result * 37 + (wifi_ap_5g_aps != null ? wifi_ap_5g_aps.hashCode() : 0);
      result = result * 37 + (wifi_ap_sinr_interfering_aps != null ? wifi_ap_sinr_interfering_aps.hashCode() : 0);
      result = result * 37 + (wifi_ap_rssi_interfering_aps != null ? wifi_ap_rssi_interfering_aps.hashCode() : 0);
      result = result * 37 + (wifi_ap_repeaters != null ? wifi_ap_repeaters.hashCode() : 0);
      result = result * 37 + (wifi_ap_24g_repeaters != null ? wifi_ap_24g_repeaters.hashCode() : 0);
      result = result * 37 + (wifi_ap_5g_repeaters != null ? wifi_ap_5g_repeaters.hashCode() : 0);
      result = result * 37 + (wifi_ap_best_repeater_margin != null ? wifi_ap_best_repeater_margin.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (wifi_ap_multi_frequency != null) builder.append(", wifi_ap_multi_frequency=").append(wifi_ap_multi_frequency);
    if (wifi_5g_free_channel != null) builder.append(", wifi_5g_free_channel=").append(wifi_5g_free_channel);
    if (wifi_5g_best_channel != null) builder.append(", wifi_5g_best_channel=").append(wifi_5g_best_channel);
    if (wifi_concurrent_ap != null) builder.append(", wifi_concurrent_ap=").append(wifi_concurrent_ap);
    if (wifi_concurrent_rssi != null) builder.append(", wifi_concurrent_rssi=").append(wifi_concurrent_rssi);
    if (wifi_5g_best_signal_margin != null) builder.append(", wifi_5g_best_signal_margin=").append(wifi_5g_best_signal_margin);
    if (wifi_ap_worst_interferer_margin != null) builder.append(", wifi_ap_worst_interferer_margin=").append(wifi_ap_worst_interferer_margin);
    if (wifi_ap_24g_aps != null) builder.append(", wifi_ap_24g_aps=").append(wifi_ap_24g_aps);
    if (wifi_ap_5g_aps != null) builder.append(", wifi_ap_5g_aps=").append(wifi_ap_5g_aps);
    if (wifi_ap_sinr_interfering_aps != null) builder.append(", wifi_ap_sinr_interfering_aps=").append(wifi_ap_sinr_interfering_aps);
    if (wifi_ap_rssi_interfering_aps != null) builder.append(", wifi_ap_rssi_interfering_aps=").append(wifi_ap_rssi_interfering_aps);
    if (wifi_ap_repeaters != null) builder.append(", wifi_ap_repeaters=").append(wifi_ap_repeaters);
    if (wifi_ap_24g_repeaters != null) builder.append(", wifi_ap_24g_repeaters=").append(wifi_ap_24g_repeaters);
    if (wifi_ap_5g_repeaters != null) builder.append(", wifi_ap_5g_repeaters=").append(wifi_ap_5g_repeaters);
    if (wifi_ap_best_repeater_margin != null) builder.append(", wifi_ap_best_repeater_margin=").append(wifi_ap_best_repeater_margin);
    return builder.replace(0, 2, "WifiAccessPoint{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WifiAccessPoint, Builder> {
    public BoolValue wifi_ap_multi_frequency;
    public Int32Value wifi_5g_free_channel;
    public Int32Value wifi_5g_best_channel;
    public Int32Value wifi_concurrent_ap;
    public Int32Value wifi_concurrent_rssi;
    public Int32Value wifi_5g_best_signal_margin;
    public Int32Value wifi_ap_worst_interferer_margin;
    public Int32Value wifi_ap_24g_aps;
    public Int32Value wifi_ap_5g_aps;
    public Int32Value wifi_ap_sinr_interfering_aps;
    public Int32Value wifi_ap_rssi_interfering_aps;
    public Int32Value wifi_ap_repeaters;
    public Int32Value wifi_ap_24g_repeaters;
    public Int32Value wifi_ap_5g_repeaters;
    public Int32Value wifi_ap_best_repeater_margin;

    public Builder() {
    }

    public Builder wifi_ap_multi_frequency(BoolValue wifi_ap_multi_frequency) {
      this.wifi_ap_multi_frequency = wifi_ap_multi_frequency;
      return this;
    }

    public Builder wifi_5g_free_channel(Int32Value wifi_5g_free_channel) {
      this.wifi_5g_free_channel = wifi_5g_free_channel;
      return this;
    }

    public Builder wifi_5g_best_channel(Int32Value wifi_5g_best_channel) {
      this.wifi_5g_best_channel = wifi_5g_best_channel;
      return this;
    }

    public Builder wifi_concurrent_ap(Int32Value wifi_concurrent_ap) {
      this.wifi_concurrent_ap = wifi_concurrent_ap;
      return this;
    }

    public Builder wifi_concurrent_rssi(Int32Value wifi_concurrent_rssi) {
      this.wifi_concurrent_rssi = wifi_concurrent_rssi;
      return this;
    }

    public Builder wifi_5g_best_signal_margin(Int32Value wifi_5g_best_signal_margin) {
      this.wifi_5g_best_signal_margin = wifi_5g_best_signal_margin;
      return this;
    }

    public Builder wifi_ap_worst_interferer_margin(Int32Value wifi_ap_worst_interferer_margin) {
      this.wifi_ap_worst_interferer_margin = wifi_ap_worst_interferer_margin;
      return this;
    }

    public Builder wifi_ap_24g_aps(Int32Value wifi_ap_24g_aps) {
      this.wifi_ap_24g_aps = wifi_ap_24g_aps;
      return this;
    }

    public Builder wifi_ap_5g_aps(Int32Value wifi_ap_5g_aps) {
      this.wifi_ap_5g_aps = wifi_ap_5g_aps;
      return this;
    }

    public Builder wifi_ap_sinr_interfering_aps(Int32Value wifi_ap_sinr_interfering_aps) {
      this.wifi_ap_sinr_interfering_aps = wifi_ap_sinr_interfering_aps;
      return this;
    }

    public Builder wifi_ap_rssi_interfering_aps(Int32Value wifi_ap_rssi_interfering_aps) {
      this.wifi_ap_rssi_interfering_aps = wifi_ap_rssi_interfering_aps;
      return this;
    }

    public Builder wifi_ap_repeaters(Int32Value wifi_ap_repeaters) {
      this.wifi_ap_repeaters = wifi_ap_repeaters;
      return this;
    }

    public Builder wifi_ap_24g_repeaters(Int32Value wifi_ap_24g_repeaters) {
      this.wifi_ap_24g_repeaters = wifi_ap_24g_repeaters;
      return this;
    }

    public Builder wifi_ap_5g_repeaters(Int32Value wifi_ap_5g_repeaters) {
      this.wifi_ap_5g_repeaters = wifi_ap_5g_repeaters;
      return this;
    }

    public Builder wifi_ap_best_repeater_margin(Int32Value wifi_ap_best_repeater_margin) {
      this.wifi_ap_best_repeater_margin = wifi_ap_best_repeater_margin;
      return this;
    }

    @Override
    public WifiAccessPoint build() {
      return new WifiAccessPoint(wifi_ap_multi_frequency, wifi_5g_free_channel, wifi_5g_best_channel, wifi_concurrent_ap, wifi_concurrent_rssi, wifi_5g_best_signal_margin, wifi_ap_worst_interferer_margin, wifi_ap_24g_aps, wifi_ap_5g_aps, wifi_ap_sinr_interfering_aps, wifi_ap_rssi_interfering_aps, wifi_ap_repeaters, wifi_ap_24g_repeaters, wifi_ap_5g_repeaters, wifi_ap_best_repeater_margin, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WifiAccessPoint extends ProtoAdapter<WifiAccessPoint> {
    ProtoAdapter_WifiAccessPoint() {
      super(FieldEncoding.LENGTH_DELIMITED, WifiAccessPoint.class);
    }

    @Override
    public int encodedSize(WifiAccessPoint value) {
      return (value.wifi_ap_multi_frequency != null ? BoolValue.ADAPTER.encodedSizeWithTag(1, value.wifi_ap_multi_frequency) : 0)
          + (value.wifi_5g_free_channel != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.wifi_5g_free_channel) : 0)
          + (value.wifi_5g_best_channel != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.wifi_5g_best_channel) : 0)
          + (value.wifi_concurrent_ap != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.wifi_concurrent_ap) : 0)
          + (value.wifi_concurrent_rssi != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.wifi_concurrent_rssi) : 0)
          + (value.wifi_5g_best_signal_margin != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.wifi_5g_best_signal_margin) : 0)
          + (value.wifi_ap_worst_interferer_margin != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.wifi_ap_worst_interferer_margin) : 0)
          + (value.wifi_ap_24g_aps != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.wifi_ap_24g_aps) : 0)
          + (value.wifi_ap_5g_aps != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.wifi_ap_5g_aps) : 0)
          + (value.wifi_ap_sinr_interfering_aps != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.wifi_ap_sinr_interfering_aps) : 0)
          + (value.wifi_ap_rssi_interfering_aps != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.wifi_ap_rssi_interfering_aps) : 0)
          + (value.wifi_ap_repeaters != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.wifi_ap_repeaters) : 0)
          + (value.wifi_ap_24g_repeaters != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.wifi_ap_24g_repeaters) : 0)
          + (value.wifi_ap_5g_repeaters != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.wifi_ap_5g_repeaters) : 0)
          + (value.wifi_ap_best_repeater_margin != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.wifi_ap_best_repeater_margin) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WifiAccessPoint value) throws IOException {
      if (value.wifi_ap_multi_frequency != null) BoolValue.ADAPTER.encodeWithTag(writer, 1, value.wifi_ap_multi_frequency);
      if (value.wifi_5g_free_channel != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.wifi_5g_free_channel);
      if (value.wifi_5g_best_channel != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.wifi_5g_best_channel);
      if (value.wifi_concurrent_ap != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.wifi_concurrent_ap);
      if (value.wifi_concurrent_rssi != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.wifi_concurrent_rssi);
      if (value.wifi_5g_best_signal_margin != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.wifi_5g_best_signal_margin);
      if (value.wifi_ap_worst_interferer_margin != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.wifi_ap_worst_interferer_margin);
      if (value.wifi_ap_24g_aps != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.wifi_ap_24g_aps);
      if (value.wifi_ap_5g_aps != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.wifi_ap_5g_aps);
      if (value.wifi_ap_sinr_interfering_aps != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.wifi_ap_sinr_interfering_aps);
      if (value.wifi_ap_rssi_interfering_aps != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.wifi_ap_rssi_interfering_aps);
      if (value.wifi_ap_repeaters != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.wifi_ap_repeaters);
      if (value.wifi_ap_24g_repeaters != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.wifi_ap_24g_repeaters);
      if (value.wifi_ap_5g_repeaters != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.wifi_ap_5g_repeaters);
      if (value.wifi_ap_best_repeater_margin != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.wifi_ap_best_repeater_margin);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WifiAccessPoint decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wifi_ap_multi_frequency(BoolValue.ADAPTER.decode(reader)); break;
          case 2: builder.wifi_5g_free_channel(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.wifi_5g_best_channel(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.wifi_concurrent_ap(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.wifi_concurrent_rssi(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.wifi_5g_best_signal_margin(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.wifi_ap_worst_interferer_margin(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.wifi_ap_24g_aps(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.wifi_ap_5g_aps(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.wifi_ap_sinr_interfering_aps(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.wifi_ap_rssi_interfering_aps(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.wifi_ap_repeaters(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.wifi_ap_24g_repeaters(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.wifi_ap_5g_repeaters(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.wifi_ap_best_repeater_margin(Int32Value.ADAPTER.decode(reader)); break;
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
    public WifiAccessPoint redact(WifiAccessPoint value) {
      Builder builder = value.newBuilder();
      if (builder.wifi_ap_multi_frequency != null) builder.wifi_ap_multi_frequency = BoolValue.ADAPTER.redact(builder.wifi_ap_multi_frequency);
      if (builder.wifi_5g_free_channel != null) builder.wifi_5g_free_channel = Int32Value.ADAPTER.redact(builder.wifi_5g_free_channel);
      if (builder.wifi_5g_best_channel != null) builder.wifi_5g_best_channel = Int32Value.ADAPTER.redact(builder.wifi_5g_best_channel);
      if (builder.wifi_concurrent_ap != null) builder.wifi_concurrent_ap = Int32Value.ADAPTER.redact(builder.wifi_concurrent_ap);
      if (builder.wifi_concurrent_rssi != null) builder.wifi_concurrent_rssi = Int32Value.ADAPTER.redact(builder.wifi_concurrent_rssi);
      if (builder.wifi_5g_best_signal_margin != null) builder.wifi_5g_best_signal_margin = Int32Value.ADAPTER.redact(builder.wifi_5g_best_signal_margin);
      if (builder.wifi_ap_worst_interferer_margin != null) builder.wifi_ap_worst_interferer_margin = Int32Value.ADAPTER.redact(builder.wifi_ap_worst_interferer_margin);
      if (builder.wifi_ap_24g_aps != null) builder.wifi_ap_24g_aps = Int32Value.ADAPTER.redact(builder.wifi_ap_24g_aps);
      if (builder.wifi_ap_5g_aps != null) builder.wifi_ap_5g_aps = Int32Value.ADAPTER.redact(builder.wifi_ap_5g_aps);
      if (builder.wifi_ap_sinr_interfering_aps != null) builder.wifi_ap_sinr_interfering_aps = Int32Value.ADAPTER.redact(builder.wifi_ap_sinr_interfering_aps);
      if (builder.wifi_ap_rssi_interfering_aps != null) builder.wifi_ap_rssi_interfering_aps = Int32Value.ADAPTER.redact(builder.wifi_ap_rssi_interfering_aps);
      if (builder.wifi_ap_repeaters != null) builder.wifi_ap_repeaters = Int32Value.ADAPTER.redact(builder.wifi_ap_repeaters);
      if (builder.wifi_ap_24g_repeaters != null) builder.wifi_ap_24g_repeaters = Int32Value.ADAPTER.redact(builder.wifi_ap_24g_repeaters);
      if (builder.wifi_ap_5g_repeaters != null) builder.wifi_ap_5g_repeaters = Int32Value.ADAPTER.redact(builder.wifi_ap_5g_repeaters);
      if (builder.wifi_ap_best_repeater_margin != null) builder.wifi_ap_best_repeater_margin = Int32Value.ADAPTER.redact(builder.wifi_ap_best_repeater_margin);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
