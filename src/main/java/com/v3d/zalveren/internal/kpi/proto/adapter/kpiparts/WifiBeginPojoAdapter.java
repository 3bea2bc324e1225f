/*
 * Converts an EQWiFiKpiPart to and from the WifiBegin protocol buffer message describing the Wi-Fi
 * connection at the start. Decoding maps the wire status to an EQWiFiStatus by ordinal and copies
 * eleven further fields through ProtocolBufferWrapper.getValue into setters. Encoding reads the
 * part through its getProto* getters and maps the status with EnumMappers.toWifiStatusCode before
 * filling a WifiBegin.Builder. No state is held between calls.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.WifiBegin;

import app.net2.EnumMappers;

/**
 * WIFI Begin attributes
 */
public class WifiBeginPojoAdapter implements KpiPartProtoAdapter<EQWiFiKpiPart, WifiBegin> {

    /**
     * {@inheritDoc}
     */
    @Override
    public EQWiFiKpiPart generateKpiFromProtocolBuffer(WifiBegin pProtoBuffer) {
        // The part exists before the null check, so a null message returns an empty part rather
        // than null.
        EQWiFiKpiPart kpiPart = new EQWiFiKpiPart();
        if(pProtoBuffer != null) {
            // The wire enum's numeric value is used as an index into EQWiFiStatus.values(), so
            // both enums must list their constants in the same order. A null wifi_state, or a
            // value equal to or above values().length, leaves the status unset while the other
            // fields are still copied.
            if(pProtoBuffer.wifi_state != null && EQWiFiStatus.values().length > pProtoBuffer.wifi_state.value){
                kpiPart.setStatus(EQWiFiStatus.values()[pProtoBuffer.wifi_state.value]);
            }
            // Unlike the status, the remaining fields need no range check and go straight through
            // ProtocolBufferWrapper.getValue.
            kpiPart.setType( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_type));
            kpiPart.setSecurity(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_security));
            kpiPart.setSpeed( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_speed));
            kpiPart.setBssid(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_bssid));
            kpiPart.setSsid(ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_ssid));
            kpiPart.setRssi( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_rssi));
            kpiPart.setFrequency( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_frequency));
            kpiPart.set5GCompatible( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_5G_compatible));
            kpiPart.setBandWidth( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_bandwidth));
            kpiPart.setDistance( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_distance));
            kpiPart.setChannel( ProtocolBufferWrapper.getValue(pProtoBuffer.wifi_channel));
        }
        return kpiPart;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WifiBegin generateProtocolBufferFromKpi(EQWiFiKpiPart pKpiPart) {
        // A null part yields a null message, so only this direction can return null.
        WifiBegin protoBuff = null;
        if(pKpiPart != null) {
            WifiBegin.Builder builder = new WifiBegin.Builder();

            // Encoding takes the status from getProtoStatus() through EnumMappers.toWifiStatusCode
            // rather than from an ordinal lookup. The other values also come from getProto*
            // getters, not the getters matching the setters used when decoding.
            builder.wifi_state( ProtocolBufferWrapper.getValue(EnumMappers.toWifiStatusCode(pKpiPart.getProtoStatus())))
                    .wifi_type( ProtocolBufferWrapper.getValue(pKpiPart.getProtoType()))
                    .wifi_security( ProtocolBufferWrapper.getValue(pKpiPart.getProtoSecurity()))
                    .wifi_speed( ProtocolBufferWrapper.getValue(pKpiPart.getProtoSpeed()))
                    .wifi_bssid( ProtocolBufferWrapper.getValue(pKpiPart.getProtoBssid()))
                    .wifi_ssid( ProtocolBufferWrapper.getValue(pKpiPart.getProtoSsid()))
                    .wifi_rssi( ProtocolBufferWrapper.getValue(pKpiPart.getProtoRssi()))
                    .wifi_frequency( ProtocolBufferWrapper.getValue(pKpiPart.getProtoFrequency()))
                    .wifi_5G_compatible( ProtocolBufferWrapper.getValue(pKpiPart.getProto5GCompatible()))
                    .wifi_bandwidth( ProtocolBufferWrapper.getValue(pKpiPart.getProtoBandwidth()))
                    .wifi_distance( ProtocolBufferWrapper.getValue(pKpiPart.getProtoDistance()))
                    .wifi_channel( ProtocolBufferWrapper.getValue(pKpiPart.getProtoChannel()));

            // build() runs only for a non-null part.
            protoBuff = builder.build();
        }
        return protoBuff;
    }
}
