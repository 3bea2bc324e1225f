/*
 * Immutable protobuf message holding one optional field, agg_bearer, a nested Int32Value, along
 * with any unrecognised fields kept as raw bytes. The nested adapter writes and reads that field
 * under tag 1, and decoding goes through the Builder and build, while newBuilder lets redact copy,
 * adjust and rebuild a message. A null agg_bearer means the field is absent and is left out of
 * size, encoding, hashing and toString.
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

public final class TechnologyBegin extends Message<TechnologyBegin, TechnologyBegin.Builder> {
  public static final ProtoAdapter<TechnologyBegin> ADAPTER = new ProtoAdapter_TechnologyBegin();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value agg_bearer;

  public TechnologyBegin(Int32Value agg_bearer) {
    this(agg_bearer, ByteString.EMPTY);
  }

  /**
   * Used by build(); the unknown bytes are whatever decode could not match to tag 1, kept so they
   * are written back out unchanged.
   */
  public TechnologyBegin(Int32Value agg_bearer, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.agg_bearer = agg_bearer;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.agg_bearer = agg_bearer;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TechnologyBegin)) return false;
    TechnologyBegin o = (TechnologyBegin) other;
    // Equal only when both the unknown bytes and agg_bearer match, with two null agg_bearer values
    // counting as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(agg_bearer, o.agg_bearer);
  }

  @Override
  public int hashCode() {
    // Reuses the hash cached in Message; with unknown bytes hashing to h and agg_bearer hashing to
    // a, the stored value is h*37+a, or h*37 when agg_bearer is null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (agg_bearer != null ? agg_bearer.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (agg_bearer != null) builder.append(", agg_bearer=").append(agg_bearer);
    // Replacing the first two characters drops the leading ", " so the text reads
    // "TechnologyBegin{agg_bearer=...}"; with no field set the empty buffer yields
    // "TechnologyBegin{}".
    return builder.replace(0, 2, "TechnologyBegin{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TechnologyBegin, Builder> {
    public Int32Value agg_bearer;

    public Builder() {
    }

    public Builder agg_bearer(Int32Value agg_bearer) {
      this.agg_bearer = agg_bearer;
      return this;
    }

    @Override
    public TechnologyBegin build() {
      return new TechnologyBegin(agg_bearer, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TechnologyBegin extends ProtoAdapter<TechnologyBegin> {
    public ProtoAdapter_TechnologyBegin() {
      super(FieldEncoding.LENGTH_DELIMITED, TechnologyBegin.class);
    }

    @Override
    public int encodedSize(TechnologyBegin value) {
      // Must match encode exactly: tag 1 plus the length-prefixed Int32Value when present, plus
      // the unknown bytes copied as they are.
      return (value.agg_bearer != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.agg_bearer) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TechnologyBegin value) throws IOException {
      if (value.agg_bearer != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 1, value.agg_bearer);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TechnologyBegin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds, and the token from beginMessage is
      // handed back to endMessage afterwards; a repeated tag 1 overwrites the earlier value, so
      // the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.agg_bearer(Int32Value.ADAPTER.decode(reader)); break;
          // Unrecognised tags are decoded raw according to their wire encoding and stored on the
          // builder so re-encoding preserves them.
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
    public TechnologyBegin redact(TechnologyBegin value) {
      Builder builder = value.newBuilder();
      // Redacts the nested value through Int32Value's adapter and clears unknown fields, leaving
      // the original message unchanged.
      if (builder.agg_bearer != null) builder.agg_bearer = Int32Value.ADAPTER.redact(builder.agg_bearer);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
