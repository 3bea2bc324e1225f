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
public final class Http extends Message<Http, Http.Builder> {
  public static final ProtoAdapter<Http> ADAPTER = new ProtoAdapter_Http();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_id;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue terminaison_codemsg;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_code;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value th_type_id;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value transfer_type_id;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value transferred_size;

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
  public final FloatValue th_b;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue th_max;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value latency_min;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value latency_max;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value latency;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.HttpPercentile#ADAPTER"
  )
  public final HttpPercentile percentiles;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value size_kbyte;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue server;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value timeout;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value pdp_setup_time;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value dns_resolve_time;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value ip_setup_time;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value http_setup_time;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value transfer_time;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value http_response_time;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value release_time;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value pdp_release_time;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value ip_service_access;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value service_access_b;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value transfer_time_b;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value session_time;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rtt_type;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value rtt_size;

  @WireField(
      tag = 32,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value sockets;

  @WireField(
      tag = 33,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value active_sockets;

  @WireField(
      tag = 34,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value inactive_sockets;

  @WireField(
      tag = 35,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value failed_sockets;

  @WireField(
      tag = 36,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value dropped_sockets;

  @WireField(
      tag = 37,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rawdata_sample;

  @WireField(
      tag = 38,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value service_access;

  public Http(Int32Value terminaison_id, StringValue terminaison_codemsg, Int32Value terminaison_code, Int32Value th_type_id, Int32Value transfer_type_id, Int64Value transferred_size, FloatValue th_min, FloatValue th, FloatValue th_b, FloatValue th_max, Int64Value latency_min, Int64Value latency_max, Int64Value latency, HttpPercentile percentiles, Int32Value size_kbyte, StringValue server, Int32Value timeout, Int64Value pdp_setup_time, Int64Value dns_resolve_time, Int64Value ip_setup_time, Int64Value http_setup_time, Int64Value transfer_time, Int64Value http_response_time, Int64Value release_time, Int64Value pdp_release_time, Int64Value ip_service_access, Int64Value service_access_b, Int64Value transfer_time_b, Int64Value session_time, Int32Value rtt_type, Int64Value rtt_size, Int32Value sockets, Int32Value active_sockets, Int32Value inactive_sockets, Int32Value failed_sockets, Int32Value dropped_sockets, Int32Value rawdata_sample, Int64Value service_access) {
    this(terminaison_id, terminaison_codemsg, terminaison_code, th_type_id, transfer_type_id, transferred_size, th_min, th, th_b, th_max, latency_min, latency_max, latency, percentiles, size_kbyte, server, timeout, pdp_setup_time, dns_resolve_time, ip_setup_time, http_setup_time, transfer_time, http_response_time, release_time, pdp_release_time, ip_service_access, service_access_b, transfer_time_b, session_time, rtt_type, rtt_size, sockets, active_sockets, inactive_sockets, failed_sockets, dropped_sockets, rawdata_sample, service_access, ByteString.EMPTY);
  }

  public Http(Int32Value terminaison_id, StringValue terminaison_codemsg, Int32Value terminaison_code, Int32Value th_type_id, Int32Value transfer_type_id, Int64Value transferred_size, FloatValue th_min, FloatValue th, FloatValue th_b, FloatValue th_max, Int64Value latency_min, Int64Value latency_max, Int64Value latency, HttpPercentile percentiles, Int32Value size_kbyte, StringValue server, Int32Value timeout, Int64Value pdp_setup_time, Int64Value dns_resolve_time, Int64Value ip_setup_time, Int64Value http_setup_time, Int64Value transfer_time, Int64Value http_response_time, Int64Value release_time, Int64Value pdp_release_time, Int64Value ip_service_access, Int64Value service_access_b, Int64Value transfer_time_b, Int64Value session_time, Int32Value rtt_type, Int64Value rtt_size, Int32Value sockets, Int32Value active_sockets, Int32Value inactive_sockets, Int32Value failed_sockets, Int32Value dropped_sockets, Int32Value rawdata_sample, Int64Value service_access, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.terminaison_id = terminaison_id;
    this.terminaison_codemsg = terminaison_codemsg;
    this.terminaison_code = terminaison_code;
    this.th_type_id = th_type_id;
    this.transfer_type_id = transfer_type_id;
    this.transferred_size = transferred_size;
    this.th_min = th_min;
    this.th = th;
    this.th_b = th_b;
    this.th_max = th_max;
    this.latency_min = latency_min;
    this.latency_max = latency_max;
    this.latency = latency;
    this.percentiles = percentiles;
    this.size_kbyte = size_kbyte;
    this.server = server;
    this.timeout = timeout;
    this.pdp_setup_time = pdp_setup_time;
    this.dns_resolve_time = dns_resolve_time;
    this.ip_setup_time = ip_setup_time;
    this.http_setup_time = http_setup_time;
    this.transfer_time = transfer_time;
    this.http_response_time = http_response_time;
    this.release_time = release_time;
    this.pdp_release_time = pdp_release_time;
    this.ip_service_access = ip_service_access;
    this.service_access_b = service_access_b;
    this.transfer_time_b = transfer_time_b;
    this.session_time = session_time;
    this.rtt_type = rtt_type;
    this.rtt_size = rtt_size;
    this.sockets = sockets;
    this.active_sockets = active_sockets;
    this.inactive_sockets = inactive_sockets;
    this.failed_sockets = failed_sockets;
    this.dropped_sockets = dropped_sockets;
    this.rawdata_sample = rawdata_sample;
    this.service_access = service_access;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.terminaison_id = terminaison_id;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.terminaison_code = terminaison_code;
    builder.th_type_id = th_type_id;
    builder.transfer_type_id = transfer_type_id;
    builder.transferred_size = transferred_size;
    builder.th_min = th_min;
    builder.th = th;
    builder.th_b = th_b;
    builder.th_max = th_max;
    builder.latency_min = latency_min;
    builder.latency_max = latency_max;
    builder.latency = latency;
    builder.percentiles = percentiles;
    builder.size_kbyte = size_kbyte;
    builder.server = server;
    builder.timeout = timeout;
    builder.pdp_setup_time = pdp_setup_time;
    builder.dns_resolve_time = dns_resolve_time;
    builder.ip_setup_time = ip_setup_time;
    builder.http_setup_time = http_setup_time;
    builder.transfer_time = transfer_time;
    builder.http_response_time = http_response_time;
    builder.release_time = release_time;
    builder.pdp_release_time = pdp_release_time;
    builder.ip_service_access = ip_service_access;
    builder.service_access_b = service_access_b;
    builder.transfer_time_b = transfer_time_b;
    builder.session_time = session_time;
    builder.rtt_type = rtt_type;
    builder.rtt_size = rtt_size;
    builder.sockets = sockets;
    builder.active_sockets = active_sockets;
    builder.inactive_sockets = inactive_sockets;
    builder.failed_sockets = failed_sockets;
    builder.dropped_sockets = dropped_sockets;
    builder.rawdata_sample = rawdata_sample;
    builder.service_access = service_access;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Http)) {
      return false;
    }
    Http o = (Http) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(terminaison_code, o.terminaison_code)
        && Internal.equals(th_type_id, o.th_type_id)
        && Internal.equals(transfer_type_id, o.transfer_type_id)
        && Internal.equals(transferred_size, o.transferred_size)
        && Internal.equals(th_min, o.th_min)
        && Internal.equals(th, o.th)
        && Internal.equals(th_b, o.th_b)
        && Internal.equals(th_max, o.th_max)
        && Internal.equals(latency_min, o.latency_min)
        && Internal.equals(latency_max, o.latency_max)
        && Internal.equals(latency, o.latency)
        && Internal.equals(percentiles, o.percentiles)
        && Internal.equals(size_kbyte, o.size_kbyte)
        && Internal.equals(server, o.server)
        && Internal.equals(timeout, o.timeout)
        && Internal.equals(pdp_setup_time, o.pdp_setup_time)
        && Internal.equals(dns_resolve_time, o.dns_resolve_time)
        && Internal.equals(ip_setup_time, o.ip_setup_time)
        && Internal.equals(http_setup_time, o.http_setup_time)
        && Internal.equals(transfer_time, o.transfer_time)
        && Internal.equals(http_response_time, o.http_response_time)
        && Internal.equals(release_time, o.release_time)
        && Internal.equals(pdp_release_time, o.pdp_release_time)
        && Internal.equals(ip_service_access, o.ip_service_access)
        && Internal.equals(service_access_b, o.service_access_b)
        && Internal.equals(transfer_time_b, o.transfer_time_b)
        && Internal.equals(session_time, o.session_time)
        && Internal.equals(rtt_type, o.rtt_type)
        && Internal.equals(rtt_size, o.rtt_size)
        && Internal.equals(sockets, o.sockets)
        && Internal.equals(active_sockets, o.active_sockets)
        && Internal.equals(inactive_sockets, o.inactive_sockets)
        && Internal.equals(failed_sockets, o.failed_sockets)
        && Internal.equals(dropped_sockets, o.dropped_sockets)
        && Internal.equals(rawdata_sample, o.rawdata_sample)
        && Internal.equals(service_access, o.service_access);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (terminaison_code != null ? terminaison_code.hashCode() : 0);
      result = result * 37 + (th_type_id != null ? th_type_id.hashCode() : 0);
      result = result * 37 + (transfer_type_id != null ? transfer_type_id.hashCode() : 0);
      result = result * 37 + (transferred_size != null ? transferred_size.hashCode() : 0);
      result = result * 37 + (th_min != null ? th_min.hashCode() : 0);
      result = result * 37 + (th != null ? th.hashCode() : 0);
      result = result * 37 + (th_b != null ? th_b.hashCode() : 0);
      result = result * 37 + (th_max != null ? th_max.hashCode() : 0);
      result = result * 37 + (latency_min != null ? latency_min.hashCode() : 0);
      result = result * 37 + (latency_max != null ? latency_max.hashCode() : 0);
      result = result * 37 + (latency != null ? latency.hashCode() : 0);
      result = result * 37 + (percentiles != null ? percentiles.hashCode() : 0);
      result = result * 37 + (size_kbyte != null ? size_kbyte.hashCode() : 0);
      result = result * 37 + (server != null ? server.hashCode() : 0);
      result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
      result = result * 37 + (pdp_setup_time != null ? pdp_setup_time.hashCode() : 0);
      result = result * 37 + (dns_resolve_time != null ? dns_resolve_time.hashCode() : 0);
      result = result * 37 + (ip_setup_time != null ? ip_setup_time.hashCode() : 0);
      result = result * 37 + (http_setup_time != null ? http_setup_time.hashCode() : 0);
      result = result * 37 + (transfer_time != null ? transfer_time.hashCode() : 0);
      result = result * 37 + (http_response_time != null ? http_response_time.hashCode() : 0);
      result = result * 37 + (release_time != null ? release_time.hashCode() : 0);
      result = result * 37 + (pdp_release_time != null ? pdp_release_time.hashCode() : 0);
      result = result * 37 + (ip_service_access != null ? ip_service_access.hashCode() : 0);
      result = result * 37 + (service_access_b != null ? service_access_b.hashCode() : 0);
      result = result * 37 + (transfer_time_b != null ? transfer_time_b.hashCode() : 0);
      result = result * 37 + (session_time != null ? session_time.hashCode() : 0);
      result = result * 37 + (rtt_type != null ? rtt_type.hashCode() : 0);
      result = result * 37 + (rtt_size != null ? rtt_size.hashCode() : 0);
      result = result * 37 + (sockets != null ? sockets.hashCode() : 0);
      result = result * 37 + (active_sockets != null ? active_sockets.hashCode() : 0);
      result = result * 37 + (inactive_sockets != null ? inactive_sockets.hashCode() : 0);
      result = result * 37 + (failed_sockets != null ? failed_sockets.hashCode() : 0);
      result = result * 37 + (dropped_sockets != null ? dropped_sockets.hashCode() : 0);
      result = result * 37 + (rawdata_sample != null ? rawdata_sample.hashCode() : 0);
      result = result * 37 + (service_access != null ? service_access.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
    if (terminaison_codemsg != null) builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
    if (terminaison_code != null) builder.append(", terminaison_code=").append(terminaison_code);
    if (th_type_id != null) builder.append(", th_type_id=").append(th_type_id);
    if (transfer_type_id != null) builder.append(", transfer_type_id=").append(transfer_type_id);
    if (transferred_size != null) builder.append(", transferred_size=").append(transferred_size);
    if (th_min != null) builder.append(", th_min=").append(th_min);
    if (th != null) builder.append(", th=").append(th);
    if (th_b != null) builder.append(", th_b=").append(th_b);
    if (th_max != null) builder.append(", th_max=").append(th_max);
    if (latency_min != null) builder.append(", latency_min=").append(latency_min);
    if (latency_max != null) builder.append(", latency_max=").append(latency_max);
    if (latency != null) builder.append(", latency=").append(latency);
    if (percentiles != null) builder.append(", percentiles=").append(percentiles);
    if (size_kbyte != null) builder.append(", size_kbyte=").append(size_kbyte);
    if (server != null) builder.append(", server=").append(server);
    if (timeout != null) builder.append(", timeout=").append(timeout);
    if (pdp_setup_time != null) builder.append(", pdp_setup_time=").append(pdp_setup_time);
    if (dns_resolve_time != null) builder.append(", dns_resolve_time=").append(dns_resolve_time);
    if (ip_setup_time != null) builder.append(", ip_setup_time=").append(ip_setup_time);
    if (http_setup_time != null) builder.append(", http_setup_time=").append(http_setup_time);
    if (transfer_time != null) builder.append(", transfer_time=").append(transfer_time);
    if (http_response_time != null) builder.append(", http_response_time=").append(http_response_time);
    if (release_time != null) builder.append(", release_time=").append(release_time);
    if (pdp_release_time != null) builder.append(", pdp_release_time=").append(pdp_release_time);
    if (ip_service_access != null) builder.append(", ip_service_access=").append(ip_service_access);
    if (service_access_b != null) builder.append(", service_access_b=").append(service_access_b);
    if (transfer_time_b != null) builder.append(", transfer_time_b=").append(transfer_time_b);
    if (session_time != null) builder.append(", session_time=").append(session_time);
    if (rtt_type != null) builder.append(", rtt_type=").append(rtt_type);
    if (rtt_size != null) builder.append(", rtt_size=").append(rtt_size);
    if (sockets != null) builder.append(", sockets=").append(sockets);
    if (active_sockets != null) builder.append(", active_sockets=").append(active_sockets);
    if (inactive_sockets != null) builder.append(", inactive_sockets=").append(inactive_sockets);
    if (failed_sockets != null) builder.append(", failed_sockets=").append(failed_sockets);
    if (dropped_sockets != null) builder.append(", dropped_sockets=").append(dropped_sockets);
    if (rawdata_sample != null) builder.append(", rawdata_sample=").append(rawdata_sample);
    if (service_access != null) builder.append(", service_access=").append(service_access);
    return builder.replace(0, 2, "Http{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Http, Builder> {
    public Int32Value terminaison_id;
    public StringValue terminaison_codemsg;
    public Int32Value terminaison_code;
    public Int32Value th_type_id;
    public Int32Value transfer_type_id;
    public Int64Value transferred_size;
    public FloatValue th_min;
    public FloatValue th;
    public FloatValue th_b;
    public FloatValue th_max;
    public Int64Value latency_min;
    public Int64Value latency_max;
    public Int64Value latency;
    public HttpPercentile percentiles;
    public Int32Value size_kbyte;
    public StringValue server;
    public Int32Value timeout;
    public Int64Value pdp_setup_time;
    public Int64Value dns_resolve_time;
    public Int64Value ip_setup_time;
    public Int64Value http_setup_time;
    public Int64Value transfer_time;
    public Int64Value http_response_time;
    public Int64Value release_time;
    public Int64Value pdp_release_time;
    public Int64Value ip_service_access;
    public Int64Value service_access_b;
    public Int64Value transfer_time_b;
    public Int64Value session_time;
    public Int32Value rtt_type;
    public Int64Value rtt_size;
    public Int32Value sockets;
    public Int32Value active_sockets;
    public Int32Value inactive_sockets;
    public Int32Value failed_sockets;
    public Int32Value dropped_sockets;
    public Int32Value rawdata_sample;
    public Int64Value service_access;

    public Builder() {
    }

    public Builder terminaison_id(Int32Value terminaison_id) {
      this.terminaison_id = terminaison_id;
      return this;
    }

    public Builder terminaison_codemsg(StringValue terminaison_codemsg) {
      this.terminaison_codemsg = terminaison_codemsg;
      return this;
    }

    public Builder terminaison_code(Int32Value terminaison_code) {
      this.terminaison_code = terminaison_code;
      return this;
    }

    public Builder th_type_id(Int32Value th_type_id) {
      this.th_type_id = th_type_id;
      return this;
    }

    public Builder transfer_type_id(Int32Value transfer_type_id) {
      this.transfer_type_id = transfer_type_id;
      return this;
    }

    public Builder transferred_size(Int64Value transferred_size) {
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

    public Builder th_b(FloatValue th_b) {
      this.th_b = th_b;
      return this;
    }

    public Builder th_max(FloatValue th_max) {
      this.th_max = th_max;
      return this;
    }

    public Builder latency_min(Int64Value latency_min) {
      this.latency_min = latency_min;
      return this;
    }

    public Builder latency_max(Int64Value latency_max) {
      this.latency_max = latency_max;
      return this;
    }

    public Builder latency(Int64Value latency) {
      this.latency = latency;
      return this;
    }

    public Builder percentiles(HttpPercentile percentiles) {
      this.percentiles = percentiles;
      return this;
    }

    public Builder size_kbyte(Int32Value size_kbyte) {
      this.size_kbyte = size_kbyte;
      return this;
    }

    public Builder server(StringValue server) {
      this.server = server;
      return this;
    }

    public Builder timeout(Int32Value timeout) {
      this.timeout = timeout;
      return this;
    }

    public Builder pdp_setup_time(Int64Value pdp_setup_time) {
      this.pdp_setup_time = pdp_setup_time;
      return this;
    }

    public Builder dns_resolve_time(Int64Value dns_resolve_time) {
      this.dns_resolve_time = dns_resolve_time;
      return this;
    }

    public Builder ip_setup_time(Int64Value ip_setup_time) {
      this.ip_setup_time = ip_setup_time;
      return this;
    }

    public Builder http_setup_time(Int64Value http_setup_time) {
      this.http_setup_time = http_setup_time;
      return this;
    }

    public Builder transfer_time(Int64Value transfer_time) {
      this.transfer_time = transfer_time;
      return this;
    }

    public Builder http_response_time(Int64Value http_response_time) {
      this.http_response_time = http_response_time;
      return this;
    }

    public Builder release_time(Int64Value release_time) {
      this.release_time = release_time;
      return this;
    }

    public Builder pdp_release_time(Int64Value pdp_release_time) {
      this.pdp_release_time = pdp_release_time;
      return this;
    }

    public Builder ip_service_access(Int64Value ip_service_access) {
      this.ip_service_access = ip_service_access;
      return this;
    }

    public Builder service_access_b(Int64Value service_access_b) {
      this.service_access_b = service_access_b;
      return this;
    }

    public Builder transfer_time_b(Int64Value transfer_time_b) {
      this.transfer_time_b = transfer_time_b;
      return this;
    }

    public Builder session_time(Int64Value session_time) {
      this.session_time = session_time;
      return this;
    }

    public Builder rtt_type(Int32Value rtt_type) {
      this.rtt_type = rtt_type;
      return this;
    }

    public Builder rtt_size(Int64Value rtt_size) {
      this.rtt_size = rtt_size;
      return this;
    }

    public Builder sockets(Int32Value sockets) {
      this.sockets = sockets;
      return this;
    }

    public Builder active_sockets(Int32Value active_sockets) {
      this.active_sockets = active_sockets;
      return this;
    }

    public Builder inactive_sockets(Int32Value inactive_sockets) {
      this.inactive_sockets = inactive_sockets;
      return this;
    }

    public Builder failed_sockets(Int32Value failed_sockets) {
      this.failed_sockets = failed_sockets;
      return this;
    }

    public Builder dropped_sockets(Int32Value dropped_sockets) {
      this.dropped_sockets = dropped_sockets;
      return this;
    }

    public Builder rawdata_sample(Int32Value rawdata_sample) {
      this.rawdata_sample = rawdata_sample;
      return this;
    }

    public Builder service_access(Int64Value service_access) {
      this.service_access = service_access;
      return this;
    }

    @Override
    public Http build() {
      return new Http(terminaison_id, terminaison_codemsg, terminaison_code, th_type_id, transfer_type_id, transferred_size, th_min, th, th_b, th_max, latency_min, latency_max, latency, percentiles, size_kbyte, server, timeout, pdp_setup_time, dns_resolve_time, ip_setup_time, http_setup_time, transfer_time, http_response_time, release_time, pdp_release_time, ip_service_access, service_access_b, transfer_time_b, session_time, rtt_type, rtt_size, sockets, active_sockets, inactive_sockets, failed_sockets, dropped_sockets, rawdata_sample, service_access, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Http extends ProtoAdapter<Http> {
    ProtoAdapter_Http() {
      super(FieldEncoding.LENGTH_DELIMITED, Http.class);
    }

    @Override
    public int encodedSize(Http value) {
      return (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
          + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.terminaison_codemsg) : 0)
          + (value.terminaison_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.terminaison_code) : 0)
          + (value.th_type_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.th_type_id) : 0)
          + (value.transfer_type_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.transfer_type_id) : 0)
          + (value.transferred_size != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.transferred_size) : 0)
          + (value.th_min != null ? FloatValue.ADAPTER.encodedSizeWithTag(7, value.th_min) : 0)
          + (value.th != null ? FloatValue.ADAPTER.encodedSizeWithTag(8, value.th) : 0)
          + (value.th_b != null ? FloatValue.ADAPTER.encodedSizeWithTag(9, value.th_b) : 0)
          + (value.th_max != null ? FloatValue.ADAPTER.encodedSizeWithTag(10, value.th_max) : 0)
          + (value.latency_min != null ? Int64Value.ADAPTER.encodedSizeWithTag(11, value.latency_min) : 0)
          + (value.latency_max != null ? Int64Value.ADAPTER.encodedSizeWithTag(12, value.latency_max) : 0)
          + (value.latency != null ? Int64Value.ADAPTER.encodedSizeWithTag(13, value.latency) : 0)
          + (value.percentiles != null ? HttpPercentile.ADAPTER.encodedSizeWithTag(14, value.percentiles) : 0)
          + (value.size_kbyte != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.size_kbyte) : 0)
          + (value.server != null ? StringValue.ADAPTER.encodedSizeWithTag(16, value.server) : 0)
          + (value.timeout != null ? Int32Value.ADAPTER.encodedSizeWithTag(17, value.timeout) : 0)
          + (value.pdp_setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(18, value.pdp_setup_time) : 0)
          + (value.dns_resolve_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(19, value.dns_resolve_time) : 0)
          + (value.ip_setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(20, value.ip_setup_time) : 0)
          + (value.http_setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(21, value.http_setup_time) : 0)
          + (value.transfer_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(22, value.transfer_time) : 0)
          + (value.http_response_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(23, value.http_response_time) : 0)
          + (value.release_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(24, value.release_time) : 0)
          + (value.pdp_release_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(25, value.pdp_release_time) : 0)
          + (value.ip_service_access != null ? Int64Value.ADAPTER.encodedSizeWithTag(26, value.ip_service_access) : 0)
          + (value.service_access_b != null ? Int64Value.ADAPTER.encodedSizeWithTag(27, value.service_access_b) : 0)
          + (value.transfer_time_b != null ? Int64Value.ADAPTER.encodedSizeWithTag(28, value.transfer_time_b) : 0)
          + (value.session_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(29, value.session_time) : 0)
          + (value.rtt_type != null ? Int32Value.ADAPTER.encodedSizeWithTag(30, value.rtt_type) : 0)
          + (value.rtt_size != null ? Int64Value.ADAPTER.encodedSizeWithTag(31, value.rtt_size) : 0)
          + (value.sockets != null ? Int32Value.ADAPTER.encodedSizeWithTag(32, value.sockets) : 0)
          + (value.active_sockets != null ? Int32Value.ADAPTER.encodedSizeWithTag(33, value.active_sockets) : 0)
          + (value.inactive_sockets != null ? Int32Value.ADAPTER.encodedSizeWithTag(34, value.inactive_sockets) : 0)
          + (value.failed_sockets != null ? Int32Value.ADAPTER.encodedSizeWithTag(35, value.failed_sockets) : 0)
          + (value.dropped_sockets != null ? Int32Value.ADAPTER.encodedSizeWithTag(36, value.dropped_sockets) : 0)
          + (value.rawdata_sample != null ? Int32Value.ADAPTER.encodedSizeWithTag(37, value.rawdata_sample) : 0)
          + (value.service_access != null ? Int64Value.ADAPTER.encodedSizeWithTag(38, value.service_access) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Http value) throws IOException {
      if (value.terminaison_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.terminaison_id);
      if (value.terminaison_codemsg != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.terminaison_codemsg);
      if (value.terminaison_code != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.terminaison_code);
      if (value.th_type_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.th_type_id);
      if (value.transfer_type_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.transfer_type_id);
      if (value.transferred_size != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.transferred_size);
      if (value.th_min != null) FloatValue.ADAPTER.encodeWithTag(writer, 7, value.th_min);
      if (value.th != null) FloatValue.ADAPTER.encodeWithTag(writer, 8, value.th);
      if (value.th_b != null) FloatValue.ADAPTER.encodeWithTag(writer, 9, value.th_b);
      if (value.th_max != null) FloatValue.ADAPTER.encodeWithTag(writer, 10, value.th_max);
      if (value.latency_min != null) Int64Value.ADAPTER.encodeWithTag(writer, 11, value.latency_min);
      if (value.latency_max != null) Int64Value.ADAPTER.encodeWithTag(writer, 12, value.latency_max);
      if (value.latency != null) Int64Value.ADAPTER.encodeWithTag(writer, 13, value.latency);
      if (value.percentiles != null) HttpPercentile.ADAPTER.encodeWithTag(writer, 14, value.percentiles);
      if (value.size_kbyte != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.size_kbyte);
      if (value.server != null) StringValue.ADAPTER.encodeWithTag(writer, 16, value.server);
      if (value.timeout != null) Int32Value.ADAPTER.encodeWithTag(writer, 17, value.timeout);
      if (value.pdp_setup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 18, value.pdp_setup_time);
      if (value.dns_resolve_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 19, value.dns_resolve_time);
      if (value.ip_setup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 20, value.ip_setup_time);
      if (value.http_setup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 21, value.http_setup_time);
      if (value.transfer_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 22, value.transfer_time);
      if (value.http_response_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 23, value.http_response_time);
      if (value.release_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 24, value.release_time);
      if (value.pdp_release_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 25, value.pdp_release_time);
      if (value.ip_service_access != null) Int64Value.ADAPTER.encodeWithTag(writer, 26, value.ip_service_access);
      if (value.service_access_b != null) Int64Value.ADAPTER.encodeWithTag(writer, 27, value.service_access_b);
      if (value.transfer_time_b != null) Int64Value.ADAPTER.encodeWithTag(writer, 28, value.transfer_time_b);
      if (value.session_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 29, value.session_time);
      if (value.rtt_type != null) Int32Value.ADAPTER.encodeWithTag(writer, 30, value.rtt_type);
      if (value.rtt_size != null) Int64Value.ADAPTER.encodeWithTag(writer, 31, value.rtt_size);
      if (value.sockets != null) Int32Value.ADAPTER.encodeWithTag(writer, 32, value.sockets);
      if (value.active_sockets != null) Int32Value.ADAPTER.encodeWithTag(writer, 33, value.active_sockets);
      if (value.inactive_sockets != null) Int32Value.ADAPTER.encodeWithTag(writer, 34, value.inactive_sockets);
      if (value.failed_sockets != null) Int32Value.ADAPTER.encodeWithTag(writer, 35, value.failed_sockets);
      if (value.dropped_sockets != null) Int32Value.ADAPTER.encodeWithTag(writer, 36, value.dropped_sockets);
      if (value.rawdata_sample != null) Int32Value.ADAPTER.encodeWithTag(writer, 37, value.rawdata_sample);
      if (value.service_access != null) Int64Value.ADAPTER.encodeWithTag(writer, 38, value.service_access);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Http decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.terminaison_code(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.th_type_id(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.transfer_type_id(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.transferred_size(Int64Value.ADAPTER.decode(reader)); break;
          case 7: builder.th_min(FloatValue.ADAPTER.decode(reader)); break;
          case 8: builder.th(FloatValue.ADAPTER.decode(reader)); break;
          case 9: builder.th_b(FloatValue.ADAPTER.decode(reader)); break;
          case 10: builder.th_max(FloatValue.ADAPTER.decode(reader)); break;
          case 11: builder.latency_min(Int64Value.ADAPTER.decode(reader)); break;
          case 12: builder.latency_max(Int64Value.ADAPTER.decode(reader)); break;
          case 13: builder.latency(Int64Value.ADAPTER.decode(reader)); break;
          case 14: builder.percentiles(HttpPercentile.ADAPTER.decode(reader)); break;
          case 15: builder.size_kbyte(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.server(StringValue.ADAPTER.decode(reader)); break;
          case 17: builder.timeout(Int32Value.ADAPTER.decode(reader)); break;
          case 18: builder.pdp_setup_time(Int64Value.ADAPTER.decode(reader)); break;
          case 19: builder.dns_resolve_time(Int64Value.ADAPTER.decode(reader)); break;
          case 20: builder.ip_setup_time(Int64Value.ADAPTER.decode(reader)); break;
          case 21: builder.http_setup_time(Int64Value.ADAPTER.decode(reader)); break;
          case 22: builder.transfer_time(Int64Value.ADAPTER.decode(reader)); break;
          case 23: builder.http_response_time(Int64Value.ADAPTER.decode(reader)); break;
          case 24: builder.release_time(Int64Value.ADAPTER.decode(reader)); break;
          case 25: builder.pdp_release_time(Int64Value.ADAPTER.decode(reader)); break;
          case 26: builder.ip_service_access(Int64Value.ADAPTER.decode(reader)); break;
          case 27: builder.service_access_b(Int64Value.ADAPTER.decode(reader)); break;
          case 28: builder.transfer_time_b(Int64Value.ADAPTER.decode(reader)); break;
          case 29: builder.session_time(Int64Value.ADAPTER.decode(reader)); break;
          case 30: builder.rtt_type(Int32Value.ADAPTER.decode(reader)); break;
          case 31: builder.rtt_size(Int64Value.ADAPTER.decode(reader)); break;
          case 32: builder.sockets(Int32Value.ADAPTER.decode(reader)); break;
          case 33: builder.active_sockets(Int32Value.ADAPTER.decode(reader)); break;
          case 34: builder.inactive_sockets(Int32Value.ADAPTER.decode(reader)); break;
          case 35: builder.failed_sockets(Int32Value.ADAPTER.decode(reader)); break;
          case 36: builder.dropped_sockets(Int32Value.ADAPTER.decode(reader)); break;
          case 37: builder.rawdata_sample(Int32Value.ADAPTER.decode(reader)); break;
          case 38: builder.service_access(Int64Value.ADAPTER.decode(reader)); break;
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
    public Http redact(Http value) {
      Builder builder = value.newBuilder();
      if (builder.terminaison_id != null) builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      if (builder.terminaison_codemsg != null) builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      if (builder.terminaison_code != null) builder.terminaison_code = Int32Value.ADAPTER.redact(builder.terminaison_code);
      if (builder.th_type_id != null) builder.th_type_id = Int32Value.ADAPTER.redact(builder.th_type_id);
      if (builder.transfer_type_id != null) builder.transfer_type_id = Int32Value.ADAPTER.redact(builder.transfer_type_id);
      if (builder.transferred_size != null) builder.transferred_size = Int64Value.ADAPTER.redact(builder.transferred_size);
      if (builder.th_min != null) builder.th_min = FloatValue.ADAPTER.redact(builder.th_min);
      if (builder.th != null) builder.th = FloatValue.ADAPTER.redact(builder.th);
      if (builder.th_b != null) builder.th_b = FloatValue.ADAPTER.redact(builder.th_b);
      if (builder.th_max != null) builder.th_max = FloatValue.ADAPTER.redact(builder.th_max);
      if (builder.latency_min != null) builder.latency_min = Int64Value.ADAPTER.redact(builder.latency_min);
      if (builder.latency_max != null) builder.latency_max = Int64Value.ADAPTER.redact(builder.latency_max);
      if (builder.latency != null) builder.latency = Int64Value.ADAPTER.redact(builder.latency);
      if (builder.percentiles != null) builder.percentiles = HttpPercentile.ADAPTER.redact(builder.percentiles);
      if (builder.size_kbyte != null) builder.size_kbyte = Int32Value.ADAPTER.redact(builder.size_kbyte);
      if (builder.server != null) builder.server = StringValue.ADAPTER.redact(builder.server);
      if (builder.timeout != null) builder.timeout = Int32Value.ADAPTER.redact(builder.timeout);
      if (builder.pdp_setup_time != null) builder.pdp_setup_time = Int64Value.ADAPTER.redact(builder.pdp_setup_time);
      if (builder.dns_resolve_time != null) builder.dns_resolve_time = Int64Value.ADAPTER.redact(builder.dns_resolve_time);
      if (builder.ip_setup_time != null) builder.ip_setup_time = Int64Value.ADAPTER.redact(builder.ip_setup_time);
      if (builder.http_setup_time != null) builder.http_setup_time = Int64Value.ADAPTER.redact(builder.http_setup_time);
      if (builder.transfer_time != null) builder.transfer_time = Int64Value.ADAPTER.redact(builder.transfer_time);
      if (builder.http_response_time != null) builder.http_response_time = Int64Value.ADAPTER.redact(builder.http_response_time);
      if (builder.release_time != null) builder.release_time = Int64Value.ADAPTER.redact(builder.release_time);
      if (builder.pdp_release_time != null) builder.pdp_release_time = Int64Value.ADAPTER.redact(builder.pdp_release_time);
      if (builder.ip_service_access != null) builder.ip_service_access = Int64Value.ADAPTER.redact(builder.ip_service_access);
      if (builder.service_access_b != null) builder.service_access_b = Int64Value.ADAPTER.redact(builder.service_access_b);
      if (builder.transfer_time_b != null) builder.transfer_time_b = Int64Value.ADAPTER.redact(builder.transfer_time_b);
      if (builder.session_time != null) builder.session_time = Int64Value.ADAPTER.redact(builder.session_time);
      if (builder.rtt_type != null) builder.rtt_type = Int32Value.ADAPTER.redact(builder.rtt_type);
      if (builder.rtt_size != null) builder.rtt_size = Int64Value.ADAPTER.redact(builder.rtt_size);
      if (builder.sockets != null) builder.sockets = Int32Value.ADAPTER.redact(builder.sockets);
      if (builder.active_sockets != null) builder.active_sockets = Int32Value.ADAPTER.redact(builder.active_sockets);
      if (builder.inactive_sockets != null) builder.inactive_sockets = Int32Value.ADAPTER.redact(builder.inactive_sockets);
      if (builder.failed_sockets != null) builder.failed_sockets = Int32Value.ADAPTER.redact(builder.failed_sockets);
      if (builder.dropped_sockets != null) builder.dropped_sockets = Int32Value.ADAPTER.redact(builder.dropped_sockets);
      if (builder.rawdata_sample != null) builder.rawdata_sample = Int32Value.ADAPTER.redact(builder.rawdata_sample);
      if (builder.service_access != null) builder.service_access = Int64Value.ADAPTER.redact(builder.service_access);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
