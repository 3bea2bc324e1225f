/*
 * Builds the TechnologyBegin protocol buffer from a KPI's starting network technology, and reads
 * its agg_bearer back into an EQTechnologyKpiPart. Writing chooses the source by service: radio
 * info at start for SMS, MMS, ISHO, COVERAGE and NETSTAT, and technology info at start for the
 * rest. Reading matches the integer code against EQNetworkType keys.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.TechnoPartProtoAdapter;

import fr.v3d.model.proto.TechnologyBegin;

import app.net2.EnumMappers;

public class TechnoBeginPojoAdapter implements KpiPartProtoAdapter<EQKpiBase, TechnologyBegin>, TechnoPartProtoAdapter<EQTechnologyKpiPart, TechnologyBegin> {

    @Override
    public EQKpiBase generateKpiFromProtocolBuffer(TechnologyBegin tb) {

        throw new RuntimeException("Not Implemented");
    }

    /**
     * Returns null for a null KPI; otherwise it sets exactly one agg_bearer value, chosen by the
     * service switch.
     */
    @Override
    public TechnologyBegin generateProtocolBufferFromKpi(EQKpiBase kpi) {

        if (kpi != null) {
            TechnologyBegin.Builder proto = new TechnologyBegin.Builder();
            // Get radio information according to current service.
            switch (kpi.getService()) {

                // For these services the start radio norm is turned into a detailed generation
                // code through NetworkGenerationMapper.
                case SMS :
                case MMS :
                case ISHO :
                    proto.agg_bearer(ProtocolBufferWrapper.getValue(EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(kpi.getRadioInfoStart().getProtoTechnologyNorm())));
                    break;
                // Coverage and netstat send the start radio technology key directly, with no
                // mapping.
                case COVERAGE :
                case NETSTAT :
                    proto.agg_bearer(ProtocolBufferWrapper.getValue(kpi.getRadioInfoStart().getProtoTechnologyKey()));
                    break;
                case APPLICATIONS_STATISTICS :
                    proto = new TechnologyBegin.Builder().agg_bearer(ProtocolBufferWrapper.getValue(EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(kpi.getTechnologyStart().getProtoTechnologyBearerNorm())));
                    break;
                // Every other service sends the start technology bearer key unmapped.
                default:
                    proto.agg_bearer(ProtocolBufferWrapper.getValue(kpi.getTechnologyStart().getProtoTechnologyBearerKey()));

            }
            return proto.build();
        }
        return null;
    }

    /**
     * Scans EQNetworkType in declaration order and keeps the first value whose key matches. An
     * absent field or a code with no match leaves the technology bearer unset, and the part is
     * still returned.
     */
    @Override
    public EQTechnologyKpiPart generateTechnoKpiFromProtocolBuffer(TechnologyBegin tb) {
        EQTechnologyKpiPart kpi = new EQTechnologyKpiPart();
        if (tb != null) {
            Integer networkType = ProtocolBufferWrapper.getValue(tb.agg_bearer);
            if (networkType != null) {
                for (EQNetworkType eqNet : EQNetworkType.values()) {
                    if (eqNet.getKey() == networkType) {
                        kpi.setTechnologyBearer(eqNet);
                        break;
                    }
                }
            }
        }
        return kpi;
    }


}
