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
public final class Netstat extends Message<Netstat, Netstat.Builder> {
  public static final ProtoAdapter<Netstat> ADAPTER = new ProtoAdapter_Netstat();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_ci_cov;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_lac_cov;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_mnc_cov;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_mcc_cov;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value duration_time_s;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value session_end;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_bearer_cov;

  public Netstat(Int32Value rad_ci_cov, Int32Value rad_lac_cov, Int32Value rad_mnc_cov, Int32Value rad_mcc_cov, Int32Value duration_time_s, Int32Value session_end, Int32Value rad_bearer_cov) {
    this(rad_ci_cov, rad_lac_cov, rad_mnc_cov, rad_mcc_cov, duration_time_s, session_end, rad_bearer_cov, ByteString.EMPTY);
  }

  public Netstat(Int32Value rad_ci_cov, Int32Value rad_lac_cov, Int32Value rad_mnc_cov, Int32Value rad_mcc_cov, Int32Value duration_time_s, Int32Value session_end, Int32Value rad_bearer_cov, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rad_ci_cov = rad_ci_cov;
    this.rad_lac_cov = rad_lac_cov;
    this.rad_mnc_cov = rad_mnc_cov;
    this.rad_mcc_cov = rad_mcc_cov;
    this.duration_time_s = duration_time_s;
    this.session_end = session_end;
    this.rad_bearer_cov = rad_bearer_cov;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rad_ci_cov = rad_ci_cov;
    builder.rad_lac_cov = rad_lac_cov;
    builder.rad_mnc_cov = rad_mnc_cov;
    builder.rad_mcc_cov = rad_mcc_cov;
    builder.duration_time_s = duration_time_s;
    builder.session_end = session_end;
    builder.rad_bearer_cov = rad_bearer_cov;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Netstat)) {
      return false;
    }
    Netstat o = (Netstat) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rad_ci_cov, o.rad_ci_cov)
        && Internal.equals(rad_lac_cov, o.rad_lac_cov)
        && Internal.equals(rad_mnc_cov, o.rad_mnc_cov)
        && Internal.equals(rad_mcc_cov, o.rad_mcc_cov)
        && Internal.equals(duration_time_s, o.duration_time_s)
        && Internal.equals(session_end, o.session_end)
        && Internal.equals(rad_bearer_cov, o.rad_bearer_cov);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rad_ci_cov != null ? rad_ci_cov.hashCode() : 0);
      result = result * 37 + (rad_lac_cov != null ? rad_lac_cov.hashCode() : 0);
      result = result * 37 + (rad_mnc_cov != null ? rad_mnc_cov.hashCode() : 0);
      result = result * 37 + (rad_mcc_cov != null ? rad_mcc_cov.hashCode() : 0);
      result = result * 37 + (duration_time_s != null ? duration_time_s.hashCode() : 0);
      result = result * 37 + (session_end != null ? session_end.hashCode() : 0);
      result = result * 37 + (rad_bearer_cov != null ? rad_bearer_cov.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rad_ci_cov != null) builder.append(", rad_ci_cov=").append(rad_ci_cov);
    if (rad_lac_cov != null) builder.append(", rad_lac_cov=").append(rad_lac_cov);
    if (rad_mnc_cov != null) builder.append(", rad_mnc_cov=").append(rad_mnc_cov);
    if (rad_mcc_cov != null) builder.append(", rad_mcc_cov=").append(rad_mcc_cov);
    if (duration_time_s != null) builder.append(", duration_time_s=").append(duration_time_s);
    if (session_end != null) builder.append(", session_end=").append(session_end);
    if (rad_bearer_cov != null) builder.append(", rad_bearer_cov=").append(rad_bearer_cov);
    return builder.replace(0, 2, "Netstat{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Netstat, Builder> {
    public Int32Value rad_ci_cov;
    public Int32Value rad_lac_cov;
    public Int32Value rad_mnc_cov;
    public Int32Value rad_mcc_cov;
    public Int32Value duration_time_s;
    public Int32Value session_end;
    public Int32Value rad_bearer_cov;

    public Builder() {
    }

    public Builder rad_ci_cov(Int32Value rad_ci_cov) {
      this.rad_ci_cov = rad_ci_cov;
      return this;
    }

    public Builder rad_lac_cov(Int32Value rad_lac_cov) {
      this.rad_lac_cov = rad_lac_cov;
      return this;
    }

    public Builder rad_mnc_cov(Int32Value rad_mnc_cov) {
      this.rad_mnc_cov = rad_mnc_cov;
      return this;
    }

    public Builder rad_mcc_cov(Int32Value rad_mcc_cov) {
      this.rad_mcc_cov = rad_mcc_cov;
      return this;
    }

    public Builder duration_time_s(Int32Value duration_time_s) {
      this.duration_time_s = duration_time_s;
      return this;
    }

    public Builder session_end(Int32Value session_end) {
      this.session_end = session_end;
      return this;
    }

    public Builder rad_bearer_cov(Int32Value rad_bearer_cov) {
      this.rad_bearer_cov = rad_bearer_cov;
      return this;
    }

    @Override
    public Netstat build() {
      return new Netstat(rad_ci_cov, rad_lac_cov, rad_mnc_cov, rad_mcc_cov, duration_time_s, session_end, rad_bearer_cov, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Netstat extends ProtoAdapter<Netstat> {
    ProtoAdapter_Netstat() {
      super(FieldEncoding.LENGTH_DELIMITED, Netstat.class);
    }

    @Override
    public int encodedSize(Netstat value) {
      return (value.rad_ci_cov != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.rad_ci_cov) : 0)
          + (value.rad_lac_cov != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.rad_lac_cov) : 0)
          + (value.rad_mnc_cov != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.rad_mnc_cov) : 0)
          + (value.rad_mcc_cov != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.rad_mcc_cov) : 0)
          + (value.duration_time_s != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.duration_time_s) : 0)
          + (value.session_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.session_end) : 0)
          + (value.rad_bearer_cov != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.rad_bearer_cov) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Netstat value) throws IOException {
      if (value.rad_ci_cov != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.rad_ci_cov);
      if (value.rad_lac_cov != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.rad_lac_cov);
      if (value.rad_mnc_cov != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.rad_mnc_cov);
      if (value.rad_mcc_cov != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.rad_mcc_cov);
      if (value.duration_time_s != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.duration_time_s);
      if (value.session_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.session_end);
      if (value.rad_bearer_cov != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.rad_bearer_cov);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Netstat decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rad_ci_cov(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.rad_lac_cov(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.rad_mnc_cov(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.rad_mcc_cov(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.duration_time_s(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.session_end(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.rad_bearer_cov(Int32Value.ADAPTER.decode(reader)); break;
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
    public Netstat redact(Netstat value) {
      Builder builder = value.newBuilder();
      if (builder.rad_ci_cov != null) builder.rad_ci_cov = Int32Value.ADAPTER.redact(builder.rad_ci_cov);
      if (builder.rad_lac_cov != null) builder.rad_lac_cov = Int32Value.ADAPTER.redact(builder.rad_lac_cov);
      if (builder.rad_mnc_cov != null) builder.rad_mnc_cov = Int32Value.ADAPTER.redact(builder.rad_mnc_cov);
      if (builder.rad_mcc_cov != null) builder.rad_mcc_cov = Int32Value.ADAPTER.redact(builder.rad_mcc_cov);
      if (builder.duration_time_s != null) builder.duration_time_s = Int32Value.ADAPTER.redact(builder.duration_time_s);
      if (builder.session_end != null) builder.session_end = Int32Value.ADAPTER.redact(builder.session_end);
      if (builder.rad_bearer_cov != null) builder.rad_bearer_cov = Int32Value.ADAPTER.redact(builder.rad_bearer_cov);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
