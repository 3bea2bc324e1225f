/*
 * Converts session statistics between EQNetstatKpiPart and the Netstat protocol buffer message. A
 * session is described by its duration in seconds, its end value and the last cell seen under
 * coverage, which is held in a separate EQLorviNexPart. Reading builds the coverage part first and
 * then returns either a fully built netstat part or an empty one, depending on whether both
 * session fields are present. Writing copies the session fields and, when a coverage part exists,
 * its radio identifiers.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQNetstatKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Netstat;

public class NetstatPartPojoAdapter implements KpiPartProtoAdapter<EQNetstatKpiPart, Netstat> {

    @Override
    public EQNetstatKpiPart generateKpiFromProtocolBuffer(Netstat pObject) {

        // The coverage part is filled from the *_cov fields before the session fields are checked,
        // since the three-argument constructor needs it ready.
        EQLorviNexPart lastSeeUnderCoverage = new EQLorviNexPart();
        if(pObject != null) {
            lastSeeUnderCoverage.setCid(ProtocolBufferWrapper.getValue(pObject.rad_ci_cov));
            lastSeeUnderCoverage.setLac(ProtocolBufferWrapper.getValue(pObject.rad_lac_cov));
            lastSeeUnderCoverage.setMnc(ProtocolBufferWrapper.getValue(pObject.rad_mnc_cov));
            lastSeeUnderCoverage.setMcc(ProtocolBufferWrapper.getValue(pObject.rad_mcc_cov));

            Integer protDurationSession = ProtocolBufferWrapper.getValue(pObject.duration_time_s);
            Integer protSessionEnd = ProtocolBufferWrapper.getValue(pObject.session_end);

            // Both session values are required: if either is missing, an empty part is returned
            // and the coverage read above is discarded.
            if (protSessionEnd == null || protDurationSession == null) {
                return new EQNetstatKpiPart();
            }

            // For example, duration_time_s 120 with session_end present produces a part with
            // session time 120, that end value and the filled coverage part.
            return new EQNetstatKpiPart(protDurationSession, protSessionEnd, lastSeeUnderCoverage);
        }
        // A null message also gives an empty part, never null.
        return new EQNetstatKpiPart();
    }

    @Override
    public Netstat generateProtocolBufferFromKpi(EQNetstatKpiPart pNetstat) {
        if (pNetstat != null) {
            Netstat.Builder builder = new Netstat.Builder();
            // getSessionStop feeds session_end and getSessionTime feeds duration_time_s.
            builder.session_end(ProtocolBufferWrapper.getValue(pNetstat.getSessionStop()))
                    .duration_time_s(ProtocolBufferWrapper.getValue(pNetstat.getSessionTime()));

            EQLorviNexPart lastSeeUnderCoverage = pNetstat.getLastSeeUnderCoverage();
            // Radio coverage fields, including rad_bearer_cov from the technology key, are written
            // only when the part holds a coverage object; otherwise they stay unset in the
            // message.
            if (lastSeeUnderCoverage != null) {
                builder.rad_bearer_cov(ProtocolBufferWrapper.getValue(pNetstat.getLastSeeUnderCoverage().getProtoTechnologyKey()))
                        .rad_ci_cov(ProtocolBufferWrapper.getValue(pNetstat.getLastSeeUnderCoverage().getProtoCid()))
                        .rad_lac_cov(ProtocolBufferWrapper.getValue(pNetstat.getLastSeeUnderCoverage().getProtoLac()))
                        .rad_mnc_cov(ProtocolBufferWrapper.getValue(pNetstat.getLastSeeUnderCoverage().getProtoMnc()))
                        .rad_mcc_cov(ProtocolBufferWrapper.getValue(pNetstat.getLastSeeUnderCoverage().getProtoMcc()));
            }

            return builder.build();
        }
        return null;
    }
}
