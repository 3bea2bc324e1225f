/*
 * Holds two optional wrapper values, a 32-bit change_type and a 64-bit isho_voice_identifier, as
 * an immutable Wire protobuf message whose shared adapter sizes, encodes, decodes and redacts it.
 * Decoding fills a Builder from tags 1 and 2 and keeps any other tag as unknown fields, which
 * encoding writes back after the known fields. The tag numbers in the annotations, encodedSize,
 * encode and the decode switch must stay in step.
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

public final class Isho extends Message<Isho, Isho.Builder> {
  public static final ProtoAdapter<Isho> ADAPTER = new ProtoAdapter_Isho();

  private static final long serialVersionUID = 0L;

  /**
   * Null means absent: the field is then left out of the encoded bytes, of encodedSize and of
   * toString.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value change_type;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value isho_voice_identifier;

  public Isho(Int32Value change_type, Int64Value isho_voice_identifier) {
    this(change_type, isho_voice_identifier, ByteString.EMPTY);
  }

  /**
   * The unknown-field bytes come from decode or a Builder and take part in equals and hashCode.
   */
  public Isho(Int32Value change_type, Int64Value isho_voice_identifier, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.change_type = change_type;
    this.isho_voice_identifier = isho_voice_identifier;
  }

  @Override
  public Builder newBuilder() {
    // Both references and the unknown fields are copied into a fresh Builder, so editing it leaves
    // this message unchanged.
    Builder builder = new Builder();
    builder.change_type = change_type;
    builder.isho_voice_identifier = isho_voice_identifier;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Isho)) return false;
    Isho o = (Isho) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(change_type, o.change_type)
        && Internal.equals(isho_voice_identifier, o.isho_voice_identifier);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not yet computed; the hash starts from
    // the unknown fields, then for each field multiplies by 37 and adds that field's hash or 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (change_type != null ? change_type.hashCode() : 0);
      result = result * 37 + (isho_voice_identifier != null ? isho_voice_identifier.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (change_type != null) builder.append(", change_type=").append(change_type);
    if (isho_voice_identifier != null) builder.append(", isho_voice_identifier=").append(isho_voice_identifier);
    // Replaces the leading ", " of the first part, so with only change_type set the output is
    // "Isho{change_type=...}", and with nothing set it is "Isho{}".
    return builder.replace(0, 2, "Isho{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Isho, Builder> {
    public Int32Value change_type;

    public Int64Value isho_voice_identifier;

    public Builder change_type(Int32Value change_type) {
      this.change_type = change_type;
      return this;
    }

    public Builder isho_voice_identifier(Int64Value isho_voice_identifier) {
      this.isho_voice_identifier = isho_voice_identifier;
      return this;
    }

    @Override
    public Isho build() {
      return new Isho(change_type, isho_voice_identifier, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Isho extends ProtoAdapter<Isho> {
    public ProtoAdapter_Isho() {
      super(FieldEncoding.LENGTH_DELIMITED, Isho.class);
    }

    @Override
    public int encodedSize(Isho value) {
      // Must match encode field for field: each present value adds its size with tag, and the raw
      // unknown bytes are added last.
      return (value.change_type != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.change_type) : 0)
          + (value.isho_voice_identifier != null ? Int64Value.ADAPTER.encodedSizeWithTag(2, value.isho_voice_identifier) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Isho value) throws IOException {
      if (value.change_type != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.change_type);
      if (value.isho_voice_identifier != null) Int64Value.ADAPTER.encodeWithTag(writer, 2, value.isho_voice_identifier);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Isho decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.change_type(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.isho_voice_identifier(Int64Value.ADAPTER.decode(reader)); break;
          // Other tags are decoded with the raw adapter for their wire type and stored on the
          // builder, so re-encoding keeps them.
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
    public Isho redact(Isho value) {
      // Redacts each present field through its own adapter and drops all unknown fields before
      // building the copy.
      Builder builder = value.newBuilder();
      if (builder.change_type != null) builder.change_type = Int32Value.ADAPTER.redact(builder.change_type);
      if (builder.isho_voice_identifier != null) builder.isho_voice_identifier = Int64Value.ADAPTER.redact(builder.isho_voice_identifier);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
