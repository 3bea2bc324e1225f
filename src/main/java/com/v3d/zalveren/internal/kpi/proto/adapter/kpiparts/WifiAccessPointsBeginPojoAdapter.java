/*
 * Converts a WifiAccessPointsKpiPart to and from the WifiAccessPoint protocol buffer message,
 * which carries the begin-side access point measurements. generateKpiFromProtocolBuffer copies
 * fifteen message fields into setters of a new part. generateProtocolBufferFromKpi reads the same
 * fifteen values back through getters into a WifiAccessPoint.Builder. Every value in both
 * directions passes through ProtocolBufferWrapper.getValue. The class keeps no fields, so one
 * instance can serve any number of conversions in any order.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.WifiAccessPoint;

/**
 * APs Begin attributes
 */
public class WifiAccessPointsBeginPojoAdapter implements KpiPartProtoAdapter<WifiAccessPointsKpiPart, WifiAccessPoint> {

    /**
     * {@inheritDoc}
     */
    @Override
    public WifiAccessPointsKpiPart generateKpiFromProtocolBuffer(WifiAccessPoint pProtoBuffer) {
        // The part is created before the null check, so a null message yields an empty part rather
        // than null, and this method never returns null.
        WifiAccessPointsKpiPart kpiPart = new WifiAccessPointsKpiPart();
        if(pProtoBuffer != null) {
            // Each line pairs one message field with one setter, routing the raw field through
            // ProtocolBufferWrapper.getValue; wifi_ap_multi_frequency feeds the dual-band flag.
            kpiPart.setDualBand(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_multi_frequency));
            kpiPart.setNumberOfFree5GHzChannels(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_5g_free_channel));
            kpiPart.setWifi5GHzBestChannel(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_5g_best_channel));
            // Some setter and getter names differ for the same value. wifi_concurrent_ap is stored
            // here through setWifiConcurrentAccessPoints but read back through
            // getNumberOfConcurrentAccessPoints when encoding. The free 5 GHz channel count
            // likewise uses setNumberOfFree5GHzChannels and getNumberOfFree5GChannels.
            kpiPart.setWifiConcurrentAccessPoints(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_concurrent_ap));
            kpiPart.setWifiBestConcurrentAccessPointSignalLevel(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_concurrent_rssi));
            kpiPart.setWifi5GHzBestChannelMargin(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_5g_best_signal_margin));
            kpiPart.setWorstInterfererMargin(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_worst_interferer_margin));
            kpiPart.setAPs24GHz(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_24g_aps));
            kpiPart.setAPs5GHz(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_5g_aps));
            kpiPart.setSINRInterferingAPs( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_sinr_interfering_aps));
            kpiPart.setRSSIInterferingAPs( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_rssi_interfering_aps));
            kpiPart.setRepeaters(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_repeaters));
            kpiPart.set24GHzRepeaters(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_24g_repeaters));
            kpiPart.set5GHzRepeaters(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_5g_repeaters));
            kpiPart.setBestRepeaterMargin(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_best_repeater_margin));
        }
        // Whether or not the message was null, the same freshly built part is returned.
        return kpiPart;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WifiAccessPoint generateProtocolBufferFromKpi(WifiAccessPointsKpiPart pKpiPart) {
        // Unlike the decoding direction, a null part produces a null message here, so callers of
        // this method must handle a null return.
        WifiAccessPoint protoBuff = null;
        if(pKpiPart != null) {
            WifiAccessPoint.Builder builder = new WifiAccessPoint.Builder();

            // The chain covers the same fifteen fields that decoding reads, in a different order.
            // A new field has to be added both here and in generateKpiFromProtocolBuffer, or it
            // will not survive a round trip.
            builder.wifi_5g_best_channel(ProtocolBufferWrapper.getValue(pKpiPart.getWifi5GHzBestChannel()))
                   .wifi_5g_best_signal_margin(ProtocolBufferWrapper.getValue(pKpiPart.getWifi5GHzBestChannelMargin()))
                   .wifi_concurrent_ap(ProtocolBufferWrapper.getValue(pKpiPart.getNumberOfConcurrentAccessPoints()))
                   .wifi_5g_free_channel(ProtocolBufferWrapper.getValue(pKpiPart.getNumberOfFree5GChannels()))
                   .wifi_concurrent_rssi(ProtocolBufferWrapper.getValue(pKpiPart.getBestConcurrentAccessPointSignalLevel()))
                   .wifi_ap_multi_frequency(ProtocolBufferWrapper.getValue(pKpiPart.isDualBand()))
                   .wifi_ap_worst_interferer_margin(ProtocolBufferWrapper.getValue(pKpiPart.getWorstInterfererMargin()))
                   .wifi_ap_24g_aps(ProtocolBufferWrapper.getValue(pKpiPart.getAPs24GHz()))
                   .wifi_ap_5g_aps(ProtocolBufferWrapper.getValue(pKpiPart.getAPs5GHz()))
                   .wifi_ap_sinr_interfering_aps(ProtocolBufferWrapper.getValue(pKpiPart.getSINRInterferingAPs()))
                   .wifi_ap_rssi_interfering_aps(ProtocolBufferWrapper.getValue(pKpiPart.getRSSIInterferingAPs()))
                   .wifi_ap_repeaters(ProtocolBufferWrapper.getValue(pKpiPart.getRepeaters()))
                   .wifi_ap_24g_repeaters(ProtocolBufferWrapper.getValue(pKpiPart.get24GHzRepeaters()))
                   .wifi_ap_5g_repeaters(ProtocolBufferWrapper.getValue(pKpiPart.get5GHzRepeaters()))
                   .wifi_ap_best_repeater_margin(ProtocolBufferWrapper.getValue(pKpiPart.getBestRepeaterMargin()));

            // build() runs only for a non-null part, which is what leaves protoBuff null
            // otherwise.
            protoBuff = builder.build();
        }
        return protoBuff;
    }
}
