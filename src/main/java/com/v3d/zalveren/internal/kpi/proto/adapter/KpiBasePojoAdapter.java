/*
 * Builds the protobuf Kpi message from a base KPI object. A mandatory adapter fills the required
 * fields first; this class then sets the optional top-level ids and delegates each sub-part (SIM,
 * battery, techno, radio, wifi, GPS, activity, custom, device information, home gateway) to its
 * own part adapter. The scenario id is normalised to seconds before it is stored. Only the
 * KPI-to-proto direction produces a message.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.part.GatewayKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.FixedLinePartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.HomeGatewayPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioBeginLightPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Stateless: a new set of sub-adapters is created on each call, so one instance can be shared.
 */
public class KpiBasePojoAdapter implements KpiProtoAdapter<EQKpiBase, Kpi>
{

    /**
     *  The protobuffer requires scenario_id in seconds, not millisec
     *  so we have to convert it
     */
    private static final long MAX_TIMESTAMP_VALUE_IN_SECONDS = 9999999999L;

    /**
     * Convert pScenarioId in proto message's format
     * @param pScenarioId the scenarioID to parse
     * @return the parsed scenarioID in proto model's format
     */
    private Long getScenarioIdInSeconds(Long pScenarioId) {
        // A scenario_id in seconds would only reach MAX_TIMESTAMP_VALUE_IN_SECONDS in 2286, so a bigger value is in millisec
        if (pScenarioId != null && pScenarioId > MAX_TIMESTAMP_VALUE_IN_SECONDS) {
            // Assumes milliseconds above the threshold: 1600000000000 is greater than 9999999999
            // and becomes 1600000000, with integer division dropping the leftover milliseconds.
            return pScenarioId / 1000;
        }

        // Values at or below the threshold, e.g. 1600000000, are kept as seconds, and null passes
        // through, so scenario_id is then left unset.
        return pScenarioId;
    }

    @Override
    public EQKpiBase generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pExcludedBit) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQKpiBase pKpi) {

        // Convert scenario_id in proto format
        Long lScenarioId = getScenarioIdInSeconds(pKpi.getScenarioId());

        // sub pojo adapters
        MandatoryKpiPojoAdapter lMandatoryAdapter = new MandatoryKpiPojoAdapter();

        // Fill kpi with mandatory values
        Kpi.Builder lKpiBuilder = lMandatoryAdapter.generateProtocolBufferFromKpi(pKpi).newBuilder();

        // Fill kpi with sometimes missing values
        if (pKpi.getMode() != null) {
            // The public mode is mapped to its internal mode key. When mode is null nothing is set
            // here, so mode_id keeps whatever the mandatory adapter put in it.
            lKpiBuilder.mode_id(ProtocolBufferWrapper.getValue(EQServiceFactory.getInternalMode(pKpi.getMode()).getKey()));
        }

        // Fill the KPI
        lKpiBuilder.scenario_id(ProtocolBufferWrapper.getValue(lScenarioId));
        // The event id is the trigger's server id. A missing trigger gives null, which
        // ProtocolBufferWrapper turns into an unset field.
        lKpiBuilder.event_id(ProtocolBufferWrapper.getValue(pKpi.getEventTriggerId() != null ? pKpi.getEventTriggerId().getServerId() : null));
        // These ids are wrapped as they are, and any null value leaves its proto field unset.
        lKpiBuilder.connection_id(ProtocolBufferWrapper.getValue(pKpi.getConnectionId()));
        lKpiBuilder.iteration(ProtocolBufferWrapper.getValue(pKpi.getIteration()));
        lKpiBuilder.campaign_id(ProtocolBufferWrapper.getValue(pKpi.getCampaignId()));
        lKpiBuilder.group_id(ProtocolBufferWrapper.getValue(pKpi.getGroupId()));



        // Fill the parts in the KPI
        lKpiBuilder.sim(new SimPojoAdapter().generateProtocolBufferFromKpi( pKpi.getSimInfos() ));
        // Start and end battery readings go through separate adapters into the battery_begin and
        // battery_end fields.
        lKpiBuilder.battery_begin(new BatteryBeginPojoAdapter().generateProtocolBufferFromKpi( pKpi.getBatteryInfoStart() ));
        lKpiBuilder.battery_end(new BatteryEndPojoAdapter().generateProtocolBufferFromKpi( pKpi.getBatteryInfoEnd() ));
        // The techno adapters receive the whole KPI rather than a single part, because the
        // technology data is read from the KPI itself.
        lKpiBuilder.techno_begin(new TechnoBeginPojoAdapter().generateProtocolBufferFromKpi(pKpi));
        lKpiBuilder.techno_end(new TechnoEndPojoAdapter().generateProtocolBufferFromKpi(pKpi));
        // This sets the light radio form; KpiFullPojoAdapter later replaces radio_begin with the
        // full form for full KPIs.
        lKpiBuilder.radio_begin(new RadioBeginLightPartPojoAdapter().generateProtocolBufferFromKpi( pKpi.getRadioInfoStart() ));
        lKpiBuilder.radio_end(new RadioEndPojoAdapter().generateProtocolBufferFromKpi( pKpi.getRadioInfoEnd() ));
        lKpiBuilder.wifi_begin(new WifiBeginPojoAdapter().generateProtocolBufferFromKpi( pKpi.getWifiInfoStart() ));
        lKpiBuilder.wifi_end(new WifiEndPojoAdapter().generateProtocolBufferFromKpi( pKpi.getWifiInfoEnd() ));
        lKpiBuilder.gps(new GpsPojoAdapter().generateProtocolBufferFromKpi( pKpi.getGpsInfos() ));
        lKpiBuilder.activity(new ActivityPartPojoAdapter().generateProtocolBufferFromKpi( pKpi.getActivity() ));
        lKpiBuilder.custom(new CustomPartPojoAdapter().generateProtocolBufferFromKpi( pKpi.getCustomKpiPart() ));
        lKpiBuilder.device_information(new DeviceInformationPojoAdapter().generateProtocolBufferFromKpi( pKpi.getDeviceInformationKpiPart() ));

        // Fill the home gateway part
        GatewayKpiPart lGatewayKpiPart = pKpi.getGatewayKpiPart();
        // Without a gateway part, both home_gateway and fixed_line stay at their builder values.
        if (lGatewayKpiPart != null) {
            // Both the home_gateway and fixed_line fields are derived from the same gateway part.
            lKpiBuilder.home_gateway(new HomeGatewayPartPojoAdapter().generateProtocolBufferFromKpi( lGatewayKpiPart ));
            lKpiBuilder.fixed_line(new FixedLinePartPojoAdapter().generateProtocolBufferFromKpi( lGatewayKpiPart ));
        }

        // Build kpi
        return lKpiBuilder.build();
    }
}
