/*
 * Converts a WifiAccessPointsKpiPart to and from the WifiAccessPointEnd protocol buffer message,
 * whose fields carry an _end suffix. Decoding fills the same WifiAccessPointsKpiPart type that the
 * begin-side adapter produces. Which snapshot a part holds therefore depends only on the adapter
 * the caller chose. generateKpiFromProtocolBuffer copies fifteen suffixed fields into setters, and
 * generateProtocolBufferFromKpi writes the same fifteen getter values into a
 * WifiAccessPointEnd.Builder. Each value passes through ProtocolBufferWrapper.getValue, and the
 * class holds no state between calls.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.WifiAccessPointEnd;

/**
 * APs End attributes
 */
public class WifiAccessPointsEndPojoAdapter implements KpiPartProtoAdapter<WifiAccessPointsKpiPart, WifiAccessPointEnd> {


    /**
     * {@inheritDoc}
     */
    @Override
    public WifiAccessPointsKpiPart generateKpiFromProtocolBuffer(WifiAccessPointEnd pProtoBuffer) {
        // Creating the part before checking the message means a null message still returns an
        // empty, non-null part.
        WifiAccessPointsKpiPart kpiPart = new WifiAccessPointsKpiPart();
        if(pProtoBuffer != null) {
            // Every *_end field maps onto the same setter the begin-side adapter uses for its
            // unsuffixed field, so a part gives no sign of which message it was read from.
            kpiPart.setDualBand(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_multi_frequency_end));
            kpiPart.setNumberOfFree5GHzChannels(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_5g_free_channel_end));
            kpiPart.setWifi5GHzBestChannel(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_5g_best_channel_end));
            // wifi_concurrent_ap_end is stored through setWifiConcurrentAccessPoints but encoded
            // from getNumberOfConcurrentAccessPoints. The free 5 GHz channel count pairs
            // setNumberOfFree5GHzChannels with getNumberOfFree5GChannels in the same way.
            kpiPart.setWifiConcurrentAccessPoints(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_concurrent_ap_end));
            kpiPart.setWifiBestConcurrentAccessPointSignalLevel(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_concurrent_rssi_end));
            kpiPart.setWifi5GHzBestChannelMargin(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_5g_best_signal_margin_end));
            kpiPart.setWorstInterfererMargin(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_worst_interferer_margin_end));
            kpiPart.setAPs24GHz(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_24g_aps_end));
            kpiPart.setAPs5GHz(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_5g_aps_end));
            kpiPart.setSINRInterferingAPs( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_sinr_interfering_aps_end));
            kpiPart.setRSSIInterferingAPs( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_rssi_interfering_aps_end));
            kpiPart.setRepeaters(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_repeaters_end));
            kpiPart.set24GHzRepeaters(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_24g_repeaters_end));
            kpiPart.set5GHzRepeaters(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_5g_repeaters_end));
            kpiPart.setBestRepeaterMargin(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ap_best_repeater_margin_end));
        }
        // The part is returned in both branches, empty when the message was null.
        return kpiPart;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WifiAccessPointEnd generateProtocolBufferFromKpi(WifiAccessPointsKpiPart pKpiPart) {
        // A null part leaves this null, so the encoding direction, unlike decoding, can return
        // null.
        WifiAccessPointEnd protoBuff = null;
        if(pKpiPart != null) {
            WifiAccessPointEnd.Builder builder = new WifiAccessPointEnd.Builder();

            // The field list matches decoding one for one; a field added to only one side will be
            // lost on a round trip through both methods.
            builder.wifi_5g_best_channel_end(ProtocolBufferWrapper.getValue(pKpiPart.getWifi5GHzBestChannel()))
                   .wifi_5g_best_signal_margin_end(ProtocolBufferWrapper.getValue(pKpiPart.getWifi5GHzBestChannelMargin()))
                   .wifi_concurrent_ap_end(ProtocolBufferWrapper.getValue(pKpiPart.getNumberOfConcurrentAccessPoints()))
                   .wifi_5g_free_channel_end(ProtocolBufferWrapper.getValue(pKpiPart.getNumberOfFree5GChannels()))
                   .wifi_concurrent_rssi_end(ProtocolBufferWrapper.getValue(pKpiPart.getBestConcurrentAccessPointSignalLevel()))
                   .wifi_ap_multi_frequency_end(ProtocolBufferWrapper.getValue(pKpiPart.isDualBand()))
                   .wifi_ap_worst_interferer_margin_end(ProtocolBufferWrapper.getValue(pKpiPart.getWorstInterfererMargin()))
                   .wifi_ap_24g_aps_end(ProtocolBufferWrapper.getValue(pKpiPart.getAPs24GHz()))
                   .wifi_ap_5g_aps_end(ProtocolBufferWrapper.getValue(pKpiPart.getAPs5GHz()))
                   .wifi_ap_sinr_interfering_aps_end(ProtocolBufferWrapper.getValue(pKpiPart.getSINRInterferingAPs()))
                   .wifi_ap_rssi_interfering_aps_end(ProtocolBufferWrapper.getValue(pKpiPart.getRSSIInterferingAPs()))
                   .wifi_ap_repeaters_end(ProtocolBufferWrapper.getValue(pKpiPart.getRepeaters()))
                   .wifi_ap_24g_repeaters_end(ProtocolBufferWrapper.getValue(pKpiPart.get24GHzRepeaters()))
                   .wifi_ap_5g_repeaters_end(ProtocolBufferWrapper.getValue(pKpiPart.get5GHzRepeaters()))
                   .wifi_ap_best_repeater_margin_end(ProtocolBufferWrapper.getValue(pKpiPart.getBestRepeaterMargin()));

            // Reached only for a non-null part; the built message is what this method returns.
            protoBuff = builder.build();
        }
        return protoBuff;
    }
}
