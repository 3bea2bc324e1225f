/*
 * Converts in both directions between TicketStatusKpi and the ticketStatus section of a Kpi
 * message. Reading takes the tid value and the status from the message. Writing builds the
 * mandatory Kpi fields from a placeholder OCM ticket KPI through MandatoryKpiPojoAdapter, then
 * sets the kpi type and status part on that result's builder.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.base.EQTicketKpi;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.MandatoryKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.ticket.TicketStatusKpi;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.StringValue;
import fr.v3d.model.proto.TicketStatus;

/**
 * Adapter for {@link TicketStatusKpi} POJO and {@link TicketStatus} protocol buffer object conversion.
 *
 */
public class TicketStatusPojoAdapter implements KpiPartProtoAdapter<TicketStatusKpi, Kpi> {
    @Override
    public TicketStatusKpi generateKpiFromProtocolBuffer(Kpi kpi) {
        if (kpi == null || kpi.ticketStatus == null) {
            // A null Kpi or a missing status part yields a KPI with a null ticket id and status 0,
            // not null.
            return new TicketStatusKpi(null, 0);
        }

        // tid goes through the wrapper and may be null; a status part without a status value
        // yields status 0.
        return new TicketStatusKpi(ProtocolBufferWrapper.getValue(kpi.ticketStatus.tid),
                kpi.ticketStatus.status != null ? kpi.ticketStatus.status.value : 0);
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(TicketStatusKpi kpi) {
        if (kpi == null) return null;

        // The current time in milliseconds is used as both session id and scenario id of the
        // placeholder ticket KPI.
        long mSessionId = System.currentTimeMillis();
        EQTicketKpi mockTicketKpi =
                new EQTicketKpi.Builder()
                        .setMode(EQServiceMode.OCM)
                        .setSessionId(mSessionId)
                        .setScenarioId(mSessionId)
                        .build();
        MandatoryKpiPojoAdapter mandatoryPartAdapter = new MandatoryKpiPojoAdapter();
        Kpi.Builder builder = mandatoryPartAdapter.generateProtocolBufferFromKpi(mockTicketKpi).newBuilder();

        TicketStatus.Builder ticketStatusBuilder = new TicketStatus.Builder();
        // Unlike the reading side, both wrappers are built directly rather than through
        // ProtocolBufferWrapper, so the written part always carries a status and a tid wrapper.
        ticketStatusBuilder
                .status(new Int32Value.Builder().value(kpi.getProtoTicketStatus()).build())
                .tid(new StringValue.Builder().value(kpi.getProtoTicketId()).build());

        // The kpi type is taken from the status KPI and overrides whatever the mandatory part
        // carried.
        builder.kpi_type(kpi.getProtoType()).ticketStatus(ticketStatusBuilder.build());
        return builder.build();
    }
}
