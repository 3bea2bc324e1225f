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
public final class Comlink extends Message<Comlink, Comlink.Builder> {
  public static final ProtoAdapter<Comlink> ADAPTER = new ProtoAdapter_Comlink();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue receipt_type;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value message_id;

  public Comlink(StringValue receipt_type, Int32Value message_id) {
    this(receipt_type, message_id, ByteString.EMPTY);
  }

  public Comlink(StringValue receipt_type, Int32Value message_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.receipt_type = receipt_type;
    this.message_id = message_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.receipt_type = receipt_type;
    builder.message_id = message_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Comlink)) {
      return false;
    }
    Comlink o = (Comlink) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(receipt_type, o.receipt_type)
        && Internal.equals(message_id, o.message_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (receipt_type != null ? receipt_type.hashCode() : 0);
      result = result * 37 + (message_id != null ? message_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (receipt_type != null) builder.append(", receipt_type=").append(receipt_type);
    if (message_id != null) builder.append(", message_id=").append(message_id);
    return builder.replace(0, 2, "Comlink{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Comlink, Builder> {
    public StringValue receipt_type;
    public Int32Value message_id;

    public Builder() {
    }

    public Builder receipt_type(StringValue receipt_type) {
      this.receipt_type = receipt_type;
      return this;
    }

    public Builder message_id(Int32Value message_id) {
      this.message_id = message_id;
      return this;
    }

    @Override
    public Comlink build() {
      return new Comlink(receipt_type, message_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Comlink extends ProtoAdapter<Comlink> {
    ProtoAdapter_Comlink() {
      super(FieldEncoding.LENGTH_DELIMITED, Comlink.class);
    }

    @Override
    public int encodedSize(Comlink value) {
      return (value.receipt_type != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.receipt_type) : 0)
          + (value.message_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.message_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Comlink value) throws IOException {
      if (value.receipt_type != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.receipt_type);
      if (value.message_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.message_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Comlink decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.receipt_type(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.message_id(Int32Value.ADAPTER.decode(reader)); break;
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
    public Comlink redact(Comlink value) {
      Builder builder = value.newBuilder();
      if (builder.receipt_type != null) builder.receipt_type = StringValue.ADAPTER.redact(builder.receipt_type);
      if (builder.message_id != null) builder.message_id = Int32Value.ADAPTER.redact(builder.message_id);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
