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
public final class WifiBegin extends Message<WifiBegin, WifiBegin.Builder> {
  public static final ProtoAdapter<WifiBegin> ADAPTER = new ProtoAdapter_WifiBegin();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_state;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_type;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_security;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_speed;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_bssid;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_ssid;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_rssi;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_frequency;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_5G_compatible;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_bandwidth;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_distance;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_channel;

  public WifiBegin(Int32Value wifi_state, Int32Value wifi_type, StringValue wifi_security, Int32Value wifi_speed, StringValue wifi_bssid, StringValue wifi_ssid, Int32Value wifi_rssi, Int32Value wifi_frequency, BoolValue wifi_5G_compatible, Int32Value wifi_bandwidth, Int32Value wifi_distance, Int32Value wifi_channel) {
    this(wifi_state, wifi_type, wifi_security, wifi_speed, wifi_bssid, wifi_ssid, wifi_rssi, wifi_frequency, wifi_5G_compatible, wifi_bandwidth, wifi_distance, wifi_channel, ByteString.EMPTY);
  }

  public WifiBegin(Int32Value wifi_state, Int32Value wifi_type, StringValue wifi_security, Int32Value wifi_speed, StringValue wifi_bssid, StringValue wifi_ssid, Int32Value wifi_rssi, Int32Value wifi_frequency, BoolValue wifi_5G_compatible, Int32Value wifi_bandwidth, Int32Value wifi_distance, Int32Value wifi_channel, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wifi_state = wifi_state;
    this.wifi_type = wifi_type;
    this.wifi_security = wifi_security;
    this.wifi_speed = wifi_speed;
    this.wifi_bssid = wifi_bssid;
    this.wifi_ssid = wifi_ssid;
    this.wifi_rssi = wifi_rssi;
    this.wifi_frequency = wifi_frequency;
    this.wifi_5G_compatible = wifi_5G_compatible;
    this.wifi_bandwidth = wifi_bandwidth;
    this.wifi_distance = wifi_distance;
    this.wifi_channel = wifi_channel;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_state = wifi_state;
    builder.wifi_type = wifi_type;
    builder.wifi_security = wifi_security;
    builder.wifi_speed = wifi_speed;
    builder.wifi_bssid = wifi_bssid;
    builder.wifi_ssid = wifi_ssid;
    builder.wifi_rssi = wifi_rssi;
    builder.wifi_frequency = wifi_frequency;
    builder.wifi_5G_compatible = wifi_5G_compatible;
    builder.wifi_bandwidth = wifi_bandwidth;
    builder.wifi_distance = wifi_distance;
    builder.wifi_channel = wifi_channel;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof WifiBegin)) {
      return false;
    }
    WifiBegin o = (WifiBegin) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(wifi_state, o.wifi_state)
        && Internal.equals(wifi_type, o.wifi_type)
        && Internal.equals(wifi_security, o.wifi_security)
        && Internal.equals(wifi_speed, o.wifi_speed)
        && Internal.equals(wifi_bssid, o.wifi_bssid)
        && Internal.equals(wifi_ssid, o.wifi_ssid)
        && Internal.equals(wifi_rssi, o.wifi_rssi)
        && Internal.equals(wifi_frequency, o.wifi_frequency)
        && Internal.equals(wifi_5G_compatible, o.wifi_5G_compatible)
        && Internal.equals(wifi_bandwidth, o.wifi_bandwidth)
        && Internal.equals(wifi_distance, o.wifi_distance)
        && Internal.equals(wifi_channel, o.wifi_channel);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wifi_state != null ? wifi_state.hashCode() : 0);
      result = result * 37 + (wifi_type != null ? wifi_type.hashCode() : 0);
      result = result * 37 + (wifi_security != null ? wifi_security.hashCode() : 0);
      result = result * 37 + (wifi_speed != null ? wifi_speed.hashCode() : 0);
      result = result * 37 + (wifi_bssid != null ? wifi_bssid.hashCode() : 0);
      result = result * 37 + (wifi_ssid != null ? wifi_ssid.hashCode() : 0);
      result = result * 37 + (wifi_rssi != null ? wifi_rssi.hashCode() : 0);
      result = result * 37 + (wifi_frequency != null ? wifi_frequency.hashCode() : 0);
      result = result * 37 + (wifi_5G_compatible != null ? wifi_5G_compatible.hashCode() : 0);
      result = result * 37 + (wifi_bandwidth != null ? wifi_bandwidth.hashCode() : 0);
      result = result * 37 + (wifi_distance != null ? wifi_distance.hashCode() : 0);
      result = result * 37 + (wifi_channel != null ? wifi_channel.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (wifi_state != null) builder.append(", wifi_state=").append(wifi_state);
    if (wifi_type != null) builder.append(", wifi_type=").append(wifi_type);
    if (wifi_security != null) builder.append(", wifi_security=").append(wifi_security);
    if (wifi_speed != null) builder.append(", wifi_speed=").append(wifi_speed);
    if (wifi_bssid != null) builder.append(", wifi_bssid=").append(wifi_bssid);
    if (wifi_ssid != null) builder.append(", wifi_ssid=").append(wifi_ssid);
    if (wifi_rssi != null) builder.append(", wifi_rssi=").append(wifi_rssi);
    if (wifi_frequency != null) builder.append(", wifi_frequency=").append(wifi_frequency);
    if (wifi_5G_compatible != null) builder.append(", wifi_5G_compatible=").append(wifi_5G_compatible);
    if (wifi_bandwidth != null) builder.append(", wifi_bandwidth=").append(wifi_bandwidth);
    if (wifi_distance != null) builder.append(", wifi_distance=").append(wifi_distance);
    if (wifi_channel != null) builder.append(", wifi_channel=").append(wifi_channel);
    return builder.replace(0, 2, "WifiBegin{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WifiBegin, Builder> {
    public Int32Value wifi_state;
    public Int32Value wifi_type;
    public StringValue wifi_security;
    public Int32Value wifi_speed;
    public StringValue wifi_bssid;
    public StringValue wifi_ssid;
    public Int32Value wifi_rssi;
    public Int32Value wifi_frequency;
    public BoolValue wifi_5G_compatible;
    public Int32Value wifi_bandwidth;
    public Int32Value wifi_distance;
    public Int32Value wifi_channel;

    public Builder() {
    }

    public Builder wifi_state(Int32Value wifi_state) {
      this.wifi_state = wifi_state;
      return this;
    }

    public Builder wifi_type(Int32Value wifi_type) {
      this.wifi_type = wifi_type;
      return this;
    }

    public Builder wifi_security(StringValue wifi_security) {
      this.wifi_security = wifi_security;
      return this;
    }

    public Builder wifi_speed(Int32Value wifi_speed) {
      this.wifi_speed = wifi_speed;
      return this;
    }

    public Builder wifi_bssid(StringValue wifi_bssid) {
      this.wifi_bssid = wifi_bssid;
      return this;
    }

    public Builder wifi_ssid(StringValue wifi_ssid) {
      this.wifi_ssid = wifi_ssid;
      return this;
    }

    public Builder wifi_rssi(Int32Value wifi_rssi) {
      this.wifi_rssi = wifi_rssi;
      return this;
    }

    public Builder wifi_frequency(Int32Value wifi_frequency) {
      this.wifi_frequency = wifi_frequency;
      return this;
    }

    public Builder wifi_5G_compatible(BoolValue wifi_5G_compatible) {
      this.wifi_5G_compatible = wifi_5G_compatible;
      return this;
    }

    public Builder wifi_bandwidth(Int32Value wifi_bandwidth) {
      this.wifi_bandwidth = wifi_bandwidth;
      return this;
    }

    public Builder wifi_distance(Int32Value wifi_distance) {
      this.wifi_distance = wifi_distance;
      return this;
    }

    public Builder wifi_channel(Int32Value wifi_channel) {
      this.wifi_channel = wifi_channel;
      return this;
    }

    @Override
    public WifiBegin build() {
      return new WifiBegin(wifi_state, wifi_type, wifi_security, wifi_speed, wifi_bssid, wifi_ssid, wifi_rssi, wifi_frequency, wifi_5G_compatible, wifi_bandwidth, wifi_distance, wifi_channel, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WifiBegin extends ProtoAdapter<WifiBegin> {
    ProtoAdapter_WifiBegin() {
      super(FieldEncoding.LENGTH_DELIMITED, WifiBegin.class);
    }

    @Override
    public int encodedSize(WifiBegin value) {
      return (value.wifi_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.wifi_state) : 0)
          + (value.wifi_type != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.wifi_type) : 0)
          + (value.wifi_security != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.wifi_security) : 0)
          + (value.wifi_speed != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.wifi_speed) : 0)
          + (value.wifi_bssid != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.wifi_bssid) : 0)
          + (value.wifi_ssid != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.wifi_ssid) : 0)
          + (value.wifi_rssi != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.wifi_rssi) : 0)
          + (value.wifi_frequency != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.wifi_frequency) : 0)
          + (value.wifi_5G_compatible != null ? BoolValue.ADAPTER.encodedSizeWithTag(9, value.wifi_5G_compatible) : 0)
          + (value.wifi_bandwidth != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.wifi_bandwidth) : 0)
          + (value.wifi_distance != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.wifi_distance) : 0)
          + (value.wifi_channel != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.wifi_channel) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WifiBegin value) throws IOException {
      if (value.wifi_state != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.wifi_state);
      if (value.wifi_type != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.wifi_type);
      if (value.wifi_security != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.wifi_security);
      if (value.wifi_speed != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.wifi_speed);
      if (value.wifi_bssid != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.wifi_bssid);
      if (value.wifi_ssid != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.wifi_ssid);
      if (value.wifi_rssi != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.wifi_rssi);
      if (value.wifi_frequency != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.wifi_frequency);
      if (value.wifi_5G_compatible != null) BoolValue.ADAPTER.encodeWithTag(writer, 9, value.wifi_5G_compatible);
      if (value.wifi_bandwidth != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.wifi_bandwidth);
      if (value.wifi_distance != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.wifi_distance);
      if (value.wifi_channel != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.wifi_channel);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WifiBegin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wifi_state(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.wifi_type(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.wifi_security(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.wifi_speed(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.wifi_bssid(StringValue.ADAPTER.decode(reader)); break;
          case 6: builder.wifi_ssid(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.wifi_rssi(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.wifi_frequency(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.wifi_5G_compatible(BoolValue.ADAPTER.decode(reader)); break;
          case 10: builder.wifi_bandwidth(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.wifi_distance(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.wifi_channel(Int32Value.ADAPTER.decode(reader)); break;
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
    public WifiBegin redact(WifiBegin value) {
      Builder builder = value.newBuilder();
      if (builder.wifi_state != null) builder.wifi_state = Int32Value.ADAPTER.redact(builder.wifi_state);
      if (builder.wifi_type != null) builder.wifi_type = Int32Value.ADAPTER.redact(builder.wifi_type);
      if (builder.wifi_security != null) builder.wifi_security = StringValue.ADAPTER.redact(builder.wifi_security);
      if (builder.wifi_speed != null) builder.wifi_speed = Int32Value.ADAPTER.redact(builder.wifi_speed);
      if (builder.wifi_bssid != null) builder.wifi_bssid = StringValue.ADAPTER.redact(builder.wifi_bssid);
      if (builder.wifi_ssid != null) builder.wifi_ssid = StringValue.ADAPTER.redact(builder.wifi_ssid);
      if (builder.wifi_rssi != null) builder.wifi_rssi = Int32Value.ADAPTER.redact(builder.wifi_rssi);
      if (builder.wifi_frequency != null) builder.wifi_frequency = Int32Value.ADAPTER.redact(builder.wifi_frequency);
      if (builder.wifi_5G_compatible != null) builder.wifi_5G_compatible = BoolValue.ADAPTER.redact(builder.wifi_5G_compatible);
      if (builder.wifi_bandwidth != null) builder.wifi_bandwidth = Int32Value.ADAPTER.redact(builder.wifi_bandwidth);
      if (builder.wifi_distance != null) builder.wifi_distance = Int32Value.ADAPTER.redact(builder.wifi_distance);
      if (builder.wifi_channel != null) builder.wifi_channel = Int32Value.ADAPTER.redact(builder.wifi_channel);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
