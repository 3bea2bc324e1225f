/*
 * Holds one ping record as an immutable protobuf message of nine optional wrapper-typed fields,
 * tags 1 to 9, any of which may be null to mean absent. Values are staged in the nested Builder,
 * either fresh or through newBuilder from an existing message, and frozen by build, which also
 * carries over any unknown fields. ProtoAdapter_Ping, reached through the shared ADAPTER, turns a
 * message into bytes and back: encodedSize and encode skip null fields and append the unknown
 * fields last, while decode fills a Builder tag by tag. Equality and hashing cover all nine fields
 * plus the unknown-field bytes.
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

public final class Ping extends Message<Ping, Ping.Builder> {
  /**
   * Single adapter instance shared by every Ping; the constructor passes it to Message so each
   * instance knows how to serialize itself.
   */
  public static final ProtoAdapter<Ping> ADAPTER = new ProtoAdapter_Ping();

  private static final long serialVersionUID = 0L;

  /**
   * The tag numbers in these annotations fix each field's wire identity and must agree with the
   * numbers used in encodedSize, encode and decode below; changing one in only one place makes old
   * and new bytes disagree.
   */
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
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue url;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue ip_add;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value ip_port;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value timeout;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value ping_time;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.IpAddress#ADAPTER"
  )
  public final IpAddress ipAddress;

  public Ping(Int32Value terminaison_id, Int32Value terminaison_code,
      StringValue terminaison_codemsg, StringValue url, StringValue ip_add, Int32Value ip_port,
      Int32Value timeout, Int64Value ping_time, IpAddress ipAddress) {
    // Form for messages built in code: there are no unknown fields, so ByteString.EMPTY is passed
    // on.
    this(terminaison_id, terminaison_code, terminaison_codemsg, url, ip_add, ip_port, timeout, ping_time, ipAddress, ByteString.EMPTY);
  }

  public Ping(Int32Value terminaison_id, Int32Value terminaison_code,
      StringValue terminaison_codemsg, StringValue url, StringValue ip_add, Int32Value ip_port,
      Int32Value timeout, Int64Value ping_time, IpAddress ipAddress, ByteString unknownFields) {
    // super stores the adapter and unknown fields before the fields are assigned; no field is
    // checked, so any of the nine may be null and stays null.
    super(ADAPTER, unknownFields);
    this.terminaison_id = terminaison_id;
    this.terminaison_code = terminaison_code;
    this.terminaison_codemsg = terminaison_codemsg;
    this.url = url;
    this.ip_add = ip_add;
    this.ip_port = ip_port;
    this.timeout = timeout;
    this.ping_time = ping_time;
    this.ipAddress = ipAddress;
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public Builder newBuilder() {
    // Copies field references into a fresh Builder, so changing the builder never alters this
    // immutable message; unknown fields are carried across so a rebuilt message re-encodes them
    // unchanged.
    Builder builder = new Builder();
    builder.terminaison_id = terminaison_id;
    builder.terminaison_code = terminaison_code;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.url = url;
    builder.ip_add = ip_add;
    builder.ip_port = ip_port;
    builder.timeout = timeout;
    builder.ping_time = ping_time;
    builder.ipAddress = ipAddress;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Ping)) return false;
    Ping o = (Ping) other;
    // Unknown fields take part in equality, so two messages with the same nine fields but
    // different unrecognized bytes are not equal; Internal.equals lets a null field match only
    // another null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(terminaison_code, o.terminaison_code)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(url, o.url)
        && Internal.equals(ip_add, o.ip_add)
        && Internal.equals(ip_port, o.ip_port)
        && Internal.equals(timeout, o.timeout)
        && Internal.equals(ping_time, o.ping_time)
        && Internal.equals(ipAddress, o.ipAddress);
  }

  @Override
  public int hashCode() {
    // hashCode is a field inherited from Message and used as a cache; zero means not yet computed,
    // so a message whose real hash happens to be zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step folds one field in as result * 37 + fieldHash, with 0 for null; a running value
      // of 2 and a field hash of 5 give 2 * 37 + 5 = 79, so field order changes the result.
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (terminaison_code != null ? terminaison_code.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (ip_add != null ? ip_add.hashCode() : 0);
      result = result * 37 + (ip_port != null ? ip_port.hashCode() : 0);
      result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
      result = result * 37 + (ping_time != null ? ping_time.hashCode() : 0);
      result = result * 37 + (ipAddress != null ? ipAddress.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only non-null fields are appended, each with a leading ", ".
    StringBuilder builder = new StringBuilder();
    if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
    if (terminaison_code != null) builder.append(", terminaison_code=").append(terminaison_code);
    if (terminaison_codemsg != null) builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
    if (url != null) builder.append(", url=").append(url);
    if (ip_add != null) builder.append(", ip_add=").append(ip_add);
    if (ip_port != null) builder.append(", ip_port=").append(ip_port);
    if (timeout != null) builder.append(", timeout=").append(timeout);
    if (ping_time != null) builder.append(", ping_time=").append(ping_time);
    if (ipAddress != null) builder.append(", ipAddress=").append(ipAddress);
    // replace(0, 2, ...) swaps the first ", " for the prefix: with only url set, ", url=<value>"
    // becomes "Ping{url=<value>}", and with no field set the empty buffer yields "Ping{}".
    return builder.replace(0, 2, "Ping{").append('}').toString();
  }

  /**
   * Mutable staging area for a Ping; its public fields can be set directly or through the chaining
   * setters, and nothing is validated, so build accepts nulls anywhere.
   */
  public static final class Builder extends Message.Builder<Ping, Builder> {
    public Int32Value terminaison_id;

    public Int32Value terminaison_code;

    public StringValue terminaison_codemsg;

    public StringValue url;

    public StringValue ip_add;

    public Int32Value ip_port;

    public Int32Value timeout;

    public Int64Value ping_time;

    public IpAddress ipAddress;

    public Builder() {
    }

    /**
     * Each setter stores its argument, null included, and returns this so calls can be chained.
     */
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

    public Builder url(StringValue url) {
      this.url = url;
      return this;
    }

    public Builder ip_add(StringValue ip_add) {
      this.ip_add = ip_add;
      return this;
    }

    public Builder ip_port(Int32Value ip_port) {
      this.ip_port = ip_port;
      return this;
    }

    public Builder timeout(Int32Value timeout) {
      this.timeout = timeout;
      return this;
    }

    public Builder ping_time(Int64Value ping_time) {
      this.ping_time = ping_time;
      return this;
    }

    public Builder ipAddress(IpAddress ipAddress) {
      this.ipAddress = ipAddress;
      return this;
    }

    @Override
    public Ping build() {
      // buildUnknownFields gathers whatever addUnknownField or addUnknownFields collected, so
      // fields with unknown tags read by decode survive into the new message.
      return new Ping(terminaison_id, terminaison_code, terminaison_codemsg, url, ip_add, ip_port, timeout, ping_time, ipAddress, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Ping extends ProtoAdapter<Ping> {
    public ProtoAdapter_Ping() {
      // LENGTH_DELIMITED because a message is written as a length-prefixed block of bytes when it
      // is nested or stored as a field.
      super(FieldEncoding.LENGTH_DELIMITED, Ping.class);
    }

    @Override
    public int encodedSize(Ping value) {
      // Must total exactly the bytes encode writes: each non-null field counts its tag, length and
      // payload through its own adapter, null fields count zero, and the raw unknown-field bytes
      // are added, just as encode writes them last.
      return (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
          + (value.terminaison_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.terminaison_code) : 0)
          + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.terminaison_codemsg) : 0)
          + (value.url != null ? StringValue.ADAPTER.encodedSizeWithTag(4, value.url) : 0)
          + (value.ip_add != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.ip_add) : 0)
          + (value.ip_port != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.ip_port) : 0)
          + (value.timeout != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.timeout) : 0)
          + (value.ping_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(8, value.ping_time) : 0)
          + (value.ipAddress != null ? IpAddress.ADAPTER.encodedSizeWithTag(9, value.ipAddress) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Ping value) throws IOException {
      // Fields go out in tag order and only when non-null, so an absent field leaves no bytes at
      // all and decodes back as null.
      if (value.terminaison_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.terminaison_id);
      if (value.terminaison_code != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.terminaison_code);
      if (value.terminaison_codemsg != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.terminaison_codemsg);
      if (value.url != null) StringValue.ADAPTER.encodeWithTag(writer, 4, value.url);
      if (value.ip_add != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.ip_add);
      if (value.ip_port != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.ip_port);
      if (value.timeout != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.timeout);
      if (value.ping_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 8, value.ping_time);
      if (value.ipAddress != null) IpAddress.ADAPTER.encodeWithTag(writer, 9, value.ipAddress);
      // Unknown fields are stored already encoded, so they are copied out as raw bytes without
      // re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Ping decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that must be handed to endMessage after the loop, which
      // closes this message's bounds before the caller reads on.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag appears twice, the later value
      // replaces the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.terminaison_code(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.url(StringValue.ADAPTER.decode(reader)); break;
          case 5: builder.ip_add(StringValue.ADAPTER.decode(reader)); break;
          case 6: builder.ip_port(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.timeout(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.ping_time(Int64Value.ADAPTER.decode(reader)); break;
          case 9: builder.ipAddress(IpAddress.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are decoded with the raw adapter for their wire type and kept in
            // the builder, so encode later writes them back unchanged.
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
    public Ping redact(Ping value) {
      // Starts from a copy, so the input message is not altered; each non-null field is replaced
      // by its own adapter's redacted form and null fields stay null.
      Builder builder = value.newBuilder();
      if (builder.terminaison_id != null) builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      if (builder.terminaison_code != null) builder.terminaison_code = Int32Value.ADAPTER.redact(builder.terminaison_code);
      if (builder.terminaison_codemsg != null) builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      if (builder.url != null) builder.url = StringValue.ADAPTER.redact(builder.url);
      if (builder.ip_add != null) builder.ip_add = StringValue.ADAPTER.redact(builder.ip_add);
      if (builder.ip_port != null) builder.ip_port = Int32Value.ADAPTER.redact(builder.ip_port);
      if (builder.timeout != null) builder.timeout = Int32Value.ADAPTER.redact(builder.timeout);
      if (builder.ping_time != null) builder.ping_time = Int64Value.ADAPTER.redact(builder.ping_time);
      if (builder.ipAddress != null) builder.ipAddress = IpAddress.ADAPTER.redact(builder.ipAddress);
      // Unknown fields are dropped entirely rather than redacted, so the result carries only the
      // nine known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
