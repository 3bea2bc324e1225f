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
public final class Mail extends Message<Mail, Mail.Builder> {
  public static final ProtoAdapter<Mail> ADAPTER = new ProtoAdapter_Mail();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value mail_type_id;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Percentile#ADAPTER"
  )
  public final Percentile percentiles;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_id;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_code;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue terminaison_codemsg;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value transferred_size;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue th_min;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue th;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue th_max;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value latency_min;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value latency;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value latency_max;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue server;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value protocol;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value size_kbyte;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value transfer_time;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value login_access_time;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value push_transfer_time;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value e2e_time;

  public Mail(Int32Value mail_type_id, Percentile percentiles, Int32Value terminaison_id, Int32Value terminaison_code, StringValue terminaison_codemsg, Int32Value transferred_size, FloatValue th_min, FloatValue th, FloatValue th_max, Int32Value latency_min, Int32Value latency, Int32Value latency_max, StringValue server, Int32Value protocol, Int32Value size_kbyte, Int32Value transfer_time, Int32Value login_access_time, Int32Value push_transfer_time, Int32Value e2e_time) {
    this(mail_type_id, percentiles, terminaison_id, terminaison_code, terminaison_codemsg, transferred_size, th_min, th, th_max, latency_min, latency, latency_max, server, protocol, size_kbyte, transfer_time, login_access_time, push_transfer_time, e2e_time, ByteString.EMPTY);
  }

  public Mail(Int32Value mail_type_id, Percentile percentiles, Int32Value terminaison_id, Int32Value terminaison_code, StringValue terminaison_codemsg, Int32Value transferred_size, FloatValue th_min, FloatValue th, FloatValue th_max, Int32Value latency_min, Int32Value latency, Int32Value latency_max, StringValue server, Int32Value protocol, Int32Value size_kbyte, Int32Value transfer_time, Int32Value login_access_time, Int32Value push_transfer_time, Int32Value e2e_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mail_type_id = mail_type_id;
    this.percentiles = percentiles;
    this.terminaison_id = terminaison_id;
    this.terminaison_code = terminaison_code;
    this.terminaison_codemsg = terminaison_codemsg;
    this.transferred_size = transferred_size;
    this.th_min = th_min;
    this.th = th;
    this.th_max = th_max;
    this.latency_min = latency_min;
    this.latency = latency;
    this.latency_max = latency_max;
    this.server = server;
    this.protocol = protocol;
    this.size_kbyte = size_kbyte;
    this.transfer_time = transfer_time;
    this.login_access_time = login_access_time;
    this.push_transfer_time = push_transfer_time;
    this.e2e_time = e2e_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mail_type_id = mail_type_id;
    builder.percentiles = percentiles;
    builder.terminaison_id = terminaison_id;
    builder.terminaison_code = terminaison_code;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.transferred_size = transferred_size;
    builder.th_min = th_min;
    builder.th = th;
    builder.th_max = th_max;
    builder.latency_min = latency_min;
    builder.latency = latency;
    builder.latency_max = latency_max;
    builder.server = server;
    builder.protocol = protocol;
    builder.size_kbyte = size_kbyte;
    builder.transfer_time = transfer_time;
    builder.login_access_time = login_access_time;
    builder.push_transfer_time = push_transfer_time;
    builder.e2e_time = e2e_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Mail)) {
      return false;
    }
    Mail o = (Mail) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mail_type_id, o.mail_type_id)
        && Internal.equals(percentiles, o.percentiles)
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(terminaison_code, o.terminaison_code)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(transferred_size, o.transferred_size)
        && Internal.equals(th_min, o.th_min)
        && Internal.equals(th, o.th)
        && Internal.equals(th_max, o.th_max)
        && Internal.equals(latency_min, o.latency_min)
        && Internal.equals(latency, o.latency)
        && Internal.equals(latency_max, o.latency_max)
        && Internal.equals(server, o.server)
        && Internal.equals(protocol, o.protocol)
        && Internal.equals(size_kbyte, o.size_kbyte)
        && Internal.equals(transfer_time, o.transfer_time)
        && Internal.equals(login_access_time, o.login_access_time)
        && Internal.equals(push_transfer_time, o.push_transfer_time)
        && Internal.equals(e2e_time, o.e2e_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (mail_type_id != null ? mail_type_id.hashCode() : 0);
      result = result * 37 + (percentiles != null ? percentiles.hashCode() : 0);
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (terminaison_code != null ? terminaison_code.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (transferred_size != null ? transferred_size.hashCode() : 0);
      result = result * 37 + (th_min != null ? th_min.hashCode() : 0);
      result = result * 37 + (th != null ? th.hashCode() : 0);
      result = result * 37 + (th_max != null ? th_max.hashCode() : 0);
      result = result * 37 + (latency_min != null ? latency_min.hashCode() : 0);
      result = result * 37 + (latency != null ? latency.hashCode() : 0);
      result = result * 37 + (latency_max != null ? latency_max.hashCode() : 0);
      result = result * 37 + (server != null ? server.hashCode() : 0);
      result = result * 37 + (protocol != null ? protocol.hashCode() : 0);
      result = result * 37 + (size_kbyte != null ? size_kbyte.hashCode() : 0);
      result = result * 37 + (transfer_time != null ? transfer_time.hashCode() : 0);
      result = result * 37 + (login_access_time != null ? login_access_time.hashCode() : 0);
      result = result * 37 + (push_transfer_time != null ? push_transfer_time.hashCode() : 0);
      result = result * 37 + (e2e_time != null ? e2e_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (mail_type_id != null) builder.append(", mail_type_id=").append(mail_type_id);
    if (percentiles != null) builder.append(", percentiles=").append(percentiles);
    if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
    if (terminaison_code != null) builder.append(", terminaison_code=").append(terminaison_code);
    if (terminaison_codemsg != null) builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
    if (transferred_size != null) builder.append(", transferred_size=").append(transferred_size);
    if (th_min != null) builder.append(", th_min=").append(th_min);
    if (th != null) builder.append(", th=").append(th);
    if (th_max != null) builder.append(", th_max=").append(th_max);
    if (latency_min != null) builder.append(", latency_min=").append(latency_min);
    if (latency != null) builder.append(", latency=").append(latency);
    if (latency_max != null) builder.append(", latency_max=").append(latency_max);
    if (server != null) builder.append(", server=").append(server);
    if (protocol != null) builder.append(", protocol=").append(protocol);
    if (size_kbyte != null) builder.append(", size_kbyte=").append(size_kbyte);
    if (transfer_time != null) builder.append(", transfer_time=").append(transfer_time);
    if (login_access_time != null) builder.append(", login_access_time=").append(login_access_time);
    if (push_transfer_time != null) builder.append(", push_transfer_time=").append(push_transfer_time);
    if (e2e_time != null) builder.append(", e2e_time=").append(e2e_time);
    return builder.replace(0, 2, "Mail{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Mail, Builder> {
    public Int32Value mail_type_id;
    public Percentile percentiles;
    public Int32Value terminaison_id;
    public Int32Value terminaison_code;
    public StringValue terminaison_codemsg;
    public Int32Value transferred_size;
    public FloatValue th_min;
    public FloatValue th;
    public FloatValue th_max;
    public Int32Value latency_min;
    public Int32Value latency;
    public Int32Value latency_max;
    public StringValue server;
    public Int32Value protocol;
    public Int32Value size_kbyte;
    public Int32Value transfer_time;
    public Int32Value login_access_time;
    public Int32Value push_transfer_time;
    public Int32Value e2e_time;

    public Builder() {
    }

    public Builder mail_type_id(Int32Value mail_type_id) {
      this.mail_type_id = mail_type_id;
      return this;
    }

    public Builder percentiles(Percentile percentiles) {
      this.percentiles = percentiles;
      return this;
    }

    public Builder terminaison_id(Int32Value terminaison_id) {
      this.terminaison_id = terminaison_id;
      return this;
    }

    public Builder terminaison_code(Int32Value terminaison_code) {
      this.terminaison_code = terminaison_code;
      return this;
    }

    public Builder terminaison_codemsg(StringValue terminaison_codemsg) {
      this.terminaison_codemsg = terminaison_codemsg;
      return this;
    }

    public Builder transferred_size(Int32Value transferred_size) {
      this.transferred_size = transferred_size;
      return this;
    }

    public Builder th_min(FloatValue th_min) {
      this.th_min = th_min;
      return this;
    }

    public Builder th(FloatValue th) {
      this.th = th;
      return this;
    }

    public Builder th_max(FloatValue th_max) {
      this.th_max = th_max;
      return this;
    }

    public Builder latency_min(Int32Value latency_min) {
      this.latency_min = latency_min;
      return this;
    }

    public Builder latency(Int32Value latency) {
      this.latency = latency;
      return this;
    }

    public Builder latency_max(Int32Value latency_max) {
      this.latency_max = latency_max;
      return this;
    }

    public Builder server(StringValue server) {
      this.server = server;
      return this;
    }

    public Builder protocol(Int32Value protocol) {
      this.protocol = protocol;
      return this;
    }

    public Builder size_kbyte(Int32Value size_kbyte) {
      this.size_kbyte = size_kbyte;
      return this;
    }

    public Builder transfer_time(Int32Value transfer_time) {
      this.transfer_time = transfer_time;
      return this;
    }

    public Builder login_access_time(Int32Value login_access_time) {
      this.login_access_time = login_access_time;
      return this;
    }

    public Builder push_transfer_time(Int32Value push_transfer_time) {
      this.push_transfer_time = push_transfer_time;
      return this;
    }

    public Builder e2e_time(Int32Value e2e_time) {
      this.e2e_time = e2e_time;
      return this;
    }

    @Override
    public Mail build() {
      return new Mail(mail_type_id, percentiles, terminaison_id, terminaison_code, terminaison_codemsg, transferred_size, th_min, th, th_max, latency_min, latency, latency_max, server, protocol, size_kbyte, transfer_time, login_access_time, push_transfer_time, e2e_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Mail extends ProtoAdapter<Mail> {
    ProtoAdapter_Mail() {
      super(FieldEncoding.LENGTH_DELIMITED, Mail.class);
    }

    @Override
    public int encodedSize(Mail value) {
      return (value.mail_type_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.mail_type_id) : 0)
          + (value.percentiles != null ? Percentile.ADAPTER.encodedSizeWithTag(2, value.percentiles) : 0)
          + (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.terminaison_id) : 0)
          + (value.terminaison_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.terminaison_code) : 0)
          + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.terminaison_codemsg) : 0)
          + (value.transferred_size != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.transferred_size) : 0)
          + (value.th_min != null ? FloatValue.ADAPTER.encodedSizeWithTag(7, value.th_min) : 0)
          + (value.th != null ? FloatValue.ADAPTER.encodedSizeWithTag(8, value.th) : 0)
          + (value.th_max != null ? FloatValue.ADAPTER.encodedSizeWithTag(9, value.th_max) : 0)
          + (value.latency_min != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.latency_min) : 0)
          + (value.latency != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.latency) : 0)
          + (value.latency_max != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.latency_max) : 0)
          + (value.server != null ? StringValue.ADAPTER.encodedSizeWithTag(13, value.server) : 0)
          + (value.protocol != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.protocol) : 0)
          + (value.size_kbyte != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.size_kbyte) : 0)
          + (value.transfer_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.transfer_time) : 0)
          + (value.login_access_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(17, value.login_access_time) : 0)
          + (value.push_transfer_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(18, value.push_transfer_time) : 0)
          + (value.e2e_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(19, value.e2e_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Mail value) throws IOException {
      if (value.mail_type_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.mail_type_id);
      if (value.percentiles != null) Percentile.ADAPTER.encodeWithTag(writer, 2, value.percentiles);
      if (value.terminaison_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.terminaison_id);
      if (value.terminaison_code != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.terminaison_code);
      if (value.terminaison_codemsg != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.terminaison_codemsg);
      if (value.transferred_size != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.transferred_size);
      if (value.th_min != null) FloatValue.ADAPTER.encodeWithTag(writer, 7, value.th_min);
      if (value.th != null) FloatValue.ADAPTER.encodeWithTag(writer, 8, value.th);
      if (value.th_max != null) FloatValue.ADAPTER.encodeWithTag(writer, 9, value.th_max);
      if (value.latency_min != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.latency_min);
      if (value.latency != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.latency);
      if (value.latency_max != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.latency_max);
      if (value.server != null) StringValue.ADAPTER.encodeWithTag(writer, 13, value.server);
      if (value.protocol != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.protocol);
      if (value.size_kbyte != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.size_kbyte);
      if (value.transfer_time != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.transfer_time);
      if (value.login_access_time != null) Int32Value.ADAPTER.encodeWithTag(writer, 17, value.login_access_time);
      if (value.push_transfer_time != null) Int32Value.ADAPTER.encodeWithTag(writer, 18, value.push_transfer_time);
      if (value.e2e_time != null) Int32Value.ADAPTER.encodeWithTag(writer, 19, value.e2e_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Mail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.mail_type_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.percentiles(Percentile.ADAPTER.decode(reader)); break;
          case 3: builder.terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.terminaison_code(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader)); break;
          case 6: builder.transferred_size(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.th_min(FloatValue.ADAPTER.decode(reader)); break;
          case 8: builder.th(FloatValue.ADAPTER.decode(reader)); break;
          case 9: builder.th_max(FloatValue.ADAPTER.decode(reader)); break;
          case 10: builder.latency_min(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.latency(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.latency_max(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.server(StringValue.ADAPTER.decode(reader)); break;
          case 14: builder.protocol(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.size_kbyte(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.transfer_time(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.login_access_time(Int32Value.ADAPTER.decode(reader)); break;
          case 18: builder.push_transfer_time(Int32Value.ADAPTER.decode(reader)); break;
          case 19: builder.e2e_time(Int32Value.ADAPTER.decode(reader)); break;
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
    public Mail redact(Mail value) {
      Builder builder = value.newBuilder();
      if (builder.mail_type_id != null) builder.mail_type_id = Int32Value.ADAPTER.redact(builder.mail_type_id);
      if (builder.percentiles != null) builder.percentiles = Percentile.ADAPTER.redact(builder.percentiles);
      if (builder.terminaison_id != null) builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      if (builder.terminaison_code != null) builder.terminaison_code = Int32Value.ADAPTER.redact(builder.terminaison_code);
      if (builder.terminaison_codemsg != null) builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      if (builder.transferred_size != null) builder.transferred_size = Int32Value.ADAPTER.redact(builder.transferred_size);
      if (builder.th_min != null) builder.th_min = FloatValue.ADAPTER.redact(builder.th_min);
      if (builder.th != null) builder.th = FloatValue.ADAPTER.redact(builder.th);
      if (builder.th_max != null) builder.th_max = FloatValue.ADAPTER.redact(builder.th_max);
      if (builder.latency_min != null) builder.latency_min = Int32Value.ADAPTER.redact(builder.latency_min);
      if (builder.latency != null) builder.latency = Int32Value.ADAPTER.redact(builder.latency);
      if (builder.latency_max != null) builder.latency_max = Int32Value.ADAPTER.redact(builder.latency_max);
      if (builder.server != null) builder.server = StringValue.ADAPTER.redact(builder.server);
      if (builder.protocol != null) builder.protocol = Int32Value.ADAPTER.redact(builder.protocol);
      if (builder.size_kbyte != null) builder.size_kbyte = Int32Value.ADAPTER.redact(builder.size_kbyte);
      if (builder.transfer_time != null) builder.transfer_time = Int32Value.ADAPTER.redact(builder.transfer_time);
      if (builder.login_access_time != null) builder.login_access_time = Int32Value.ADAPTER.redact(builder.login_access_time);
      if (builder.push_transfer_time != null) builder.push_transfer_time = Int32Value.ADAPTER.redact(builder.push_transfer_time);
      if (builder.e2e_time != null) builder.e2e_time = Int32Value.ADAPTER.redact(builder.e2e_time);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
