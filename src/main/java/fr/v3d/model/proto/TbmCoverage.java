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
public final class TbmCoverage extends Message<TbmCoverage, TbmCoverage.Builder> {
  public static final ProtoAdapter<TbmCoverage> ADAPTER = new ProtoAdapter_TbmCoverage();

  private static final long serialVersionUID = 0L;

  public TbmCoverage() {
    this(ByteString.EMPTY);
  }

  public TbmCoverage(ByteString unknownFields) {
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
    if (!(other instanceof TbmCoverage)) {
      return false;
    }
    TbmCoverage o = (TbmCoverage) other;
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
    return builder.replace(0, 2, "TbmCoverage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TbmCoverage, Builder> {

    public Builder() {
    }

    @Override
    public TbmCoverage build() {
      return new TbmCoverage(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TbmCoverage extends ProtoAdapter<TbmCoverage> {
    ProtoAdapter_TbmCoverage() {
      super(FieldEncoding.LENGTH_DELIMITED, TbmCoverage.class);
    }

    @Override
    public int encodedSize(TbmCoverage value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TbmCoverage value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TbmCoverage decode(ProtoReader reader) throws IOException {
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
    public TbmCoverage redact(TbmCoverage value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
