package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BootPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts boot KPIs to and from the Kpi message: the full KPI fields plus the boot part.
 * The boot message carries no flag and the KPI takes its device part only at creation, so a
 * decoded boot KPI has the UNKNOWN flag and an empty device part.
 */
public class WelraTorPojoAdapter implements KpiProtoAdapter<EQWelraTor, Kpi> {

    @Override
    public EQWelraTor generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        return KpiBaseProtoReader.fill(new EQWelraTor(EQBootFlag.UNKNOWN), pKpiProto);
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQWelraTor pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .boot(new BootPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getDeviceKpiPart()))
                .build();
    }
}
