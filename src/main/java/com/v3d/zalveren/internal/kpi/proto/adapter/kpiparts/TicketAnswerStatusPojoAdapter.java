package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.ticket.TicketAnswerStatusKpi;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.TicketAnswerStatus;

/**
 * Adapter for {@link TicketAnswerStatusKpi} POJO and {@link TicketAnswerStatus} protocol buffer object conversion.
 *
 */
public class TicketAnswerStatusPojoAdapter implements KpiPartProtoAdapter<TicketAnswerStatusKpi, Kpi> {
    /**
     * Reads the answer status from a Kpi; a missing Kpi, part or status all yield the same empty
     * result (no timestamp, status 0) instead of null.
     */
    @Override
    public TicketAnswerStatusKpi generateKpiFromProtocolBuffer(Kpi kpi) {
        if (kpi == null || kpi.ticketAnswerStatus == null) {
            return new TicketAnswerStatusKpi(null, 0);
        }
        // Status is an optional wrapper, so it is unwrapped to a nullable Integer before being
        // tested.
        Integer status = ProtocolBufferWrapper.getValue(kpi.ticketAnswerStatus.status);
        // Both the status and the taid wrapper are checked before taid is dereferenced, so a part
        // carrying a status but no taid yields the empty result.
        return (status != null && kpi.ticketAnswerStatus.taid != null) ? new TicketAnswerStatusKpi(kpi.timestamp_agent, kpi.ticketAnswerStatus.taid.value, status) : new TicketAnswerStatusKpi(null, 0);
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(TicketAnswerStatusKpi kpi) {
        if (kpi == null) return null;
        Kpi.Builder builder = new Kpi.Builder();

        // Unlike the message and status adapters, this one sets its own agent timestamp rather
        // than taking the mandatory part.
        builder.timestamp_agent(kpi.getProtoTimestampInSeconds())
                .kpi_type(kpi.getProtoType())
                .ticketAnswerStatus(
                        new TicketAnswerStatus.Builder()
                                .taid(ProtocolBufferWrapper.getValue(kpi.getProtoTicketAnswerMessageId()))
                                .status(ProtocolBufferWrapper.getValue(kpi.getProtoTicketStatus()))
                                .build());
        return builder.build();
    }
}
