/*
 * Converts an HTTP transfer KPI part to and from the Http protocol buffer message. Reading unwraps
 * each proto field into the part through ProtocolBufferWrapper, then picks a download or upload
 * percentile adapter from the message's throughput type. Writing feeds the part's getProto getters
 * into an Http.Builder and hands percentiles to a single percentile adapter whatever the
 * direction. A null message gives an empty part and a null part gives a null message. Field
 * pairings such as terminaison_code to the extended code match in both methods, which is what lets
 * a part survive a round trip.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.HttpPercentileDLPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.HttpPercentilePojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.HttpPercentileULPojoAdapter;

import fr.v3d.model.proto.Http;
import fr.v3d.model.proto.Int32Value;

public class HttpPartPojoAdapter implements KpiPartProtoAdapter<EQHttpKpiPart, Http> {

  @Override
  public EQHttpKpiPart generateKpiFromProtocolBuffer(Http protoHttpKpiPart) {

    // Created before the null check so a null message still yields a part rather than null.
    EQHttpKpiPart httpKpiPart = new EQHttpKpiPart();

    if (protoHttpKpiPart != null) {

      // The names cross over here: terminaison_codemsg feeds the terminaison code, and
      // terminaison_code feeds the extended code. The writing method pairs them the same way.
      httpKpiPart.setEndId(ProtocolBufferWrapper.getValue(protoHttpKpiPart.terminaison_id));
      httpKpiPart.setTerminaisonCode(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.terminaison_codemsg));
      httpKpiPart.setExtendedCode(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.terminaison_code));
      // th_type_id is stored as the direction and is read again below to choose the percentile
      // adapter.
      httpKpiPart.setDirection(ProtocolBufferWrapper.getValue(protoHttpKpiPart.th_type_id));
      httpKpiPart.setType(ProtocolBufferWrapper.getValue(protoHttpKpiPart.transfer_type_id));
      httpKpiPart.setVolume(ProtocolBufferWrapper.getValue(protoHttpKpiPart.transferred_size));
      httpKpiPart.setMinTh(ProtocolBufferWrapper.getValue(protoHttpKpiPart.th_min));
      // Average throughput A comes from th and B from th_b, the same pairing the writing method
      // uses for getProtoAvgThA and getProtoAvgThB.
      httpKpiPart.setAvgThA(ProtocolBufferWrapper.getValue(protoHttpKpiPart.th));
      httpKpiPart.setAvgThB(ProtocolBufferWrapper.getValue(protoHttpKpiPart.th_b));
      httpKpiPart.setMaxTh(ProtocolBufferWrapper.getValue(protoHttpKpiPart.th_max));
      httpKpiPart.setMinLatency(ProtocolBufferWrapper.getValue(protoHttpKpiPart.latency_min));
      httpKpiPart.setMaxLatency(ProtocolBufferWrapper.getValue(protoHttpKpiPart.latency_max));
      httpKpiPart.setAvgLatency(ProtocolBufferWrapper.getValue(protoHttpKpiPart.latency));

      // Percentiles are only read when both the throughput type and the percentiles block are
      // present. The type is matched against EQDirection ordinals, so reordering that enum changes
      // which adapter is chosen.
      Int32Value thTypeId = protoHttpKpiPart.th_type_id;
      if (thTypeId != null && protoHttpKpiPart.percentiles != null) {
        // INCOMING selects the download adapter and OUTGOING the upload one. Any other type value
        // leaves the percentile unset, even though the message carried a percentiles block.
        if (thTypeId.value.intValue() == EQDirection.INCOMING.ordinal()) {
          httpKpiPart.setPercentile(
              new HttpPercentileDLPojoAdapter()
                  .generatePercentileFromProtocolBuffer(protoHttpKpiPart.percentiles));
        } else if (protoHttpKpiPart.th_type_id.value.intValue() == EQDirection.OUTGOING.ordinal()) {
          httpKpiPart.setPercentile(
              new HttpPercentileULPojoAdapter()
                  .generatePercentileFromProtocolBuffer(protoHttpKpiPart.percentiles));
        }
      }

      // size_kbyte feeds the abstract size, and the writing method sends getProtoAbstractSize back
      // into the same field.
      httpKpiPart.setAbstractSize(ProtocolBufferWrapper.getValue(protoHttpKpiPart.size_kbyte));

      httpKpiPart.setUrl(ProtocolBufferWrapper.getValue(protoHttpKpiPart.server));
      httpKpiPart.setTimeout(ProtocolBufferWrapper.getValue(protoHttpKpiPart.timeout));
      httpKpiPart.setPdpSetupTime(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.pdp_setup_time));
      httpKpiPart.setDnsResolveTime(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.dns_resolve_time));
      httpKpiPart.setIpSetupTime(ProtocolBufferWrapper.getValue(protoHttpKpiPart.ip_setup_time));
      httpKpiPart.setHttpSetupTime(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.http_setup_time));
      httpKpiPart.setTransferTime(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.transfer_time));
      httpKpiPart.setHttpResponseTime(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.http_response_time));
      httpKpiPart.setReleaseTime(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.release_time));
      httpKpiPart.setPdpReleaseTime(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.pdp_release_time));
      // ip_service_access fills service access A and service_access_b fills B. These two names
      // must stay paired with the getters the writing method uses.
      httpKpiPart.setIpServiceAccessA(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.ip_service_access));
      httpKpiPart.setServiceAccessB(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.service_access_b));
      httpKpiPart.setTransferTimeB(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.transfer_time_b));
      httpKpiPart.setSessionTime(ProtocolBufferWrapper.getValue(protoHttpKpiPart.session_time));
      httpKpiPart.setRttType(ProtocolBufferWrapper.getValue(protoHttpKpiPart.rtt_type));
      httpKpiPart.setRttSize(ProtocolBufferWrapper.getValue(protoHttpKpiPart.rtt_size));
      // The four socket counters that follow map one to one onto the active, inactive, failed and
      // dropped socket fields.
      httpKpiPart.setNbSockets(ProtocolBufferWrapper.getValue(protoHttpKpiPart.sockets));
      httpKpiPart.setNbActiveSockets(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.active_sockets));
      httpKpiPart.setNbInactiveSockets(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.inactive_sockets));
      httpKpiPart.setNbFailSockets(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.failed_sockets));
      httpKpiPart.setNbDropSockets(
          ProtocolBufferWrapper.getValue(protoHttpKpiPart.dropped_sockets));
      // rawdata_sample is read last into the sample and written back from getProtoSample.
      httpKpiPart.setSample(ProtocolBufferWrapper.getValue(protoHttpKpiPart.rawdata_sample));
    }

    return httpKpiPart;
  }

  @Override
  public Http generateProtocolBufferFromKpi(EQHttpKpiPart kpiPart) {

    // Unlike the reading method, a null part gives null rather than an empty message.
    if (kpiPart == null) {
      return null;
    }

    Http.Builder httpBuilder = new Http.Builder();

    // Each getter result is wrapped by ProtocolBufferWrapper.getValue into the message's wrapper
    // type before being set. Percentiles go through HttpPercentilePojoAdapter for either
    // direction, while reading picks the DL or UL adapter by th_type_id.
    httpBuilder.terminaison_id(ProtocolBufferWrapper.getValue(kpiPart.getProtoEndId()))
        .terminaison_codemsg(ProtocolBufferWrapper.getValue(kpiPart.getProtoTerminaisonCode()))
        .terminaison_code(ProtocolBufferWrapper.getValue(kpiPart.getProtoExtendedCode()))
        .th_type_id(ProtocolBufferWrapper.getValue(kpiPart.getProtoDirection()))
        .transfer_type_id(ProtocolBufferWrapper.getValue(kpiPart.getProtoType()))
        .transferred_size(ProtocolBufferWrapper.getValue(kpiPart.getProtoVolume()))
        .th_min(ProtocolBufferWrapper.getValue(kpiPart.getProtoMinTh()))
        .th(ProtocolBufferWrapper.getValue(kpiPart.getProtoAvgThA()))
        .th_b(ProtocolBufferWrapper.getValue(kpiPart.getProtoAvgThB()))
        .th_max(ProtocolBufferWrapper.getValue(kpiPart.getProtoMaxTh()))
        .latency_min(ProtocolBufferWrapper.getValue(kpiPart.getProtoMinLatency()))
        .latency(ProtocolBufferWrapper.getValue(kpiPart.getProtoAvgLatency()))
        .latency_max(ProtocolBufferWrapper.getValue(kpiPart.getProtoMaxLatency()))
        .percentiles(
            new HttpPercentilePojoAdapter()
                .generateProtocolBufferFromPercentile(kpiPart.getProtoPercentile()))
        .size_kbyte(ProtocolBufferWrapper.getValue(kpiPart.getProtoAbstractSize()))
        .server(ProtocolBufferWrapper.getValue(kpiPart.getProtoUrl()))
        .timeout(ProtocolBufferWrapper.getValue(kpiPart.getProtoTimeout()))
        .pdp_setup_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoPdpSetupTime()))
        .dns_resolve_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoDnsResolveTime()))
        .ip_setup_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoIpSetupTime()))
        .http_setup_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoHttpSetupTime()))
        .transfer_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoTransferTime()))
        .http_response_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoHttpResponseTime()))
        .release_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoReleaseTime()))
        .pdp_release_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoPdpReleaseTime()))
        .ip_service_access(ProtocolBufferWrapper.getValue(kpiPart.getProtoIpServiceAccessA()))
        .service_access(ProtocolBufferWrapper.getValue(kpiPart.getProtoServiceAccessA()))
        .service_access_b(ProtocolBufferWrapper.getValue(kpiPart.getProtoServiceAccessB()))
        .transfer_time_b(ProtocolBufferWrapper.getValue(kpiPart.getProtoTransferTimeB()))
        .session_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoSessionTime()))
        .rtt_type(ProtocolBufferWrapper.getValue(kpiPart.getProtoRttType()))
        .rtt_size(ProtocolBufferWrapper.getValue(kpiPart.getProtoRttSize()))
        .sockets(ProtocolBufferWrapper.getValue(kpiPart.getNbSockets()))
        .active_sockets(ProtocolBufferWrapper.getValue(kpiPart.getProtoNbActiveSockets()))
        .inactive_sockets(ProtocolBufferWrapper.getValue(kpiPart.getProtoNbInactiveSockets()))
        .failed_sockets(ProtocolBufferWrapper.getValue(kpiPart.getProtoNbFailSockets()))
        .dropped_sockets(ProtocolBufferWrapper.getValue(kpiPart.getProtoNbDropSockets()))
        .rawdata_sample(ProtocolBufferWrapper.getValue(kpiPart.getProtoSample()));

    return httpBuilder.build();
  }
}
