/*
 * Holds one Int32Value count and six Int64Value durations as an immutable protobuf message in
 * which any field may be null, meaning absent. Instances come from the nested Builder, filled
 * either by its setters or by the adapter's decode. Decode reads tags 1 to 7 and keeps every other
 * tag as unknown fields, so re-encoding preserves them. The adapter's encodedSize and encode walk
 * the same seven tags and then add the stored unknown bytes, so the size it reports matches what
 * encode writes. Redact copies through newBuilder, redacts each present field with that field's
 * own adapter and drops the unknown fields.
 */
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
 * 网络
 */
public final class Network extends Message<Network, Network.Builder> {
  /**
   * Every instance hands this shared adapter to the Message superclass, so all encoding and
   * decoding of a Network goes through it.
   */
  public static final ProtoAdapter<Network> ADAPTER = new ProtoAdapter_Network();

  private static final long serialVersionUID = 0L;

  /**
   * 切换数
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value isho_number;

  /**
   * 2g时间
   */
  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value time_2g;

  /**
   * 3g时间
   */
  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value time_3g;

  /**
   * 4g时间
   */
  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value time_4g;

  /**
   * cellular移动网络时间
   */
  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value cellular_time;

  /**
   * wifi时间
   */
  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value wifi_time;

  /**
   * 5g时间
   */
  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value time_5g;

  /**
   * Passes ByteString.EMPTY, so a message built this way carries no unknown fields and adds
   * nothing extra to its encoded size.
   */
  public Network(Int32Value isho_number, Int64Value time_2g, Int64Value time_3g, Int64Value time_4g,
      Int64Value cellular_time, Int64Value wifi_time, Int64Value time_5g) {
    this(isho_number, time_2g, time_3g, time_4g, cellular_time, wifi_time, time_5g, ByteString.EMPTY);
  }

  /**
   * Stores the given references without checks; a null argument leaves that tag out of the encoded
   * output.
   */
  public Network(Int32Value isho_number, Int64Value time_2g, Int64Value time_3g, Int64Value time_4g,
      Int64Value cellular_time, Int64Value wifi_time, Int64Value time_5g, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.isho_number = isho_number;
    this.time_2g = time_2g;
    this.time_3g = time_3g;
    this.time_4g = time_4g;
    this.cellular_time = cellular_time;
    this.wifi_time = wifi_time;
    this.time_5g = time_5g;
  }

  /**
   * The instance itself is final, so edits made on the returned builder never change it. Only the
   * references and the unknown bytes are copied into the fresh builder.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.isho_number = isho_number;
    builder.time_2g = time_2g;
    builder.time_3g = time_3g;
    builder.time_4g = time_4g;
    builder.cellular_time = cellular_time;
    builder.wifi_time = wifi_time;
    builder.time_5g = time_5g;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes take part in the comparison, so a message decoded with one extra unrecognised
   * tag is not equal to one without it. Each field is compared with Internal.equals, which accepts
   * two nulls as a match.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Network)) return false;
    Network o = (Network) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(isho_number, o.isho_number)
        && Internal.equals(time_2g, o.time_2g)
        && Internal.equals(time_3g, o.time_3g)
        && Internal.equals(time_4g, o.time_4g)
        && Internal.equals(cellular_time, o.cellular_time)
        && Internal.equals(wifi_time, o.wifi_time)
        && Internal.equals(time_5g, o.time_5g);
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed.
   * Example: with empty unknown bytes hashing to h0 and only isho_number set, hashing to h, the
   * result is (h0*37 + h) multiplied by 37 six more times, wrapping on int overflow. A combined
   * hash of exactly 0 is simply recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (isho_number != null ? isho_number.hashCode() : 0);
      result = result * 37 + (time_2g != null ? time_2g.hashCode() : 0);
      result = result * 37 + (time_3g != null ? time_3g.hashCode() : 0);
      result = result * 37 + (time_4g != null ? time_4g.hashCode() : 0);
      result = result * 37 + (cellular_time != null ? cellular_time.hashCode() : 0);
      result = result * 37 + (wifi_time != null ? wifi_time.hashCode() : 0);
      result = result * 37 + (time_5g != null ? time_5g.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Every present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
   * separator for the prefix, so only wifi_time set gives "Network{wifi_time=...}". When every
   * field is null the buffer is empty; replace clamps its end to the length, giving "Network{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (isho_number != null) builder.append(", isho_number=").append(isho_number);
    if (time_2g != null) builder.append(", time_2g=").append(time_2g);
    if (time_3g != null) builder.append(", time_3g=").append(time_3g);
    if (time_4g != null) builder.append(", time_4g=").append(time_4g);
    if (cellular_time != null) builder.append(", cellular_time=").append(cellular_time);
    if (wifi_time != null) builder.append(", wifi_time=").append(wifi_time);
    if (time_5g != null) builder.append(", time_5g=").append(time_5g);
    return builder.replace(0, 2, "Network{").append('}').toString();
  }

  /**
   * Uses length-delimited encoding, so a Network nested in another message is written as a tagged
   * length followed by these bytes.
   */
  public static final class ProtoAdapter_Network extends ProtoAdapter<Network> {
    public ProtoAdapter_Network() {
      super(FieldEncoding.LENGTH_DELIMITED, Network.class);
    }

    /**
     * Adds the tagged size of each non-null field plus the raw length of the unknown bytes, and
     * must count exactly what encode writes.
     */
    @Override
    public int encodedSize(Network value) {
      return (value.isho_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.isho_number) : 0)
          + (value.time_2g != null ? Int64Value.ADAPTER.encodedSizeWithTag(2, value.time_2g) : 0)
          + (value.time_3g != null ? Int64Value.ADAPTER.encodedSizeWithTag(3, value.time_3g) : 0)
          + (value.time_4g != null ? Int64Value.ADAPTER.encodedSizeWithTag(4, value.time_4g) : 0)
          + (value.cellular_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.cellular_time) : 0)
          + (value.wifi_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.wifi_time) : 0)
          + (value.time_5g != null ? Int64Value.ADAPTER.encodedSizeWithTag(7, value.time_5g) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes known tags in ascending order and appends the unknown bytes after them, so unknown
     * fields end up last whatever their position in the decoded input.
     */
    @Override
    public void encode(ProtoWriter writer, Network value) throws IOException {
      if (value.isho_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.isho_number);
      if (value.time_2g != null) Int64Value.ADAPTER.encodeWithTag(writer, 2, value.time_2g);
      if (value.time_3g != null) Int64Value.ADAPTER.encodeWithTag(writer, 3, value.time_3g);
      if (value.time_4g != null) Int64Value.ADAPTER.encodeWithTag(writer, 4, value.time_4g);
      if (value.cellular_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.cellular_time);
      if (value.wifi_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.wifi_time);
      if (value.time_5g != null) Int64Value.ADAPTER.encodeWithTag(writer, 7, value.time_5g);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Network decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage once the loop finishes,
      // closing this message's length-delimited region.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each setter overwrites, so if a tag appears twice the later value replaces the earlier
          // one.
          case 1: builder.isho_number(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.time_2g(Int64Value.ADAPTER.decode(reader)); break;
          case 3: builder.time_3g(Int64Value.ADAPTER.decode(reader)); break;
          case 4: builder.time_4g(Int64Value.ADAPTER.decode(reader)); break;
          case 5: builder.cellular_time(Int64Value.ADAPTER.decode(reader)); break;
          case 6: builder.wifi_time(Int64Value.ADAPTER.decode(reader)); break;
          case 7: builder.time_5g(Int64Value.ADAPTER.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire type and kept with that tag
          // and encoding, so build carries it into unknownFields.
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

    /**
     * Works on a copy from newBuilder, leaving the input message unchanged.
     */
    @Override
    public Network redact(Network value) {
      Builder builder = value.newBuilder();
      if (builder.isho_number != null) builder.isho_number = Int32Value.ADAPTER.redact(builder.isho_number);
      if (builder.time_2g != null) builder.time_2g = Int64Value.ADAPTER.redact(builder.time_2g);
      if (builder.time_3g != null) builder.time_3g = Int64Value.ADAPTER.redact(builder.time_3g);
      if (builder.time_4g != null) builder.time_4g = Int64Value.ADAPTER.redact(builder.time_4g);
      if (builder.cellular_time != null) builder.cellular_time = Int64Value.ADAPTER.redact(builder.cellular_time);
      if (builder.wifi_time != null) builder.wifi_time = Int64Value.ADAPTER.redact(builder.wifi_time);
      if (builder.time_5g != null) builder.time_5g = Int64Value.ADAPTER.redact(builder.time_5g);
      // The result carries none of the unknown bytes, because their contents are never read and
      // cannot be redacted field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable holder whose public fields may also be set directly; build applies no required-field
   * check, so any field may still be null.
   */
  public static final class Builder extends Message.Builder<Network, Builder> {
    public Int32Value isho_number;

    public Int64Value time_2g;

    public Int64Value time_3g;

    public Int64Value time_4g;

    public Int64Value cellular_time;

    public Int64Value wifi_time;

    public Int64Value time_5g;

    /**
     * 切换数
     */
    public Builder isho_number(Int32Value isho_number) {
      this.isho_number = isho_number;
      return this;
    }

    /**
     * 2g时间
     */
    public Builder time_2g(Int64Value time_2g) {
      this.time_2g = time_2g;
      return this;
    }

    /**
     * 3g时间
     */
    public Builder time_3g(Int64Value time_3g) {
      this.time_3g = time_3g;
      return this;
    }

    /**
     * 4g时间
     */
    public Builder time_4g(Int64Value time_4g) {
      this.time_4g = time_4g;
      return this;
    }

    /**
     * cellular移动网络时间
     */
    public Builder cellular_time(Int64Value cellular_time) {
      this.cellular_time = cellular_time;
      return this;
    }

    /**
     * wifi时间
     */
    public Builder wifi_time(Int64Value wifi_time) {
      this.wifi_time = wifi_time;
      return this;
    }

    /**
     * 5g时间
     */
    public Builder time_5g(Int64Value time_5g) {
      this.time_5g = time_5g;
      return this;
    }

    @Override
    public Network build() {
      // buildUnknownFields turns the bytes gathered by addUnknownFields and addUnknownField into
      // the ByteString stored on the message.
      return new Network(isho_number, time_2g, time_3g, time_4g, cellular_time, wifi_time, time_5g, super.buildUnknownFields());
    }
  }
}
