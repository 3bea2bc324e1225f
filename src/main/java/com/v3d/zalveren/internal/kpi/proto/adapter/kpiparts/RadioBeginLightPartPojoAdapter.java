package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.provider.impl.radio.monitoring.v2.RawRadio;

import fr.v3d.model.proto.RadioBegin;

import app.net2.EnumMappers;

/**
 * Radio begin KpiPart to proto adapter, light version used by every KPI: the values of the radio
 * part itself (states, cell identity, technology, signal, LTE and NR values), as
 * RadioEndPojoAdapter maps them at the end. The extended radio part is left to
 * RadioBeginFullPojoAdapter.
 */
public class RadioBeginLightPartPojoAdapter implements KpiPartProtoAdapter<EQLorviNexPart, RadioBegin> {

    /**
     * Like RadioEndPojoAdapter, a null message still yields an empty, non-null part; enums
     * travel as ordinals and an unknown ordinal leaves the value unset.
     */
    @Override
    public EQLorviNexPart generateKpiFromProtocolBuffer(RadioBegin protoBuffer) {
        EQLorviNexPart kpiPart = new EQLorviNexPart();
        if (protoBuffer == null) {
            return kpiPart;
        }
        Integer netState = ProtocolBufferWrapper.getValue(protoBuffer.rad_net_state_begin);
        if (netState != null && EQNetworkStatus.values().length > netState) {
            kpiPart.setNetState(EQNetworkStatus.values()[netState]);
        }
        Integer dataState = ProtocolBufferWrapper.getValue(protoBuffer.rad_data_state_begin);
        if (dataState != null && EQDataStatus.values().length > dataState) {
            kpiPart.setDataState(EQDataStatus.values()[dataState]);
        }
        kpiPart.setLac(ProtocolBufferWrapper.getValue(protoBuffer.rad_lac_begin));
        kpiPart.setCid(ProtocolBufferWrapper.getValue(protoBuffer.rad_ci_begin_backward_compatibility));
        kpiPart.setMcc(ProtocolBufferWrapper.getValue(protoBuffer.rad_mcc_begin));
        kpiPart.setMnc(ProtocolBufferWrapper.getValue(protoBuffer.rad_mnc_begin));
        Integer technology = ProtocolBufferWrapper.getValue(protoBuffer.rad_bearer_begin);
        if (technology != null && EQNetworkType.values().length > technology) {
            kpiPart.setTechnology(EQNetworkType.values()[technology]);
        }
        kpiPart.setRssiDbm(ProtocolBufferWrapper.getValue(protoBuffer.rad_rssi_begin));
        kpiPart.setBand(ProtocolBufferWrapper.getValue(protoBuffer.rad_band_begin));
        Integer source = ProtocolBufferWrapper.getValue(protoBuffer.api_begin);
        if (source != null && RawRadio.Source.values().length > source) {
            kpiPart.setSource(RawRadio.Source.values()[source]);
        }
        kpiPart.setLteBandWidth(ProtocolBufferWrapper.getValue(protoBuffer.lte_bandwidth_begin));
        kpiPart.setEarfcn(ProtocolBufferWrapper.getValue(protoBuffer.earfcn_begin));
        kpiPart.setNrState(ProtocolBufferWrapper.getValue(protoBuffer.nr_status_begin));
        kpiPart.setNrSsRsrp(ProtocolBufferWrapper.getValue(protoBuffer.nr_ss_rsrp_begin));
        kpiPart.setNrSsRsrq(ProtocolBufferWrapper.getValue(protoBuffer.nr_ss_rsrq_begin));
        kpiPart.setNrSsSinr(ProtocolBufferWrapper.getValue(protoBuffer.nr_ss_sinr_begin));
        kpiPart.setNrCi(ProtocolBufferWrapper.getValue(protoBuffer.nr_ci_begin));
        kpiPart.setNrTac(ProtocolBufferWrapper.getValue(protoBuffer.nr_tac_begin));
        kpiPart.setNrCsiRsrp(ProtocolBufferWrapper.getValue(protoBuffer.nr_csi_rsrp_begin));
        kpiPart.setNrCsiRsrq(ProtocolBufferWrapper.getValue(protoBuffer.nr_csi_rsrq_begin));
        kpiPart.setNrCsiSinr(ProtocolBufferWrapper.getValue(protoBuffer.nr_csi_sinr_begin));
        kpiPart.setNrPci(ProtocolBufferWrapper.getValue(protoBuffer.nr_pci_begin));
        kpiPart.setNrArfcn(ProtocolBufferWrapper.getValue(protoBuffer.nr_arfcn_begin));
        return kpiPart;
    }

    /**
     * A null part gives a null message.
     */
    @Override
    public RadioBegin generateProtocolBufferFromKpi(EQLorviNexPart kpiPart) {
        if (kpiPart == null) {
            return null;
        }
        return fillBuilder(new RadioBegin.Builder(), kpiPart).build();
    }

    /**
     * Writes the values of the radio part itself into the builder.
     */
    protected RadioBegin.Builder fillBuilder(RadioBegin.Builder builder, EQLorviNexPart kpiPart) {
        builder
                .rad_net_state_begin(ProtocolBufferWrapper.getValue(EnumMappers.toNetworkStatusCode(kpiPart.getProtoNetState())))
                .rad_data_state_begin(ProtocolBufferWrapper.getValue(EnumMappers.toDataStatusCode(kpiPart.getProtoDataState())))
                .rad_mcc_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoMcc()))
                .rad_mnc_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoMnc()))
                .rad_ci_begin_backward_compatibility(ProtocolBufferWrapper.getValue(kpiPart.getProtoCid()))
                .rad_ci_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoCid() != null ? (long) kpiPart.getProtoCid() : null))
                .rad_lac_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoLac()))
                .rad_bearer_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoTechnologyKey()))
                .rad_rssi_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoRssiDbm()))
                .rad_band_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoBand()))
                .timing_advance_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoTimingAdvance()))
                .earfcn_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoEarfcn()))
                .distance_from_cell_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoDistanceFromCell()))
                .lte_bandwidth_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoLteBandWidth()));
        if (kpiPart.getProtoSource() != null && RawRadio.Source.values().length > kpiPart.getProtoSource()) {
            builder.api_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoSource()));
        }
        builder
                .nr_ci_begin(ProtocolBufferWrapper.getValue(kpiPart.getNrCi()))
                .nr_tac_begin(ProtocolBufferWrapper.getValue(kpiPart.getNrTac()))
                .nr_status_begin(ProtocolBufferWrapper.getValue(kpiPart.getNrState()))
                .nr_ss_rsrp_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoNrSsRsrp()))
                .nr_ss_rsrq_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoNrSsRsrq()))
                .nr_ss_sinr_begin(ProtocolBufferWrapper.getValue(kpiPart.getProtoNrSsSinr()))
                .nr_csi_rsrp_begin(ProtocolBufferWrapper.getValue(kpiPart.getNrCsiRsrp()))
                .nr_csi_rsrq_begin(ProtocolBufferWrapper.getValue(kpiPart.getNrCsiRsrq()))
                .nr_csi_sinr_begin(ProtocolBufferWrapper.getValue(kpiPart.getNrCsiSinr()))
                .nr_pci_begin(ProtocolBufferWrapper.getValue(kpiPart.getNrPci()))
                .nr_arfcn_begin(ProtocolBufferWrapper.getValue(kpiPart.getNrArfcn()));
        return builder;
    }
}
