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
public final class Memory extends Message<Memory, Memory.Builder> {
  public static final ProtoAdapter<Memory> ADAPTER = new ProtoAdapter_Memory();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value mem_used;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value mem_total;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value sd_mem_used;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value sd_mem_total;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value ram_used;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value ram_total;

  public Memory(Int64Value mem_used, Int64Value mem_total, Int64Value sd_mem_used, Int64Value sd_mem_total, Int64Value ram_used, Int64Value ram_total) {
    this(mem_used, mem_total, sd_mem_used, sd_mem_total, ram_used, ram_total, ByteString.EMPTY);
  }

  public Memory(Int64Value mem_used, Int64Value mem_total, Int64Value sd_mem_used, Int64Value sd_mem_total, Int64Value ram_used, Int64Value ram_total, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mem_used = mem_used;
    this.mem_total = mem_total;
    this.sd_mem_used = sd_mem_used;
    this.sd_mem_total = sd_mem_total;
    this.ram_used = ram_used;
    this.ram_total = ram_total;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mem_used = mem_used;
    builder.mem_total = mem_total;
    builder.sd_mem_used = sd_mem_used;
    builder.sd_mem_total = sd_mem_total;
    builder.ram_used = ram_used;
    builder.ram_total = ram_total;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Memory)) {
      return false;
    }
    Memory o = (Memory) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mem_used, o.mem_used)
        && Internal.equals(mem_total, o.mem_total)
        && Internal.equals(sd_mem_used, o.sd_mem_used)
        && Internal.equals(sd_mem_total, o.sd_mem_total)
        && Internal.equals(ram_used, o.ram_used)
        && Internal.equals(ram_total, o.ram_total);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (mem_used != null ? mem_used.hashCode() : 0);
      result = result * 37 + (mem_total != null ? mem_total.hashCode() : 0);
      result = result * 37 + (sd_mem_used != null ? sd_mem_used.hashCode() : 0);
      result = result * 37 + (sd_mem_total != null ? sd_mem_total.hashCode() : 0);
      result = result * 37 + (ram_used != null ? ram_used.hashCode() : 0);
      result = result * 37 + (ram_total != null ? ram_total.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (mem_used != null) builder.append(", mem_used=").append(mem_used);
    if (mem_total != null) builder.append(", mem_total=").append(mem_total);
    if (sd_mem_used != null) builder.append(", sd_mem_used=").append(sd_mem_used);
    if (sd_mem_total != null) builder.append(", sd_mem_total=").append(sd_mem_total);
    if (ram_used != null) builder.append(", ram_used=").append(ram_used);
    if (ram_total != null) builder.append(", ram_total=").append(ram_total);
    return builder.replace(0, 2, "Memory{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Memory, Builder> {
    public Int64Value mem_used;
    public Int64Value mem_total;
    public Int64Value sd_mem_used;
    public Int64Value sd_mem_total;
    public Int64Value ram_used;
    public Int64Value ram_total;

    public Builder() {
    }

    public Builder mem_used(Int64Value mem_used) {
      this.mem_used = mem_used;
      return this;
    }

    public Builder mem_total(Int64Value mem_total) {
      this.mem_total = mem_total;
      return this;
    }

    public Builder sd_mem_used(Int64Value sd_mem_used) {
      this.sd_mem_used = sd_mem_used;
      return this;
    }

    public Builder sd_mem_total(Int64Value sd_mem_total) {
      this.sd_mem_total = sd_mem_total;
      return this;
    }

    public Builder ram_used(Int64Value ram_used) {
      this.ram_used = ram_used;
      return this;
    }

    public Builder ram_total(Int64Value ram_total) {
      this.ram_total = ram_total;
      return this;
    }

    @Override
    public Memory build() {
      return new Memory(mem_used, mem_total, sd_mem_used, sd_mem_total, ram_used, ram_total, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Memory extends ProtoAdapter<Memory> {
    ProtoAdapter_Memory() {
      super(FieldEncoding.LENGTH_DELIMITED, Memory.class);
    }

    @Override
    public int encodedSize(Memory value) {
      return (value.mem_used != null ? Int64Value.ADAPTER.encodedSizeWithTag(1, value.mem_used) : 0)
          + (value.mem_total != null ? Int64Value.ADAPTER.encodedSizeWithTag(2, value.mem_total) : 0)
          + (value.sd_mem_used != null ? Int64Value.ADAPTER.encodedSizeWithTag(3, value.sd_mem_used) : 0)
          + (value.sd_mem_total != null ? Int64Value.ADAPTER.encodedSizeWithTag(4, value.sd_mem_total) : 0)
          + (value.ram_used != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.ram_used) : 0)
          + (value.ram_total != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.ram_total) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Memory value) throws IOException {
      if (value.mem_used != null) Int64Value.ADAPTER.encodeWithTag(writer, 1, value.mem_used);
      if (value.mem_total != null) Int64Value.ADAPTER.encodeWithTag(writer, 2, value.mem_total);
      if (value.sd_mem_used != null) Int64Value.ADAPTER.encodeWithTag(writer, 3, value.sd_mem_used);
      if (value.sd_mem_total != null) Int64Value.ADAPTER.encodeWithTag(writer, 4, value.sd_mem_total);
      if (value.ram_used != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.ram_used);
      if (value.ram_total != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.ram_total);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Memory decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.mem_used(Int64Value.ADAPTER.decode(reader)); break;
          case 2: builder.mem_total(Int64Value.ADAPTER.decode(reader)); break;
          case 3: builder.sd_mem_used(Int64Value.ADAPTER.decode(reader)); break;
          case 4: builder.sd_mem_total(Int64Value.ADAPTER.decode(reader)); break;
          case 5: builder.ram_used(Int64Value.ADAPTER.decode(reader)); break;
          case 6: builder.ram_total(Int64Value.ADAPTER.decode(reader)); break;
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
    public Memory redact(Memory value) {
      Builder builder = value.newBuilder();
      if (builder.mem_used != null) builder.mem_used = Int64Value.ADAPTER.redact(builder.mem_used);
      if (builder.mem_total != null) builder.mem_total = Int64Value.ADAPTER.redact(builder.mem_total);
      if (builder.sd_mem_used != null) builder.sd_mem_used = Int64Value.ADAPTER.redact(builder.sd_mem_used);
      if (builder.sd_mem_total != null) builder.sd_mem_total = Int64Value.ADAPTER.redact(builder.sd_mem_total);
      if (builder.ram_used != null) builder.ram_used = Int64Value.ADAPTER.redact(builder.ram_used);
      if (builder.ram_total != null) builder.ram_total = Int64Value.ADAPTER.redact(builder.ram_total);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
