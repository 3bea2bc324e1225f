/*
 * Converts a ticket KPI between the protocol-buffer Kpi message and the EQTicketKpi model, in both
 * directions. Reading fills an EQTicketKpi builder section by section: each sub-message (radio,
 * wifi, device, custom, activity, sim, battery, technology, gps, ticket, survey, memory) goes to
 * its own part adapter, and wrapped scalars are unwrapped through ProtocolBufferWrapper. Writing
 * starts from the common fields that KpiBasePojoAdapter produces and then adds only the ticket,
 * memory and survey data. Neither direction keeps state; each call creates fresh part adapters.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.kpi.base.EQTicketKpi;
import com.v3d.zalveren.internal.kpi.part.EQTicketKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.MemoryPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioBeginLightPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SurveyKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SurveyPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TicketPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Survey;
import fr.v3d.model.proto.Ticket;

public class TicketKpiPojoAdapter implements KpiProtoAdapter<EQTicketKpi, Kpi> {

    @Override
    public EQTicketKpi generateKpiFromProtocolBuffer(Kpi kpi, Integer suffix) {

        EQTicketKpi.Builder ticketKpiBuilder = EQTicketKpi.newBuilder();

        // With a null suffix the builder keeps its own default id.
        if (suffix != null) {
            ticketKpiBuilder.setId(suffix);
        }

        ticketKpiBuilder.setRadioInfoStart(new RadioBeginLightPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.radio_begin));
        ticketKpiBuilder.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(kpi.radio_end));
        ticketKpiBuilder.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(kpi.wifi_begin));
        ticketKpiBuilder.setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(kpi.wifi_end));


        // The iteration wrapper is optional. When it is absent, no iteration is set, rather than
        // zero.
        Int32Value iteration = kpi.iteration;
        if (iteration != null)
            ticketKpiBuilder.setIteration(iteration.value);

        ticketKpiBuilder.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(kpi.device_information));
        ticketKpiBuilder.setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.custom));
        ticketKpiBuilder.setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.activity));

        // event_id is used as an index into EQKpiEvents.values(). An index at or past the number
        // of constants is dropped: with 5 constants, 4 selects the last one and 5 leaves the event
        // unset.
        if(kpi.event_id != null) {
            int id = kpi.event_id.value;
            if (EQKpiEvents.values().length > id) {
                ticketKpiBuilder.setEventId(EQKpiEvents.values()[id]);
            }
        }

        // The mode is set only when mode_id is present, by looking up its key in
        // EQServiceModeInternal.
        if(kpi.mode_id != null)
            ticketKpiBuilder.setMode(EQServiceFactory.EQServiceModeInternal.getServiceModeForKey(kpi.mode_id.value));

        ticketKpiBuilder.setServiceName(kpi.kpi_type);
        // The raw kpi_type is kept as the service name, while the service itself is always fixed
        // to TICKET.
        ticketKpiBuilder.setService(EQService.TICKET);
        ticketKpiBuilder.setTimezoneId(ProtocolBufferWrapper.getValue(kpi.timezone_agent));
        // The session id is the agent's creation timestamp in milliseconds, not a separate field.
        ticketKpiBuilder.setSessionId(ProtocolBufferWrapper.getValue(kpi.created_at_agent_ms));
        ticketKpiBuilder.setCampaignId(ProtocolBufferWrapper.getValue(kpi.campaign_id));
        ticketKpiBuilder.setScenarioId(ProtocolBufferWrapper.getValue(kpi.scenario_id));
        ticketKpiBuilder.setConnectionId(ProtocolBufferWrapper.getValue(kpi.connection_id));

        // The group id is set only when the wrapper yields a non-null Integer.
        Integer group_id = ProtocolBufferWrapper.getValue(kpi.group_id);
        if(group_id != null)
            ticketKpiBuilder.setGroupId(group_id);

        ticketKpiBuilder.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(kpi.sim));
        ticketKpiBuilder.setBatteryInfoStart(new BatteryBeginPojoAdapter().generateKpiFromProtocolBuffer(kpi.battery_begin));
        ticketKpiBuilder.setBatteryInfoEnd(new BatteryEndPojoAdapter().generateKpiFromProtocolBuffer(kpi.battery_end));
        ticketKpiBuilder.setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpi.techno_begin));
        ticketKpiBuilder.setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpi.techno_end));
        ticketKpiBuilder.setGpsInfos(new GpsPojoAdapter().generateKpiFromProtocolBuffer(kpi.gps));

        // Ticket, survey and memory are read only when the ticket sub-message exists. The survey
        // is built from the whole Kpi and attached to the ticket part. Memory is read from inside
        // the ticket message but stored directly on the KPI.
        if(kpi.ticket != null) {
            EQTicketKpiPart ticketKpiPart = new TicketPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.ticket);
            ticketKpiPart.setSurvey(new SurveyKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi));
            ticketKpiBuilder.setMemoryKpiPart(new MemoryPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.ticket.memory));
            ticketKpiBuilder.setTicketKpiPart(ticketKpiPart);
        }

        return ticketKpiBuilder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQTicketKpi ticketKpi) {

        // The base adapter fills every field shared by KPI types, so this method only layers
        // ticket-specific data on top.
        Kpi kpi = new KpiBasePojoAdapter().generateProtocolBufferFromKpi(ticketKpi);

        EQTicketKpiPart ticketKpiPart = ticketKpi.getTicketKpiPart();
        Ticket protoTicket = new TicketPartPojoAdapter().generateProtocolBufferFromKpi(ticketKpiPart);

        // If the part adapter yields null, an empty Ticket builder is used instead, so memory is
        // still written.
        Ticket.Builder ticketBuilder = protoTicket != null ? protoTicket.newBuilder() : new Ticket.Builder();
        ticketBuilder.memory(new MemoryPartPojoAdapter().generateProtocolBufferFromKpi(ticketKpi.getMemoryKpiPart()));

        // The ticket field is set on a builder taken from the base Kpi, which keeps all the common
        // fields already converted.
        Kpi.Builder kpiBuilder = kpi.newBuilder()
                .ticket(ticketBuilder.build());

        // The survey is written at the top level of the Kpi, mirroring the read side, where it is
        // taken from the whole Kpi. It is written only when both the ticket part and its converted
        // survey are non-null.
        if (ticketKpiPart != null) {
            Survey protoSurvey = new SurveyPojoAdapter().generateProtocolBufferFromKpi(ticketKpiPart.getSurvey());
            if (protoSurvey != null) {
                kpiBuilder.survey(protoSurvey);
            }
        }

        return kpiBuilder.build();
    }
}
