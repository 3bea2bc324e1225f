/*
 * Maps an EQTicketKpiPart to and from a Ticket message, with reverse_geo as the address,
 * date_custom_agent as the issue timestamp and tid as the ticket id. A null Ticket gives an empty
 * part and a null part gives null.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQTicketKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Ticket;

/**
 * Adapter for {@link EQTicketKpiPart} POJO and
 * {@link Ticket} protocol buffer object conversion.
 *
 */
public class TicketPartPojoAdapter implements KpiPartProtoAdapter<EQTicketKpiPart, Ticket> {

	@Override
	public EQTicketKpiPart generateKpiFromProtocolBuffer(Ticket myObject) {
		EQTicketKpiPart myTicket = new EQTicketKpiPart();

		if(myObject== null) return myTicket;

		myTicket.setAddress(ProtocolBufferWrapper.getValue(myObject.reverse_geo));

		Long dateIssue = ProtocolBufferWrapper.getValue(myObject.date_custom_agent);
		// The issue timestamp is set only when present, so a missing date leaves the part's
		// default in place instead of passing null.
		if( dateIssue != null) {
			myTicket.setIssueTimestamp(dateIssue);
		}

		myTicket.setTicketId(ProtocolBufferWrapper.getValue(myObject.tid));

		return myTicket;
	}

	@Override
	public Ticket generateProtocolBufferFromKpi(EQTicketKpiPart myObject) {
		if(myObject== null) return null;

		Ticket.Builder builder = new Ticket.Builder();
		builder
			.tid(ProtocolBufferWrapper.getValue(myObject.getProtoId()))
			.date_custom_agent(ProtocolBufferWrapper.getValue(myObject.getProtoIssueTimestampInSecond()))
			.reverse_geo(ProtocolBufferWrapper.getValue(myObject.getProtoAddress()));

		return builder.build();
	}
}
