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
 * Wire protobuf message of the KPI upload, with the optional fields the engine reads and writes;
 * tags run from 1 in declaration order and must stay matched in encode, decode and encodedSize.
 */
public final class KeepAlive extends Message<KeepAlive, KeepAlive.Builder> {
  public static final ProtoAdapter<KeepAlive> ADAPTER = new ProtoAdapter_KeepAlive();

  private static final long serialVersionUID = 0L;

  public KeepAlive() {
    this(ByteString.EMPTY);
  }

  public KeepAlive(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof KeepAlive)) {
      return false;
    }
    KeepAlive o = (KeepAlive) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "KeepAlive{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<KeepAlive, Builder> {

    public Builder() {
    }

    @Override
    public KeepAlive build() {
      return new KeepAlive(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_KeepAlive extends ProtoAdapter<KeepAlive> {
    ProtoAdapter_KeepAlive() {
      super(FieldEncoding.LENGTH_DELIMITED, KeepAlive.class);
    }

    @Override
    public int encodedSize(KeepAlive value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KeepAlive value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KeepAlive decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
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
    public KeepAlive redact(KeepAlive value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
