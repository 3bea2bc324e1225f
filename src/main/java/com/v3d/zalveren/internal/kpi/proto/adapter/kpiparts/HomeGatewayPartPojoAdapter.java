/*
 * Converts a home gateway KPI part to and from the HomeGateway protocol buffer message. Reading
 * passes each wrapped proto field through ProtocolBufferWrapper into the part's setters, and
 * writing chains the same fields into a HomeGateway.Builder. The 5 GHz device figure is the one
 * field not copied as is. The message carries it as a percentage of Wi-Fi devices, while the part
 * holds a device count, so each direction converts using the Wi-Fi device count. A null message
 * yields an empty part, while a null part, or one without a CPE model, yields no message.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.GatewayKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.HomeGateway;

public class HomeGatewayPartPojoAdapter implements KpiPartProtoAdapter<GatewayKpiPart, HomeGateway>{

	@Override
	public GatewayKpiPart generateKpiFromProtocolBuffer(HomeGateway protoGatewayKpiPart) {
		GatewayKpiPart gatewayKpiPart = new GatewayKpiPart();
		
		if(protoGatewayKpiPart != null){
			
			// Both inputs are read into locals first because the 5 GHz count is derived from them
			// rather than copied from a single proto field.
			Double hg_5ghz_wifi_device_percent = ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_5ghz_wifi_device_percent);
			Integer hg_wifi_device_number = ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_wifi_device_number);
			// Rebuilds the count from the percentage, rounding to the nearest device: 33.3 percent of 3
			// devices gives 0.999, stored as 1. Both values are needed, so a message without a
			// Wi-Fi device count loses the 5 GHz count.
			if (hg_5ghz_wifi_device_percent != null && hg_wifi_device_number != null)
				gatewayKpiPart.set5GHzDevices((int)Math.round(hg_5ghz_wifi_device_percent * hg_wifi_device_number / 100));
			
			
			gatewayKpiPart.setCPEModel(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_model));
			gatewayKpiPart.setCPEFirmwareVersion(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_firmware_version));
			// Uptime and reboot count go through the wrapper's Int64 helper rather than getValue.
			// This matches the getInt64FromInt calls the writing method uses for the same two
			// fields, so both sides must change together if either field type changes.
			gatewayKpiPart.setAgentUptime(ProtocolBufferWrapper.getIntegerValueFromInt64(protoGatewayKpiPart.hg_up_time_sec));
			gatewayKpiPart.setRebootNumber(ProtocolBufferWrapper.getIntegerValueFromInt64(protoGatewayKpiPart.hg_dsl_reboot));
			gatewayKpiPart.setCpuLoad(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_cpu_load_percent));
			gatewayKpiPart.setLocalCRC(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_dsl_local_crc));
			// The HEC counters use a separate Int32 helper while the CRC counters around them use
			// plain getValue. The writing method turns HEC back with intValue(), so the two
			// directions stay paired.
			gatewayKpiPart.setLocalHEC(ProtocolBufferWrapper.getLongValueFromInt32(protoGatewayKpiPart.hg_dsl_local_hec));
			gatewayKpiPart.setRemoteCRC(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_dsl_remote_crc));
			gatewayKpiPart.setRemoteHEC(ProtocolBufferWrapper.getLongValueFromInt32(protoGatewayKpiPart.hg_dsl_remote_hec));
            gatewayKpiPart.setMemoryLoad(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_mem_load_percent));
			gatewayKpiPart.set24GHzAboveRSSIAndLowPHYRate(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_24ghz_device_low_phy_rate_number));
			gatewayKpiPart.set24GHzBelowRSSI(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_24hgz_device_low_rssi_number));
			gatewayKpiPart.set5GHzAboveRSSIAndLowPHYRate(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_5ghz_device_low_phy_rate_number));
			gatewayKpiPart.set5GHzBelowRSSI(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_5hgz_device_low_rssi_number));
			gatewayKpiPart.setActiveDevices(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_active_device_number));
			gatewayKpiPart.setEthernetDevices(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_ethernet_device_number));
			gatewayKpiPart.setPLCDevices(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_plc_device_number));
			// The Wi-Fi count is stored as well as used in the 5 GHz computation above. The
			// writing method needs it from the part to rebuild the percentage.
			gatewayKpiPart.setWiFiDevices(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_wifi_device_number));
			gatewayKpiPart.setIpAddress(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_public_ip_address));

			// The agent MCS, PHY rate and RSSI are copied one to one, and the writing method reads
			// them back through getAgentMCS, getAgentRate and getAgentRSSI.
			gatewayKpiPart.setAgentMcs(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_agent_mcs));
			gatewayKpiPart.setAgentRate(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_agent_phy_rate));
			gatewayKpiPart.setAgentRssi(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_agent_rssi));

            // Rx maps to the DSL downlink error and discard fields and Tx to the uplink ones, the
            // same pairing the writing method uses.
            gatewayKpiPart.setRxPacketsErrors(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_dsl_dl_packets_errors));
            gatewayKpiPart.setTxPacketsErrors(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_dsl_ul_packets_errors));
            gatewayKpiPart.setRxPacketsDiscards(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_dsl_dl_packets_discards));
            gatewayKpiPart.setTxPacketsDiscards(ProtocolBufferWrapper.getValue(protoGatewayKpiPart.hg_dsl_ul_packets_discards));
        }
		
		return gatewayKpiPart;
	}

	@Override
	public HomeGateway generateProtocolBufferFromKpi(GatewayKpiPart kpiPart) {

		// A part without a CPE model produces no message at all, so any other values it holds are
		// not sent, including device counts and DSL counters.
		if(kpiPart == null || kpiPart.getCPEModel() == null)
			return null;
		
		HomeGateway.Builder homeGatewayBuilder = new HomeGateway.Builder();
		
		Integer hg_5ghz_devices = kpiPart.get5GHzDevices();
		Integer hg_wifi_device_number = kpiPart.getWiFiDevices();
		Double hg_5ghz_wifi_device_percent = null;
		
		// The percentage is only computed when both counts exist and the Wi-Fi count is positive,
		// which avoids a division by zero. For example, 2 of 6 devices gives 2 * 100.0 / 6 =
		// 33.33, which the reading method turns back into round(33.33 * 6 / 100) = 2. The 100.0
		// literal forces floating-point division, since both counts are Integer.
		if (hg_5ghz_devices != null && hg_wifi_device_number != null && hg_wifi_device_number > 0)
			hg_5ghz_wifi_device_percent = (hg_5ghz_devices * 100.0) / hg_wifi_device_number;
		
		homeGatewayBuilder
        .hg_cpu_load_percent(ProtocolBufferWrapper.getValue(kpiPart.getCpuLoad()))
        .hg_dsl_local_crc(ProtocolBufferWrapper.getValue(kpiPart.getLocalCRC()))
        .hg_dsl_remote_crc(ProtocolBufferWrapper.getValue(kpiPart.getRemoteCRC()))
        .hg_dsl_local_hec(ProtocolBufferWrapper.getValue(kpiPart.getLocalHEC() != null ? kpiPart.getLocalHEC().intValue() : null))
        .hg_dsl_remote_hec(ProtocolBufferWrapper.getValue(kpiPart.getRemoteHEC() != null ? kpiPart.getRemoteHEC().intValue() : null))
        .hg_mem_load_percent(ProtocolBufferWrapper.getValue(kpiPart.getMemoryLoad()))
        .hg_firmware_version(ProtocolBufferWrapper.getValue(kpiPart.getCPEFirmwareVersion()))
        .hg_model(ProtocolBufferWrapper.getValue(kpiPart.getCPEModel()))
        .hg_24ghz_device_low_phy_rate_number(ProtocolBufferWrapper.getValue(kpiPart.get24GHzAboveRSSIAndLowPHYRate()))
        .hg_24hgz_device_low_rssi_number(ProtocolBufferWrapper.getValue(kpiPart.get24GHzBelowRSSI()))
        .hg_5ghz_device_low_phy_rate_number(ProtocolBufferWrapper.getValue(kpiPart.get5GHzAboveRSSIAndLowPHYRate()))
        .hg_5hgz_device_low_rssi_number(ProtocolBufferWrapper.getValue(kpiPart.get5GHzBelowRSSI()))
        .hg_active_device_number(ProtocolBufferWrapper.getValue(kpiPart.getActiveDevices()))
        .hg_ethernet_device_number(ProtocolBufferWrapper.getValue(kpiPart.getEthernetDevices()))
        .hg_plc_device_number(ProtocolBufferWrapper.getValue(kpiPart.getPLCDevices()))
        .hg_wifi_device_number(ProtocolBufferWrapper.getValue(kpiPart.getWiFiDevices()))            
        .hg_5ghz_wifi_device_percent(ProtocolBufferWrapper.getValue(hg_5ghz_wifi_device_percent))
        .hg_public_ip_address(ProtocolBufferWrapper.getValue(kpiPart.getIpAddress()))
        .hg_agent_mcs(ProtocolBufferWrapper.getValue(kpiPart.getAgentMCS()))
        .hg_agent_phy_rate(ProtocolBufferWrapper.getValue(kpiPart.getAgentRate()))
        .hg_agent_rssi(ProtocolBufferWrapper.getValue(kpiPart.getAgentRSSI()))
        .hg_dsl_dl_packets_errors(ProtocolBufferWrapper.getValue(kpiPart.getRxPacketsErrors()))
        .hg_dsl_ul_packets_errors(ProtocolBufferWrapper.getValue(kpiPart.getTxPacketsErrors()))
        .hg_dsl_dl_packets_discards(ProtocolBufferWrapper.getValue(kpiPart.getRxPacketsDiscards()))
        .hg_dsl_ul_packets_discards(ProtocolBufferWrapper.getValue(kpiPart.getTxPacketsDiscards()))
        .hg_up_time_sec(ProtocolBufferWrapper.getInt64FromInt(kpiPart.getAgentUptime()))
        .hg_dsl_reboot(ProtocolBufferWrapper.getInt64FromInt(kpiPart.getRebootNumber()))
		.build();
        
        return homeGatewayBuilder.build();
	}
    
    
}
