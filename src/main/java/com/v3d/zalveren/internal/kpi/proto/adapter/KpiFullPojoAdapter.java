/*
 * Builds the Kpi message for a full KPI by taking the base adapter's output and adding the fields
 * that only the full KPI carries.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioBeginFullPojoAdapter;

import fr.v3d.model.proto.Kpi;

public class KpiFullPojoAdapter implements KpiProtoAdapter<EQKpiBaseFull, Kpi>
{
    @Override
    public EQKpiBaseFull generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pExcludedBit) {
        throw new RuntimeException("Not implemented");
    }

    /**
     * The base message is converted back to a builder so that fields can be added or overwritten.
     * Setting radio_begin here replaces the light radio part written by KpiBasePojoAdapter, so
     * this must run after the base conversion.
     */
    @Override
    public Kpi generateProtocolBufferFromKpi(EQKpiBaseFull pKpi) {

        // Generate basic KPI
        Kpi.Builder lKpiBuilder = new KpiBasePojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder();

        /**
         * Add the new part
         */
        lKpiBuilder.radio_begin(new RadioBeginFullPojoAdapter().generateProtocolBufferFromKpi(pKpi.getRadioInfoStart()));
        // network is set only here, so a base KPI message has no network part.
        lKpiBuilder.network(new NetworkPojoAdapter().generateProtocolBufferFromKpi(pKpi.getNetworkInfos()));

        // Return the final KPI full
        return lKpiBuilder.build();
    }
}
