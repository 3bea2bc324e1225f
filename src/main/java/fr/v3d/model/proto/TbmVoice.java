/*
 * Immutable protobuf message carrying seven optional call counters, each a nested Int32Value, plus
 * any unrecognised fields kept as raw bytes. Instances come from the constructors or the nested
 * Builder, and ProtoAdapter_TbmVoice, shared through ADAPTER, converts them to and from the wire
 * format. Decoding fills a Builder tag by tag and then calls build, while newBuilder copies a
 * message back into a Builder so that redact and callers can change fields and rebuild. A null
 * field means the counter is absent, and absent counters are skipped by size, encoding, hashing
 * and toString alike.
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

public final class TbmVoice extends Message<TbmVoice, TbmVoice.Builder> {
  /**
   * Single adapter instance handed to the Message base class by every constructor; encoding,
   * decoding and redaction of this type all go through it.
   */
  public static final ProtoAdapter<TbmVoice> ADAPTER = new ProtoAdapter_TbmVoice();

  private static final long serialVersionUID = 0L;

  /**
   * The tag numbers in these annotations must match those used in encodedSize, encode and decode
   * below, or bytes written under one number would be read back as a different field.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value connected_calls;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value failure_calls;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value radio_drop_calls;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value other_drop_calls;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value success_calls;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value mo_calls;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value mt_calls;

  /**
   * Convenience constructor for messages created in code, starting with no unknown fields.
   */
  public TbmVoice(Int32Value connected_calls, Int32Value failure_calls,
      Int32Value radio_drop_calls, Int32Value other_drop_calls, Int32Value success_calls,
      Int32Value mo_calls, Int32Value mt_calls) {
    this(connected_calls, failure_calls, radio_drop_calls, other_drop_calls, success_calls, mo_calls, mt_calls, ByteString.EMPTY);
  }

  /**
   * Full constructor used by build(); unknownFields holds the bytes of tags this class did not
   * recognise, so they survive a decode and re-encode round trip.
   */
  public TbmVoice(Int32Value connected_calls, Int32Value failure_calls,
      Int32Value radio_drop_calls, Int32Value other_drop_calls, Int32Value success_calls,
      Int32Value mo_calls, Int32Value mt_calls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.connected_calls = connected_calls;
    this.failure_calls = failure_calls;
    this.radio_drop_calls = radio_drop_calls;
    this.other_drop_calls = other_drop_calls;
    this.success_calls = success_calls;
    this.mo_calls = mo_calls;
    this.mt_calls = mt_calls;
  }

  /**
   * Copies every field reference and the unknown bytes into a fresh Builder; the Int32Value
   * objects are shared with the new Builder rather than rebuilt.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.connected_calls = connected_calls;
    builder.failure_calls = failure_calls;
    builder.radio_drop_calls = radio_drop_calls;
    builder.other_drop_calls = other_drop_calls;
    builder.success_calls = success_calls;
    builder.mo_calls = mo_calls;
    builder.mt_calls = mt_calls;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when their unknown bytes and all seven fields match;
   * Internal.equals treats two nulls as equal, so a counter absent on both sides does not break
   * equality.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TbmVoice)) return false;
    TbmVoice o = (TbmVoice) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(connected_calls, o.connected_calls)
        && Internal.equals(failure_calls, o.failure_calls)
        && Internal.equals(radio_drop_calls, o.radio_drop_calls)
        && Internal.equals(other_drop_calls, o.other_drop_calls)
        && Internal.equals(success_calls, o.success_calls)
        && Internal.equals(mo_calls, o.mo_calls)
        && Internal.equals(mt_calls, o.mt_calls);
  }

  @Override
  public int hashCode() {
    // hashCode here is the value cached in the Message base class; 0 means not yet computed, so a
    // message whose hash really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 before adding the next field's hash, so field
      // order matters; with unknown bytes hashing to h and only connected_calls set, hashing to c,
      // this line gives h*37+c and each of the six later lines multiplies by 37 again and adds 0.
      result = result * 37 + (connected_calls != null ? connected_calls.hashCode() : 0);
      result = result * 37 + (failure_calls != null ? failure_calls.hashCode() : 0);
      result = result * 37 + (radio_drop_calls != null ? radio_drop_calls.hashCode() : 0);
      result = result * 37 + (other_drop_calls != null ? other_drop_calls.hashCode() : 0);
      result = result * 37 + (success_calls != null ? success_calls.hashCode() : 0);
      result = result * 37 + (mo_calls != null ? mo_calls.hashCode() : 0);
      result = result * 37 + (mt_calls != null ? mt_calls.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (connected_calls != null) builder.append(", connected_calls=").append(connected_calls);
    if (failure_calls != null) builder.append(", failure_calls=").append(failure_calls);
    if (radio_drop_calls != null) builder.append(", radio_drop_calls=").append(radio_drop_calls);
    if (other_drop_calls != null) builder.append(", other_drop_calls=").append(other_drop_calls);
    if (success_calls != null) builder.append(", success_calls=").append(success_calls);
    if (mo_calls != null) builder.append(", mo_calls=").append(mo_calls);
    if (mt_calls != null) builder.append(", mt_calls=").append(mt_calls);
    // Every present field was appended with a leading ", ", and replacing the first two characters
    // swaps that separator for the type name, so with only mo_calls set ", mo_calls=..." becomes
    // "TbmVoice{mo_calls=...}"; with nothing set the buffer is empty and the result is
    // "TbmVoice{}".
    return builder.replace(0, 2, "TbmVoice{").append('}').toString();
  }

  /**
   * Mutable staging area for a TbmVoice; the public fields can be assigned directly, as newBuilder
   * and redact do, or through the chained setters, and build() snapshots them into an immutable
   * message.
   */
  public static final class Builder extends Message.Builder<TbmVoice, Builder> {
    public Int32Value connected_calls;

    public Int32Value failure_calls;

    public Int32Value radio_drop_calls;

    public Int32Value other_drop_calls;

    public Int32Value success_calls;

    public Int32Value mo_calls;

    public Int32Value mt_calls;

    public Builder() {
    }

    /**
     * Each setter accepts null to mark the counter absent and returns this so calls can be
     * chained.
     */
    public Builder connected_calls(Int32Value connected_calls) {
      this.connected_calls = connected_calls;
      return this;
    }

    public Builder failure_calls(Int32Value failure_calls) {
      this.failure_calls = failure_calls;
      return this;
    }

    public Builder radio_drop_calls(Int32Value radio_drop_calls) {
      this.radio_drop_calls = radio_drop_calls;
      return this;
    }

    public Builder other_drop_calls(Int32Value other_drop_calls) {
      this.other_drop_calls = other_drop_calls;
      return this;
    }

    public Builder success_calls(Int32Value success_calls) {
      this.success_calls = success_calls;
      return this;
    }

    public Builder mo_calls(Int32Value mo_calls) {
      this.mo_calls = mo_calls;
      return this;
    }

    public Builder mt_calls(Int32Value mt_calls) {
      this.mt_calls = mt_calls;
      return this;
    }

    @Override
    public TbmVoice build() {
      // super.buildUnknownFields() turns the unknown fields added through addUnknownFields or
      // addUnknownField into the byte string the message keeps.
      return new TbmVoice(connected_calls, failure_calls, radio_drop_calls, other_drop_calls, success_calls, mo_calls, mt_calls, super.buildUnknownFields());
    }
  }

  /**
   * Declared LENGTH_DELIMITED, so when a TbmVoice is nested inside another message it is written
   * as a length prefix followed by these bytes.
   */
  public static final class ProtoAdapter_TbmVoice extends ProtoAdapter<TbmVoice> {
    public ProtoAdapter_TbmVoice() {
      super(FieldEncoding.LENGTH_DELIMITED, TbmVoice.class);
    }

    @Override
    public int encodedSize(TbmVoice value) {
      // Must agree exactly with encode: each present field adds its tagged, length-prefixed
      // Int32Value size, an absent one adds 0, and the unknown bytes count at their exact length
      // because encode copies them verbatim.
      return (value.connected_calls != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.connected_calls) : 0)
          + (value.failure_calls != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.failure_calls) : 0)
          + (value.radio_drop_calls != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.radio_drop_calls) : 0)
          + (value.other_drop_calls != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.other_drop_calls) : 0)
          + (value.success_calls != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.success_calls) : 0)
          + (value.mo_calls != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.mo_calls) : 0)
          + (value.mt_calls != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.mt_calls) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TbmVoice value) throws IOException {
      // Fields are written in ascending tag order and only when non-null, so a message with no
      // counters set encodes to just its unknown bytes.
      if (value.connected_calls != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 1, value.connected_calls);
      }
      if (value.failure_calls != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 2, value.failure_calls);
      }
      if (value.radio_drop_calls != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 3, value.radio_drop_calls);
      }
      if (value.other_drop_calls != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 4, value.other_drop_calls);
      }
      if (value.success_calls != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 5, value.success_calls);
      }
      if (value.mo_calls != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 6, value.mo_calls);
      }
      if (value.mt_calls != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 7, value.mt_calls);
      }
      // Unknown fields go last, after all known tags, as the bytes captured when the message was
      // decoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TbmVoice decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage must receive after the loop; nextTag yields
      // -1 once the bounds of this message are reached, which ends the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen more than once replaces the earlier value through the setter, so the last
          // occurrence wins.
          case 1: builder.connected_calls(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.failure_calls(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.radio_drop_calls(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.other_drop_calls(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.success_calls(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.mo_calls(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.mt_calls(Int32Value.ADAPTER.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire encoding and stored on the
          // builder, so re-encoding the result writes it back out.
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
    public TbmVoice redact(TbmVoice value) {
      // Works on a copy so the input message is left unchanged; each present counter goes through
      // Int32Value's own redact, and unknown fields are cleared, so the result carries only the
      // seven known fields.
      Builder builder = value.newBuilder();
      if (builder.connected_calls != null) builder.connected_calls = Int32Value.ADAPTER.redact(builder.connected_calls);
      if (builder.failure_calls != null) builder.failure_calls = Int32Value.ADAPTER.redact(builder.failure_calls);
      if (builder.radio_drop_calls != null) builder.radio_drop_calls = Int32Value.ADAPTER.redact(builder.radio_drop_calls);
      if (builder.other_drop_calls != null) builder.other_drop_calls = Int32Value.ADAPTER.redact(builder.other_drop_calls);
      if (builder.success_calls != null) builder.success_calls = Int32Value.ADAPTER.redact(builder.success_calls);
      if (builder.mo_calls != null) builder.mo_calls = Int32Value.ADAPTER.redact(builder.mo_calls);
      if (builder.mt_calls != null) builder.mt_calls = Int32Value.ADAPTER.redact(builder.mt_calls);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
