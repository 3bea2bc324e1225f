/*
 * Holds one immutable record of sixteen optional fields, each a nested Int32Value or StringValue
 * message under protobuf tags 1 to 16, and converts it to and from protobuf bytes with the Wire
 * library. Instances come either from the constructors or from filling a Builder and calling
 * build. newBuilder goes the other way, so a copy can be edited and rebuilt. ProtoAdapter_Mms does
 * the byte work: decode reads tags into a Builder, encodedSize and encode write the non-null
 * fields in tag order, and redact rebuilds a copy with each nested value redacted. Tags outside 1
 * to 16 are kept as unknown bytes on decode and written back unchanged on encode, so they survive
 * a round trip.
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
 * Any field may be null, meaning its tag was absent, so equals, hashCode, toString and the adapter
 * all test for null before using a field.
 */
public final class Mms extends Message<Mms, Mms.Builder> {

  /**
   * One shared adapter does all reading and writing, and both constructors hand it to the Message
   * base. Because it is static, it is set before any instance is built.
   */
  public static final ProtoAdapter<Mms> ADAPTER = new ProtoAdapter_Mms();

  /**
   * Fixed serial version for Java serialization of the message object. Changing it stops
   * previously serialized instances from being read back.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Each tag number here must match its case in decode and the tag passed in encodedSize and
   * encode. The adapter string names the nested type's static ADAPTER field, which Wire looks up
   * by that name.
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
   * Tags 3 and 8 use the StringValue adapter and every other tag uses Int32Value. The same pairing
   * must be kept in decode, encode, encodedSize and redact.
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

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value size_byte;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value retry_network;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value retry;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue pnum;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value shortcode;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value pdp_setup_time;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value transfer_time;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value network_time;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value delivery_time;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value notif_time;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value e2e_time;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value pdp_release_time;

  /**
   * Form with no unknown fields: it delegates with ByteString.EMPTY, so an object built this way
   * encodes only the named tags.
   */
  public Mms(Int32Value terminaison_id, Int32Value terminaison_code,
      StringValue terminaison_codemsg, Int32Value flow_type_id, Int32Value size_byte,
      Int32Value retry_network, Int32Value retry, StringValue pnum,
      Int32Value shortcode, Int32Value pdp_setup_time,
      Int32Value transfer_time, Int32Value network_time, Int32Value delivery_time,
      Int32Value notif_time, Int32Value e2e_time, Int32Value pdp_release_time) {
    this(terminaison_id, terminaison_code, terminaison_codemsg, flow_type_id, size_byte,
        retry_network, retry, pnum, shortcode, pdp_setup_time, transfer_time, network_time,
        delivery_time, notif_time, e2e_time, pdp_release_time,ByteString.EMPTY);
  }

  public Mms(Int32Value terminaison_id, Int32Value terminaison_code,
      StringValue terminaison_codemsg, Int32Value flow_type_id, Int32Value size_byte,
      Int32Value retry_network, Int32Value retry, StringValue pnum,
      Int32Value shortcode, Int32Value pdp_setup_time,
      Int32Value transfer_time, Int32Value network_time, Int32Value delivery_time,
      Int32Value notif_time, Int32Value e2e_time, Int32Value pdp_release_time,
      ByteString unknownFields) {
    // The base class keeps the adapter and the unknown-field bytes, and unknownFields() later
    // returns them for equals, hashCode, encoding and newBuilder.
    super(ADAPTER, unknownFields);
    // Values are stored exactly as given, with no null checks or validation, so any mix of present
    // and absent fields is accepted.
    this.terminaison_id = terminaison_id;
    this.terminaison_code = terminaison_code;
    this.terminaison_codemsg = terminaison_codemsg;
    this.flow_type_id = flow_type_id;
    this.size_byte = size_byte;
    this.retry_network = retry_network;
    this.retry = retry;
    this.pnum = pnum;
    this.shortcode = shortcode;
    this.pdp_setup_time = pdp_setup_time;
    this.transfer_time = transfer_time;
    this.network_time = network_time;
    this.delivery_time = delivery_time;
    this.notif_time = notif_time;
    this.e2e_time = e2e_time;
    this.pdp_release_time = pdp_release_time;
  }

  @Override
  public Builder newBuilder() {
    // The builder receives the same nested instances, not copies. The original object stays
    // unchanged because its own fields are final.
    Builder builder = new Builder();
    builder.terminaison_id = terminaison_id;
    builder.terminaison_code = terminaison_code;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.flow_type_id = flow_type_id;
    builder.size_byte = size_byte;
    builder.retry_network = retry_network;
    builder.retry = retry;
    builder.pnum = pnum;
    builder.shortcode = shortcode;
    builder.pdp_setup_time = pdp_setup_time;
    builder.transfer_time = transfer_time;
    builder.network_time = network_time;
    builder.delivery_time = delivery_time;
    builder.notif_time = notif_time;
    builder.e2e_time = e2e_time;
    builder.pdp_release_time = pdp_release_time;
    // Carrying the unknown bytes over means an edit-and-rebuild cycle keeps tags that this class
    // does not name.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // The identity check is a shortcut, and the instanceof test also rejects null.
    if (other == this) return true;
    if (!(other instanceof Mms)) return false;
    Mms o = (Mms) other;
    // Unknown fields are compared first, so two objects with identical named fields but different
    // extra tags are not equal. Internal.equals treats two nulls as equal and a null against a
    // present value as unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(terminaison_code, o.terminaison_code)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(flow_type_id, o.flow_type_id)
        && Internal.equals(size_byte, o.size_byte)
        && Internal.equals(retry_network, o.retry_network)
        && Internal.equals(retry, o.retry)
        && Internal.equals(pnum, o.pnum)
        && Internal.equals(shortcode, o.shortcode)
        && Internal.equals(pdp_setup_time, o.pdp_setup_time)
        && Internal.equals(transfer_time, o.transfer_time)
        && Internal.equals(network_time, o.network_time)
        && Internal.equals(delivery_time, o.delivery_time)
        && Internal.equals(notif_time, o.notif_time)
        && Internal.equals(e2e_time, o.e2e_time)
        && Internal.equals(pdp_release_time, o.pdp_release_time);
  }

  @Override
  public int hashCode() {
    // The result is cached in the hashCode field inherited from Message, with 0 meaning not yet
    // computed. A message whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      // Starts from the unknown bytes' hash h and folds in each field with the multiplier 37, an
      // absent field adding 0. Example: if only terminaison_id is set and it hashes to 5, the
      // value after the first field is h*37+5. It is then multiplied by 37 once for each of the
      // fifteen remaining fields.
      result = unknownFields().hashCode();
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (terminaison_code != null ? terminaison_code.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (flow_type_id != null ? flow_type_id.hashCode() : 0);
      result = result * 37 + (size_byte != null ? size_byte.hashCode() : 0);
      result = result * 37 + (retry_network != null ? retry_network.hashCode() : 0);
      result = result * 37 + (retry != null ? retry.hashCode() : 0);
      result = result * 37 + (pnum != null ? pnum.hashCode() : 0);
      result = result * 37 + (shortcode != null ? shortcode.hashCode() : 0);
      result = result * 37 + (pdp_setup_time != null ? pdp_setup_time.hashCode() : 0);
      result = result * 37 + (transfer_time != null ? transfer_time.hashCode() : 0);
      result = result * 37 + (network_time != null ? network_time.hashCode() : 0);
      result = result * 37 + (delivery_time != null ? delivery_time.hashCode() : 0);
      result = result * 37 + (notif_time != null ? notif_time.hashCode() : 0);
      result = result * 37 + (e2e_time != null ? e2e_time.hashCode() : 0);
      result = result * 37 + (pdp_release_time != null ? pdp_release_time.hashCode() : 0);
      // The cache write is unsynchronized. Concurrent callers may each compute and store the same
      // number, since every input is final.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field appends a segment that begins with ", ", and absent fields are skipped,
    // so only set values appear.
    StringBuilder builder = new StringBuilder();
    if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
    if (terminaison_code != null) builder.append(", terminaison_code=").append(terminaison_code);
    if (terminaison_codemsg != null)
      builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
    if (flow_type_id != null) builder.append(", flow_type_id=").append(flow_type_id);
    if (size_byte != null) builder.append(", size_byte=").append(size_byte);
    if (retry_network != null) builder.append(", retry_network=").append(retry_network);
    if (retry != null) builder.append(", retry=").append(retry);
    if (pnum != null) builder.append(", pnum=").append(pnum);
    if (shortcode != null) builder.append(", shortcode=").append(shortcode);
    if (pdp_setup_time != null) builder.append(", pdp_setup_time=").append(pdp_setup_time);
    if (transfer_time != null) builder.append(", transfer_time=").append(transfer_time);
    if (network_time != null) builder.append(", network_time=").append(network_time);
    if (delivery_time != null) builder.append(", delivery_time=").append(delivery_time);
    if (notif_time != null) builder.append(", notif_time=").append(notif_time);
    if (e2e_time != null) builder.append(", e2e_time=").append(e2e_time);
    if (pdp_release_time != null) builder.append(", pdp_release_time=").append(pdp_release_time);
    // Replaces the first two characters, the leading ", ", with "Mms{". For example, with only
    // retry set to R, ", retry=R" becomes "Mms{retry=R}". When no field is set the buffer is
    // empty, replace clamps its end to the length, and the result is "Mms{}".
    return builder.replace(0, 2, "Mms{").append('}').toString();
  }

  /**
   * Mutable counterpart used to assemble an Mms step by step. Its fields are public, so they can
   * be set directly, as decode and redact do, or through the chaining setters.
   */
  public static final class Builder extends Message.Builder<Mms, Builder> {

    public Int32Value terminaison_id;

    public Int32Value terminaison_code;

    public StringValue terminaison_codemsg;

    public Int32Value flow_type_id;

    public Int32Value size_byte;

    public Int32Value retry_network;

    public Int32Value retry;

    public StringValue pnum;

    public Int32Value shortcode;

    public Int32Value pdp_setup_time;

    public Int32Value transfer_time;

    public Int32Value network_time;

    public Int32Value delivery_time;

    public Int32Value notif_time;

    public Int32Value e2e_time;

    public Int32Value pdp_release_time;


    /**
     * Starts with every field null and no unknown fields.
     */
    public Builder() {}

    /**
     * Each setter stores the value, null included, and returns this so calls can be chained. A
     * later call for the same field replaces the earlier value.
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

    public Builder size_byte(Int32Value size_byte) {
      this.size_byte = size_byte;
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

    public Builder pdp_setup_time(Int32Value pdp_setup_time) {
      this.pdp_setup_time = pdp_setup_time;
      return this;
    }

    public Builder transfer_time(Int32Value transfer_time) {
      this.transfer_time = transfer_time;
      return this;
    }

    public Builder network_time(Int32Value network_time) {
      this.network_time = network_time;
      return this;
    }

    public Builder delivery_time(Int32Value delivery_time) {
      this.delivery_time = delivery_time;
      return this;
    }

    public Builder notif_time(Int32Value notif_time) {
      this.notif_time = notif_time;
      return this;
    }

    public Builder e2e_time(Int32Value e2e_time) {
      this.e2e_time = e2e_time;
      return this;
    }

    public Builder pdp_release_time(Int32Value pdp_release_time) {
      this.pdp_release_time = pdp_release_time;
      return this;
    }

    @Override
    public Mms build() {
      return new Mms(terminaison_id, terminaison_code, terminaison_codemsg, flow_type_id,
          size_byte, retry_network, retry, pnum, shortcode, pdp_setup_time, transfer_time,
          network_time, delivery_time, notif_time, e2e_time, pdp_release_time,
          super.buildUnknownFields());
    }
  }

  /**
   * encodedSize must agree exactly with what encode writes, because a caller embedding this
   * message writes that size as a length prefix before the body.
   */
  public static final class ProtoAdapter_Mms extends ProtoAdapter<Mms> {

    public ProtoAdapter_Mms() {
      // LENGTH_DELIMITED declares that an Mms embedded in another message is written as a length
      // prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Mms.class);
    }

    @Override
    public int encodedSize(Mms value) {
      // For each present field, adds the size of its tag, its length prefix and its nested body,
      // as reported by the nested type's adapter, then adds the raw length of the unknown bytes.
      // Absent fields cost nothing, so an Mms with no fields and no unknown bytes has size 0.
      return (value.terminaison_id != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
          + (value.terminaison_code != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.terminaison_code) : 0)
          + (value.terminaison_codemsg != null
          ? StringValue.ADAPTER.encodedSizeWithTag(3, value.terminaison_codemsg) : 0)
          + (value.flow_type_id != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.flow_type_id) : 0)
          + (value.size_byte != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.size_byte) : 0)
          + (value.retry_network != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.retry_network) : 0)
          + (value.retry != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.retry) : 0)
          + (value.pnum != null
          ? StringValue.ADAPTER.encodedSizeWithTag(8, value.pnum) : 0)
          + (value.shortcode != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.shortcode) : 0)
          + (value.pdp_setup_time != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.pdp_setup_time) : 0)
          + (value.transfer_time != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.transfer_time) : 0)
          + (value.network_time != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.network_time) : 0)
          + (value.delivery_time != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.delivery_time) : 0)
          + (value.notif_time != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.notif_time) : 0)
          + (value.e2e_time != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.e2e_time) : 0)
          + (value.pdp_release_time != null
          ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.pdp_release_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Mms value) throws IOException {
      // Fields are written in ascending tag order and only when non-null, which is the same set
      // that encodedSize counts.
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
      if (value.size_byte != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 5, value.size_byte);
      }
      if (value.retry_network != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 6, value.retry_network);
      }
      if (value.retry != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 7, value.retry);
      }
      if (value.pnum != null) {
        StringValue.ADAPTER.encodeWithTag(writer, 8, value.pnum);
      }
      if (value.shortcode != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 9, value.shortcode);
      }
      if (value.pdp_setup_time != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 10, value.pdp_setup_time);
      }
      if (value.transfer_time != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 11, value.transfer_time);
      }
      if (value.network_time != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 12, value.network_time);
      }
      if (value.delivery_time != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 13, value.delivery_time);
      }
      if (value.notif_time != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 14, value.notif_time);
      }
      if (value.e2e_time != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 15, value.e2e_time);
      }
      if (value.pdp_release_time != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 16, value.pdp_release_time);
      }
      // Unknown bytes were stored together with their own tags, so they are appended raw after the
      // named fields without being encoded again.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Mms decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token for the current nesting level. endMessage must receive that
      // token after the loop so the reader returns to the enclosing message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes end. If a tag appears twice, its setter runs
      // again and the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.terminaison_code(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.flow_type_id(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.size_byte(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.retry_network(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.retry(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.pnum(StringValue.ADAPTER.decode(reader)); break;
          case 9: builder.shortcode(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.pdp_setup_time(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.transfer_time(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.network_time(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.delivery_time(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.notif_time(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.e2e_time(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.pdp_release_time(Int32Value.ADAPTER.decode(reader)); break;
          // For any tag other than 1 to 16, the reader peeks at the wire type, decodes the raw
          // value with that encoding's built-in adapter and stores it on the builder. encode later
          // writes it back with the same tag and encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fields that never appeared in the bytes stay null in the built object.
      return builder.build();
    }

    @Override
    public Mms redact(Mms value) {
      Builder builder = value.newBuilder();
      if (builder.terminaison_id != null) {
        builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      }
      if (builder.terminaison_code != null) {
        builder.terminaison_code = Int32Value.ADAPTER.redact(builder.terminaison_code);
      }
      if (builder.terminaison_codemsg != null) {
        builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      }
      if (builder.flow_type_id != null) {
        builder.flow_type_id = Int32Value.ADAPTER.redact(builder.flow_type_id);
      }
      if (builder.size_byte != null) {
        builder.size_byte = Int32Value.ADAPTER.redact(builder.size_byte);
      }
      if (builder.retry_network != null) {
        builder.retry_network = Int32Value.ADAPTER.redact(builder.retry_network);
      }
      if (builder.retry != null) {
        builder.retry = Int32Value.ADAPTER.redact(builder.retry);
      }
      if (builder.pnum != null) {
        builder.pnum = StringValue.ADAPTER.redact(builder.pnum);
      }
      if (builder.shortcode != null) {
        builder.shortcode = Int32Value.ADAPTER.redact(builder.shortcode);
      }
      if (builder.pdp_setup_time != null) {
        builder.pdp_setup_time = Int32Value.ADAPTER.redact(builder.pdp_setup_time);
      }
      if (builder.transfer_time != null) {
        builder.transfer_time = Int32Value.ADAPTER.redact(builder.transfer_time);
      }
      if (builder.network_time != null) {
        builder.network_time = Int32Value.ADAPTER.redact(builder.network_time);
      }
      if (builder.delivery_time != null) {
        builder.delivery_time = Int32Value.ADAPTER.redact(builder.delivery_time);
      }
      if (builder.notif_time != null) {
        builder.notif_time = Int32Value.ADAPTER.redact(builder.notif_time);
      }
      if (builder.e2e_time != null) {
        builder.e2e_time = Int32Value.ADAPTER.redact(builder.e2e_time);
      }
      if (builder.pdp_release_time != null) {
        builder.pdp_release_time = Int32Value.ADAPTER.redact(builder.pdp_release_time);
      }
      // Unknown fields are raw bytes with no per-field adapter, so they are dropped entirely and
      // the redacted copy encodes only tags 1 to 16.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
