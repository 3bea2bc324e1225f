/*
 * Turns a RawGateway snapshot into a GatewayKpiPart. Gateway information is copied across, and the
 * optional receive and transmit status is copied with bandwidth scaled down by 1000. The device
 * list is split by link type and Wi-Fi band to count devices. Wi-Fi devices on each band are also
 * counted against per-band RSSI and PHY-rate thresholds, held in four nullable fields and read
 * through getters that substitute defaults. The device matching the agent's IP, if any, supplies
 * the agent's wireless figures, while an absent status, device list or failed-call map leaves the
 * matching KPI fields unset.
 */
package gateway.kpi;

import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;
import com.v3d.android.library.gateway.model.raw.RawGatewayDevice;
import com.v3d.android.library.gateway.model.raw.RawGatewayInformation;
import com.v3d.android.library.gateway.model.raw.RawWirelessInformation;
import com.v3d.zalveren.external.manager.result.enums.LineType;
import com.v3d.zalveren.internal.kpi.part.GatewayKpiPart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway2.RawGateway;
import gateway2.RawGatewayDataStatus;
import gateway2.RawGatewayStatus;

public class GatewayKpiBuilder {

    /**
     * Any threshold may be null, in which case its getter returns the default used by the
     * no-argument constructor, so read them through the getters rather than these fields.
     */
    public final Long rssi24Threshold;

    public final Long rssi5Threshold;

    public final Long phyRate24Threshold;

    public final Long phyRate5Threshold;

    /**
     * Linear scan returning the first device whose IP string equals ipAddress, or null when none
     * does; listDevice must be non-null.
     */
    public RawGatewayDevice findDevice(List<RawGatewayDevice> listDevice, String ipAddress) {
        for (RawGatewayDevice device : listDevice) {
            if (device.getIpAddress().equals(ipAddress)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Maps each raw line type to the LineType constant of the same name, and any other constant
     * falls through the switch to UNKNOWN. The argument must be non-null, since switching on null
     * throws.
     */
    public final LineType toLineType(RawGatewayInformation.RawLineType rawLineType) {
        switch (rawLineType) {
            case XDSL:
                return LineType.XDSL;
            case FTTH:
                return LineType.FTTH;
            case FTTLA:
                return LineType.FTTLA;
            case ADSL:
                return LineType.ADSL;
            case ADSL2:
                return LineType.ADSL2;
            case ADSL2PLUS:
                return LineType.ADSL2PLUS;
            case VDSL:
                return LineType.VDSL;
            case VDSL2:
                return LineType.VDSL2;
        }
        return LineType.UNKNOWN;
    }

    /**
     * Always returns a new part, and with a null rawGateway it comes back with no fields set.
     * getInformation() is dereferenced without a check, so the gateway must carry information.
     */
    public GatewayKpiPart buildKpi(RawGateway rawGateway, String agentIP) {
        GatewayKpiPart gatewayInfo = new GatewayKpiPart();
        if (rawGateway != null) {
            RawGatewayInformation rawGatewayInformation = rawGateway.getInformation();

            gatewayInfo.setCPEModel(rawGatewayInformation.getModel());
            gatewayInfo.setCPEFirmwareVersion(rawGatewayInformation.getFirmwareVersion());
            gatewayInfo.setAgentUptime(rawGatewayInformation.getUptime());
            gatewayInfo.setSerialNumber(rawGatewayInformation.getSerialNumber());
            gatewayInfo.setRebootNumber(rawGatewayInformation.getRebootNumber());
            RawGatewayInformation.RawLineType lineType = rawGatewayInformation.getLineType();
            // Skipping an absent line type leaves the field unset and keeps null out of the switch
            // in toLineType.
            if (lineType != null) {
                gatewayInfo.setLineType(toLineType(lineType));
            }
            gatewayInfo.setPrimaryDnsServer(rawGatewayInformation.getPrimaryDnsServer());
            gatewayInfo.setSecondaryDnsServer(rawGatewayInformation.getSecondaryDnsServer());
            gatewayInfo.setIpAddress(rawGatewayInformation.getIpAddress());

            RawGatewayStatus gatewayStatus = rawGateway.getStatus();
            if (gatewayStatus != null) {
                RawGatewayDataStatus rxStatus = gatewayStatus.getRxDataStatus();
                if (rxStatus != null) {
                    Long rxBandwidth = rxStatus.getAvailableBandwidth();
                    // Integer division by 1000 truncates, so 12345 becomes 12; a missing bandwidth
                    // stays null instead of becoming zero.
                    gatewayInfo.setRxBandwidth((rxBandwidth != null) ? rxBandwidth / 1000 : null);
                    gatewayInfo.setRxLineSpeed(rxStatus.getLineSpeed());
                    gatewayInfo.setRxLoadInPercent(rxStatus.getUsagePercent());
                    gatewayInfo.setRxPacketsErrors(rxStatus.getPacketsErrors());
                    gatewayInfo.setRxPacketsDiscards(rxStatus.getPacketsDiscards());
                }

                RawGatewayDataStatus txStatus = gatewayStatus.getTxDataStatus();
                if (txStatus != null) {
                    Long txBandwidth = txStatus.getAvailableBandwidth();
                    gatewayInfo.setTxBandwidth((txBandwidth != null) ? txBandwidth / 1000 : null);
                    gatewayInfo.setTxLineSpeed(txStatus.getLineSpeed());
                    gatewayInfo.setTxLoadInPercent(txStatus.getUsagePercent());
                    gatewayInfo.setTxPacketsErrors(txStatus.getPacketsErrors());
                    gatewayInfo.setTxPacketsDiscards(txStatus.getPacketsDiscards());
                }

                gatewayInfo.setMemoryLoad(gatewayStatus.getMemoryLoad());
                gatewayInfo.setCpuLoad(gatewayStatus.getCpuLoad());

                gatewayInfo.setLocalCRC(gatewayStatus.getLocalCrc());
                gatewayInfo.setRemoteCRC(gatewayStatus.getRemoteCrc());
                gatewayInfo.setLocalHEC(gatewayStatus.getLocalHec());
                gatewayInfo.setRemoteHEC(gatewayStatus.getRemoteHec());
            }

            List<RawGatewayDevice> allDevices = rawGateway.getDevices();
            if (allDevices != null) {
                // Band filters run on the Wi-Fi subset only, so a device of another link type is
                // never counted per band even if it carries wireless information.
                List<RawGatewayDevice> allWiFiDevices = filterByLinkType(allDevices, RawGatewayDevice.LinkType.WIFI);
                List<RawGatewayDevice> allWiFi5GHzDevices = filterByBand(allWiFiDevices, RawWirelessInformation.Band.BAND_5GHz);
                List<RawGatewayDevice> allWiFi24GHzDevices = filterByBand(allWiFiDevices, RawWirelessInformation.Band.BAND_2_4GHz);
                List<RawGatewayDevice> allEthernetDevices = filterByLinkType(allDevices, RawGatewayDevice.LinkType.ETHERNET);
                List<RawGatewayDevice> allPLCDevices = filterByLinkType(allDevices, RawGatewayDevice.LinkType.PLC);
                // Both RSSI comparisons are strict, so with the -70 default a 2.4 GHz device at
                // exactly -70 lands in neither the below list nor the above list. A device at -65
                // with rate 20 passes filterRssiAbove, then passes filterPhyRateBelow against 30,
                // and is counted as above RSSI with low PHY rate.
                List<RawGatewayDevice> allWiFiDevices24GHzBellowRssi = filterRssiBelow(allWiFi24GHzDevices, getRssi24Threshold());
                List<RawGatewayDevice> allWiFiDevices24GHzOverRssiAndBelowPhyRate = filterPhyRateBelow(filterRssiAbove(allWiFi24GHzDevices, getRssi24Threshold()), getPhyRate24Threshold());
                List<RawGatewayDevice> allWiFiDevices5GHzBellowRssi = filterRssiBelow(allWiFi5GHzDevices, getRssi5Threshold());
                List<RawGatewayDevice> allWiFiDevices5GHzOverRssiAndBelowPhyRate = filterPhyRateBelow(filterRssiAbove(allWiFi5GHzDevices, getRssi5Threshold()), getPhyRate5Threshold());

                // Compute statistics
                gatewayInfo.setActiveDevices(allDevices.size());
                // Each count is a list size; the 2.4 GHz subtotal feeds only the threshold counts
                // below.
                gatewayInfo.setWiFiDevices(allWiFiDevices.size());
                gatewayInfo.set5GHzDevices(allWiFi5GHzDevices.size());
                gatewayInfo.setEthernetDevices(allEthernetDevices.size());
                gatewayInfo.setPLCDevices(allPLCDevices.size());

                gatewayInfo.set24GHzBelowRSSI(allWiFiDevices24GHzBellowRssi.size());
                gatewayInfo.set24GHzAboveRSSIAndLowPHYRate(allWiFiDevices24GHzOverRssiAndBelowPhyRate.size());
                gatewayInfo.set5GHzBelowRSSI(allWiFiDevices5GHzBellowRssi.size());
                gatewayInfo.set5GHzAboveRSSIAndLowPHYRate(allWiFiDevices5GHzOverRssiAndBelowPhyRate.size());

                // GW data from agent
                if (agentIP != null) {
                    // Agent figures are set only when the agent's IP is in the device list and
                    // that device reports wireless information.
                    RawGatewayDevice agent = findDevice(allDevices, agentIP);
                    if (agent != null) {
                        RawWirelessInformation wInfo = agent.getWirelessInformation();
                        if (wInfo != null) {
                            gatewayInfo.setAgentRate(wInfo.getRate());
                            gatewayInfo.setAgentMcs(wInfo.getMcs());
                            gatewayInfo.setAgentRssi(wInfo.getRssi());
                            gatewayInfo.setAgentBand(wInfo.getBand().getValue());
                        }
                    }
                }
            }

            // Only the number of failed API calls is reported, not the exceptions themselves.
            Map<GatewayAPI, Exception> failedApiCalls = rawGateway.getFailedApiCalls();
            if (failedApiCalls != null) {
                gatewayInfo.setNumberOfAPIFailedCalls(failedApiCalls.size());
            }
        }
        return gatewayInfo;
    }

    /**
     * Keeps devices whose RSSI is strictly greater than the threshold, leaving out devices without
     * wireless information or RSSI. A new list is built each time and source is left unchanged.
     */
    public List<RawGatewayDevice> filterRssiAbove(List<RawGatewayDevice> source, long rssiThreshold) {
        List<RawGatewayDevice> result = new ArrayList<>();

        for (RawGatewayDevice device : source) {
            RawWirelessInformation wInfo = device.getWirelessInformation();
            if (wInfo != null) {
                Integer rssi = wInfo.getRssi();
                if (rssi != null && rssi > rssiThreshold) {
                    result.add(device);
                }
            }
        }

        return result;
    }

    /**
     * Link types are compared by identity, which is exact for enum constants; a device with a null
     * link type matches only when linkType is null.
     */
    public List<RawGatewayDevice> filterByLinkType(List<RawGatewayDevice> source, RawGatewayDevice.LinkType linkType) {
        List<RawGatewayDevice> result = new ArrayList<>();

        for (RawGatewayDevice device : source) {
            if (device.getLinkType() == linkType) {
                result.add(device);
            }
        }

        return result;
    }

    /**
     * Devices with no wireless information are skipped rather than raising an error.
     */
    public List<RawGatewayDevice> filterByBand(List<RawGatewayDevice> source, RawWirelessInformation.Band band) {
        List<RawGatewayDevice> result = new ArrayList<>();

        for (RawGatewayDevice device : source) {
            RawWirelessInformation wInfo = device.getWirelessInformation();
            if (wInfo != null && wInfo.getBand() == band) {
                result.add(device);
            }
        }

        return result;
    }

    /**
     * Filter the devices with a rate less than the given parameter
     */
    public List<RawGatewayDevice> filterPhyRateBelow(List<RawGatewayDevice> source, long rateThreshold) {
        // The comparison is strict, so with the 2.4 GHz default of 30 a rate of 30 is excluded and
        // 29 is kept; devices missing wireless information or rate are skipped.
        List<RawGatewayDevice> result = new ArrayList<>();

        for (RawGatewayDevice device : source) {
            RawWirelessInformation wInfo = device.getWirelessInformation();
            if (wInfo != null) {
                Integer rate = wInfo.getRate();
                if (rate != null && rate < rateThreshold) {
                    result.add(device);
                }
            }
        }

        return result;
    }

    /**
     * Filter the devices with the RSSI less than the given parameter
     */
    public List<RawGatewayDevice> filterRssiBelow(List<RawGatewayDevice> source, long rssiThreshold) {
        // This mirrors filterRssiAbove with the comparison reversed, so the two filters never
        // share a device and together omit devices exactly at the threshold.
        List<RawGatewayDevice> result = new ArrayList<>();

        for (RawGatewayDevice device : source) {
            RawWirelessInformation wInfo = device.getWirelessInformation();
            if (wInfo != null) {
                Integer rssi = wInfo.getRssi();
                if (rssi != null && rssi < rssiThreshold) {
                    result.add(device);
                }
            }
        }

        return result;
    }

    /**
     * The defaults are -70 RSSI on both bands, PHY rate 30 on 2.4 GHz and 40 on 5 GHz, the same
     * values the getters use for null fields.
     */
    public GatewayKpiBuilder() {
        this(-70L, -70L,
                30L, 40L);
    }

    public GatewayKpiBuilder(
            final Long rssi24Threshold,
            final Long rssi5Threshold,
            final Long phyRate24Threshold,
            final Long phyRate5Threshold
    ) {
        // No argument is validated, and the getters supply a default for each null separately.
        this.rssi24Threshold = rssi24Threshold;
        this.rssi5Threshold = rssi5Threshold;

        this.phyRate24Threshold = phyRate24Threshold;
        this.phyRate5Threshold = phyRate5Threshold;
    }

    public long getPhyRate24Threshold() {
        // Unboxes to a primitive for the filters, with null mapping to 30 as in the default
        // constructor.
        return phyRate24Threshold != null ? phyRate24Threshold : 30L;
    }

    public long getPhyRate5Threshold() {
        return phyRate5Threshold != null ? phyRate5Threshold : 40L;
    }

    public long getRssi24Threshold() {
        return rssi24Threshold != null ? rssi24Threshold : -70L;
    }

    public long getRssi5Threshold() {
        return rssi5Threshold != null ? rssi5Threshold : -70L;
    }
}
