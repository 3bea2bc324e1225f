package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPartExtended;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.RadioBegin;

/**
 * Radio begin KpiPart to proto adapter for the full KPIs (KpiFullPojoAdapter): what the light
 * adapter maps, plus the extended radio part (PCI, APN, LTE cell, CQI, eNodeB, RNC, PSC, served
 * signal and quality, SNR), as RadioEndPojoAdapter maps them at the end.
 */
public class RadioBeginFullPojoAdapter extends RadioBeginLightPartPojoAdapter {

    /**
     * The extended part is always attached, even when every field in it is null.
     */
    @Override
    public EQLorviNexPart generateKpiFromProtocolBuffer(RadioBegin protoBuffer) {
        EQLorviNexPart kpiPart = super.generateKpiFromProtocolBuffer(protoBuffer);
        if (protoBuffer == null) {
            return kpiPart;
        }
        EQLorviNexPartExtended extended = new EQLorviNexPartExtended();
        extended.setPci(ProtocolBufferWrapper.getValue(protoBuffer.pci_begin));
        extended.setApn(ProtocolBufferWrapper.getValue(protoBuffer.apn_begin));
        extended.setCI(ProtocolBufferWrapper.getValue(protoBuffer.lte_ci_begin));
        extended.setCqi(ProtocolBufferWrapper.getValue(protoBuffer.cqi_begin));
        extended.setEnodeB(ProtocolBufferWrapper.getValue(protoBuffer.enb_begin));
        extended.setRnc(ProtocolBufferWrapper.getValue(protoBuffer.rnc_begin));
        extended.setPsc(ProtocolBufferWrapper.getValue(protoBuffer.psc_begin));
        extended.setServedQuality(ProtocolBufferWrapper.getValue(protoBuffer.signal_quality_begin));
        extended.setServedSignal(ProtocolBufferWrapper.getValue(protoBuffer.served_signal_begin));
        extended.setSnr(ProtocolBufferWrapper.getValue(protoBuffer.snr_begin));
        kpiPart.setLorviNexPartExtended(extended);
        return kpiPart;
    }

    @Override
    protected RadioBegin.Builder fillBuilder(RadioBegin.Builder builder, EQLorviNexPart kpiPart) {
        super.fillBuilder(builder, kpiPart);
        EQLorviNexPartExtended extended = kpiPart.getProtoLorviNexPartExtended();
        if (extended != null) {
            builder
                    .psc_begin(ProtocolBufferWrapper.getValue(extended.getPsc()))
                    .rnc_begin(ProtocolBufferWrapper.getValue(extended.getRnc()))
                    .served_signal_begin(ProtocolBufferWrapper.getValue(extended.getServedSignal()))
                    .signal_quality_begin(ProtocolBufferWrapper.getValue(extended.getServedQuality()))
                    .apn_begin(ProtocolBufferWrapper.getValue(extended.getApn()))
                    .cqi_begin(ProtocolBufferWrapper.getValue(extended.getCqi()))
                    .snr_begin(ProtocolBufferWrapper.getValue(extended.getSnr()))
                    .pci_begin(ProtocolBufferWrapper.getValue(extended.getPci()))
                    .enb_begin(ProtocolBufferWrapper.getValue(extended.getEnodeB()))
                    .lte_ci_begin(ProtocolBufferWrapper.getValue(extended.getCI()));
        }
        return builder;
    }
}
