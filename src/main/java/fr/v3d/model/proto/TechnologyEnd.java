/*
 * Immutable protobuf message with a single optional nested Int32Value, agg_bearer_end, under tag
 * 1, plus raw bytes for any tags it does not recognise. Its adapter decodes into a Builder and
 * calls build, encodes the field followed by the unknown bytes, and redacts by copying through
 * newBuilder. When agg_bearer_end is null nothing is written for it and it is omitted from size,
 * hashing and toString.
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

public final class TechnologyEnd extends Message<TechnologyEnd, TechnologyEnd.Builder> {
  public static final ProtoAdapter<TechnologyEnd> ADAPTER = new ProtoAdapter_TechnologyEnd();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value agg_bearer_end;

  public TechnologyEnd(Int32Value agg_bearer_end) {
    this(agg_bearer_end, ByteString.EMPTY);
  }

  /**
   * Constructor that build() calls; unknownFields holds bytes for tags other than 1 so a decode
   * followed by encode reproduces them.
   */
  public TechnologyEnd(Int32Value agg_bearer_end, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.agg_bearer_end = agg_bearer_end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.agg_bearer_end = agg_bearer_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TechnologyEnd)) return false;
    TechnologyEnd o = (TechnologyEnd) other;
    // Unknown bytes and agg_bearer_end must both match; Internal.equals counts null against null
    // as a match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(agg_bearer_end, o.agg_bearer_end);
  }

  @Override
  public int hashCode() {
    // The cached hash in Message starts at 0; for unknown bytes hashing to h and agg_bearer_end
    // hashing to e the result is h*37+e, and h*37 if the field is null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (agg_bearer_end != null ? agg_bearer_end.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (agg_bearer_end != null) builder.append(", agg_bearer_end=").append(agg_bearer_end);
    // The field is appended after ", ", which replace then overwrites with "TechnologyEnd{",
    // giving "TechnologyEnd{agg_bearer_end=...}", or "TechnologyEnd{}" when the field is null.
    return builder.replace(0, 2, "TechnologyEnd{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TechnologyEnd, Builder> {
    public Int32Value agg_bearer_end;

    public Builder() {
    }

    public Builder agg_bearer_end(Int32Value agg_bearer_end) {
      this.agg_bearer_end = agg_bearer_end;
      return this;
    }

    @Override
    public TechnologyEnd build() {
      return new TechnologyEnd(agg_bearer_end, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TechnologyEnd extends ProtoAdapter<TechnologyEnd> {
    public ProtoAdapter_TechnologyEnd() {
      super(FieldEncoding.LENGTH_DELIMITED, TechnologyEnd.class);
    }

    @Override
    public int encodedSize(TechnologyEnd value) {
      // Has to equal what encode writes: the tagged, length-prefixed nested value when present and
      // the unknown bytes at their exact length.
      return (value.agg_bearer_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.agg_bearer_end) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TechnologyEnd value) throws IOException {
      if (value.agg_bearer_end != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 1, value.agg_bearer_end);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TechnologyEnd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1 at this message's end, after which endMessage gets
      // the beginMessage token; if tag 1 appears twice the later value replaces the first.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.agg_bearer_end(Int32Value.ADAPTER.decode(reader)); break;
          // Other tags are kept as raw values typed by their peeked wire encoding, so they
          // reappear when the message is encoded again.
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
    public TechnologyEnd redact(TechnologyEnd value) {
      Builder builder = value.newBuilder();
      // The nested value goes through Int32Value's own redact and unknown fields are dropped, all
      // on a copy of the input.
      if (builder.agg_bearer_end != null) builder.agg_bearer_end = Int32Value.ADAPTER.redact(builder.agg_bearer_end);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
