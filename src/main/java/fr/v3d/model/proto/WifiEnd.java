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
public final class WifiEnd extends Message<WifiEnd, WifiEnd.Builder> {
  public static final ProtoAdapter<WifiEnd> ADAPTER = new ProtoAdapter_WifiEnd();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_state_end;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_type_end;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_security_end;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_speed_end;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_bssid_end;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_ssid_end;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_rssi_end;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_frequency_end;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_5G_compatible_end;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_bandwidth_end;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_distance_end;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_channel_end;

  public WifiEnd(Int32Value wifi_state_end, Int32Value wifi_type_end, StringValue wifi_security_end, Int32Value wifi_speed_end, StringValue wifi_bssid_end, StringValue wifi_ssid_end, Int32Value wifi_rssi_end, Int32Value wifi_frequency_end, BoolValue wifi_5G_compatible_end, Int32Value wifi_bandwidth_end, Int32Value wifi_distance_end, Int32Value wifi_channel_end) {
    this(wifi_state_end, wifi_type_end, wifi_security_end, wifi_speed_end, wifi_bssid_end, wifi_ssid_end, wifi_rssi_end, wifi_frequency_end, wifi_5G_compatible_end, wifi_bandwidth_end, wifi_distance_end, wifi_channel_end, ByteString.EMPTY);
  }

  public WifiEnd(Int32Value wifi_state_end, Int32Value wifi_type_end, StringValue wifi_security_end, Int32Value wifi_speed_end, StringValue wifi_bssid_end, StringValue wifi_ssid_end, Int32Value wifi_rssi_end, Int32Value wifi_frequency_end, BoolValue wifi_5G_compatible_end, Int32Value wifi_bandwidth_end, Int32Value wifi_distance_end, Int32Value wifi_channel_end, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wifi_state_end = wifi_state_end;
    this.wifi_type_end = wifi_type_end;
    this.wifi_security_end = wifi_security_end;
    this.wifi_speed_end = wifi_speed_end;
    this.wifi_bssid_end = wifi_bssid_end;
    this.wifi_ssid_end = wifi_ssid_end;
    this.wifi_rssi_end = wifi_rssi_end;
    this.wifi_frequency_end = wifi_frequency_end;
    this.wifi_5G_compatible_end = wifi_5G_compatible_end;
    this.wifi_bandwidth_end = wifi_bandwidth_end;
    this.wifi_distance_end = wifi_distance_end;
    this.wifi_channel_end = wifi_channel_end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_state_end = wifi_state_end;
    builder.wifi_type_end = wifi_type_end;
    builder.wifi_security_end = wifi_security_end;
    builder.wifi_speed_end = wifi_speed_end;
    builder.wifi_bssid_end = wifi_bssid_end;
    builder.wifi_ssid_end = wifi_ssid_end;
    builder.wifi_rssi_end = wifi_rssi_end;
    builder.wifi_frequency_end = wifi_frequency_end;
    builder.wifi_5G_compatible_end = wifi_5G_compatible_end;
    builder.wifi_bandwidth_end = wifi_bandwidth_end;
    builder.wifi_distance_end = wifi_distance_end;
    builder.wifi_channel_end = wifi_channel_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof WifiEnd)) {
      return false;
    }
    WifiEnd o = (WifiEnd) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(wifi_state_end, o.wifi_state_end)
        && Internal.equals(wifi_type_end, o.wifi_type_end)
        && Internal.equals(wifi_security_end, o.wifi_security_end)
        && Internal.equals(wifi_speed_end, o.wifi_speed_end)
        && Internal.equals(wifi_bssid_end, o.wifi_bssid_end)
        && Internal.equals(wifi_ssid_end, o.wifi_ssid_end)
        && Internal.equals(wifi_rssi_end, o.wifi_rssi_end)
        && Internal.equals(wifi_frequency_end, o.wifi_frequency_end)
        && Internal.equals(wifi_5G_compatible_end, o.wifi_5G_compatible_end)
        && Internal.equals(wifi_bandwidth_end, o.wifi_bandwidth_end)
        && Internal.equals(wifi_distance_end, o.wifi_distance_end)
        && Internal.equals(wifi_channel_end, o.wifi_channel_end);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wifi_state_end != null ? wifi_state_end.hashCode() : 0);
      result = result * 37 + (wifi_type_end != null ? wifi_type_end.hashCode() : 0);
      result = result * 37 + (wifi_security_end != null ? wifi_security_end.hashCode() : 0);
      result = result * 37 + (wifi_speed_end != null ? wifi_speed_end.hashCode() : 0);
      result = result * 37 + (wifi_bssid_end != null ? wifi_bssid_end.hashCode() : 0);
      result = result * 37 + (wifi_ssid_end != null ? wifi_ssid_end.hashCode() : 0);
      result = result * 37 + (wifi_rssi_end != null ? wifi_rssi_end.hashCode() : 0);
      result = result * 37 + (wifi_frequency_end != null ? wifi_frequency_end.hashCode() : 0);
      result = result * 37 + (wifi_5G_compatible_end != null ? wifi_5G_compatible_end.hashCode() : 0);
      result = result * 37 + (wifi_bandwidth_end != null ? wifi_bandwidth_end.hashCode() : 0);
      result = result * 37 + (wifi_distance_end != null ? wifi_distance_end.hashCode() : 0);
      result = result * 37 + (wifi_channel_end != null ? wifi_channel_end.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (wifi_state_end != null) builder.append(", wifi_state_end=").append(wifi_state_end);
    if (wifi_type_end != null) builder.append(", wifi_type_end=").append(wifi_type_end);
    if (wifi_security_end != null) builder.append(", wifi_security_end=").append(wifi_security_end);
    if (wifi_speed_end != null) builder.append(", wifi_speed_end=").append(wifi_speed_end);
    if (wifi_bssid_end != null) builder.append(", wifi_bssid_end=").append(wifi_bssid_end);
    if (wifi_ssid_end != null) builder.append(", wifi_ssid_end=").append(wifi_ssid_end);
    if (wifi_rssi_end != null) builder.append(", wifi_rssi_end=").append(wifi_rssi_end);
    if (wifi_frequency_end != null) builder.append(", wifi_frequency_end=").append(wifi_frequency_end);
    if (wifi_5G_compatible_end != null) builder.append(", wifi_5G_compatible_end=").append(wifi_5G_compatible_end);
    if (wifi_bandwidth_end != null) builder.append(", wifi_bandwidth_end=").append(wifi_bandwidth_end);
    if (wifi_distance_end != null) builder.append(", wifi_distance_end=").append(wifi_distance_end);
    if (wifi_channel_end != null) builder.append(", wifi_channel_end=").append(wifi_channel_end);
    return builder.replace(0, 2, "WifiEnd{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WifiEnd, Builder> {
    public Int32Value wifi_state_end;
    public Int32Value wifi_type_end;
    public StringValue wifi_security_end;
    public Int32Value wifi_speed_end;
    public StringValue wifi_bssid_end;
    public StringValue wifi_ssid_end;
    public Int32Value wifi_rssi_end;
    public Int32Value wifi_frequency_end;
    public BoolValue wifi_5G_compatible_end;
    public Int32Value wifi_bandwidth_end;
    public Int32Value wifi_distance_end;
    public Int32Value wifi_channel_end;

    public Builder() {
    }

    public Builder wifi_state_end(Int32Value wifi_state_end) {
      this.wifi_state_end = wifi_state_end;
      return this;
    }

    public Builder wifi_type_end(Int32Value wifi_type_end) {
      this.wifi_type_end = wifi_type_end;
      return this;
    }

    public Builder wifi_security_end(StringValue wifi_security_end) {
      this.wifi_security_end = wifi_security_end;
      return this;
    }

    public Builder wifi_speed_end(Int32Value wifi_speed_end) {
      this.wifi_speed_end = wifi_speed_end;
      return this;
    }

    public Builder wifi_bssid_end(StringValue wifi_bssid_end) {
      this.wifi_bssid_end = wifi_bssid_end;
      return this;
    }

    public Builder wifi_ssid_end(StringValue wifi_ssid_end) {
      this.wifi_ssid_end = wifi_ssid_end;
      return this;
    }

    public Builder wifi_rssi_end(Int32Value wifi_rssi_end) {
      this.wifi_rssi_end = wifi_rssi_end;
      return this;
    }

    public Builder wifi_frequency_end(Int32Value wifi_frequency_end) {
      this.wifi_frequency_end = wifi_frequency_end;
      return this;
    }

    public Builder wifi_5G_compatible_end(BoolValue wifi_5G_compatible_end) {
      this.wifi_5G_compatible_end = wifi_5G_compatible_end;
      return this;
    }

    public Builder wifi_bandwidth_end(Int32Value wifi_bandwidth_end) {
      this.wifi_bandwidth_end = wifi_bandwidth_end;
      return this;
    }

    public Builder wifi_distance_end(Int32Value wifi_distance_end) {
      this.wifi_distance_end = wifi_distance_end;
      return this;
    }

    public Builder wifi_channel_end(Int32Value wifi_channel_end) {
      this.wifi_channel_end = wifi_channel_end;
      return this;
    }

    @Override
    public WifiEnd build() {
      return new WifiEnd(wifi_state_end, wifi_type_end, wifi_security_end, wifi_speed_end, wifi_bssid_end, wifi_ssid_end, wifi_rssi_end, wifi_frequency_end, wifi_5G_compatible_end, wifi_bandwidth_end, wifi_distance_end, wifi_channel_end, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WifiEnd extends ProtoAdapter<WifiEnd> {
    ProtoAdapter_WifiEnd() {
      super(FieldEncoding.LENGTH_DELIMITED, WifiEnd.class);
    }

    @Override
    public int encodedSize(WifiEnd value) {
      return (value.wifi_state_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.wifi_state_end) : 0)
          + (value.wifi_type_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.wifi_type_end) : 0)
          + (value.wifi_security_end != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.wifi_security_end) : 0)
          + (value.wifi_speed_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.wifi_speed_end) : 0)
          + (value.wifi_bssid_end != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.wifi_bssid_end) : 0)
          + (value.wifi_ssid_end != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.wifi_ssid_end) : 0)
          + (value.wifi_rssi_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.wifi_rssi_end) : 0)
          + (value.wifi_frequency_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.wifi_frequency_end) : 0)
          + (value.wifi_5G_compatible_end != null ? BoolValue.ADAPTER.encodedSizeWithTag(9, value.wifi_5G_compatible_end) : 0)
          + (value.wifi_bandwidth_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.wifi_bandwidth_end) : 0)
          + (value.wifi_distance_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.wifi_distance_end) : 0)
          + (value.wifi_channel_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.wifi_channel_end) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WifiEnd value) throws IOException {
      if (value.wifi_state_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.wifi_state_end);
      if (value.wifi_type_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.wifi_type_end);
      if (value.wifi_security_end != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.wifi_security_end);
      if (value.wifi_speed_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.wifi_speed_end);
      if (value.wifi_bssid_end != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.wifi_bssid_end);
      if (value.wifi_ssid_end != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.wifi_ssid_end);
      if (value.wifi_rssi_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.wifi_rssi_end);
      if (value.wifi_frequency_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.wifi_frequency_end);
      if (value.wifi_5G_compatible_end != null) BoolValue.ADAPTER.encodeWithTag(writer, 9, value.wifi_5G_compatible_end);
      if (value.wifi_bandwidth_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.wifi_bandwidth_end);
      if (value.wifi_distance_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.wifi_distance_end);
      if (value.wifi_channel_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.wifi_channel_end);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WifiEnd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wifi_state_end(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.wifi_type_end(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.wifi_security_end(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.wifi_speed_end(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.wifi_bssid_end(StringValue.ADAPTER.decode(reader)); break;
          case 6: builder.wifi_ssid_end(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.wifi_rssi_end(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.wifi_frequency_end(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.wifi_5G_compatible_end(BoolValue.ADAPTER.decode(reader)); break;
          case 10: builder.wifi_bandwidth_end(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.wifi_distance_end(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.wifi_channel_end(Int32Value.ADAPTER.decode(reader)); break;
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
    public WifiEnd redact(WifiEnd value) {
      Builder builder = value.newBuilder();
      if (builder.wifi_state_end != null) builder.wifi_state_end = Int32Value.ADAPTER.redact(builder.wifi_state_end);
      if (builder.wifi_type_end != null) builder.wifi_type_end = Int32Value.ADAPTER.redact(builder.wifi_type_end);
      if (builder.wifi_security_end != null) builder.wifi_security_end = StringValue.ADAPTER.redact(builder.wifi_security_end);
      if (builder.wifi_speed_end != null) builder.wifi_speed_end = Int32Value.ADAPTER.redact(builder.wifi_speed_end);
      if (builder.wifi_bssid_end != null) builder.wifi_bssid_end = StringValue.ADAPTER.redact(builder.wifi_bssid_end);
      if (builder.wifi_ssid_end != null) builder.wifi_ssid_end = StringValue.ADAPTER.redact(builder.wifi_ssid_end);
      if (builder.wifi_rssi_end != null) builder.wifi_rssi_end = Int32Value.ADAPTER.redact(builder.wifi_rssi_end);
      if (builder.wifi_frequency_end != null) builder.wifi_frequency_end = Int32Value.ADAPTER.redact(builder.wifi_frequency_end);
      if (builder.wifi_5G_compatible_end != null) builder.wifi_5G_compatible_end = BoolValue.ADAPTER.redact(builder.wifi_5G_compatible_end);
      if (builder.wifi_bandwidth_end != null) builder.wifi_bandwidth_end = Int32Value.ADAPTER.redact(builder.wifi_bandwidth_end);
      if (builder.wifi_distance_end != null) builder.wifi_distance_end = Int32Value.ADAPTER.redact(builder.wifi_distance_end);
      if (builder.wifi_channel_end != null) builder.wifi_channel_end = Int32Value.ADAPTER.redact(builder.wifi_channel_end);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
