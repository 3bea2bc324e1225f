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
 * Immutable message holding one optional signed 64-bit integer under field tag 1; a null value means the field is
 * absent, which is distinct from 0.
 */
public final class Int64Value extends Message<Int64Value, Int64Value.Builder> {
  public static final ProtoAdapter<Int64Value> ADAPTER = new ProtoAdapter_Int64Value();

  private static final long serialVersionUID = 0L;

  /**
   * Used only by callers as the proto default; the constructor never substitutes it for null.
   */
  public static final Long DEFAULT_VALUE = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long value;

  public Int64Value(Long value) {
    this(value, ByteString.EMPTY);
  }

  public Int64Value(Long value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Int64Value)) {
      return false;
    }
    Int64Value o = (Int64Value) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    // A cached hash of 0 counts as "not yet computed", so a message whose real hash is 0 is
    // recomputed on every call; the result is the same either way.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (value != null) {
      builder.append(", value=").append(value);
    }
    // Each field is appended with a leading ", ", and the first two characters are replaced by the
    // type prefix. With no fields set, the empty builder yields just "Int64Value{}".
    return builder.replace(0, 2, "Int64Value{")
        .append('}')
        .toString();
  }

  public static final class Builder extends Message.Builder<Int64Value, Builder> {
    public Long value;

    public Builder() {
    }

    public Builder value(Long value) {
      this.value = value;
      return this;
    }

    @Override
    public Int64Value build() {
      return new Int64Value(value, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Int64Value extends ProtoAdapter<Int64Value> {
    public ProtoAdapter_Int64Value() {
      super(FieldEncoding.LENGTH_DELIMITED, Int64Value.class);
    }

    @Override
    public int encodedSize(Int64Value value) {
      return (value.value != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Int64Value value) throws IOException {
      // Null is not written at all, so a decoded copy gets null back rather than 0. Unknown
      // fields are appended after the known ones to keep them for re-encoding.
      if (value.value != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Int64Value decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; if tag 1 repeats, the last value
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.value(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Fields this class does not know are kept with their wire encoding so that
            // re-encoding keeps them.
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
    public Int64Value redact(Int64Value value) {
      Builder builder = value.newBuilder();
      // The value itself is not sensitive, so redaction only drops unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
