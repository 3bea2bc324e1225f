package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioBeginLightPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import fr.v3d.model.proto.Kpi;

/**
 * Reads back the fields every KPI message carries (identifiers and common parts), the reverse of
 * KpiBasePojoAdapter and KpiFullPojoAdapter, for the KPI adapters of this package.
 */
final class KpiBaseProtoReader {

    private KpiBaseProtoReader() {
    }

    /**
     * @return the service mode written in mode_id, or null without one
     */
    static EQServiceMode getMode(Kpi kpi) {
        return kpi.mode_id != null ? EQServiceFactory.EQServiceModeInternal.getServiceModeForKey(kpi.mode_id.value) : null;
    }

    /**
     * Fills the identifiers and common parts of the KPI from the message; the network part too
     * for a full KPI.
     */
    static <T extends EQKpiBase> T fill(T target, Kpi kpi) {
        // The agent creation time in ms is the session id, as MandatoryKpiPojoAdapter writes it.
        target.setSessionId(ProtocolBufferWrapper.getValue(kpi.created_at_agent_ms));
        target.setScenarioId(ProtocolBufferWrapper.getValue(kpi.scenario_id));
        EQServiceMode mode = getMode(kpi);
        if (mode != null) {
            target.setMode(mode);
        }
        Integer groupId = ProtocolBufferWrapper.getValue(kpi.group_id);
        if (groupId != null) {
            target.setGroupId(groupId);
        }
        target.setIteration(ProtocolBufferWrapper.getValue(kpi.iteration));
        target.setCampaignId(ProtocolBufferWrapper.getValue(kpi.campaign_id));
        // event_id holds the server id of the event (see KpiBasePojoAdapter).
        if (kpi.event_id != null) {
            target.setEventId(EQKpiEvents.fromInt(kpi.event_id.value));
        }

        target.setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.activity));
        target.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(kpi.sim));
        target.setBatteryInfoStart(new BatteryBeginPojoAdapter().generateKpiFromProtocolBuffer(kpi.battery_begin));
        target.setBatteryInfoEnd(new BatteryEndPojoAdapter().generateKpiFromProtocolBuffer(kpi.battery_end));
        target.setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpi.techno_begin));
        target.setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpi.techno_end));
        target.setRadioInfoStart(new RadioBeginLightPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.radio_begin));
        target.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(kpi.radio_end));
        target.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(kpi.wifi_begin));
        target.setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(kpi.wifi_end));
        target.setGpsInfos(new GpsPojoAdapter().generateKpiFromProtocolBuffer(kpi.gps));
        target.setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.custom));
        target.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(kpi.device_information));
        if (target instanceof EQKpiBaseFull) {
            ((EQKpiBaseFull) target).setNetworkInfos(new NetworkPojoAdapter().generateKpiFromProtocolBuffer(kpi.network));
        }
        return target;
    }
}
