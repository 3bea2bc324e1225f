/*
 * Converts time-per-technology figures between EQNetworkKpiPart and the Network protocol buffer
 * message. Reading is all-or-nothing: the 2G, 3G, 4G, 5G and WiFi times plus the handover count
 * must all be present to build a populated part. Writing emits the time fields only when some
 * cellular or WiFi time has accumulated, and otherwise returns a message with none of them set.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Network;

public class NetworkPojoAdapter implements KpiPartProtoAdapter<EQNetworkKpiPart, Network> {

    @Override
    public EQNetworkKpiPart generateKpiFromProtocolBuffer(Network pObject) {
        // Returned only for a null message; the other early return creates its own empty part.
        EQNetworkKpiPart nw = new EQNetworkKpiPart();

        if (pObject != null) {

            Long protT2g = ProtocolBufferWrapper.getValue(pObject.time_2g);
            Long protT3g = ProtocolBufferWrapper.getValue(pObject.time_3g);
            Long protT4g = ProtocolBufferWrapper.getValue(pObject.time_4g);
            Long protT5g = ProtocolBufferWrapper.getValue(pObject.time_5g);
            Long protTWifi = ProtocolBufferWrapper.getValue(pObject.wifi_time);
            Integer protHandover = ProtocolBufferWrapper.getValue(pObject.isho_number);

            // Any single missing value discards all six; for example, a message with every time
            // set but no isho_number gives an empty part.
            if (protT2g == null || protT3g == null || protT4g == null || protT5g == null || protTWifi == null || protHandover == null) {
                return new EQNetworkKpiPart();
            }

            // The constructor takes the handover count first, then the times from 2G to 5G and
            // finally the WiFi time.
            return new EQNetworkKpiPart(
                    protHandover,
                    protT2g,
                    protT3g,
                    protT4g,
                    protT5g,
                    protTWifi);
        }
        return nw;
    }

    @Override
    public Network generateProtocolBufferFromKpi(EQNetworkKpiPart pNw) {
        // A null part yields null.
        if (pNw != null) {
            Network.Builder nwBuilder = new Network.Builder();

            // Fields are copied only if cellular time or WiFi time is strictly positive; with
            // cellular time 0 and WiFi time null, for instance, the branch is skipped.
            if ((pNw.getProtoCellularTimeValue() != null && pNw.getProtoCellularTimeValue() > 0) || (pNw.getProtoWifiTimeValue() != null && pNw.getProtoWifiTimeValue() > 0)) {
                nwBuilder.isho_number(ProtocolBufferWrapper.getValue(pNw.getProtoIshoNumber()))
                        .time_2g(ProtocolBufferWrapper.getValue(pNw.getProto2GTimeValue()))
                        .time_3g(ProtocolBufferWrapper.getValue(pNw.getProto3GTimeValue()))
                        .time_4g(ProtocolBufferWrapper.getValue(pNw.getProto4GTimeValue()))
                        .time_5g(ProtocolBufferWrapper.getValue(pNw.getProto5GTimeValue()))
                        .cellular_time(ProtocolBufferWrapper.getValue(pNw.getProtoCellularTimeValue()))
                        .wifi_time(ProtocolBufferWrapper.getValue(pNw.getProtoWifiTimeValue()))
                        .build();
            }

            // When the branch above was skipped, this builds a message with no fields set rather
            // than returning null.
            return nwBuilder.build();
        }

        return null;
    }
}
