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
public final class Mscore extends Message<Mscore, Mscore.Builder> {
  public static final ProtoAdapter<Mscore> ADAPTER = new ProtoAdapter_Mscore();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value mscore_module;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Shooter#ADAPTER"
  )
  public final Shooter shooter;

  public Mscore(Int32Value mscore_module) {
    this(mscore_module, ByteString.EMPTY);
  }

  public Mscore(Int32Value mscore_module, ByteString unknownFields) {
    this(mscore_module, null, unknownFields);
  }

  public Mscore(Int32Value mscore_module, Shooter shooter) {
    this(mscore_module, shooter, ByteString.EMPTY);
  }

  public Mscore(Int32Value mscore_module, Shooter shooter, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mscore_module = mscore_module;
    this.shooter = shooter;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mscore_module = mscore_module;
    builder.shooter = shooter;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Mscore)) {
      return false;
    }
    Mscore o = (Mscore) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mscore_module, o.mscore_module)
        && Internal.equals(shooter, o.shooter);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (mscore_module != null ? mscore_module.hashCode() : 0);
      result = result * 37 + (shooter != null ? shooter.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (mscore_module != null) builder.append(", mscore_module=").append(mscore_module);
    if (shooter != null) builder.append(", shooter=").append(shooter);
    return builder.replace(0, 2, "Mscore{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Mscore, Builder> {
    public Int32Value mscore_module;

    public Shooter shooter;

    public Builder() {
    }

    public Builder mscore_module(Int32Value mscore_module) {
      this.mscore_module = mscore_module;
      return this;
    }

    public Builder shooter(Shooter shooter) {
      this.shooter = shooter;
      return this;
    }

    @Override
    public Mscore build() {
      return new Mscore(mscore_module, shooter, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Mscore extends ProtoAdapter<Mscore> {
    ProtoAdapter_Mscore() {
      super(FieldEncoding.LENGTH_DELIMITED, Mscore.class);
    }

    @Override
    public int encodedSize(Mscore value) {
      return (value.mscore_module != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.mscore_module) : 0)
          + (value.shooter != null ? Shooter.ADAPTER.encodedSizeWithTag(2, value.shooter) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Mscore value) throws IOException {
      if (value.mscore_module != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.mscore_module);
      if (value.shooter != null) Shooter.ADAPTER.encodeWithTag(writer, 2, value.shooter);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Mscore decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.mscore_module(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.shooter(Shooter.ADAPTER.decode(reader)); break;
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
    public Mscore redact(Mscore value) {
      Builder builder = value.newBuilder();
      if (builder.mscore_module != null) builder.mscore_module = Int32Value.ADAPTER.redact(builder.mscore_module);
      if (builder.shooter != null) builder.shooter = Shooter.ADAPTER.redact(builder.shooter);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
