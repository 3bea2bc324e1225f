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
 * Immutable message holding one optional float under field tag 1; a null value means the field is
 * absent, which is distinct from 0.0.
 */
public final class FloatValue extends Message<FloatValue, FloatValue.Builder> {
  public static final ProtoAdapter<FloatValue> ADAPTER = new ProtoAdapter_FloatValue();

  private static final long serialVersionUID = 0L;

  /**
   * Used only by callers as the proto default; the constructor never substitutes it for null.
   */
  public static final Float DEFAULT_VALUE = 0.0F;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float value;

  public FloatValue(Float value) {
    this(value, ByteString.EMPTY);
  }

  public FloatValue(Float value, ByteString unknownFields) {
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
    if (!(other instanceof FloatValue)) {
      return false;
    }
    FloatValue o = (FloatValue) other;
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
    // type prefix. With no fields set, the empty builder yields just "FloatValue{}".
    return builder.replace(0, 2, "FloatValue{")
        .append('}')
        .toString();
  }

  public static final class Builder extends Message.Builder<FloatValue, Builder> {
    public Float value;

    public Builder() {
    }

    public Builder value(Float value) {
      this.value = value;
      return this;
    }

    @Override
    public FloatValue build() {
      return new FloatValue(value, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FloatValue extends ProtoAdapter<FloatValue> {
    public ProtoAdapter_FloatValue() {
      super(FieldEncoding.LENGTH_DELIMITED, FloatValue.class);
    }

    @Override
    public int encodedSize(FloatValue value) {
      return (value.value != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FloatValue value) throws IOException {
      // Null is not written at all, so a decoded copy gets null back rather than 0.0. Unknown
      // fields are appended after the known ones to keep them for re-encoding.
      if (value.value != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FloatValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; if tag 1 repeats, the last value
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.value(ProtoAdapter.FLOAT.decode(reader)); break;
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
    public FloatValue redact(FloatValue value) {
      Builder builder = value.newBuilder();
      // The value itself is not sensitive, so redaction only drops unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
