/*
 * Turns one fetched Bbox snapshot into a RawGateway: device and WAN line details go into a
 * RawGatewayInformation, traffic, memory, CPU and xDSL error counters into a RawGatewayStatus, and
 * active hosts into a device list. Most sections are filled only when their source object is
 * non-null, so a missing response leaves that part empty instead of stopping the conversion. CPU
 * load needs two snapshots: the last Bbox is kept in model and compared on the next call, so calls
 * must follow fetch order and the first call gives no CPU load. A null input yields an empty
 * RawGateway and resets model to null.
 */
package api2;

import app.gateway.model.GatewayModelMapper;
import gateway2.RawGateway;
import gateway2.RawGatewayDataStatus;
import gateway2.RawGatewayStatus;
import bbox.Bbox;
import bbox.BboxCpu;
import bbox.BboxInfo;
import bbox.BboxMemory;
import bbox.BboxWanXdslStats;
import bbox.device.BboxDeviceList;
import bbox.model.BboxWanIpInfo;
import bbox.model.HostEntry;
import bbox.model.WirelessInfo;
import app.keys2.GatewayTrafficStats;
import app.keys2.GraphPoint;
import app.netstats2.BboxWanIpStats;
import app.netstats2.TrafficSample;
import com.v3d.android.library.gateway.model.abstracts.FetchData;
import com.v3d.android.library.gateway.model.raw.RawGatewayDevice;
import com.v3d.android.library.gateway.model.raw.RawGatewayInformation;
import com.v3d.android.library.gateway.model.raw.RawGatewayInformation.RawLineType;
import com.v3d.android.library.gateway.model.raw.RawWirelessInformation;
import java.util.ArrayList;
import java.util.List;

public class GatewayInfoConverter extends GatewayModelMapper {
    @Override
    public RawGateway toOperation(FetchData fetchData) {
        // A FetchData of any other type throws ClassCastException here.
        Bbox bbox = (Bbox) fetchData;
        RawGateway.Builder builder = new RawGateway.Builder();
        if (bbox != null) {
            RawGatewayInformation.Builder infoBuilder = new RawGatewayInformation.Builder();
            // Unlike the other sections, mBboxInfo is read without a null check, so it must be
            // present whenever bbox is non-null.
            BboxInfo information = bbox.mBboxInfo;
            infoBuilder.setModel(information.mModel)
                    .setFirmwareVersion(information.mFirmwareVersion)
                    .setUptime(information.mUptime)
                    .setSerialNumber(information.mSerialNumber);
            Integer numberOfBoots = information.mNumberOfBoots;
            if (numberOfBoots != null) {
                // Boot count becomes reboot count by dropping the first boot: 5 boots gives 4
                // reboots; a null count leaves the reboot number unset.
                infoBuilder.setRebootNumber(numberOfBoots - 1);
            }

            BboxWanIpInfo wanIpInfo = bbox.mBboxWanIpInfo;

            if (wanIpInfo != null) {
                BboxWanIpInfo.LineType lineType = null;
                // The string is compared case-sensitively with each constant's label and the first
                // equal label wins; a null string or no match falls back to UNKNOWN.
                if (wanIpInfo.lineType != null) {
                    for (BboxWanIpInfo.LineType type : BboxWanIpInfo.LineType.values()) {
                        if (wanIpInfo.lineType.equals(type.label)) {
                            lineType = type;
                            break;
                        }
                    }
                }
                if (lineType == null) lineType = BboxWanIpInfo.LineType.UNKNOWN;

                RawLineType rawLineType;
                // Each named constant maps to the RawLineType of the same name; UNKNOWN and any
                // other constant map to RawLineType.UNKNOWN.
                switch (lineType) {
                    case FTTH:
                        rawLineType = RawLineType.FTTH;
                        break;
                    case XDSL:
                        rawLineType = RawLineType.XDSL;
                        break;
                    case FTTLA:
                        rawLineType = RawLineType.FTTLA;
                        break;
                    case ADSL:
                        rawLineType = RawLineType.ADSL;
                        break;
                    case ADSL2:
                        rawLineType = RawLineType.ADSL2;
                        break;
                    case ADSL2PLUS:
                        rawLineType = RawLineType.ADSL2PLUS;
                        break;
                    case VDSL:
                        rawLineType = RawLineType.VDSL;
                        break;
                    case VDSL2:
                        rawLineType = RawLineType.VDSL2;
                        break;
                    default:
                        rawLineType = RawLineType.UNKNOWN;
                        break;
                }

                // Line type, DNS servers and IP address are set only when WAN IP info arrived;
                // otherwise the builder keeps its defaults for them.
                infoBuilder.setLineType(rawLineType)
                        .setPrimaryDnsServer(wanIpInfo.primaryDnsServer)
                        .setSecondaryDnsServer(wanIpInfo.secondaryDnsServer)
                        .setIpAddress(wanIpInfo.ipAddress);
            }

            RawGatewayStatus.Builder statusBuilder = new RawGatewayStatus.Builder();

            BboxWanIpStats statsInfo = bbox.mBboxWanIpStats;
            // The rx and tx statuses are built only inside this block, so without WAN IP stats the
            // hourly traffic graphs are not used either.
            if (statsInfo != null) {

                // rxStats is read without a null check, and the same holds for txStats below, so
                // both must be present when statsInfo is.
                TrafficSample rawRxDataStatus = statsInfo.rxStats;
                // Line speed is maxBandwidth times 1000, e.g. 20000 gives 20000000; the long
                // literal makes the product long.
                RawGatewayDataStatus.Builder rxDataStatusBuilder = new RawGatewayDataStatus.Builder()
                        .setPacketsErrors(rawRxDataStatus.packetErrors)
                        .setPacketsDiscards(rawRxDataStatus.packetDiscards)
                        .setLineSpeed(rawRxDataStatus.maxBandwidth * 1_000L);

                // The receive side takes its available bandwidth from the downstream graph.
                GatewayTrafficStats rxInfo = bbox.mBboxDownstream;
                if (rxInfo != null) {
                    List<GraphPoint> points = rxInfo.entries;
                    if (!points.isEmpty()) {
                        // Only the newest point, the last in the list, is used, and its time value
                        // times 1000 becomes the available bandwidth; an empty list leaves it
                        // unset.
                        rxDataStatusBuilder.setAvailableBandwidth(points.get(points.size() - 1).time * 1_000L);
                    }
                }

                TrafficSample rawTxDataStatus = statsInfo.txStats;
                RawGatewayDataStatus.Builder txDataStatusBuilder = new RawGatewayDataStatus.Builder()
                        .setPacketsErrors(rawTxDataStatus.packetErrors)
                        .setPacketsDiscards(rawTxDataStatus.packetDiscards)
                        .setLineSpeed(rawTxDataStatus.maxBandwidth * 1_000L);
                // The transmit side mirrors the receive side but reads the upstream graph.
                GatewayTrafficStats txInfo = bbox.mBboxUpstream;
                if (txInfo != null) {
                    List<GraphPoint> points = txInfo.entries;
                    if (!points.isEmpty()) {
                        txDataStatusBuilder.setAvailableBandwidth(points.get(points.size() - 1).time * 1_000L);
                    }
                }
                statusBuilder.setRxDataStatus(rxDataStatusBuilder.build())
                        .setTxDataStatus(txDataStatusBuilder.build());
            }

            BboxMemory memory = bbox.mBboxMemory;
            if (memory != null) {
                long memTotal = memory.total;
                long memFree = memory.free;
                Double memLoad = null;
                // The load is computed only when total is positive, which avoids dividing by zero,
                // and free does not exceed total, which avoids a negative load; e.g. total 2000
                // and free 500 give 75.0. Otherwise null is passed on as the memory load.
                if (memTotal > 0 && memFree <= memTotal) {
                    memLoad = (memTotal - memFree) * 100.0 / memTotal;
                }
                statusBuilder.setMemoryLoad(memLoad);
            }

            BboxCpu cpu = bbox.mBboxCpu;
            if (cpu != null) {

                // we need a previous reference to calculate the difference
                if (model != null) {
                    // model holds the Bbox from the previous call, assigned at the end of this
                    // method.
                    BboxCpu oldCpu = ((Bbox) model).mBboxCpu;
                    if (oldCpu != null) {
                        Long newTotal = cpu.mTotal;
                        Long oldTotal = oldCpu.mTotal;
                        Long newIdle = cpu.mIdle;
                        Long oldIdle = oldCpu.mIdle;
                        double cpuLoad;
                        // Unchanged counters would give 0/0, so the load is set to 0 instead.
                        if (newTotal.equals(oldTotal) && newIdle.equals(oldIdle)) {
                            cpuLoad = 0;
                        } else {
                            // Math.abs makes the result independent of which snapshot holds the
                            // larger counter, and the int cast keeps only the low 32 bits, so each
                            // delta must fit in an int.
                            int deltaTotal = (int) Math.abs(oldTotal - newTotal);
                            int deltaIdle = (int) Math.abs(oldIdle - newIdle);
                            // The percentage is busy time over total: old 1000/400 and new
                            // 1100/450 give 100*50/100, 50.
                            cpuLoad = (deltaTotal - deltaIdle) * 100.0 / deltaTotal;
                        }
                        statusBuilder.setCpuLoad(cpuLoad);
                    }
                }

            }

            BboxWanXdslStats wanXdslInfo = bbox.mBboxWanXdslStats;
            if (wanXdslInfo != null) {
                // The CRC and HEC error counters are copied unchanged.
                statusBuilder.setLocalCrc(wanXdslInfo.mLocalCRC)
                        .setRemoteCrc(wanXdslInfo.mRemoteCRC)
                        .setLocalHec(wanXdslInfo.mLocalHEC)
                        .setRemoteHec(wanXdslInfo.mRemoteHEC);
            }

            BboxDeviceList deviceList = bbox.mBboxAllConnectedDeviceInformation;
            if (deviceList != null) {
                List<HostEntry> gatewayDevices = deviceList.devices;
                // The hosts are copied into a new list before filtering; any nonzero active value
                // counts as active, and inactive hosts are dropped.
                ArrayList<HostEntry> gatewayDeviceArrayList = new ArrayList<>(gatewayDevices);
                List<HostEntry> activeDevices = new ArrayList<>();

                for (HostEntry entry : gatewayDeviceArrayList) {
                    if (entry.active != 0) activeDevices.add(entry);
                }

                List<RawGatewayDevice> devices = new ArrayList<>();

                for (HostEntry entry : activeDevices) {

                    RawWirelessInformation wifiInfo = null;

                    WirelessInfo hostWifiInfo = entry.wireless;
                    // Hosts without wireless details keep a null wifiInfo.
                    if (hostWifiInfo != null) {

                        WirelessInfo.BandKind bandKind = null;
                        for (WirelessInfo.BandKind band : WirelessInfo.BandKind.values()) {
                            // Band matching ignores case, unlike the line type match above; the
                            // first matching label wins and no match gives UNKNOWN.
                            if (hostWifiInfo.band.equalsIgnoreCase(band.label)) {
                                bandKind = band;
                                break;
                            }
                        }

                        if (bandKind == null) bandKind = WirelessInfo.BandKind.UNKNOWN;
                        RawWirelessInformation.Band rawBand;
                        switch (bandKind) {
                            case BAND_2_4_GHz:
                                rawBand = RawWirelessInformation.Band.BAND_2_4GHz;
                                break;
                            case BAND_5_GHz:
                                rawBand = RawWirelessInformation.Band.BAND_5GHz;
                                break;
                            case UNKNOWN:
                            default:
                                rawBand = RawWirelessInformation.Band.UNKNOWN;
                        }
                        wifiInfo = new RawWirelessInformation(rawBand,
                                hostWifiInfo.rssi,
                                hostWifiInfo.mcs,
                                hostWifiInfo.rate);
                    }

                    String name = entry.hostname;

                    // The lowercased link text is matched by substring against each label, so a
                    // label containing uppercase letters can never match; constants with null
                    // labels are skipped, and the first hit in enum order wins.
                    String link = entry.linkText.toLowerCase();
                    HostEntry.LinkKind kind = null;
                    for (HostEntry.LinkKind linkKind : HostEntry.LinkKind.values()) {
                        if (linkKind.label != null && link.contains(linkKind.label)) {
                            kind = linkKind;
                            break;
                        }
                    }

                    if (kind == null) kind = HostEntry.LinkKind.UNKNOWN;
                    RawGatewayDevice.LinkType parsed;
                    switch (kind) {
                        case ETHERNET:
                            parsed = RawGatewayDevice.LinkType.ETHERNET;
                            break;
                        case WI_FI:
                            parsed = RawGatewayDevice.LinkType.WIFI;

                            break;
                        case PLC:
                            parsed = RawGatewayDevice.LinkType.PLC;
                            break;
                        case UNKNOWN:
                        default:
                            parsed = RawGatewayDevice.LinkType.UNKNOWN;

                    }

                    String address = entry.ipAddress;
                    String macAddress = entry.macAddress;
                    // Devices are added in the order of the gateway's host list.
                    devices.add(new RawGatewayDevice(name, parsed, address, macAddress, wifiInfo));
                }

                // The device list is set only when the host list arrived.
                builder.setDevices(devices);
            }

            // commit data
            builder.setInformation(infoBuilder.build())
                    .setStatus(statusBuilder.build())
                    .setTimestamp(bbox.mTimestamp)
                    .setFailedApiCalls(bbox.mMapOfFailedAPIs);
        }
        // This assignment comes after the CPU comparison, so the next call compares against this
        // snapshot; a null input clears the reference.
        model = bbox;
        return builder.build();
    }
}
