/*
 * Converts in both directions between EQTicketMessageKpi and the ticketAnswer section of a Kpi
 * message. Reading copies the tid and message values into a new KPI, but only when the answer and
 * all three of its tid, message and taid wrappers are present. Writing first builds the mandatory
 * Kpi fields from a placeholder OCM ticket KPI through MandatoryKpiPojoAdapter. It then sets the
 * kpi type and the answer on that result's builder.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.base.EQTicketKpi;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.MandatoryKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.ticket.EQTicketMessageKpi;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.StringValue;
import fr.v3d.model.proto.TicketAnswer;

/**
 * Adapter for {@link EQTicketMessageKpi} POJO and
 * {@link TicketAnswer} protocol buffer object conversion.
 *
 */
public class TicketMessagePojoAdapter implements KpiPartProtoAdapter<EQTicketMessageKpi, Kpi> {
  @Override
  public EQTicketMessageKpi generateKpiFromProtocolBuffer(Kpi kpi) {
    EQTicketMessageKpi eqTicketMessageKpi = new EQTicketMessageKpi();
    // A null Kpi, a missing answer or any missing tid, message or taid wrapper returns the
    // default-constructed KPI, never null.
    if (kpi == null) return eqTicketMessageKpi;
    if (kpi.ticketAnswer == null) return eqTicketMessageKpi;
    if (kpi.ticketAnswer.tid == null) return eqTicketMessageKpi;
    if (kpi.ticketAnswer.message == null) return eqTicketMessageKpi;
    if (kpi.ticketAnswer.taid == null) return eqTicketMessageKpi;

    // Only the tid and message values are carried over; the remaining constructor arguments are
    // fixed at false, null and null.
    eqTicketMessageKpi =
        new EQTicketMessageKpi(
            kpi.ticketAnswer.tid.value,
            kpi.ticketAnswer.message.value,
            false,
            null,
            null);
    return eqTicketMessageKpi;
  }

  @Override
  public Kpi generateProtocolBufferFromKpi(EQTicketMessageKpi kpi) {
    if (kpi == null) return null;

    // The current time in milliseconds serves as both session id and scenario id of the
    // placeholder ticket KPI, so the mandatory part differs from call to call.
    long mSessionId = System.currentTimeMillis();
    EQTicketKpi mockTicketKpi =
        new EQTicketKpi.Builder()
            .setMode(EQServiceMode.OCM)
            .setSessionId(mSessionId)
            .setScenarioId(mSessionId)
            .build();
    MandatoryKpiPojoAdapter mandatoryPartAdapter = new MandatoryKpiPojoAdapter();
    // The mandatory fields come from the built message's builder, and the kpi type and answer are
    // then set on that builder before the final build.
    Kpi.Builder builder = mandatoryPartAdapter.generateProtocolBufferFromKpi(mockTicketKpi).newBuilder();

    TicketAnswer.Builder ticketAnswerBuilder = new TicketAnswer.Builder();
    // The KPI's id fills taid, its ticket id fills tid and its content fills message.
    ticketAnswerBuilder
        .taid(ProtocolBufferWrapper.getValue(kpi.getProtoId()))
        .tid(ProtocolBufferWrapper.getValue(kpi.getProtoIdTicket()))
        .message(ProtocolBufferWrapper.getValue(kpi.getProtoContent()));

    builder.kpi_type(kpi.getProtoType()).ticketAnswer(ticketAnswerBuilder.build());
    return builder.build();
  }
}
