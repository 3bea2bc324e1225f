/*
 * Holds five optional wrapper values, three text values and two integer values, as an immutable
 * Wire protobuf message, and converts it to and from the protobuf wire format through one shared
 * ProtoAdapter. Instances come from the constructors, from Builder.build, or from
 * ProtoAdapter_IpAddress.decode, which fills a Builder tag by tag and then builds it. Tags 1 to 5
 * appear in several places that must agree: the WireField annotations, encodedSize, encode and the
 * decode switch. Tags the message does not know are kept in unknownFields, so a decode followed by
 * an encode keeps them.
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

public final class IpAddress extends Message<IpAddress, IpAddress.Builder> {
  public static final ProtoAdapter<IpAddress> ADAPTER = new ProtoAdapter_IpAddress();

  private static final long serialVersionUID = 0L;

  /**
   * Every field may be null, meaning absent; an absent field is skipped when encoding and left out
   * of toString.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue private_ip;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value private_ip_protocol;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue public_ip;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value public_ip_protocol;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue internet_provider_service;

  public IpAddress(StringValue private_ip, Int32Value private_ip_protocol, StringValue public_ip,
      Int32Value public_ip_protocol, StringValue internet_provider_service) {
    this(private_ip, private_ip_protocol, public_ip, public_ip_protocol, internet_provider_service, ByteString.EMPTY);
  }

  /**
   * The unknown-field bytes passed here go to the superclass and count in equals, hashCode, size
   * and encoding.
   */
  public IpAddress(StringValue private_ip, Int32Value private_ip_protocol, StringValue public_ip,
      Int32Value public_ip_protocol, StringValue internet_provider_service, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.private_ip = private_ip;
    this.private_ip_protocol = private_ip_protocol;
    this.public_ip = public_ip;
    this.public_ip_protocol = public_ip_protocol;
    this.internet_provider_service = internet_provider_service;
  }

  /**
   * Copies each field reference and the unknown fields into a fresh Builder, so editing the
   * builder and calling build gives a new message while this one stays as it was.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.private_ip = private_ip;
    builder.private_ip_protocol = private_ip_protocol;
    builder.public_ip = public_ip;
    builder.public_ip_protocol = public_ip_protocol;
    builder.internet_provider_service = internet_provider_service;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IpAddress)) return false;
    IpAddress o = (IpAddress) other;
    // Unknown fields take part in equality, so two messages with the same five values but
    // different unrecognised bytes are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(private_ip, o.private_ip)
        && Internal.equals(private_ip_protocol, o.private_ip_protocol)
        && Internal.equals(public_ip, o.public_ip)
        && Internal.equals(public_ip_protocol, o.public_ip_protocol)
        && Internal.equals(internet_provider_service, o.internet_provider_service);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 simply recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 when absent, so field
      // order affects the result.
      result = result * 37 + (private_ip != null ? private_ip.hashCode() : 0);
      result = result * 37 + (private_ip_protocol != null ? private_ip_protocol.hashCode() : 0);
      result = result * 37 + (public_ip != null ? public_ip.hashCode() : 0);
      result = result * 37 + (public_ip_protocol != null ? public_ip_protocol.hashCode() : 0);
      result = result * 37 + (internet_provider_service != null ? internet_provider_service.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (private_ip != null) builder.append(", private_ip=").append(private_ip);
    if (private_ip_protocol != null) builder.append(", private_ip_protocol=").append(private_ip_protocol);
    if (public_ip != null) builder.append(", public_ip=").append(public_ip);
    if (public_ip_protocol != null) builder.append(", public_ip_protocol=").append(public_ip_protocol);
    if (internet_provider_service != null) builder.append(", internet_provider_service=").append(internet_provider_service);
    // Every appended part starts with ", ", so replacing the first two characters turns ",
    // public_ip=X" into "IpAddress{public_ip=X}"; with nothing set, replace clamps its end to the
    // empty length and the result is "IpAddress{}".
    return builder.replace(0, 2, "IpAddress{").append('}').toString();
  }

  /**
   * Mutable holder with public fields and chained setters; nothing is validated, so any field may
   * still be null when build is called.
   */
  public static final class Builder extends Message.Builder<IpAddress, Builder> {
    public StringValue private_ip;

    public Int32Value private_ip_protocol;

    public StringValue public_ip;

    public Int32Value public_ip_protocol;

    public StringValue internet_provider_service;

    public Builder private_ip(StringValue private_ip) {
      this.private_ip = private_ip;
      return this;
    }

    public Builder private_ip_protocol(Int32Value private_ip_protocol) {
      this.private_ip_protocol = private_ip_protocol;
      return this;
    }

    public Builder public_ip(StringValue public_ip) {
      this.public_ip = public_ip;
      return this;
    }

    public Builder public_ip_protocol(Int32Value public_ip_protocol) {
      this.public_ip_protocol = public_ip_protocol;
      return this;
    }

    public Builder internet_provider_service(StringValue internet_provider_service) {
      this.internet_provider_service = internet_provider_service;
      return this;
    }

    @Override
    public IpAddress build() {
      // buildUnknownFields gathers what newBuilder or decode added, so unrecognised data survives
      // a rebuild.
      return new IpAddress(private_ip, private_ip_protocol, public_ip, public_ip_protocol, internet_provider_service, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_IpAddress extends ProtoAdapter<IpAddress> {
    public ProtoAdapter_IpAddress() {
      // The message is written as a length-delimited field of its parent, so encodedSize must
      // count exactly what encode writes or the length prefix will not match the bytes.
      super(FieldEncoding.LENGTH_DELIMITED, IpAddress.class);
    }

    @Override
    public int encodedSize(IpAddress value) {
      // Adds each present field's size including its tag, plus the raw unknown bytes; a message
      // with nothing set and no unknown fields measures 0.
      return (value.private_ip != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.private_ip) : 0)
          + (value.private_ip_protocol != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.private_ip_protocol) : 0)
          + (value.public_ip != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.public_ip) : 0)
          + (value.public_ip_protocol != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.public_ip_protocol) : 0)
          + (value.internet_provider_service != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.internet_provider_service) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IpAddress value) throws IOException {
      if (value.private_ip != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.private_ip);
      if (value.private_ip_protocol != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.private_ip_protocol);
      if (value.public_ip != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.public_ip);
      if (value.public_ip_protocol != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.public_ip_protocol);
      if (value.internet_provider_service != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.internet_provider_service);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public IpAddress decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop, and nextTag returns -1 once this message's
      // bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice overwrites its earlier value, so the last occurrence wins.
          case 1: builder.private_ip(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.private_ip_protocol(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.public_ip(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.public_ip_protocol(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.internet_provider_service(StringValue.ADAPTER.decode(reader)); break;
          // An unrecognised tag is read with the raw adapter for its wire type and stored on the
          // builder rather than skipped, so encode writes it back.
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
    public IpAddress redact(IpAddress value) {
      Builder builder = value.newBuilder();
      if (builder.private_ip != null) builder.private_ip = StringValue.ADAPTER.redact(builder.private_ip);
      if (builder.private_ip_protocol != null) builder.private_ip_protocol = Int32Value.ADAPTER.redact(builder.private_ip_protocol);
      if (builder.public_ip != null) builder.public_ip = StringValue.ADAPTER.redact(builder.public_ip);
      if (builder.public_ip_protocol != null) builder.public_ip_protocol = Int32Value.ADAPTER.redact(builder.public_ip_protocol);
      if (builder.internet_provider_service != null) builder.internet_provider_service = StringValue.ADAPTER.redact(builder.internet_provider_service);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
