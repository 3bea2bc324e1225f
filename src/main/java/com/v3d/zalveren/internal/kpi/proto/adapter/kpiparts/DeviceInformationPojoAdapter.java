/*
 * Maps device information between its kpi part and the DeviceInformation protocol buffer, carrying
 * only the Wi-Fi MAC address in each direction through ProtocolBufferWrapper.getValue.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.DeviceInformation;

public class DeviceInformationPojoAdapter implements KpiPartProtoAdapter<DeviceInformationKpiPart, DeviceInformation> {
    @Override
    public DeviceInformationKpiPart generateKpiFromProtocolBuffer(DeviceInformation input) {
        // A fresh part is returned even for a null message, so callers get an object with no MAC
        // address set rather than null.
        DeviceInformationKpiPart deviceInformationKpiPart = new DeviceInformationKpiPart();

        if (input != null) {
            deviceInformationKpiPart.setWifiDeviceMacAddress(ProtocolBufferWrapper.getValue(input.wifi_mac_address));
        }

        return deviceInformationKpiPart;
    }

    @Override
    public DeviceInformation generateProtocolBufferFromKpi(DeviceInformationKpiPart input) {
        // The reverse direction differs: a null part yields null instead of an empty message.
        if (input != null) {
            DeviceInformation.Builder builder = new DeviceInformation.Builder();

            builder.wifi_mac_address(ProtocolBufferWrapper.getValue(input.getWifiDeviceMacAddress()));

            return builder.build();
        }

        return null;
    }
}
