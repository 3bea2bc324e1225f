package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQVideoKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.VideoPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts video streaming KPIs to and from the Kpi message: the full KPI fields plus the videoStreaming part.
 */
public class VideoKpiPojoAdapter implements KpiProtoAdapter<EQVideoKpi, Kpi> {

    @Override
    public EQVideoKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQVideoKpi lKpi = KpiBaseProtoReader.fill(new EQVideoKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setVideoKpiPart(new VideoPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.videoStreaming));
        lKpi.setIpAddressKpiPart(new IpAddressPartPojoAdapter(null).generateKpiFromProtocolBuffer(pKpiProto.ip_address));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQVideoKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .videoStreaming(new VideoPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getVideoKpiPart()))
                .ip_address(new IpAddressPartPojoAdapter(pKpi.getIpAddressKpiPart() != null ? pKpi.getIpAddressKpiPart().getInternetServiceProvider() : null)
                        .generateProtocolBufferFromKpi(pKpi.getIpAddressKpiPart()))
                .build();
    }
}
