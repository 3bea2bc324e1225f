/*
 * Converts an EQWiFiKpiPart to and from the WifiEnd protocol buffer message, whose fields carry an
 * _end suffix. Decoding fills the same EQWiFiKpiPart type as the begin-side adapter, so the
 * caller's choice of adapter decides which snapshot a part represents. The status is read by
 * ordinal into EQWiFiStatus and written through EnumMappers.toWifiStatusCode. The other eleven
 * fields pass through ProtocolBufferWrapper.getValue in both directions, and the class keeps no
 * state.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.WifiEnd;

import app.net2.EnumMappers;

/**
 * WIFI End attributes
 */
public class WifiEndPojoAdapter implements KpiPartProtoAdapter<EQWiFiKpiPart, WifiEnd> {

    /**
     * {@inheritDoc}
     */
    @Override
    public EQWiFiKpiPart generateKpiFromProtocolBuffer(WifiEnd pProtoBuffer) {
        // Built before the null check, so decoding a null message gives an empty part, never null.
        EQWiFiKpiPart kpiPart = new EQWiFiKpiPart();
        if(pProtoBuffer != null) {
            // The status is looked up by using wifi_state_end's numeric value as an index into
            // EQWiFiStatus.values(). It is skipped when the field is null or the value is at least
            // values().length, so a value equal to the enum's constant count leaves the status
            // unset but still copies everything else.
            if(pProtoBuffer.wifi_state_end != null && EQWiFiStatus.values().length > pProtoBuffer.wifi_state_end.value){
                kpiPart.setStatus(EQWiFiStatus.values()[pProtoBuffer.wifi_state_end.value]);
            }
            // Each suffixed field lands in the same setter as its begin-side counterpart, after
            // ProtocolBufferWrapper.getValue.
            kpiPart.setType(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_type_end));
            kpiPart.setSecurity(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_security_end));
            kpiPart.setSpeed(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_speed_end));
            kpiPart.setBssid(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_bssid_end));
            kpiPart.setSsid(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ssid_end));
            kpiPart.setRssi(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_rssi_end));
            kpiPart.setFrequency(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_frequency_end));
            kpiPart.set5GCompatible(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_5G_compatible_end));
            kpiPart.setBandWidth(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_bandwidth_end));
            kpiPart.setDistance(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_distance_end));
            kpiPart.setChannel(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_channel_end));
        }
        // Returned in both branches, empty when the message was null.
        return kpiPart;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WifiEnd generateProtocolBufferFromKpi(EQWiFiKpiPart pKpiPart) {
        // Stays null when the part is null, which is the only case where encoding returns null.
        WifiEnd protoBuff = null;
        if(pKpiPart != null) {
            WifiEnd.Builder builder = new WifiEnd.Builder();

            // The status goes out through EnumMappers.toWifiStatusCode on getProtoStatus(), and
            // the other values come from getProto* getters. Any field added to the decoding side
            // needs a matching line here to survive a round trip.
            builder.wifi_state_end( ProtocolBufferWrapper.getValue(EnumMappers.toWifiStatusCode(pKpiPart.getProtoStatus())))
                    .wifi_type_end( ProtocolBufferWrapper.getValue(pKpiPart.getProtoType()))
                    .wifi_security_end( ProtocolBufferWrapper.getValue(pKpiPart.getProtoSecurity()))
                    .wifi_speed_end( ProtocolBufferWrapper.getValue(pKpiPart.getProtoSpeed()))
                    .wifi_bssid_end( ProtocolBufferWrapper.getValue(pKpiPart.getProtoBssid()))
                    .wifi_ssid_end( ProtocolBufferWrapper.getValue(pKpiPart.getProtoSsid()))
                    .wifi_rssi_end( ProtocolBufferWrapper.getValue(pKpiPart.getProtoRssi()))
                    .wifi_frequency_end(ProtocolBufferWrapper.getValue(pKpiPart.getProtoFrequency()))
                    .wifi_5G_compatible_end( ProtocolBufferWrapper.getValue(pKpiPart.getProto5GCompatible()))
                    .wifi_bandwidth_end( ProtocolBufferWrapper.getValue(pKpiPart.getProtoBandwidth()))
                    .wifi_distance_end( ProtocolBufferWrapper.getValue(pKpiPart.getProtoDistance()))
                    .wifi_channel_end( ProtocolBufferWrapper.getValue(pKpiPart.getProtoChannel()));

            // Only reached with a non-null part; the built message becomes the return value.
            protoBuff = builder.build();
        }
        return protoBuff;
    }
}
