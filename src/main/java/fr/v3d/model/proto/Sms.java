/*
 * Defines an immutable Wire protobuf message with sixteen optional fields. Each field is a wrapper
 * message (Int32Value, Int64Value or StringValue), so an unset field is null rather than a default
 * number or string. Values are assembled in the nested Builder, whose build() calls the full
 * constructor, and newBuilder() copies a message back into a Builder. ProtoAdapter_Sms converts to
 * and from bytes: encodedSize and encode walk the non-null fields in tag order 1 to 16 and then
 * append retained unknown bytes, while decode fills a Builder tag by tag. Tag numbers appear in
 * four places (the annotations, encodedSize, encode and decode) and must agree in all of them.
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

public final class Sms extends Message<Sms, Sms.Builder> {
  /**
   * Single shared adapter. Both constructors hand it to the Message base, and callers encode and
   * decode Sms values through it.
   */
  public static final ProtoAdapter<Sms> ADAPTER = new ProtoAdapter_Sms();

  /**
   * Fixed serialization version identifier for Java serialization of this message class.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Tag 1. Each field pairs a tag with the adapter used for its value. A null field means the tag
   * was absent when decoded or never set, and encode skips it.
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

  /**
   * Tag 3 holds a string wrapper and is handled by StringValue.ADAPTER. Tag 10 is the only other
   * string field.
   */
  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue terminaison_codemsg;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value flow_type_id;

  /**
   * Tag 5 is one of three 64-bit wrappers, along with tags 12 and 16. Every other numeric field
   * uses the 32-bit wrapper, and swapping the two adapters would change the bytes on the wire.
   */
  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value size_character;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value parts;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value parts_success;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value retry_network;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value retry;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue pnum;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value shortcode;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value transfer_time;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value e2e_time;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_co_time;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value network_co_time;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value consumed_time;

  /**
   * Convenience constructor for callers with no unknown fields to carry. It delegates with
   * ByteString.EMPTY as the unknown-field bytes.
   */
  public Sms(Int32Value terminaison_id, Int32Value terminaison_code,
      StringValue terminaison_codemsg, Int32Value flow_type_id, Int64Value size_character,
      Int32Value parts, Int32Value parts_success, Int32Value retry_network, Int32Value retry,
      StringValue pnum, Int32Value shortcode, Int64Value transfer_time, Int32Value e2e_time,
      Int32Value device_co_time, Int32Value network_co_time, Int64Value consumed_time) {
    this(terminaison_id, terminaison_code, terminaison_codemsg, flow_type_id, size_character, parts, parts_success, retry_network, retry, pnum, shortcode, transfer_time, e2e_time, device_co_time, network_co_time, consumed_time, ByteString.EMPTY);
  }

  /**
   * Full constructor, reached from Builder.build() and therefore from decode. It stores the given
   * references as they are, and any of the sixteen arguments may be null.
   */
  public Sms(Int32Value terminaison_id, Int32Value terminaison_code,
      StringValue terminaison_codemsg, Int32Value flow_type_id, Int64Value size_character,
      Int32Value parts, Int32Value parts_success, Int32Value retry_network, Int32Value retry,
      StringValue pnum, Int32Value shortcode, Int64Value transfer_time, Int32Value e2e_time,
      Int32Value device_co_time, Int32Value network_co_time, Int64Value consumed_time,
      ByteString unknownFields) {
    // The base class keeps the adapter and the unknown-field bytes. unknownFields() later returns
    // them for encode, encodedSize, equals, hashCode and newBuilder.
    super(ADAPTER, unknownFields);
    this.terminaison_id = terminaison_id;
    this.terminaison_code = terminaison_code;
    this.terminaison_codemsg = terminaison_codemsg;
    this.flow_type_id = flow_type_id;
    this.size_character = size_character;
    this.parts = parts;
    this.parts_success = parts_success;
    this.retry_network = retry_network;
    this.retry = retry;
    this.pnum = pnum;
    this.shortcode = shortcode;
    this.transfer_time = transfer_time;
    this.e2e_time = e2e_time;
    this.device_co_time = device_co_time;
    this.network_co_time = network_co_time;
    this.consumed_time = consumed_time;
  }

  /**
   * Copies every field reference and the retained unknown fields into a fresh Builder. Calling
   * build() on the unchanged builder therefore yields a message equal to this one, and redact
   * relies on this full copy as its starting point.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.terminaison_id = terminaison_id;
    builder.terminaison_code = terminaison_code;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.flow_type_id = flow_type_id;
    builder.size_character = size_character;
    builder.parts = parts;
    builder.parts_success = parts_success;
    builder.retry_network = retry_network;
    builder.retry = retry;
    builder.pnum = pnum;
    builder.shortcode = shortcode;
    builder.transfer_time = transfer_time;
    builder.e2e_time = e2e_time;
    builder.device_co_time = device_co_time;
    builder.network_co_time = network_co_time;
    builder.consumed_time = consumed_time;
    // Without this step, unknown tags read by decode would be lost on a copy, modify and build
    // round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when their unknown-field bytes match and all sixteen fields match
   * pairwise.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Sms)) return false;
    Sms o = (Sms) other;
    // Internal.equals tolerates null on either side. An unset field therefore equals only an unset
    // field, never a wrapper holding a default value.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(terminaison_code, o.terminaison_code)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(flow_type_id, o.flow_type_id)
        && Internal.equals(size_character, o.size_character)
        && Internal.equals(parts, o.parts)
        && Internal.equals(parts_success, o.parts_success)
        && Internal.equals(retry_network, o.retry_network)
        && Internal.equals(retry, o.retry)
        && Internal.equals(pnum, o.pnum)
        && Internal.equals(shortcode, o.shortcode)
        && Internal.equals(transfer_time, o.transfer_time)
        && Internal.equals(e2e_time, o.e2e_time)
        && Internal.equals(device_co_time, o.device_co_time)
        && Internal.equals(network_co_time, o.network_co_time)
        && Internal.equals(consumed_time, o.consumed_time);
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. A message
   * whose hash really comes out as 0 is recomputed on each call, with the same result, because all
   * fields are final.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, or 0 when the field is null, so
      // field order affects the result. For example, with unknown-field hash u and only tag 16 set
      // with hash c, the chain gives u·37^16 + c, with int overflow wrapping silently.
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (terminaison_code != null ? terminaison_code.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (flow_type_id != null ? flow_type_id.hashCode() : 0);
      result = result * 37 + (size_character != null ? size_character.hashCode() : 0);
      result = result * 37 + (parts != null ? parts.hashCode() : 0);
      result = result * 37 + (parts_success != null ? parts_success.hashCode() : 0);
      result = result * 37 + (retry_network != null ? retry_network.hashCode() : 0);
      result = result * 37 + (retry != null ? retry.hashCode() : 0);
      result = result * 37 + (pnum != null ? pnum.hashCode() : 0);
      result = result * 37 + (shortcode != null ? shortcode.hashCode() : 0);
      result = result * 37 + (transfer_time != null ? transfer_time.hashCode() : 0);
      result = result * 37 + (e2e_time != null ? e2e_time.hashCode() : 0);
      result = result * 37 + (device_co_time != null ? device_co_time.hashCode() : 0);
      result = result * 37 + (network_co_time != null ? network_co_time.hashCode() : 0);
      result = result * 37 + (consumed_time != null ? consumed_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only the non-null fields, in tag order, each as ", name=value".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
    if (terminaison_code != null) builder.append(", terminaison_code=").append(terminaison_code);
    if (terminaison_codemsg != null) builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
    if (flow_type_id != null) builder.append(", flow_type_id=").append(flow_type_id);
    if (size_character != null) builder.append(", size_character=").append(size_character);
    if (parts != null) builder.append(", parts=").append(parts);
    if (parts_success != null) builder.append(", parts_success=").append(parts_success);
    if (retry_network != null) builder.append(", retry_network=").append(retry_network);
    if (retry != null) builder.append(", retry=").append(retry);
    if (pnum != null) builder.append(", pnum=").append(pnum);
    if (shortcode != null) builder.append(", shortcode=").append(shortcode);
    if (transfer_time != null) builder.append(", transfer_time=").append(transfer_time);
    if (e2e_time != null) builder.append(", e2e_time=").append(e2e_time);
    if (device_co_time != null) builder.append(", device_co_time=").append(device_co_time);
    if (network_co_time != null) builder.append(", network_co_time=").append(network_co_time);
    if (consumed_time != null) builder.append(", consumed_time=").append(consumed_time);
    // The replace swaps the leading ", " for the "Sms{" header. With only parts set to P, the
    // buffer ", parts=P" becomes "Sms{parts=P}". With nothing set, the buffer is empty,
    // StringBuilder.replace clamps the end index to the length, and the result is "Sms{}".
    return builder.replace(0, 2, "Sms{").append('}').toString();
  }

  /**
   * Mutable counterpart used to assemble or edit a message. Its fields are public and can be set
   * directly, as newBuilder and redact do, or through the chainable setters. Nothing is validated,
   * so build() accepts any mix of nulls.
   */
  public static final class Builder extends Message.Builder<Sms, Builder> {
    public Int32Value terminaison_id;

    public Int32Value terminaison_code;

    public StringValue terminaison_codemsg;

    public Int32Value flow_type_id;

    public Int64Value size_character;

    public Int32Value parts;

    public Int32Value parts_success;

    public Int32Value retry_network;

    public Int32Value retry;

    public StringValue pnum;

    public Int32Value shortcode;

    public Int64Value transfer_time;

    public Int32Value e2e_time;

    public Int32Value device_co_time;

    public Int32Value network_co_time;

    public Int64Value consumed_time;

    /**
     * Starts with every field null. Unknown fields enter only through the base-class methods, as
     * decode and newBuilder use them.
     */
    public Builder() {
    }

    /**
     * Each setter stores the reference and returns this so calls can be chained. Passing null
     * unsets the field, which then drops out of encoding, equality and toString.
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

    public Builder flow_type_id(Int32Value flow_type_id) {
      this.flow_type_id = flow_type_id;
      return this;
    }

    public Builder size_character(Int64Value size_character) {
      this.size_character = size_character;
      return this;
    }

    public Builder parts(Int32Value parts) {
      this.parts = parts;
      return this;
    }

    public Builder parts_success(Int32Value parts_success) {
      this.parts_success = parts_success;
      return this;
    }

    public Builder retry_network(Int32Value retry_network) {
      this.retry_network = retry_network;
      return this;
    }

    public Builder retry(Int32Value retry) {
      this.retry = retry;
      return this;
    }

    public Builder pnum(StringValue pnum) {
      this.pnum = pnum;
      return this;
    }

    public Builder shortcode(Int32Value shortcode) {
      this.shortcode = shortcode;
      return this;
    }

    /**
     * Tag 12 setter. It takes the 64-bit wrapper, matching the Int64Value.ADAPTER used for this
     * tag in the adapter below.
     */
    public Builder transfer_time(Int64Value transfer_time) {
      this.transfer_time = transfer_time;
      return this;
    }

    public Builder e2e_time(Int32Value e2e_time) {
      this.e2e_time = e2e_time;
      return this;
    }

    public Builder device_co_time(Int32Value device_co_time) {
      this.device_co_time = device_co_time;
      return this;
    }

    public Builder network_co_time(Int32Value network_co_time) {
      this.network_co_time = network_co_time;
      return this;
    }

    public Builder consumed_time(Int64Value consumed_time) {
      this.consumed_time = consumed_time;
      return this;
    }

    @Override
    public Sms build() {
      // Passes the builder's current references and the unknown fields gathered so far to the full
      // constructor. Later changes to the builder's fields do not reach the built message, because
      // the message holds its own final copies of the references.
      return new Sms(terminaison_id, terminaison_code, terminaison_codemsg, flow_type_id, size_character, parts, parts_success, retry_network, retry, pnum, shortcode, transfer_time, e2e_time, device_co_time, network_co_time, consumed_time, super.buildUnknownFields());
    }
  }

  /**
   * Declares LENGTH_DELIMITED because a message is written as a length prefix followed by its
   * bytes whenever it appears as a tagged field.
   */
  public static final class ProtoAdapter_Sms extends ProtoAdapter<Sms> {
    public ProtoAdapter_Sms() {
      super(FieldEncoding.LENGTH_DELIMITED, Sms.class);
    }

    /**
     * Must return exactly the number of bytes encode writes, since a length-delimited writer uses
     * this value as the length prefix. Any term added to or removed from encode needs the same
     * change here. For example, with only tag 1 set and no unknown bytes, the result is just
     * Int32Value.ADAPTER.encodedSizeWithTag(1, value).
     */
    @Override
    public int encodedSize(Sms value) {
      return (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
          + (value.terminaison_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.terminaison_code) : 0)
          + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.terminaison_codemsg) : 0)
          + (value.flow_type_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.flow_type_id) : 0)
          + (value.size_character != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.size_character) : 0)
          + (value.parts != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.parts) : 0)
          + (value.parts_success != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.parts_success) : 0)
          + (value.retry_network != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.retry_network) : 0)
          + (value.retry != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.retry) : 0)
          + (value.pnum != null ? StringValue.ADAPTER.encodedSizeWithTag(10, value.pnum) : 0)
          + (value.shortcode != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.shortcode) : 0)
          + (value.transfer_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(12, value.transfer_time) : 0)
          + (value.e2e_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.e2e_time) : 0)
          + (value.device_co_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.device_co_time) : 0)
          + (value.network_co_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.network_co_time) : 0)
          + (value.consumed_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(16, value.consumed_time) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the set fields in ascending tag order, then the unknown-field bytes. A decoded
     * message whose unknown tags were interleaved therefore re-encodes them after tag 16 rather
     * than in their original positions.
     */
    @Override
    public void encode(ProtoWriter writer, Sms value) throws IOException {
      if (value.terminaison_id != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 1, value.terminaison_id);
      }
      if (value.terminaison_code != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 2, value.terminaison_code);
      }
      if (value.terminaison_codemsg != null) {
        StringValue.ADAPTER.encodeWithTag(writer, 3, value.terminaison_codemsg);
      }
      if (value.flow_type_id != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 4, value.flow_type_id);
      }
      if (value.size_character != null) {
        Int64Value.ADAPTER.encodeWithTag(writer, 5, value.size_character);
      }
      if (value.parts != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 6, value.parts);
      }
      if (value.parts_success != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 7, value.parts_success);
      }
      if (value.retry_network != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 8, value.retry_network);
      }
      if (value.retry != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 9, value.retry);
      }
      if (value.pnum != null) {
        StringValue.ADAPTER.encodeWithTag(writer, 10, value.pnum);
      }
      if (value.shortcode != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 11, value.shortcode);
      }
      if (value.transfer_time != null) {
        Int64Value.ADAPTER.encodeWithTag(writer, 12, value.transfer_time);
      }
      if (value.e2e_time != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 13, value.e2e_time);
      }
      if (value.device_co_time != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 14, value.device_co_time);
      }
      if (value.network_co_time != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 15, value.network_co_time);
      }
      if (value.consumed_time != null) {
        Int64Value.ADAPTER.encodeWithTag(writer, 16, value.consumed_time);
      }
      // Unknown fields are already held in wire form, so they are appended as raw bytes rather
      // than re-encoded field by field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Sms decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage must receive once every tag of this message
      // has been consumed, which keeps nested reads aligned.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // A tag seen twice overwrites the earlier value through its setter. Tags that never appear
        // leave their field null.
        switch (tag) {
          case 1: {
            builder.terminaison_id(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.terminaison_code(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.flow_type_id(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 5: {
            builder.size_character(Int64Value.ADAPTER.decode(reader));
            break;
          }
          case 6: {
            builder.parts(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 7: {
            builder.parts_success(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 8: {
            builder.retry_network(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 9: {
            builder.retry(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 10: {
            builder.pnum(StringValue.ADAPTER.decode(reader));
            break;
          }
          case 11: {
            builder.shortcode(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 12: {
            builder.transfer_time(Int64Value.ADAPTER.decode(reader));
            break;
          }
          case 13: {
            builder.e2e_time(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 14: {
            builder.device_co_time(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 15: {
            builder.network_co_time(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 16: {
            builder.consumed_time(Int64Value.ADAPTER.decode(reader));
            break;
          }
          // Tags outside 1 to 16 are kept rather than dropped. The loop peeks the wire encoding,
          // reads the raw value with the matching adapter, and records it so build() and a later
          // encode retain it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must follow the loop so the reader leaves this message's bytes and resumes at the
      // enclosing level, if there is one.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Returns a copy in which each set nested value has passed through its own adapter's redact
     * and all unknown fields are gone. No field is cleared here, so the copy differs from the
     * input only where the nested adapters change values and in the dropped unknown bytes.
     */
    @Override
    public Sms redact(Sms value) {
      // Starts from a full copy so that unset fields stay null and the input message is not
      // touched.
      Builder builder = value.newBuilder();
      if (builder.terminaison_id != null) builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      if (builder.terminaison_code != null) builder.terminaison_code = Int32Value.ADAPTER.redact(builder.terminaison_code);
      if (builder.terminaison_codemsg != null) builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      if (builder.flow_type_id != null) builder.flow_type_id = Int32Value.ADAPTER.redact(builder.flow_type_id);
      if (builder.size_character != null) builder.size_character = Int64Value.ADAPTER.redact(builder.size_character);
      if (builder.parts != null) builder.parts = Int32Value.ADAPTER.redact(builder.parts);
      if (builder.parts_success != null) builder.parts_success = Int32Value.ADAPTER.redact(builder.parts_success);
      if (builder.retry_network != null) builder.retry_network = Int32Value.ADAPTER.redact(builder.retry_network);
      if (builder.retry != null) builder.retry = Int32Value.ADAPTER.redact(builder.retry);
      if (builder.pnum != null) builder.pnum = StringValue.ADAPTER.redact(builder.pnum);
      if (builder.shortcode != null) builder.shortcode = Int32Value.ADAPTER.redact(builder.shortcode);
      if (builder.transfer_time != null) builder.transfer_time = Int64Value.ADAPTER.redact(builder.transfer_time);
      if (builder.e2e_time != null) builder.e2e_time = Int32Value.ADAPTER.redact(builder.e2e_time);
      if (builder.device_co_time != null) builder.device_co_time = Int32Value.ADAPTER.redact(builder.device_co_time);
      if (builder.network_co_time != null) builder.network_co_time = Int32Value.ADAPTER.redact(builder.network_co_time);
      if (builder.consumed_time != null) builder.consumed_time = Int64Value.ADAPTER.redact(builder.consumed_time);
      // Drops all retained unknown bytes, so the redacted copy encodes only tags 1 to 16.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
