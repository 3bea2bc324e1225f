/*
 * Holds one measurement sample that combines radio, Wi-Fi, access-point scan, gateway and GPS
 * values, and assembles it through the nested Builder. A Builder is created with the sample's
 * timestamp, its elapsed seconds and a GPS time, which is formatted at once into a UTC label. The
 * populate methods then copy whole groups of values from each KPI part, and the fluent setters
 * overwrite single fields, so for any field the last write before build() wins. build() passes
 * every builder field positionally to the KpiRecord constructor and renames a few on the way. Each
 * optional field that was never written reaches the record as null, or as false for the two
 * primitive flags.
 */
package kpi.export;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.external.manager.result.enums.LineType;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.GatewayKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.net2.EnumMappers;

/**
 * Every field is public and can be read directly as well as through its getter. All are final
 * except the nine from worstInterfererMargin to bestRepeaterMargin, which code holding a record
 * can still reassign.
 */
public class KpiRecord {
    /**
     * The access-point scan values here and down to bestRepeaterMargin are written by
     * Builder.populateAccessPoints or the matching setters. concurrentApCount is fed from the
     * builder field named concurrentAps.
     */
    public final Integer wifi5GHzBestChannel;
    public final Integer wifi5GHzBestChannelMargin;
    public final Integer bestConcurrentSignal;
    public final Integer concurrentApCount;
    public final Integer free5GChannels;
    public final Boolean dualBand;
    /**
     * First of the non-final fields: a later assignment to it changes what
     * getWorstInterfererMargin returns for this record, whereas the final fields keep their
     * constructor values.
     */
    public Integer worstInterfererMargin;
    public Integer aps24GHz;
    public Integer aps5GHz;
    public Integer sinrInterferingAps;
    public Integer rssiInterferingAps;
    public Integer repeaters;
    public Integer repeaters24GHz;
    public Integer repeaters5GHz;
    public Integer bestRepeaterMargin;
    /**
     * timestamp and durationSeconds are primitives taken from the Builder constructor, so they
     * always carry a value. The boxed fields are null whenever their KPI part was not populated
     * and no setter ran.
     */
    public final long timestamp;
    public final double durationSeconds;
    /**
     * populateGps writes the same readings into this trio and into gpsLatitude, gpsLongitude and
     * gpsAccuracy. The builder's setLatitude, setLongitude and setGpsAccuracy replace only this
     * trio, so the two trios can differ in a built record.
     */
    public final Double latitude;
    public final Double longitude;
    public final Double accuracy;
    public final String label;
    /**
     * Integer code produced by EnumMappers from the radio part's network status in populateRadio,
     * or whatever integer was passed to setNetworkStatus.
     */
    public final Integer networkStatus;
    public final Integer dataState;
    public final Integer mcc;
    public final Integer mnc;
    public final Integer cid;
    public final Integer lac;
    /**
     * Key of the radio technology. populateRadio reads the same technology's generation to decide
     * what goes into scramblingCode.
     */
    public final Integer technologyKey;
    /**
     * Null for every technology generation except 3G and 4G, and also null when populateRadio was
     * never called and no setter ran.
     */
    public final Integer scramblingCode;
    public final Integer rssiDbm;
    public final Integer cqi;
    public final Float servedSignal;
    public final Float servedQuality;
    public final Float snr;
    public final String networkOperator;
    public final String cellIdentity;
    /**
     * Stores an EQWiFiStatus ordinal, so the meaning of each number depends on the order of that
     * enum's constants. A missing status was stored as the ordinal of UNKNOWN.
     */
    public final Integer wifiStatus;
    public final String ssid;
    public final String bssid;
    /**
     * Filled from the builder's field named frequency, which populateWifi and setFrequency write.
     */
    public final Integer wifiFrequency;
    /**
     * Also returned by getCellCount, which reads this same field.
     */
    public final Integer wifiSpeed;
    public final Integer wifiRssi;
    public final String cellType;
    public final Double gpsLatitude;
    public final Double gpsLongitude;
    public final Double gpsAccuracy;
    /**
     * Receives the builder's gpsTime, written by populateGps or setGpsTime. It is null when
     * neither ran, even though the Builder constructor was given a GPS time.
     */
    public final Long recordTime;
    /**
     * UTC text of the GPS time passed to the Builder constructor; for example, 1500 milliseconds
     * after the epoch gives 1970-01-01T00:00:01.500Z. It is not recomputed from recordTime, so the
     * two may describe different instants.
     */
    public final String timeLabel;
    /**
     * Primitive, so it reads false rather than null when the Wi-Fi part was never populated.
     */
    public final boolean is5GCompatible;
    /**
     * wifiChannel, wifiBandwidth and wifiDistance come from the builder's channel, bandwidth and
     * distance fields, which populateWifi fills from the Wi-Fi part.
     */
    public final Integer wifiChannel;
    /**
     * Value supplied by the caller of populateWifi or setWifiFlag, not read from the Wi-Fi part;
     * false by default.
     */
    public final boolean wifiFlag;
    public final Integer wifiBandwidth;
    public final Integer wifiDistance;
    public final Integer rnc;
    public final Integer protoBand;
    public final Integer lteBandWidth;
    public final Integer earfcn;
    public final Integer distanceFromCell;
    /**
     * Already narrowed to an Integer by populateRadio, which calls intValue() on the part's value.
     */
    public final Integer timingAdvance;
    public final Integer dataSource;
    public final String serialNumber;
    public final String cpeModel;
    public final String cpeFirmwareVersion;
    /**
     * Enum value copied as is from the gateway part, or null when the gateway part was not
     * populated.
     */
    public final LineType lineType;
    public final Long rxBandwidth;
    public final Long txBandwidth;
    public final Double rxLoadInPercent;
    public final Double txLoadInPercent;
    public final Long rxLineSpeed;
    public final Long txLineSpeed;
    public final Long rxPacketsErrors;
    public final Long txPacketsErrors;
    public final Long rxPacketsDiscards;
    public final Long txPacketsDiscards;
    public final String primaryDnsServer;
    public final String secondaryDnsServer;
    public final Double memoryLoad;
    public final Integer agentUptime;
    public final Integer rebootNumber;
    public final Integer agentRssi;
    public final Integer agentRate;
    public final Integer agentMcs;
    public final String agentBand;
    public final String ipAddress;
    public final Double cpuLoad;
    public final Long localCrc;
    public final Long remoteCrc;
    public final Long localHec;
    public final Long remoteHec;
    public final Integer activeDevices;
    public final Integer wifiDevices;
    public final Integer fiveGHzDevices;
    public final Integer ethernetDevices;
    public final Integer plcDevices;
    public final Integer below24GHzRssi;
    public final Integer above24GHzRssiLowPhyRate;
    public final Integer below5GHzRssi;
    public final Integer above5GHzRssiLowPhyRate;

    /**
     * Copies each argument into its field with no checks, defaults or conversions. Many
     * neighbouring parameters share a type, such as the long runs of Integer and Long, so an
     * argument swapped in Builder.build() still compiles but lands in the wrong field. Keep the
     * two lists in the same order when adding a value.
     */
    public KpiRecord(long timestamp, double durationSeconds, Double latitude, Double longitude, Double accuracy,
                     String label, Integer networkStatus, Integer dataState, Integer mcc, Integer mnc, Integer cid,
                     Integer lac, Integer technologyKey, Integer scramblingCode, Integer rssiDbm, Integer cqi,
                     Float servedSignal, Float servedQuality, Float snr, String networkOperator, String cellIdentity,
                     Integer wifiStatus, String ssid, String bssid, Integer wifiFrequency, Integer wifiSpeed,
                     Integer wifiRssi, String cellType, Double gpsLatitude, Double gpsLongitude, Double gpsAccuracy,
                     Long recordTime, String timeLabel, Integer wifi5GHzBestChannel, Integer wifi5GHzBestChannelMargin,
                     Integer bestConcurrentSignal, Integer concurrentApCount, Integer free5GChannels, Boolean dualBand,
                     Integer worstInterfererMargin, Integer aps24GHz, Integer aps5GHz, Integer sinrInterferingAps,
                     Integer rssiInterferingAps, Integer repeaters, Integer repeaters24GHz, Integer repeaters5GHz,
                     Integer bestRepeaterMargin, boolean is5GCompatible, Integer wifiChannel, boolean wifiFlag,
                     Integer wifiBandwidth, Integer wifiDistance, Integer rnc, Integer protoBand,
                     Integer lteBandWidth, Integer earfcn, Integer distanceFromCell, Integer timingAdvance,
                     Integer dataSource, String serialNumber, String cpeModel, String cpeFirmwareVersion,
                     LineType lineType, Long rxBandwidth, Long txBandwidth, Double rxLoadInPercent,
                     Double txLoadInPercent, Long rxLineSpeed, Long txLineSpeed, Long rxPacketsErrors,
                     Long txPacketsErrors, Long rxPacketsDiscards, Long txPacketsDiscards, String primaryDnsServer,
                     String secondaryDnsServer, Double memoryLoad, Integer agentUptime, Integer rebootNumber,
                     Integer agentRssi, Integer agentRate, Integer agentMcs, String agentBand, String ipAddress,
                     Double cpuLoad, Long localCrc, Long remoteCrc, Long localHec, Long remoteHec, Integer activeDevices,
                     Integer wifiDevices, Integer fiveGHzDevices, Integer ethernetDevices, Integer plcDevices,
                     Integer below24GHzRssi, Integer above24GHzRssiLowPhyRate, Integer below5GHzRssi,
                     Integer above5GHzRssiLowPhyRate) {
        this.wifi5GHzBestChannel = wifi5GHzBestChannel;
        this.wifi5GHzBestChannelMargin = wifi5GHzBestChannelMargin;
        this.bestConcurrentSignal = bestConcurrentSignal;
        this.concurrentApCount = concurrentApCount;
        this.free5GChannels = free5GChannels;
        this.dualBand = dualBand;
        this.worstInterfererMargin = worstInterfererMargin;
        this.aps24GHz = aps24GHz;
        this.aps5GHz = aps5GHz;
        this.sinrInterferingAps = sinrInterferingAps;
        this.rssiInterferingAps = rssiInterferingAps;
        this.repeaters = repeaters;
        this.repeaters24GHz = repeaters24GHz;
        this.repeaters5GHz = repeaters5GHz;
        this.bestRepeaterMargin = bestRepeaterMargin;
        this.timestamp = timestamp;
        this.durationSeconds = durationSeconds;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.label = label;
        this.networkStatus = networkStatus;
        this.dataState = dataState;
        this.mcc = mcc;
        this.mnc = mnc;
        this.cid = cid;
        this.lac = lac;
        this.technologyKey = technologyKey;
        this.scramblingCode = scramblingCode;
        this.rssiDbm = rssiDbm;
        this.cqi = cqi;
        this.servedSignal = servedSignal;
        this.servedQuality = servedQuality;
        this.snr = snr;
        this.networkOperator = networkOperator;
        this.cellIdentity = cellIdentity;
        this.wifiStatus = wifiStatus;
        this.ssid = ssid;
        this.bssid = bssid;
        this.wifiFrequency = wifiFrequency;
        this.wifiSpeed = wifiSpeed;
        this.wifiRssi = wifiRssi;
        this.cellType = cellType;
        this.gpsLatitude = gpsLatitude;
        this.gpsLongitude = gpsLongitude;
        this.gpsAccuracy = gpsAccuracy;
        this.recordTime = recordTime;
        this.timeLabel = timeLabel;
        this.is5GCompatible = is5GCompatible;
        this.wifiChannel = wifiChannel;
        this.wifiFlag = wifiFlag;
        this.wifiBandwidth = wifiBandwidth;
        this.wifiDistance = wifiDistance;
        this.rnc = rnc;
        this.protoBand = protoBand;
        this.lteBandWidth = lteBandWidth;
        this.earfcn = earfcn;
        this.distanceFromCell = distanceFromCell;
        this.timingAdvance = timingAdvance;
        this.dataSource = dataSource;
        this.serialNumber = serialNumber;
        this.cpeModel = cpeModel;
        this.cpeFirmwareVersion = cpeFirmwareVersion;
        this.lineType = lineType;
        this.rxBandwidth = rxBandwidth;
        this.txBandwidth = txBandwidth;
        this.rxLoadInPercent = rxLoadInPercent;
        this.txLoadInPercent = txLoadInPercent;
        this.rxLineSpeed = rxLineSpeed;
        this.txLineSpeed = txLineSpeed;
        this.rxPacketsErrors = rxPacketsErrors;
        this.txPacketsErrors = txPacketsErrors;
        this.rxPacketsDiscards = rxPacketsDiscards;
        this.txPacketsDiscards = txPacketsDiscards;
        this.primaryDnsServer = primaryDnsServer;
        this.secondaryDnsServer = secondaryDnsServer;
        this.memoryLoad = memoryLoad;
        this.agentUptime = agentUptime;
        this.rebootNumber = rebootNumber;
        this.agentRssi = agentRssi;
        this.agentRate = agentRate;
        this.agentMcs = agentMcs;
        this.agentBand = agentBand;
        this.ipAddress = ipAddress;
        this.cpuLoad = cpuLoad;
        this.localCrc = localCrc;
        this.remoteCrc = remoteCrc;
        this.localHec = localHec;
        this.remoteHec = remoteHec;
        this.activeDevices = activeDevices;
        this.wifiDevices = wifiDevices;
        this.fiveGHzDevices = fiveGHzDevices;
        this.ethernetDevices = ethernetDevices;
        this.plcDevices = plcDevices;
        this.below24GHzRssi = below24GHzRssi;
        this.above24GHzRssiLowPhyRate = above24GHzRssiLowPhyRate;
        this.below5GHzRssi = below5GHzRssi;
        this.above5GHzRssiLowPhyRate = above5GHzRssiLowPhyRate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Elapsed seconds as given to the Builder. getTimestampNs derives its rounded value from this
     * field, not from timestamp.
     */
    public double getDurationSeconds() {
        return durationSeconds;
    }

    /**
     * Time elapsed since the start of the test at this sample, in milliseconds: the
     * TIME_ELAPSED_MS column of the mscore samples (durationSeconds * 1000).
     */
    public long getTimestampNs() {
        // Math.round rounds half up, so durationSeconds 0.0625 gives 62.5, which is returned as
        // 63, and 2.0 gives exactly 2000.
        return Math.round(durationSeconds * 1000d);
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public String getLabel() {
        return label;
    }

    public Integer getNetworkStatus() {
        return networkStatus;
    }

    public Integer getDataState() {
        return dataState;
    }

    public Integer getMcc() {
        return mcc;
    }

    public Integer getMnc() {
        return mnc;
    }

    public Integer getCid() {
        return cid;
    }

    public Integer getLac() {
        return lac;
    }

    public Integer getTechnologyKey() {
        return technologyKey;
    }

    public Integer getScramblingCode() {
        return scramblingCode;
    }

    public Integer getRssiDbm() {
        return rssiDbm;
    }

    public Integer getCqi() {
        return cqi;
    }

    public Float getServedSignal() {
        return servedSignal;
    }

    public Float getServedQuality() {
        return servedQuality;
    }

    public Float getSnr() {
        return snr;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public String getCellIdentity() {
        return cellIdentity;
    }

    public Integer getWifiStatus() {
        return wifiStatus;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public Integer getWifiFrequency() {
        return wifiFrequency;
    }

    public Integer getWifiSpeed() {
        return wifiSpeed;
    }

    /**
     * The device's own Wi-Fi link rate, the upload side of the Wi-Fi line stats: RcaComputer pairs
     * it with the agent's RSSI (what the box receives), as it pairs the agent's rate with the
     * device's RSSI for the download side. Null when the Wi-Fi part was not collected.
     */
    public Integer getCellCount() {
        // Reads wifiSpeed, the same field as getWifiSpeed, so the two always return the same
        // value.
        return wifiSpeed;
    }

    public Integer getWifiRssi() {
        return wifiRssi;
    }

    public String getCellType() {
        return cellType;
    }

    public Double getGpsLatitude() {
        return gpsLatitude;
    }

    public Double getGpsLongitude() {
        return gpsLongitude;
    }

    public Double getGpsAccuracy() {
        return gpsAccuracy;
    }

    public Long getRecordTime() {
        return recordTime;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    /**
     * Primitive boolean, so a record built without populateWifi or setIs5GCompatible reports false
     * rather than null.
     */
    public boolean getIs5GCompatible() {
        return is5GCompatible;
    }

    public Integer getWifiChannel() {
        return wifiChannel;
    }

    public boolean getWifiFlag() {
        return wifiFlag;
    }

    public Integer getWifiBandwidth() {
        return wifiBandwidth;
    }

    public Integer getWifiDistance() {
        return wifiDistance;
    }

    /**
     * Backed by the builder's concurrentAps, which populateAccessPoints or setConcurrentAps
     * writes.
     */
    public Integer getConcurrentApCount() {
        return concurrentApCount;
    }

    public Integer getBestConcurrentSignal() {
        return bestConcurrentSignal;
    }

    public Integer getFree5GChannels() {
        return free5GChannels;
    }

    public Integer getWifi5GHzBestChannel() {
        return wifi5GHzBestChannel;
    }

    public Integer getWifi5GHzBestChannelMargin() {
        return wifi5GHzBestChannelMargin;
    }

    public Integer getWorstInterfererMargin() {
        return worstInterfererMargin;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getCpeModel() {
        return cpeModel;
    }

    public String getCpeFirmwareVersion() {
        return cpeFirmwareVersion;
    }

    public LineType getLineType() {
        return lineType;
    }

    public Long getRxBandwidth() {
        return rxBandwidth;
    }

    public Long getTxBandwidth() {
        return txBandwidth;
    }

    public Double getRxLoadInPercent() {
        return rxLoadInPercent;
    }

    public Double getTxLoadInPercent() {
        return txLoadInPercent;
    }

    public Long getRxLineSpeed() {
        return rxLineSpeed;
    }

    public Long getTxLineSpeed() {
        return txLineSpeed;
    }

    public Long getRxPacketsErrors() {
        return rxPacketsErrors;
    }

    public Long getTxPacketsErrors() {
        return txPacketsErrors;
    }

    public Long getRxPacketsDiscards() {
        return rxPacketsDiscards;
    }

    public Long getTxPacketsDiscards() {
        return txPacketsDiscards;
    }

    public String getPrimaryDnsServer() {
        return primaryDnsServer;
    }

    public String getSecondaryDnsServer() {
        return secondaryDnsServer;
    }

    public Double getMemoryLoad() {
        return memoryLoad;
    }

    public Integer getAgentUptime() {
        return agentUptime;
    }

    public Integer getRebootNumber() {
        return rebootNumber;
    }

    public Integer getAgentRssi() {
        return agentRssi;
    }

    public Integer getAgentRate() {
        return agentRate;
    }

    public Integer getAgentMcs() {
        return agentMcs;
    }

    public String getAgentBand() {
        return agentBand;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public Double getCpuLoad() {
        return cpuLoad;
    }

    public Long getLocalCrc() {
        return localCrc;
    }

    public Long getRemoteCrc() {
        return remoteCrc;
    }

    public Long getLocalHec() {
        return localHec;
    }

    public Long getRemoteHec() {
        return remoteHec;
    }

    public Integer getActiveDevices() {
        return activeDevices;
    }

    public Integer getWifiDevices() {
        return wifiDevices;
    }

    public Integer getFiveGHzDevices() {
        return fiveGHzDevices;
    }

    public Integer getEthernetDevices() {
        return ethernetDevices;
    }

    public Integer getPlcDevices() {
        return plcDevices;
    }

    public Integer getBelow24GHzRssi() {
        return below24GHzRssi;
    }

    public Integer getAbove24GHzRssiLowPhyRate() {
        return above24GHzRssiLowPhyRate;
    }

    public Integer getBelow5GHzRssi() {
        return below5GHzRssi;
    }

    public Integer getAbove5GHzRssiLowPhyRate() {
        return above5GHzRssiLowPhyRate;
    }

    /**
     * Radio LTE bandwidth from the part's getProtoLteBandWidth or from setLteBandWidth, kept apart
     * from the Wi-Fi bandwidth behind getWifiBandwidth.
     */
    public Integer getLteBandWidth() {
        return this.lteBandWidth;
    }

    public Integer getRssiInterferingAps() {
        return this.rssiInterferingAps;
    }

    public Integer getRepeaters() {
        return this.repeaters;
    }

    public Integer getAps5GHz() {
        return this.aps5GHz;
    }

    public Integer getAps24GHz() {
        return this.aps24GHz;
    }

    public Integer getSinrInterferingAps() {
        return this.sinrInterferingAps;
    }

    public Boolean getDualBand() {
        return this.dualBand;
    }

    public Integer getRepeaters24GHz() {
        return this.repeaters24GHz;
    }

    public Integer getRepeaters5GHz() {
        return this.repeaters5GHz;
    }

    public Integer getBestRepeaterMargin() {
        return this.bestRepeaterMargin;
    }

    public Integer getRnc() {
        return this.rnc;
    }

    public Integer getProtoBand() {
        return this.protoBand;
    }

    public Integer getDistanceFromCell() {
        return this.distanceFromCell;
    }

    public Integer getEarfcn() {
        return this.earfcn;
    }

    public Integer getTimingAdvance() {
        return this.timingAdvance;
    }

    /**
     * Copied from the radio part's getProtoSource in populateRadio, or set through setDataSource.
     */
    public Integer getDataSource() {
        return this.dataSource;
    }

    /**
     * Collects KPI values from the individual KPI parts and creates a {@link KpiRecord}.
     */
    public static final class Builder {

        /**
         * The pattern writes a literal Z after the milliseconds, so the text is correct UTC only
         * because the static block below sets the formatter's time zone to UTC. Without that step
         * the label would show the JVM's default zone while still ending in Z.
         */
        public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            // Runs once when Builder is first loaded, before any constructor can call format.
            timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        /**
         * Set only by the constructor. These three are the builder's only final instance fields,
         * so no setter can change the sample time or its label.
         */
        public final long timestamp;
        public final double durationSeconds;
        public final String timeLabel;

        /**
         * Among the builder's methods, only populateGps writes gpsLatitude, gpsLongitude and
         * gpsAccuracy. gpsTime is also written by setGpsTime and becomes the record's recordTime.
         */
        public Double gpsLatitude;
        public Double gpsLongitude;
        public Double gpsAccuracy;
        public Long gpsTime;

        /**
         * Wi-Fi values under short names: build() passes distance, bandwidth, frequency and
         * channel as wifiDistance, wifiBandwidth, wifiFrequency and wifiChannel.
         */
        public Integer distance;
        public Integer bandwidth;
        public Integer frequency;
        public Integer channel;

        /**
         * Position values that populateGps writes together with the gps trio above, and that
         * setLatitude, setLongitude and setGpsAccuracy can later replace on their own.
         */
        public Double latitude;
        public Double longitude;
        public Double accuracy;
        /**
         * No populate method writes label, networkOperator, cellIdentity or cellType. They reach
         * the record only through their setters or by direct assignment to these public fields.
         */
        public String label;
        public Integer networkStatus;
        public Integer dataState;
        public Integer mcc;
        public Integer mnc;
        public Integer cid;
        public Integer lac;
        public Integer technologyKey;
        public Integer scramblingCode;
        public Integer rssiDbm;
        public Integer cqi;
        public Float servedSignal;
        public Float servedQuality;
        public Float snr;
        public String networkOperator;
        public String cellIdentity;
        public Integer wifiStatus;
        public String ssid;
        public String bssid;
        public Integer wifiSpeed;
        /**
         * No setter writes wifiRssi; among the builder's methods, only populateWifi does.
         */
        public Integer wifiRssi;
        public String cellType;
        public String serialNumber;
        public String cpeModel;
        public String cpeFirmwareVersion;
        public LineType lineType;
        public Long rxBandwidth;
        public Long txBandwidth;
        public Double rxLoadInPercent;
        public Double txLoadInPercent;
        public Long rxLineSpeed;
        public Long txLineSpeed;
        public Long rxPacketsErrors;
        public Long txPacketsErrors;
        public Long rxPacketsDiscards;
        public Long txPacketsDiscards;
        public String primaryDnsServer;
        public String secondaryDnsServer;
        public Double memoryLoad;
        public Integer agentUptime;
        public Integer rebootNumber;
        public Integer agentRssi;
        public Integer agentRate;
        public Integer agentMcs;
        public String agentBand;
        public String ipAddress;
        public Double cpuLoad;
        public Long localCrc;
        public Long remoteCrc;
        public Long localHec;
        public Long remoteHec;
        public Integer activeDevices;
        public Integer wifiDevices;
        public Integer fiveGHzDevices;
        public Integer ethernetDevices;
        public Integer plcDevices;
        public Integer below24GHzRssi;
        public Integer above24GHzRssiLowPhyRate;
        public Integer below5GHzRssi;
        public Integer above5GHzRssiLowPhyRate;
        public Integer protoBand;
        public Integer lteBandWidth;
        public Integer earfcn;
        public Integer distanceFromCell;
        public Integer timingAdvance;
        public Integer dataSource;
        public Integer rnc;
        /**
         * Passed to the record as concurrentApCount.
         */
        public Integer concurrentAps;
        public Integer bestConcurrentSignal;
        public Integer wifi5GHzBestChannelMargin;
        public Boolean dualBand;
        public Integer free5GChannels;
        public Integer wifi5GHzBestChannel;
        public Integer worstInterfererMargin;
        public Integer aps24GHz;
        public Integer aps5GHz;
        public Integer sinrInterferingAps;
        public Integer rssiInterferingAps;
        public Integer repeaters;
        public Integer repeaters24GHz;
        public Integer repeaters5GHz;
        public Integer bestRepeaterMargin;
        /**
         * Primitive flags default to false until populateWifi or their setters run.
         */
        public boolean is5GCompatible;
        public boolean wifiFlag;

        /**
         * The gpsTime argument is used only to format timeLabel and is not stored, so the gpsTime
         * field stays null until populateGps or setGpsTime runs. For example, Builder(t, 2.5, 0)
         * gives timeLabel 1970-01-01T00:00:00.000Z and, without further calls, a record whose
         * recordTime is null.
         */
        public Builder(long timestamp, double durationSeconds, long gpsTime) {
            this.timestamp = timestamp;
            this.durationSeconds = durationSeconds;
            this.timeLabel = timestampFormat.format(new Date(gpsTime));
        }

        /**
         * Overwrites every radio field it touches with the part's values, null included, so a
         * radio setter called before it is lost; call setters afterwards to override a value.
         * getTechnology() and getLorviNexPartExtended() are dereferenced without null checks, so a
         * part lacking either throws NullPointerException here.
         */
        public Builder populateRadio(EQLorviNexPart lorviNexPart) {
            // Enum values are stored as the integer codes returned by EnumMappers, the same form
            // that setNetworkStatus and setDataState accept.
            this.networkStatus = EnumMappers.toNetworkStatusCode(lorviNexPart.getNetworkStatus());
            this.dataState = EnumMappers.toDataStatusCode(lorviNexPart.getDataState());
            this.mcc = lorviNexPart.getProtoMcc();
            this.mnc = lorviNexPart.getProtoMnc();
            this.cid = lorviNexPart.getProtoCid();
            this.lac = lorviNexPart.getProtoLac();
            this.technologyKey = lorviNexPart.getTechnology().getKey();
            // 3G cells report a PSC, 4G cells a PCI
            if (lorviNexPart.getTechnology().getGeneration() == EQNetworkGeneration.NORM_3G) {
                this.scramblingCode = lorviNexPart.getLorviNexPartExtended().getPsc();
            } else if (lorviNexPart.getTechnology().getGeneration() == EQNetworkGeneration.NORM_4G) {
                this.scramblingCode = lorviNexPart.getLorviNexPartExtended().getPci();
            } else {
                this.scramblingCode = null;
            }
            this.rssiDbm = lorviNexPart.getProtoRssiDbm();
            this.cqi = lorviNexPart.getLorviNexPartExtended().getCqi();
            this.servedSignal = lorviNexPart.getLorviNexPartExtended().getServedSignal();
            this.servedQuality = lorviNexPart.getLorviNexPartExtended().getServedQuality();
            this.snr = lorviNexPart.getLorviNexPartExtended().getSnr();
            this.rnc = lorviNexPart.getLorviNexPartExtended().getRnc();
            this.protoBand = lorviNexPart.getProtoBand();
            this.lteBandWidth = lorviNexPart.getProtoLteBandWidth();
            this.distanceFromCell = lorviNexPart.getProtoDistanceFromCell();
            this.earfcn = lorviNexPart.getProtoEarfcn();
            // getProtoTimingAdvance is read twice: null stays null, and anything else is narrowed
            // with intValue() into an Integer.
            this.timingAdvance = lorviNexPart.getProtoTimingAdvance() != null ? Integer.valueOf(lorviNexPart.getProtoTimingAdvance().intValue()) : null;
            this.dataSource = lorviNexPart.getProtoSource();
            return this;
        }

        /**
         * Overwrites every Wi-Fi field it touches. The wifiFlag argument is stored as given, not
         * read from the part.
         */
        public Builder populateWifi(EQWiFiKpiPart wiFiKpiPart, boolean wifiFlag) {
            EQWiFiStatus eqWiFiStatus = wiFiKpiPart.getProtoStatus();
            // A null status from the part is stored as the ordinal of UNKNOWN, so wifiStatus is
            // never null after this call, unlike after setWifiStatus(null).
            this.wifiStatus = (eqWiFiStatus == null ? EQWiFiStatus.UNKNOWN : eqWiFiStatus).ordinal();
            this.ssid = wiFiKpiPart.getProtoSsid();
            this.bssid = wiFiKpiPart.getProtoBssid();
            this.wifiSpeed = wiFiKpiPart.getProtoSpeed();
            this.wifiRssi = wiFiKpiPart.getProtoRssi();
            this.is5GCompatible = wiFiKpiPart.is5GCompatible();
            // bandwidth, frequency, distance and channel keep short names in the builder; build()
            // renames them to the record's wifi-prefixed fields.
            this.bandwidth = wiFiKpiPart.getProtoBandwidth();
            this.frequency = wiFiKpiPart.getProtoFrequency();
            this.distance = wiFiKpiPart.getProtoDistance();
            this.channel = wiFiKpiPart.getProtoChannel();
            this.wifiFlag = wifiFlag;
            return this;
        }

        /**
         * Plain copy with no conversion or null handling. The part's getter names use different
         * capitalisation (getCPEModel, getAgentRSSI, get24GHzBelowRSSI), so match a new field by
         * meaning rather than by name.
         */
        public Builder populateGateway(GatewayKpiPart gwKpiPart) {
            this.serialNumber = gwKpiPart.getSerialNumber();
            this.cpeModel = gwKpiPart.getCPEModel();
            this.cpeFirmwareVersion = gwKpiPart.getCPEFirmwareVersion();
            this.lineType = gwKpiPart.getLineType();
            this.rxBandwidth = gwKpiPart.getRxBandwidth();
            this.txBandwidth = gwKpiPart.getTxBandwidth();
            this.rxLoadInPercent = gwKpiPart.getRxLoadInPercent();
            this.txLoadInPercent = gwKpiPart.getTxLoadInPercent();
            this.rxLineSpeed = gwKpiPart.getRxLineSpeed();
            this.txLineSpeed = gwKpiPart.getTxLineSpeed();
            this.rxPacketsErrors = gwKpiPart.getRxPacketsErrors();
            this.txPacketsErrors = gwKpiPart.getTxPacketsErrors();
            this.rxPacketsDiscards = gwKpiPart.getRxPacketsDiscards();
            this.txPacketsDiscards = gwKpiPart.getTxPacketsDiscards();
            this.primaryDnsServer = gwKpiPart.getPrimaryDnsServer();
            this.secondaryDnsServer = gwKpiPart.getSecondaryDnsServer();
            this.memoryLoad = gwKpiPart.getMemoryLoad();
            this.agentUptime = gwKpiPart.getAgentUptime();
            this.rebootNumber = gwKpiPart.getRebootNumber();
            this.agentRssi = gwKpiPart.getAgentRSSI();
            this.agentRate = gwKpiPart.getAgentRate();
            this.agentMcs = gwKpiPart.getAgentMCS();
            this.agentBand = gwKpiPart.getAgentBand();
            this.ipAddress = gwKpiPart.getIpAddress();
            this.cpuLoad = gwKpiPart.getCpuLoad();
            this.localCrc = gwKpiPart.getLocalCRC();
            this.remoteCrc = gwKpiPart.getRemoteCRC();
            this.localHec = gwKpiPart.getLocalHEC();
            this.remoteHec = gwKpiPart.getRemoteHEC();
            this.activeDevices = gwKpiPart.getActiveDevices();
            this.wifiDevices = gwKpiPart.getWiFiDevices();
            this.fiveGHzDevices = gwKpiPart.get5GHzDevices();
            this.ethernetDevices = gwKpiPart.getEthernetDevices();
            this.plcDevices = gwKpiPart.getPLCDevices();
            this.below24GHzRssi = gwKpiPart.get24GHzBelowRSSI();
            this.above24GHzRssiLowPhyRate = gwKpiPart.get24GHzAboveRSSIAndLowPHYRate();
            this.below5GHzRssi = gwKpiPart.get5GHzBelowRSSI();
            this.above5GHzRssiLowPhyRate = gwKpiPart.get5GHzAboveRSSIAndLowPHYRate();
            return this;
        }

        /**
         * Copies the access-point scan results. The concurrent access-point count goes to
         * concurrentAps, which build() passes as concurrentApCount.
         */
        public Builder populateAccessPoints(WifiAccessPointsKpiPart accessPointsKpiPart) {
            this.concurrentAps = accessPointsKpiPart.getNumberOfConcurrentAccessPoints();
            this.bestConcurrentSignal = accessPointsKpiPart.getBestConcurrentAccessPointSignalLevel();
            this.wifi5GHzBestChannelMargin = accessPointsKpiPart.getWifi5GHzBestChannelMargin();
            // Stored as a boxed Boolean, so a null from the part stays null instead of becoming
            // false.
            this.dualBand = accessPointsKpiPart.isDualBand();
            this.free5GChannels = accessPointsKpiPart.getNumberOfFree5GChannels();
            this.wifi5GHzBestChannel = accessPointsKpiPart.getWifi5GHzBestChannel();
            this.worstInterfererMargin = accessPointsKpiPart.getWorstInterfererMargin();
            this.aps24GHz = accessPointsKpiPart.getAPs24GHz();
            this.aps5GHz = accessPointsKpiPart.getAPs5GHz();
            this.sinrInterferingAps = accessPointsKpiPart.getSINRInterferingAPs();
            this.rssiInterferingAps = accessPointsKpiPart.getRSSIInterferingAPs();
            this.repeaters = accessPointsKpiPart.getRepeaters();
            this.repeaters24GHz = accessPointsKpiPart.get24GHzRepeaters();
            this.repeaters5GHz = accessPointsKpiPart.get5GHzRepeaters();
            this.bestRepeaterMargin = accessPointsKpiPart.getBestRepeaterMargin();
            return this;
        }

        /**
         * Writes the same latitude, longitude and accuracy into both trios and stores the GPS
         * time. Because timeLabel was fixed in the constructor, the time read here reaches only
         * recordTime.
         */
        public Builder populateGps(EQGpsKpiPart gpsKpiPart) {
            this.latitude = gpsKpiPart.getProtoLatitude();
            this.longitude = gpsKpiPart.getProtoLongitude();
            this.accuracy = gpsKpiPart.getProtoAccuracy();
            this.gpsLatitude = gpsKpiPart.getProtoLatitude();
            this.gpsLongitude = gpsKpiPart.getProtoLongitude();
            this.gpsAccuracy = gpsKpiPart.getProtoAccuracy();
            this.gpsTime = gpsKpiPart.getProtoTime();
            return this;
        }

        /**
         * Builds a new record from the current field values on each call, so one builder can be
         * adjusted and built again; an unwritten field passes through as null or false.
         */
        public KpiRecord build() {
            // Arguments are positional and must follow the constructor's parameter order.
            // frequency fills wifiFrequency, gpsTime fills recordTime, concurrentAps fills
            // concurrentApCount, and channel, bandwidth and distance fill wifiChannel,
            // wifiBandwidth and wifiDistance.
            return new KpiRecord(this.timestamp, this.durationSeconds, this.latitude, this.longitude, this.accuracy, this.label, this.networkStatus, this.dataState,
                    this.mcc, this.mnc, this.cid, this.lac, this.technologyKey, this.scramblingCode, this.rssiDbm, this.cqi,
                    this.servedSignal, this.servedQuality, this.snr, this.networkOperator, this.cellIdentity, this.wifiStatus, this.ssid, this.bssid,
                    this.frequency, this.wifiSpeed, this.wifiRssi, this.cellType, this.gpsLatitude, this.gpsLongitude, this.gpsAccuracy, this.gpsTime, this.timeLabel, this.wifi5GHzBestChannel,
                    this.wifi5GHzBestChannelMargin, this.bestConcurrentSignal, this.concurrentAps, this.free5GChannels, this.dualBand, this.worstInterfererMargin,
                    this.aps24GHz, this.aps5GHz, this.sinrInterferingAps, this.rssiInterferingAps, this.repeaters, this.repeaters24GHz, this.repeaters5GHz, this.bestRepeaterMargin,
                    this.is5GCompatible, this.channel, this.wifiFlag, this.bandwidth, this.distance, this.rnc, this.protoBand, this.lteBandWidth, this.earfcn,
                    this.distanceFromCell, this.timingAdvance, this.dataSource, this.serialNumber, this.cpeModel, this.cpeFirmwareVersion, this.lineType, this.rxBandwidth, this.txBandwidth,
                    this.rxLoadInPercent, this.txLoadInPercent, this.rxLineSpeed, this.txLineSpeed, this.rxPacketsErrors, this.txPacketsErrors, this.rxPacketsDiscards,
                    this.txPacketsDiscards, this.primaryDnsServer, this.secondaryDnsServer, this.memoryLoad, this.agentUptime, this.rebootNumber, this.agentRssi, this.agentRate,
                    this.agentMcs, this.agentBand, this.ipAddress, this.cpuLoad, this.localCrc, this.remoteCrc, this.localHec, this.remoteHec, this.activeDevices, this.wifiDevices,
                    this.fiveGHzDevices, this.ethernetDevices, this.plcDevices, this.below24GHzRssi, this.above24GHzRssiLowPhyRate, this.below5GHzRssi, this.above5GHzRssiLowPhyRate);
        }

        /**
         * Same effect as setLabel: both write label, so whichever runs last wins.
         */
        public Builder setLabelText(String label) {
            this.label = label;
            return this;
        }

        /**
         * Changes latitude only; gpsLatitude keeps whatever populateGps wrote.
         */
        public Builder setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        /**
         * Changes longitude only; gpsLongitude keeps the value from populateGps.
         */
        public Builder setLongitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * Writes accuracy, the field paired with latitude and longitude; gpsAccuracy is left as
         * populateGps set it.
         */
        public Builder setGpsAccuracy(Double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        /**
         * Takes the integer code directly, skipping the EnumMappers conversion in populateRadio,
         * so the caller must pass a code in the same scheme.
         */
        public Builder setNetworkStatus(Integer networkStatus) {
            this.networkStatus = networkStatus;
            return this;
        }

        /**
         * Integer code stored as given, whereas populateRadio maps the part's data state through
         * EnumMappers and would overwrite this if called later.
         */
        public Builder setDataState(Integer dataState) {
            this.dataState = dataState;
            return this;
        }

        public Builder setMcc(Integer mcc) {
            this.mcc = mcc;
            return this;
        }

        public Builder setMnc(Integer mnc) {
            this.mnc = mnc;
            return this;
        }

        public Builder setCid(Integer cid) {
            this.cid = cid;
            return this;
        }

        public Builder setLac(Integer lac) {
            this.lac = lac;
            return this;
        }

        /**
         * Does not touch scramblingCode, which populateRadio derives from the technology's
         * generation; set both to keep them consistent.
         */
        public Builder setTechnologyKey(Integer technologyKey) {
            this.technologyKey = technologyKey;
            return this;
        }

        /**
         * Stored without checking it against the technology generation, which populateRadio would
         * use to choose between PSC and PCI.
         */
        public Builder setScramblingCode(Integer scramblingCode) {
            this.scramblingCode = scramblingCode;
            return this;
        }

        public Builder setRssiDbm(Integer rssiDbm) {
            this.rssiDbm = rssiDbm;
            return this;
        }

        public Builder setServedSignal(Float servedSignal) {
            this.servedSignal = servedSignal;
            return this;
        }

        public Builder setServedQuality(Float servedQuality) {
            this.servedQuality = servedQuality;
            return this;
        }

        /**
         * Same effect as setCellIdentity: both write cellIdentity, and the later call wins.
         */
        public Builder setCellIdentityText(String cellIdentity) {
            this.cellIdentity = cellIdentity;
            return this;
        }

        /**
         * Accepts any integer or null, without the UNKNOWN fallback that populateWifi applies.
         */
        public Builder setWifiStatus(Integer wifiStatus) {
            this.wifiStatus = wifiStatus;
            return this;
        }

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        /**
         * Also changes what the record's getCellCount returns, since it reads the same field.
         */
        public Builder setWifiSpeed(Integer wifiSpeed) {
            this.wifiSpeed = wifiSpeed;
            return this;
        }

        /**
         * setCellType and setCellTypeText both write cellType, and the later call wins.
         */
        public Builder setCellType(String cellType) {
            this.cellType = cellType;
            return this;
        }

        public Builder setCellTypeText(String cellType) {
            this.cellType = cellType;
            return this;
        }

        public Builder setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder setCpeModel(String cpeModel) {
            this.cpeModel = cpeModel;
            return this;
        }

        public Builder setCpeFirmwareVersion(String cpeFirmwareVersion) {
            this.cpeFirmwareVersion = cpeFirmwareVersion;
            return this;
        }

        public Builder setTxLoadInPercent(Double txLoadInPercent) {
            this.txLoadInPercent = txLoadInPercent;
            return this;
        }

        public Builder setActiveDevices(Integer activeDevices) {
            this.activeDevices = activeDevices;
            return this;
        }

        /**
         * Band from the radio part in populateRadio; it has nothing to do with setBandwidth, which
         * writes the Wi-Fi bandwidth.
         */
        public Builder setProtoBand(Integer protoBand) {
            this.protoBand = protoBand;
            return this;
        }

        public Builder setBestConcurrentSignal(Integer bestConcurrentSignal) {
            this.bestConcurrentSignal = bestConcurrentSignal;
            return this;
        }

        public Builder setWifi5GHzBestChannel(Integer wifi5GHzBestChannel) {
            this.wifi5GHzBestChannel = wifi5GHzBestChannel;
            return this;
        }

        public Builder setMemoryLoad(Double memoryLoad) {
            this.memoryLoad = memoryLoad;
            return this;
        }

        public Builder setBestRepeaterMargin(Integer bestRepeaterMargin) {
            this.bestRepeaterMargin = bestRepeaterMargin;
            return this;
        }

        public Builder setFiveGHzDevices(Integer fiveGHzDevices) {
            this.fiveGHzDevices = fiveGHzDevices;
            return this;
        }

        public Builder setPlcDevices(Integer plcDevices) {
            this.plcDevices = plcDevices;
            return this;
        }

        /**
         * Writes the Wi-Fi distance that becomes wifiDistance; the radio distanceFromCell has its
         * own setter.
         */
        public Builder setDistance(Integer distance) {
            this.distance = distance;
            return this;
        }

        public Builder setAbove5GHzRssiLowPhyRate(Integer above5GHzRssiLowPhyRate) {
            this.above5GHzRssiLowPhyRate = above5GHzRssiLowPhyRate;
            return this;
        }

        public Builder setAbove24GHzRssiLowPhyRate(Integer above24GHzRssiLowPhyRate) {
            this.above24GHzRssiLowPhyRate = above24GHzRssiLowPhyRate;
            return this;
        }

        /**
         * Affects only the recordTime of records built afterwards; timeLabel stays as formatted in
         * the constructor.
         */
        public Builder setGpsTime(Long time) {
            this.gpsTime = time;
            return this;
        }

        public Builder setSecondaryDnsServer(String secondaryDnsServer) {
            this.secondaryDnsServer = secondaryDnsServer;
            return this;
        }

        /**
         * Radio LTE bandwidth, kept apart from the Wi-Fi bandwidth written by setBandwidth.
         */
        public Builder setLteBandWidth(Integer lteBandWidth) {
            this.lteBandWidth = lteBandWidth;
            return this;
        }

        public Builder setBelow24GHzRssi(Integer below24GHzRssi) {
            this.below24GHzRssi = below24GHzRssi;
            return this;
        }

        /**
         * Radio distance from the cell, separate from the Wi-Fi distance written by setDistance.
         */
        public Builder setDistanceFromCell(Integer distanceFromCell) {
            this.distanceFromCell = distanceFromCell;
            return this;
        }

        public Builder setRnc(Integer rnc) {
            this.rnc = rnc;
            return this;
        }

        /**
         * Becomes the record's wifiBandwidth.
         */
        public Builder setBandwidth(Integer bandwidth) {
            this.bandwidth = bandwidth;
            return this;
        }

        /**
         * Primitive argument, so unlike the boxed setters it cannot record an unknown value; false
         * is what an unwritten flag yields.
         */
        public Builder setIs5GCompatible(boolean is5G) {
            this.is5GCompatible = is5G;
            return this;
        }

        public Builder setEthernetDevices(Integer ethernetDevices) {
            this.ethernetDevices = ethernetDevices;
            return this;
        }

        public Builder setRxPacketsErrors(Long rxPacketsErrors) {
            this.rxPacketsErrors = rxPacketsErrors;
            return this;
        }

        public Builder setRxLoadInPercent(Double rxLoadInPercent) {
            this.rxLoadInPercent = rxLoadInPercent;
            return this;
        }

        public Builder setAps24GHz(Integer aps24GHz) {
            this.aps24GHz = aps24GHz;
            return this;
        }

        public Builder setTxPacketsDiscards(Long txPacketsDiscards) {
            this.txPacketsDiscards = txPacketsDiscards;
            return this;
        }

        /**
         * Accepts null, which leaves dualBand null in the record rather than false.
         */
        public Builder setDualBand(Boolean isDualBand) {
            this.dualBand = isDualBand;
            return this;
        }

        public Builder setFree5GChannels(Integer free5GChannels) {
            this.free5GChannels = free5GChannels;
            return this;
        }

        public Builder setRepeaters(Integer repeaters) {
            this.repeaters = repeaters;
            return this;
        }

        /**
         * Stored as given; populateRadio takes the same value from the part's getProtoEarfcn and
         * overwrites it if called later.
         */
        public Builder setEarfcn(Integer earfcn) {
            this.earfcn = earfcn;
            return this;
        }

        public Builder setAgentBand(String agentBand) {
            this.agentBand = agentBand;
            return this;
        }

        public Builder setWifi5GHzBestChannelMargin(Integer wifi5GHzBestChannelMargin) {
            this.wifi5GHzBestChannelMargin = wifi5GHzBestChannelMargin;
            return this;
        }

        public Builder setLineType(LineType lineType) {
            this.lineType = lineType;
            return this;
        }

        /**
         * Becomes the record's wifiFrequency.
         */
        public Builder setFrequency(Integer frequency) {
            this.frequency = frequency;
            return this;
        }

        public Builder setSnr(Float snr) {
            this.snr = snr;
            return this;
        }

        public Builder setRssiInterferingAps(Integer rssiInterferingAps) {
            this.rssiInterferingAps = rssiInterferingAps;
            return this;
        }

        public Builder setPrimaryDnsServer(String primaryDnsServer) {
            this.primaryDnsServer = primaryDnsServer;
            return this;
        }

        /**
         * Takes an Integer as is, with none of the intValue() narrowing that populateRadio
         * applies.
         */
        public Builder setTimingAdvance(Integer timingAdvance) {
            this.timingAdvance = timingAdvance;
            return this;
        }

        public Builder setAps5GHz(Integer aps5GHz) {
            this.aps5GHz = aps5GHz;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setRebootNumber(Integer rebootNumber) {
            this.rebootNumber = rebootNumber;
            return this;
        }

        public Builder setTxPacketsErrors(Long txPacketsErrors) {
            this.txPacketsErrors = txPacketsErrors;
            return this;
        }

        public Builder setBelow5GHzRssi(Integer below5GHzRssi) {
            this.below5GHzRssi = below5GHzRssi;
            return this;
        }

        public Builder setRepeaters24GHz(Integer repeaters24GHz) {
            this.repeaters24GHz = repeaters24GHz;
            return this;
        }

        public Builder setRepeaters5GHz(Integer repeaters5GHz) {
            this.repeaters5GHz = repeaters5GHz;
            return this;
        }

        /**
         * Gateway counters such as localCrc are stored as given, and populateGateway overwrites
         * all of them if called afterwards.
         */
        public Builder setLocalCrc(Long localCrc) {
            this.localCrc = localCrc;
            return this;
        }

        public Builder setTxLineSpeed(Long txLineSpeed) {
            this.txLineSpeed = txLineSpeed;
            return this;
        }

        /**
         * Becomes the record's concurrentApCount.
         */
        public Builder setConcurrentAps(Integer concurrentAps) {
            this.concurrentAps = concurrentAps;
            return this;
        }

        /**
         * Writes the builder's channel field, which build() passes as wifiChannel.
         */
        public Builder setWifiChannel(Integer wifiChannel) {
            this.channel = wifiChannel;
            return this;
        }

        public Builder setWorstInterfererMargin(Integer worstInterfererMargin) {
            this.worstInterfererMargin = worstInterfererMargin;
            return this;
        }

        public Builder setDataSource(Integer dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        /**
         * Same field as the wifiFlag argument of populateWifi, so whichever runs last wins.
         */
        public Builder setWifiFlag(boolean wifiFlag) {
            this.wifiFlag = wifiFlag;
            return this;
        }

        public Builder setRemoteCrc(Long remoteCrc) {
            this.remoteCrc = remoteCrc;
            return this;
        }

        public Builder setRxBandwidth(Long rxBandwidth) {
            this.rxBandwidth = rxBandwidth;
            return this;
        }

        public Builder setAgentUptime(Integer agentUptime) {
            this.agentUptime = agentUptime;
            return this;
        }

        public Builder setRxLineSpeed(Long rxLineSpeed) {
            this.rxLineSpeed = rxLineSpeed;
            return this;
        }

        public Builder setSinrInterferingAps(Integer sinrInterferingAps) {
            this.sinrInterferingAps = sinrInterferingAps;
            return this;
        }

        public Builder setRemoteHec(Long remoteHec) {
            this.remoteHec = remoteHec;
            return this;
        }

        public Builder setTxBandwidth(Long txBandwidth) {
            this.txBandwidth = txBandwidth;
            return this;
        }

        public Builder setNetworkOperator(String networkOperator) {
            this.networkOperator = networkOperator;
            return this;
        }

        public Builder setAgentRssi(Integer agentRssi) {
            this.agentRssi = agentRssi;
            return this;
        }

        public Builder setRxPacketsDiscards(Long rxPacketsDiscards) {
            this.rxPacketsDiscards = rxPacketsDiscards;
            return this;
        }

        public Builder setAgentMcs(Integer agentMcs) {
            this.agentMcs = agentMcs;
            return this;
        }

        public Builder setAgentRate(Integer agentRate) {
            this.agentRate = agentRate;
            return this;
        }

        public Builder setLocalHec(Long localHec) {
            this.localHec = localHec;
            return this;
        }

        public Builder setCqi(Integer cqi) {
            this.cqi = cqi;
            return this;
        }

        /**
         * Same effect as setCellIdentityText.
         */
        public Builder setCellIdentity(String cellIdentity) {
            this.cellIdentity = cellIdentity;
            return this;
        }

        public Builder setWifiDevices(Integer wifiDevices) {
            this.wifiDevices = wifiDevices;
            return this;
        }

        public Builder setBssid(String bssid) {
            this.bssid = bssid;
            return this;
        }

        public Builder setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        /**
         * Like every setter here, returns this for chaining and affects only records built after
         * the call.
         */
        public Builder setCpuLoad(Double cpuLoad) {
            this.cpuLoad = cpuLoad;
            return this;
        }
    }
}
