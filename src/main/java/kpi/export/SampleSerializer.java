package kpi.export;

import com.v3d.zalveren.external.manager.result.enums.LineType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the network samples of a scoring test as the rows that follow the column header of
 * ShooterResultClient.sendScanResults (IFS; TIME_ELAPSED_MS; ...; RESERVED;), one row per sample,
 * each value followed by ';'. Values a sample does not hold (throughput, raw radio values,
 * RESERVED) stay empty, as do null values. The same text read back gives the samples again.
 */
public class SampleSerializer {

    private static final String SEPARATOR = ";";
    private static final String ROW_SEPARATOR = "\n";
    /** Tag of the first column. */
    private static final String PROTOCOL = "IFS";
    /** Number of columns of the header. */
    public static final int COLUMN_COUNT = 104;

    /**
     * Outcome of {@link #deserialize(String)}: the samples, or why the text could not be read.
     */
    public static final class ParseResult {

        private final ArrayList<KpiRecord> samples;
        private final String error;

        public ParseResult(ArrayList<KpiRecord> samples, String error) {
            this.samples = samples;
            this.error = error;
        }

        public boolean isSuccess() {
            return error == null;
        }

        public ArrayList<KpiRecord> getSamples() {
            return samples;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * @return the rows of the samples, in the order given; empty text for no sample
     */
    public String serializeAll(List<KpiRecord> samples) {
        StringBuilder builder = new StringBuilder();
        if (samples != null) {
            for (KpiRecord sample : samples) {
                builder.append(serialize(sample)).append(ROW_SEPARATOR);
            }
        }
        return builder.toString();
    }

    /**
     * @return the row of one sample, without the row separator
     */
    public String serialize(KpiRecord r) {
        Object[] values = {
                PROTOCOL, Math.round(r.durationSeconds * 1000d), null, r.latitude, r.longitude, r.accuracy,
                r.label, r.networkStatus, r.dataState, r.mcc, r.mnc, r.cid,
                r.lac, r.technologyKey, r.scramblingCode, r.rssiDbm, null, r.cqi,
                r.servedSignal, null, r.servedQuality, null, r.snr, null,
                r.networkOperator, r.cellIdentity, r.wifiStatus, r.ssid, r.bssid, r.wifiFrequency,
                r.wifiSpeed, r.wifiRssi, r.cellType, r.gpsLatitude, r.gpsLongitude, r.gpsAccuracy,
                r.recordTime, r.timeLabel, r.rnc, r.timingAdvance, r.protoBand, r.lteBandWidth,
                r.earfcn, r.distanceFromCell, r.dataSource, r.is5GCompatible, r.wifiBandwidth, r.wifiChannel,
                r.wifiFlag, r.wifiDistance, r.concurrentApCount, r.wifi5GHzBestChannel, r.bestConcurrentSignal, r.free5GChannels,
                r.wifi5GHzBestChannelMargin, r.dualBand, r.worstInterfererMargin, r.aps24GHz, r.aps5GHz, r.sinrInterferingAps,
                r.rssiInterferingAps, r.repeaters, r.repeaters24GHz, r.repeaters5GHz, r.bestRepeaterMargin, r.serialNumber,
                r.cpeModel, r.cpeFirmwareVersion, r.lineType, r.rxBandwidth, r.txBandwidth, r.rxLoadInPercent,
                r.txLoadInPercent, r.rxLineSpeed, r.txLineSpeed, r.rxPacketsErrors, r.txPacketsErrors, r.rxPacketsDiscards,
                r.txPacketsDiscards, r.primaryDnsServer, r.secondaryDnsServer, r.memoryLoad, r.agentUptime, r.rebootNumber,
                r.agentRssi, r.agentRate, r.agentMcs, r.agentBand, r.ipAddress, r.cpuLoad,
                r.localCrc, r.remoteCrc, r.localHec, r.remoteHec, r.activeDevices, r.wifiDevices,
                r.fiveGHzDevices, r.ethernetDevices, r.plcDevices, r.below24GHzRssi, r.above24GHzRssiLowPhyRate, r.below5GHzRssi,
                r.above5GHzRssiLowPhyRate, null
        };
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            if (value instanceof Boolean) {
                builder.append(((Boolean) value) ? "1" : "0");
            } else if (value instanceof LineType) {
                builder.append(((LineType) value).name());
            } else if (value != null) {
                // A separator inside a text value would shift the columns that follow.
                builder.append(String.valueOf(value).replace(SEPARATOR, " "));
            }
            builder.append(SEPARATOR);
        }
        return builder.toString();
    }

    /**
     * Reads rows written by {@link #serializeAll(List)}; blank lines are skipped. The first row
     * that cannot be read makes the whole text fail.
     */
    public ParseResult deserialize(String text) {
        ArrayList<KpiRecord> samples = new ArrayList<>();
        if (text == null) {
            return new ParseResult(samples, null);
        }
        String[] rows = text.split(ROW_SEPARATOR);
        for (int i = 0; i < rows.length; i++) {
            String row = rows[i].trim();
            if (row.isEmpty()) {
                continue;
            }
            try {
                samples.add(parse(row));
            } catch (RuntimeException | ParseException e) {
                return new ParseResult(samples, "row " + (i + 1) + ": " + e.getMessage());
            }
        }
        return new ParseResult(samples, null);
    }

    private KpiRecord parse(String row) throws ParseException {
        Row c = new Row(row.split(SEPARATOR, -1));
        if (c.cells.length < COLUMN_COUNT) {
            throw new IllegalArgumentException(c.cells.length + " columns, " + COLUMN_COUNT + " expected");
        }
        c.skip(); // protocol
        Long elapsed = c.asLong();
        String label38 = c.cells[37];
        long timestamp;
        synchronized (KpiRecord.Builder.timestampFormat) {
            timestamp = label38.isEmpty() ? 0L : KpiRecord.Builder.timestampFormat.parse(label38).getTime();
        }
        KpiRecord.Builder b = new KpiRecord.Builder(timestamp, elapsed != null ? elapsed / 1000d : 0d, timestamp);
        c.skip(); // throughput
        b.latitude = c.asDouble(); b.longitude = c.asDouble(); b.accuracy = c.asDouble();
        b.label = c.asString(); b.networkStatus = c.asInt(); b.dataState = c.asInt(); b.mcc = c.asInt(); b.mnc = c.asInt(); b.cid = c.asInt();
        b.lac = c.asInt(); b.technologyKey = c.asInt(); b.scramblingCode = c.asInt(); b.rssiDbm = c.asInt(); c.skip(); b.cqi = c.asInt();
        b.servedSignal = c.asFloat(); c.skip(); b.servedQuality = c.asFloat(); c.skip(); b.snr = c.asFloat(); c.skip();
        b.networkOperator = c.asString(); b.cellIdentity = c.asString(); b.wifiStatus = c.asInt(); b.ssid = c.asString(); b.bssid = c.asString(); b.frequency = c.asInt();
        b.wifiSpeed = c.asInt(); b.wifiRssi = c.asInt(); b.cellType = c.asString(); b.gpsLatitude = c.asDouble(); b.gpsLongitude = c.asDouble(); b.gpsAccuracy = c.asDouble();
        b.gpsTime = c.asLong(); c.skip(); b.rnc = c.asInt(); b.timingAdvance = c.asInt(); b.protoBand = c.asInt(); b.lteBandWidth = c.asInt();
        b.earfcn = c.asInt(); b.distanceFromCell = c.asInt(); b.dataSource = c.asInt(); b.is5GCompatible = Boolean.TRUE.equals(c.asBoolean()); b.bandwidth = c.asInt(); b.channel = c.asInt();
        b.wifiFlag = Boolean.TRUE.equals(c.asBoolean()); b.distance = c.asInt(); b.concurrentAps = c.asInt(); b.wifi5GHzBestChannel = c.asInt(); b.bestConcurrentSignal = c.asInt(); b.free5GChannels = c.asInt();
        b.wifi5GHzBestChannelMargin = c.asInt(); b.dualBand = c.asBoolean(); b.worstInterfererMargin = c.asInt(); b.aps24GHz = c.asInt(); b.aps5GHz = c.asInt(); b.sinrInterferingAps = c.asInt();
        b.rssiInterferingAps = c.asInt(); b.repeaters = c.asInt(); b.repeaters24GHz = c.asInt(); b.repeaters5GHz = c.asInt(); b.bestRepeaterMargin = c.asInt(); b.serialNumber = c.asString();
        b.cpeModel = c.asString(); b.cpeFirmwareVersion = c.asString(); String lineType = c.asString(); b.lineType = lineType != null ? LineType.valueOf(lineType) : null;
        b.rxBandwidth = c.asLong(); b.txBandwidth = c.asLong(); b.rxLoadInPercent = c.asDouble();
        b.txLoadInPercent = c.asDouble(); b.rxLineSpeed = c.asLong(); b.txLineSpeed = c.asLong(); b.rxPacketsErrors = c.asLong(); b.txPacketsErrors = c.asLong(); b.rxPacketsDiscards = c.asLong();
        b.txPacketsDiscards = c.asLong(); b.primaryDnsServer = c.asString(); b.secondaryDnsServer = c.asString(); b.memoryLoad = c.asDouble(); b.agentUptime = c.asInt(); b.rebootNumber = c.asInt();
        b.agentRssi = c.asInt(); b.agentRate = c.asInt(); b.agentMcs = c.asInt(); b.agentBand = c.asString(); b.ipAddress = c.asString(); b.cpuLoad = c.asDouble();
        b.localCrc = c.asLong(); b.remoteCrc = c.asLong(); b.localHec = c.asLong(); b.remoteHec = c.asLong(); b.activeDevices = c.asInt(); b.wifiDevices = c.asInt();
        b.fiveGHzDevices = c.asInt(); b.ethernetDevices = c.asInt(); b.plcDevices = c.asInt(); b.below24GHzRssi = c.asInt(); b.above24GHzRssiLowPhyRate = c.asInt(); b.below5GHzRssi = c.asInt();
        b.above5GHzRssiLowPhyRate = c.asInt();
        return b.build();
    }

    /**
     * Cells of one row, read left to right; an empty cell reads as null.
     */
    private static final class Row {
        final String[] cells;
        int next = 0;

        Row(String[] cells) {
            this.cells = cells;
        }

        void skip() {
            next++;
        }

        String asString() {
            String cell = cells[next++];
            return cell.isEmpty() ? null : cell;
        }

        Integer asInt() {
            String cell = asString();
            return cell != null ? Integer.valueOf(cell) : null;
        }

        Long asLong() {
            String cell = asString();
            return cell != null ? Long.valueOf(cell) : null;
        }

        Double asDouble() {
            String cell = asString();
            return cell != null ? Double.valueOf(cell) : null;
        }

        Float asFloat() {
            String cell = asString();
            return cell != null ? Float.valueOf(cell) : null;
        }

        Boolean asBoolean() {
            String cell = asString();
            return cell != null ? "1".equals(cell) : null;
        }
    }
}
