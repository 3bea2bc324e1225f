/*
 * Holds one DNS measurement record as an immutable protobuf message on the Wire runtime, with
 * thirteen optional fields, each wrapped in a message type so that null marks an absent value.
 * Values are gathered in the nested Builder, frozen into a Dns by build(), and read from or
 * written to the wire by the ADAPTER singleton. ProtoAdapter_Dns keeps encodedSize, encode and
 * decode in step by using the same tag number for each field in all three. Fields with tags the
 * adapter does not recognise are kept as raw unknown bytes and carried through newBuilder and
 * re-encoding, so round trips preserve them.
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

public final class Dns extends Message<Dns, Dns.Builder> {
  /**
   * This single adapter instance is shared by the constructor, which hands it to the Message base,
   * and by any other message that names this type in a WireField adapter string.
   */
  public static final ProtoAdapter<Dns> ADAPTER = new ProtoAdapter_Dns();

  private static final long serialVersionUID = 0L;

  /**
   * Each WireField tag must match the number used for the same field in encodedSize, encode and
   * decode. The adapter string names the wrapper type's static ADAPTER, which the runtime looks up
   * by that name, so renaming or moving the wrapper type breaks it.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_id;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue terminaison_codemsg;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value dns_error_code;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value dns_time;

  /**
   * The address count and the address string of each IP family are separate fields with their own
   * tags (5 and 6 for IPv4, 7 and 8 for IPv6), so either one may be present without the other.
   */
  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value dns_ipv4_addresses_count;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue dns_ipv4;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value dns_ipv6_addresses_count;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue dns_ipv6;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value dns_ttl_ipv4;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value dns_ttl_ipv6;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue dns_domain_name;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue dns_server;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue use_custom_dns_server;

  /**
   * This convenience constructor is for messages with no unknown fields. It forwards every
   * argument unchanged and supplies ByteString.EMPTY.
   */
  public Dns(Int32Value terminaison_id, StringValue terminaison_codemsg, Int32Value dns_error_code,
      Int64Value dns_time, Int32Value dns_ipv4_addresses_count, StringValue dns_ipv4,
      Int32Value dns_ipv6_addresses_count, StringValue dns_ipv6, Int32Value dns_ttl_ipv4,
      Int32Value dns_ttl_ipv6, StringValue dns_domain_name, StringValue dns_server,
      BoolValue use_custom_dns_server) {
    this(terminaison_id, terminaison_codemsg, dns_error_code, dns_time, dns_ipv4_addresses_count, dns_ipv4, dns_ipv6_addresses_count, dns_ipv6, dns_ttl_ipv4, dns_ttl_ipv6, dns_domain_name, dns_server, use_custom_dns_server, ByteString.EMPTY);
  }

  /**
   * build(), and through it decode, use this full constructor. Arguments are stored as given, with
   * no null checks, so any field may be null and read as absent.
   */
  public Dns(Int32Value terminaison_id, StringValue terminaison_codemsg, Int32Value dns_error_code,
      Int64Value dns_time, Int32Value dns_ipv4_addresses_count, StringValue dns_ipv4,
      Int32Value dns_ipv6_addresses_count, StringValue dns_ipv6, Int32Value dns_ttl_ipv4,
      Int32Value dns_ttl_ipv6, StringValue dns_domain_name, StringValue dns_server,
      BoolValue use_custom_dns_server, ByteString unknownFields) {
    // Passing ADAPTER to the base ties this instance to the adapter the Message API uses when it
    // encodes or serialises it.
    super(ADAPTER, unknownFields);
    this.terminaison_id = terminaison_id;
    this.terminaison_codemsg = terminaison_codemsg;
    this.dns_error_code = dns_error_code;
    this.dns_time = dns_time;
    this.dns_ipv4_addresses_count = dns_ipv4_addresses_count;
    this.dns_ipv4 = dns_ipv4;
    this.dns_ipv6_addresses_count = dns_ipv6_addresses_count;
    this.dns_ipv6 = dns_ipv6;
    this.dns_ttl_ipv4 = dns_ttl_ipv4;
    this.dns_ttl_ipv6 = dns_ttl_ipv6;
    this.dns_domain_name = dns_domain_name;
    this.dns_server = dns_server;
    this.use_custom_dns_server = use_custom_dns_server;
  }

  /**
   * Returns a mutable builder for edits. The builder receives the same field object references,
   * not copies of them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.terminaison_id = terminaison_id;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.dns_error_code = dns_error_code;
    builder.dns_time = dns_time;
    builder.dns_ipv4_addresses_count = dns_ipv4_addresses_count;
    builder.dns_ipv4 = dns_ipv4;
    builder.dns_ipv6_addresses_count = dns_ipv6_addresses_count;
    builder.dns_ipv6 = dns_ipv6;
    builder.dns_ttl_ipv4 = dns_ttl_ipv4;
    builder.dns_ttl_ipv6 = dns_ttl_ipv6;
    builder.dns_domain_name = dns_domain_name;
    builder.dns_server = dns_server;
    builder.use_custom_dns_server = use_custom_dns_server;
    // Unknown fields are copied too, so rebuilding after an edit keeps the bytes of tags this
    // class does not define.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Dns)) return false;
    Dns o = (Dns) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // unrecognised bytes are not equal. Internal.equals counts two absent fields as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(dns_error_code, o.dns_error_code)
        && Internal.equals(dns_time, o.dns_time)
        && Internal.equals(dns_ipv4_addresses_count, o.dns_ipv4_addresses_count)
        && Internal.equals(dns_ipv4, o.dns_ipv4)
        && Internal.equals(dns_ipv6_addresses_count, o.dns_ipv6_addresses_count)
        && Internal.equals(dns_ipv6, o.dns_ipv6)
        && Internal.equals(dns_ttl_ipv4, o.dns_ttl_ipv4)
        && Internal.equals(dns_ttl_ipv6, o.dns_ttl_ipv6)
        && Internal.equals(dns_domain_name, o.dns_domain_name)
        && Internal.equals(dns_server, o.dns_server)
        && Internal.equals(use_custom_dns_server, o.use_custom_dns_server);
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed. A message
   * whose hash really is 0 recomputes it on every call and gets the same value each time.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, or 0 when the
      // field is absent. For example, a running value r followed by a null field becomes r*37, so
      // the result depends on field order as well as field values.
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (dns_error_code != null ? dns_error_code.hashCode() : 0);
      result = result * 37 + (dns_time != null ? dns_time.hashCode() : 0);
      result = result * 37 + (dns_ipv4_addresses_count != null ? dns_ipv4_addresses_count.hashCode() : 0);
      result = result * 37 + (dns_ipv4 != null ? dns_ipv4.hashCode() : 0);
      result = result * 37 + (dns_ipv6_addresses_count != null ? dns_ipv6_addresses_count.hashCode() : 0);
      result = result * 37 + (dns_ipv6 != null ? dns_ipv6.hashCode() : 0);
      result = result * 37 + (dns_ttl_ipv4 != null ? dns_ttl_ipv4.hashCode() : 0);
      result = result * 37 + (dns_ttl_ipv6 != null ? dns_ttl_ipv6.hashCode() : 0);
      result = result * 37 + (dns_domain_name != null ? dns_domain_name.hashCode() : 0);
      result = result * 37 + (dns_server != null ? dns_server.hashCode() : 0);
      result = result * 37 + (use_custom_dns_server != null ? use_custom_dns_server.hashCode() : 0);
      // Concurrent callers may each compute the hash, but all of them derive the same value from
      // final fields, so it does not matter which write is stored.
      hashCode = result;
    }
    return result;
  }

  /**
   * Only present fields are listed. Each one is prefixed with ", ", and the first such prefix is
   * later swapped for the class name.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
    if (terminaison_codemsg != null) builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
    if (dns_error_code != null) builder.append(", dns_error_code=").append(dns_error_code);
    if (dns_time != null) builder.append(", dns_time=").append(dns_time);
    if (dns_ipv4_addresses_count != null) builder.append(", dns_ipv4_addresses_count=").append(dns_ipv4_addresses_count);
    if (dns_ipv4 != null) builder.append(", dns_ipv4=").append(dns_ipv4);
    if (dns_ipv6_addresses_count != null) builder.append(", dns_ipv6_addresses_count=").append(dns_ipv6_addresses_count);
    if (dns_ipv6 != null) builder.append(", dns_ipv6=").append(dns_ipv6);
    if (dns_ttl_ipv4 != null) builder.append(", dns_ttl_ipv4=").append(dns_ttl_ipv4);
    if (dns_ttl_ipv6 != null) builder.append(", dns_ttl_ipv6=").append(dns_ttl_ipv6);
    if (dns_domain_name != null) builder.append(", dns_domain_name=").append(dns_domain_name);
    if (dns_server != null) builder.append(", dns_server=").append(dns_server);
    if (use_custom_dns_server != null) builder.append(", use_custom_dns_server=").append(use_custom_dns_server);
    // replace(0, 2, "Dns{") turns ", dns_time=X" into "Dns{dns_time=X" before the closing brace is
    // added. With no field set the buffer is empty, the end index is clamped to length 0, and the
    // result is "Dns{}".
    return builder.replace(0, 2, "Dns{").append('}').toString();
  }

  /**
   * With length-delimited encoding, a Dns nested in another message is written as a key, a byte
   * length, and then the bytes that encode produces.
   */
  public static final class ProtoAdapter_Dns extends ProtoAdapter<Dns> {
    public ProtoAdapter_Dns() {
      super(FieldEncoding.LENGTH_DELIMITED, Dns.class);
    }

    /**
     * Must return exactly the number of bytes encode writes, because an enclosing writer uses it
     * as the length prefix. Each present field adds its key, length and body through
     * encodedSizeWithTag, and each absent field adds 0. For tag 13 the key is (13 << 3) | 2 = 106,
     * which fits in one byte; tags above 15 need a two-byte key.
     */
    @Override
    public int encodedSize(Dns value) {
      return (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
          + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.terminaison_codemsg) : 0)
          + (value.dns_error_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.dns_error_code) : 0)
          + (value.dns_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(4, value.dns_time) : 0)
          + (value.dns_ipv4_addresses_count != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.dns_ipv4_addresses_count) : 0)
          + (value.dns_ipv4 != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.dns_ipv4) : 0)
          + (value.dns_ipv6_addresses_count != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.dns_ipv6_addresses_count) : 0)
          + (value.dns_ipv6 != null ? StringValue.ADAPTER.encodedSizeWithTag(8, value.dns_ipv6) : 0)
          + (value.dns_ttl_ipv4 != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.dns_ttl_ipv4) : 0)
          + (value.dns_ttl_ipv6 != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.dns_ttl_ipv6) : 0)
          + (value.dns_domain_name != null ? StringValue.ADAPTER.encodedSizeWithTag(11, value.dns_domain_name) : 0)
          + (value.dns_server != null ? StringValue.ADAPTER.encodedSizeWithTag(12, value.dns_server) : 0)
          + (value.use_custom_dns_server != null ? BoolValue.ADAPTER.encodedSizeWithTag(13, value.use_custom_dns_server) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes present fields in ascending tag order, skips nulls, and then appends the unknown
     * fields. Any change here must be mirrored in encodedSize, or the length prefix an enclosing
     * message writes will not match the bytes.
     */
    @Override
    public void encode(ProtoWriter writer, Dns value) throws IOException {
      if (value.terminaison_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.terminaison_id);
      if (value.terminaison_codemsg != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.terminaison_codemsg);
      if (value.dns_error_code != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.dns_error_code);
      if (value.dns_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 4, value.dns_time);
      if (value.dns_ipv4_addresses_count != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.dns_ipv4_addresses_count);
      if (value.dns_ipv4 != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.dns_ipv4);
      if (value.dns_ipv6_addresses_count != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.dns_ipv6_addresses_count);
      if (value.dns_ipv6 != null) StringValue.ADAPTER.encodeWithTag(writer, 8, value.dns_ipv6);
      if (value.dns_ttl_ipv4 != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.dns_ttl_ipv4);
      if (value.dns_ttl_ipv6 != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.dns_ttl_ipv6);
      if (value.dns_domain_name != null) StringValue.ADAPTER.encodeWithTag(writer, 11, value.dns_domain_name);
      if (value.dns_server != null) StringValue.ADAPTER.encodeWithTag(writer, 12, value.dns_server);
      if (value.use_custom_dns_server != null) BoolValue.ADAPTER.encodeWithTag(writer, 13, value.use_custom_dns_server);
      // Unknown bytes already hold their own keys and lengths, so they are copied as they are
      // rather than re-tagged.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads one message into a fresh Builder. If a tag occurs more than once, its setter
     * overwrites the earlier value, so the last occurrence wins and the values are not merged.
     */
    @Override
    public Dns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage after the loop. Together the
      // two calls bound reading to this message's own length when it is nested.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.dns_error_code(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.dns_time(Int64Value.ADAPTER.decode(reader)); break;
          case 5: builder.dns_ipv4_addresses_count(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.dns_ipv4(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.dns_ipv6_addresses_count(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.dns_ipv6(StringValue.ADAPTER.decode(reader)); break;
          case 9: builder.dns_ttl_ipv4(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.dns_ttl_ipv6(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.dns_domain_name(StringValue.ADAPTER.decode(reader)); break;
          case 12: builder.dns_server(StringValue.ADAPTER.decode(reader)); break;
          case 13: builder.use_custom_dns_server(BoolValue.ADAPTER.decode(reader)); break;
          // Tags other than 1 to 13 are read with the raw adapter for their wire type and stored
          // as unknown fields, so they survive a decode followed by a re-encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // No field is checked as required, so build() succeeds even when the input holds none of the
      // known tags; the result then has every field null.
      return builder.build();
    }

    /**
     * Returns a copy in which each present nested value is passed to its own adapter's redact, so
     * the wrapper types decide what is removed. None of this class's fields is marked redacted, so
     * none is set to null here.
     */
    @Override
    public Dns redact(Dns value) {
      Builder builder = value.newBuilder();
      if (builder.terminaison_id != null) builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      if (builder.terminaison_codemsg != null) builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      if (builder.dns_error_code != null) builder.dns_error_code = Int32Value.ADAPTER.redact(builder.dns_error_code);
      if (builder.dns_time != null) builder.dns_time = Int64Value.ADAPTER.redact(builder.dns_time);
      if (builder.dns_ipv4_addresses_count != null) builder.dns_ipv4_addresses_count = Int32Value.ADAPTER.redact(builder.dns_ipv4_addresses_count);
      if (builder.dns_ipv4 != null) builder.dns_ipv4 = StringValue.ADAPTER.redact(builder.dns_ipv4);
      if (builder.dns_ipv6_addresses_count != null) builder.dns_ipv6_addresses_count = Int32Value.ADAPTER.redact(builder.dns_ipv6_addresses_count);
      if (builder.dns_ipv6 != null) builder.dns_ipv6 = StringValue.ADAPTER.redact(builder.dns_ipv6);
      if (builder.dns_ttl_ipv4 != null) builder.dns_ttl_ipv4 = Int32Value.ADAPTER.redact(builder.dns_ttl_ipv4);
      if (builder.dns_ttl_ipv6 != null) builder.dns_ttl_ipv6 = Int32Value.ADAPTER.redact(builder.dns_ttl_ipv6);
      if (builder.dns_domain_name != null) builder.dns_domain_name = StringValue.ADAPTER.redact(builder.dns_domain_name);
      if (builder.dns_server != null) builder.dns_server = StringValue.ADAPTER.redact(builder.dns_server);
      if (builder.use_custom_dns_server != null) builder.use_custom_dns_server = BoolValue.ADAPTER.redact(builder.use_custom_dns_server);
      // Unknown fields are dropped from the redacted copy, because their contents cannot be
      // checked field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart of Dns, with public fields and chaining setters. It validates nothing, and
   * build() reads the current values without clearing them, so one builder can produce several
   * equal messages.
   */
  public static final class Builder extends Message.Builder<Dns, Builder> {
    public Int32Value terminaison_id;

    public StringValue terminaison_codemsg;

    public Int32Value dns_error_code;

    public Int64Value dns_time;

    public Int32Value dns_ipv4_addresses_count;

    public StringValue dns_ipv4;

    public Int32Value dns_ipv6_addresses_count;

    public StringValue dns_ipv6;

    public Int32Value dns_ttl_ipv4;

    public Int32Value dns_ttl_ipv6;

    public StringValue dns_domain_name;

    public StringValue dns_server;

    public BoolValue use_custom_dns_server;

    public Builder() {
    }

    /**
     * Each setter stores its argument, where null clears the field, and returns this so calls can
     * be chained.
     */
    public Builder terminaison_id(Int32Value terminaison_id) {
      this.terminaison_id = terminaison_id;
      return this;
    }

    public Builder terminaison_codemsg(StringValue terminaison_codemsg) {
      this.terminaison_codemsg = terminaison_codemsg;
      return this;
    }

    public Builder dns_error_code(Int32Value dns_error_code) {
      this.dns_error_code = dns_error_code;
      return this;
    }

    public Builder dns_time(Int64Value dns_time) {
      this.dns_time = dns_time;
      return this;
    }

    public Builder dns_ipv4_addresses_count(Int32Value dns_ipv4_addresses_count) {
      this.dns_ipv4_addresses_count = dns_ipv4_addresses_count;
      return this;
    }

    public Builder dns_ipv4(StringValue dns_ipv4) {
      this.dns_ipv4 = dns_ipv4;
      return this;
    }

    public Builder dns_ipv6_addresses_count(Int32Value dns_ipv6_addresses_count) {
      this.dns_ipv6_addresses_count = dns_ipv6_addresses_count;
      return this;
    }

    public Builder dns_ipv6(StringValue dns_ipv6) {
      this.dns_ipv6 = dns_ipv6;
      return this;
    }

    public Builder dns_ttl_ipv4(Int32Value dns_ttl_ipv4) {
      this.dns_ttl_ipv4 = dns_ttl_ipv4;
      return this;
    }

    public Builder dns_ttl_ipv6(Int32Value dns_ttl_ipv6) {
      this.dns_ttl_ipv6 = dns_ttl_ipv6;
      return this;
    }

    public Builder dns_domain_name(StringValue dns_domain_name) {
      this.dns_domain_name = dns_domain_name;
      return this;
    }

    public Builder dns_server(StringValue dns_server) {
      this.dns_server = dns_server;
      return this;
    }

    /**
     * Setter for tag 13, the last field. Adding a field means adding a setter here, plus matching
     * lines in the constructor, newBuilder, equals, hashCode, toString and each adapter method.
     */
    public Builder use_custom_dns_server(BoolValue use_custom_dns_server) {
      this.use_custom_dns_server = use_custom_dns_server;
      return this;
    }

    @Override
    public Dns build() {
      // buildUnknownFields returns the bytes gathered through addUnknownField and
      // addUnknownFields, or empty bytes if none were added.
      return new Dns(terminaison_id, terminaison_codemsg, dns_error_code, dns_time, dns_ipv4_addresses_count, dns_ipv4, dns_ipv6_addresses_count, dns_ipv6, dns_ttl_ipv4, dns_ttl_ipv6, dns_domain_name, dns_server, use_custom_dns_server, super.buildUnknownFields());
    }
  }
}
