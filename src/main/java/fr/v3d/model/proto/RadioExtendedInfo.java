/*
 * Holds one key and value pair as an immutable protobuf message: tag 1 is a plain string key and
 * tag 2 a StringValue wrapper, and either may be null. The nested Builder stages values and build
 * freezes them together with any unknown fields. ProtoAdapter_RadioExtendedInfo, shared through
 * ADAPTER, encodes only non-null fields, decodes tag by tag and produces redacted copies. Equality
 * and hashing cover both fields and the unknown-field bytes.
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

public final class RadioExtendedInfo extends Message<RadioExtendedInfo, RadioExtendedInfo.Builder> {
  public static final ProtoAdapter<RadioExtendedInfo> ADAPTER = new ProtoAdapter_RadioExtendedInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";

  /**
   * The key uses the library's built-in STRING adapter directly while the value goes through the
   * StringValue message adapter, so on the wire the key is a bare length-prefixed string and the
   * value a nested message.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue value;

  public RadioExtendedInfo(String key, StringValue value) {
    // Messages built in code start with no unknown fields.
    this(key, value, ByteString.EMPTY);
  }

  public RadioExtendedInfo(String key, StringValue value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
    this.value = value;
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RadioExtendedInfo)) return false;
    RadioExtendedInfo o = (RadioExtendedInfo) other;
    // Both fields and the unknown-field bytes must match; a null field matches only another null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(key, o.key)
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field using the same multiply-by-37 folding; a
    // computed hash of 0 looks uncached and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    if (value != null) builder.append(", value=").append(value);
    // Strips the leading ", " of the first appended field; with only key set to k the result is
    // "RadioExtendedInfo{key=k}", and with neither set it is "RadioExtendedInfo{}".
    return builder.replace(0, 2, "RadioExtendedInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RadioExtendedInfo, Builder> {
    public String key;

    public StringValue value;

    public Builder() {
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder value(StringValue value) {
      this.value = value;
      return this;
    }

    @Override
    public RadioExtendedInfo build() {
      return new RadioExtendedInfo(key, value, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_RadioExtendedInfo extends ProtoAdapter<RadioExtendedInfo> {
    public ProtoAdapter_RadioExtendedInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, RadioExtendedInfo.class);
    }

    @Override
    public int encodedSize(RadioExtendedInfo value) {
      // The sum must equal what encode writes: the tagged size of each non-null field plus the raw
      // unknown-field bytes.
      return (value.key != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.key) : 0)
          + (value.value != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RadioExtendedInfo value) throws IOException {
      if (value.key != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      if (value.value != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RadioExtendedInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag overwrites the earlier value, and unknown
      // tags are kept as raw values so a later encode writes them back.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.value(StringValue.ADAPTER.decode(reader)); break;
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
    public RadioExtendedInfo redact(RadioExtendedInfo value) {
      // Only value is redacted; key is copied into the result as it was, and all unknown fields
      // are removed.
      Builder builder = value.newBuilder();
      if (builder.value != null) builder.value = StringValue.ADAPTER.redact(builder.value);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
