/*
 * Builds the TechnologyEnd protocol buffer from a KPI's ending network technology, and reads its
 * agg_bearer_end back into an EQTechnologyKpiPart. It mirrors the begin adapter, reading end
 * snapshots instead: radio info at end for SMS, MMS, ISHO, COVERAGE and NETSTAT, and technology
 * info at end for other services. Reading matches the integer code against EQNetworkType keys.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.TechnoPartProtoAdapter;

import fr.v3d.model.proto.TechnologyEnd;

import app.net2.EnumMappers;

public class TechnoEndPojoAdapter implements KpiPartProtoAdapter<EQKpiBase, TechnologyEnd>, TechnoPartProtoAdapter<EQTechnologyKpiPart, TechnologyEnd> {

    @Override
    public EQKpiBase generateKpiFromProtocolBuffer(TechnologyEnd te) {
        throw new RuntimeException("Not Implemented");
    }

    /**
     * Returns null for a null KPI; otherwise it sets only agg_bearer_end, from the source the
     * service selects.
     */
    @Override
    public TechnologyEnd generateProtocolBufferFromKpi(EQKpiBase kpi) {

        if (kpi != null) {
            TechnologyEnd.Builder proto = new TechnologyEnd.Builder();

            switch (kpi.getService()) {

                // The end radio norm is mapped to a detailed generation code for these three
                // services.
                case SMS:
                case MMS:
                case ISHO:
                    proto.agg_bearer_end(ProtocolBufferWrapper.getValue(EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(kpi.getRadioInfoEnd().getProtoTechnologyNorm())));
                    break;
                // Coverage and netstat send the end radio technology key unmapped.
                case COVERAGE:
                case NETSTAT:
                    proto.agg_bearer_end(ProtocolBufferWrapper.getValue(kpi.getRadioInfoEnd().getProtoTechnologyKey()));

                    break;
                // Application statistics maps the end technology bearer norm to a detailed
                // generation code.
                case APPLICATIONS_STATISTICS:
                    proto.agg_bearer_end(ProtocolBufferWrapper.getValue(EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(kpi.getTechnologyEnd().getProtoTechnologyBearerNorm())));
                    break;
                // Any other service sends the end technology bearer key unmapped.
                default:
                    proto.agg_bearer_end(ProtocolBufferWrapper.getValue(kpi.getTechnologyEnd().getProtoTechnologyBearerKey()));

            }
            return proto.build();
        }
        return null;
    }

    /**
     * Takes the first EQNetworkType in declaration order whose key equals the code. With no field
     * or no match, the returned part has no technology bearer set.
     */
    @Override
    public EQTechnologyKpiPart generateTechnoKpiFromProtocolBuffer(TechnologyEnd te) {
        EQTechnologyKpiPart kpi = new EQTechnologyKpiPart();
        if (te != null) {
            Integer networkType = ProtocolBufferWrapper.getValue(te.agg_bearer_end);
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
