/*
 * Holds an immutable protobuf message with four optional Int32Value fields for privacy and terms
 * dates and versions. A Builder assembles instances, and the nested ProtoAdapter sizes, encodes,
 * decodes and redacts them. Decoding feeds each recognized tag into a Builder and keeps
 * unrecognized fields as raw bytes; build() hands those bytes to the constructor, and encode
 * writes them back out after the known fields. A null field means the field is absent, so it is
 * skipped when encoding, sizing, hashing and printing.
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

public final class Agreement extends Message<Agreement, Agreement.Builder> {
  /**
   * Passed to the superclass by the constructor below, so every instance serializes through this
   * one adapter.
   */
  public static final ProtoAdapter<Agreement> ADAPTER = new ProtoAdapter_Agreement();

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 4 are the wire field numbers, and the adapter's switch and encodeWithTag calls must
   * use the same numbers as these annotations.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value privacy_date;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value privacy_version;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terms_date;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terms_version;

  public Agreement(Int32Value privacy_date, Int32Value privacy_version, Int32Value terms_date,
      Int32Value terms_version) {
    // Delegates with ByteString.EMPTY, so an instance made this way carries no unknown fields.
    this(privacy_date, privacy_version, terms_date, terms_version, ByteString.EMPTY);
  }

  public Agreement(Int32Value privacy_date, Int32Value privacy_version, Int32Value terms_date,
      Int32Value terms_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.privacy_date = privacy_date;
    this.privacy_version = privacy_version;
    this.terms_date = terms_date;
    this.terms_version = terms_version;
  }

  @Override
  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Agreement)) return false;
    Agreement o = (Agreement) other;
    // Unknown fields take part in equality, so equal known values with different preserved bytes
    // still compare unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(privacy_date, o.privacy_date)
        && Internal.equals(privacy_version, o.privacy_version)
        && Internal.equals(terms_date, o.terms_date)
        && Internal.equals(terms_version, o.terms_version);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and zero means not yet computed, so a hash
    // that really works out to zero is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is h*37 + part, and an absent field adds 0; with unknown-field hash 0 and only
      // privacy_date present with hash 5, the result is 5*37^3 = 253265, and int overflow simply
      // wraps.
      result = result * 37 + (privacy_date != null ? privacy_date.hashCode() : 0);
      result = result * 37 + (privacy_version != null ? privacy_version.hashCode() : 0);
      result = result * 37 + (terms_date != null ? terms_date.hashCode() : 0);
      result = result * 37 + (terms_version != null ? terms_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (privacy_date != null) builder.append(", privacy_date=").append(privacy_date);
    if (privacy_version != null) builder.append(", privacy_version=").append(privacy_version);
    if (terms_date != null) builder.append(", terms_date=").append(terms_date);
    if (terms_version != null) builder.append(", terms_version=").append(terms_version);
    // Each present field adds a ", " prefix and the first two characters are then replaced by the
    // class name, so ", terms_version=X" becomes "Agreement{terms_version=X}"; with nothing set
    // the result is "Agreement{}".
    return builder.replace(0, 2, "Agreement{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    // Copies field references and unknown-field bytes, so an unmodified builder builds an instance
    // equal to this one.
    Builder builder = new Builder();
    builder.privacy_date = privacy_date;
    builder.privacy_version = privacy_version;
    builder.terms_date = terms_date;
    builder.terms_version = terms_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Mutable counterpart whose setters return this for chaining, and a field left null is absent in
   * the built message.
   */
  public static final class Builder extends Message.Builder<Agreement, Builder> {
    public Int32Value privacy_date;

    public Int32Value privacy_version;

    public Int32Value terms_date;

    public Int32Value terms_version;

    public Builder() {
    }

    public Builder privacy_date(Int32Value privacy_date) {
      this.privacy_date = privacy_date;
      return this;
    }

    public Builder privacy_version(Int32Value privacy_version) {
      this.privacy_version = privacy_version;
      return this;
    }

    public Builder terms_date(Int32Value terms_date) {
      this.terms_date = terms_date;
      return this;
    }

    public Builder terms_version(Int32Value terms_version) {
      this.terms_version = terms_version;
      return this;
    }

    @Override
    public Agreement build() {
      // buildUnknownFields returns what addUnknownField or addUnknownFields stored, which is how
      // decode and newBuilder carry unrecognized data forward.
      return new Agreement(privacy_date, privacy_version, terms_date, terms_version, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Agreement extends ProtoAdapter<Agreement> {
    public ProtoAdapter_Agreement() {
      super(FieldEncoding.LENGTH_DELIMITED, Agreement.class);
    }

    @Override
    public int encodedSize(Agreement value) {
      // Must match the byte count encode writes: the present fields with their tags plus the
      // unknown bytes, which are copied verbatim.
      return (value.privacy_date != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.privacy_date) : 0)
          + (value.privacy_version != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.privacy_version) : 0)
          + (value.terms_date != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.terms_date) : 0)
          + (value.terms_version != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.terms_version) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Agreement value) throws IOException {
      if (value.privacy_date != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.privacy_date);
      if (value.privacy_version != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.privacy_version);
      if (value.terms_date != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.terms_date);
      if (value.terms_version != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.terms_version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Agreement decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed to endMessage after the loop, and nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, because each setter replaces its field.
          case 1: builder.privacy_date(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.privacy_version(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.terms_date(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.terms_version(Int32Value.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognized tag is read with the raw adapter for its wire encoding and kept
            // rather than dropped.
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
    public Agreement redact(Agreement value) {
      // Works on a copy: it replaces each present field with its adapter's redacted form and
      // discards unknown fields, leaving the passed instance unchanged.
      Builder builder = value.newBuilder();
      if (builder.privacy_date != null) builder.privacy_date = Int32Value.ADAPTER.redact(builder.privacy_date);
      if (builder.privacy_version != null) builder.privacy_version = Int32Value.ADAPTER.redact(builder.privacy_version);
      if (builder.terms_date != null) builder.terms_date = Int32Value.ADAPTER.redact(builder.terms_date);
      if (builder.terms_version != null) builder.terms_version = Int32Value.ADAPTER.redact(builder.terms_version);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
