package app.kpi2;

import android.util.Pair;

import com.v3d.zalveren.external.manager.result.enums.LineType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net2.LongStats;
import app.log.LogHelper;
import app.scoring.ShooterConfig;
import kpi.export.KpiRecord;

/**
 * Computes RCA causes from a shooter result and KPI records
 */
public class RcaComputer {

    /**
     * Configuration used to get the thresholds used by the computation
     */
    public final ShooterConfig config;

    /**
     * Constructs a new RCA computer with the given configuration
     *
     * @param config the shooter configuration
     */
    public RcaComputer(ShooterConfig config) {
        this.config = config;
    }

    /**
     * Select a metric depending on the line type:
     * - if the line type is FTTH or FTTLA, take the fixed value
     * - in all other cases, keep the original metric value
     *
     * @param lineType              the line type
     * @param metricFromOtherRecord the actual metric
     * @param metricFromFttaRecord  the fixed value for FTTH and FTTLA lines
     * @return the metric
     */
    public final Long selectByLineType(LineType lineType, Long metricFromOtherRecord, long metricFromFttaRecord) {
        if (lineType != null) {
            switch (lineType) {
                case FTTH:
                case FTTLA:
                    return metricFromFttaRecord;
            }
        }
        return metricFromOtherRecord;
    }

    /**
     * Recompute the RCA causes from the records when the result's first cause is 1900.
     *
     * @param result  the shooter result
     * @param records the records from which the RCA cause may be computed
     * @return an updated result if the cause was recomputed, the given result otherwise
     */
    public ShooterResult fixCause(ShooterResult result, List<KpiRecord> records) {
        // Only a first cause of "1900", in any case, triggers recomputation; null, empty records
        // or any other cause leave the result unchanged.
        if (result != null && records != null && records.size() > 0) {
            String cause1 = result.getString("RCA_CAUSE_1");
            if (cause1 != null && cause1.equalsIgnoreCase("1900")) {
                return withRcaCauses(result, records);
            }
        }
        return result;
    }

    /**
     * Copy result to a mutable map and compute the RCA from the given records.
     *
     * @param result  the result of the analyze, which may be updated with the new RCA causes
     * @param records the KPI record list, required to perform the computation
     * @return the updated shooter result
     */
    public final ShooterResult withRcaCauses(ShooterResult result, List<KpiRecord> records) {
        // Update the shooter result depending on the content
        Map<String, String> updated = new HashMap<String, String>(result.getValues());

        // Find the appropriate RCA causes
        final Pair<String, String> localRca = computeRca(result, records);

        // Copy the result
        String cause1 = localRca.first;
        if (cause1 != null) {
            // We found a cause: copy it
            updated.put("RCA_CAUSE_1", cause1);
        } else {
            // An undetermined cause removes the key rather than leaving the stale "1900".
            updated.remove("RCA_CAUSE_1");
        }

        String wifiCause = result.getString("RCA_CAUSE_2");
        // The wi-fi cause only fills an absent, empty or "0" second cause; an existing cause is
        // kept.
        if (localRca.second != null && (wifiCause == null || wifiCause.equals("0"))) {
            updated.put("RCA_CAUSE_2", localRca.second);
        }

        // Return an updated result
        return new ShooterResult(updated, result.getMapper());
    }

    /**
     * Compute the RCA causes from a result and a list of KPI records
     *
     * @param result the result of the test
     * @param kpis   the KPI records list
     * @return a pair of the first cause (null if it couldn't be determined) and the wi-fi cause
     */
    public Pair<String, String> computeRca(ShooterResult result, List<KpiRecord> kpis) {
        // Initialize all the lists for transport throughput values
        List<Long> downloadBandwidths = new ArrayList<>();
        List<Long> uploadBandwidths = new ArrayList<>();
        List<Long> downloadLineSpeeds = new ArrayList<>();
        List<Long> uploadLineSpeeds = new ArrayList<>();

        // Initialize all the lists for the physical layer values
        List<Long> downloadCrcs = new ArrayList<>();
        List<Long> uploadCrcs = new ArrayList<>();

        List<Long> downloadHecs = new ArrayList<>();
        List<Long> uploadHecs = new ArrayList<>();

        List<Long> downloadErrors = new ArrayList<>();
        List<Long> uploadErrors = new ArrayList<>();

        List<Long> downloadDiscards = new ArrayList<>();
        List<Long> uploadDiscards = new ArrayList<>();

        List<Long> agentRates = new ArrayList<>();
        List<Long> wifiRssis = new ArrayList<>();
        List<Long> cellCounts = new ArrayList<>();
        List<Long> agentRssis = new ArrayList<>();

        // Set when any record reports the wi-fi flag
        boolean isWifiDeployed = false;
        Integer wifiSpeed = null;
        LineType lineType = null;

        // Line type and wi-fi speed come from the first record giving them, though an UNKNOWN line
        // type is replaced by a later known one.
        for (KpiRecord kpi : kpis) {
            if (wifiSpeed == null) {
                wifiSpeed = kpi.getWifiSpeed();
            }
            if (lineType == null || lineType == LineType.UNKNOWN) {
                lineType = kpi.getLineType();
            }
            isWifiDeployed |= kpi.getWifiFlag();

            Long download = kpi.getRxBandwidth();
            Long upload = kpi.getTxBandwidth();
            Long downloadSpeed = kpi.getRxLineSpeed();
            Long uploadSpeed = kpi.getTxLineSpeed();
            // Bandwidths and line speeds are kept in pairs so download and upload lists stay the
            // same length.
            if (download != null && upload != null) {
                downloadBandwidths.add(download);
                uploadBandwidths.add(upload);
            }
            if (downloadSpeed != null && uploadSpeed != null) {
                downloadLineSpeeds.add(downloadSpeed);
                uploadLineSpeeds.add(uploadSpeed);
            }

            Long tmp = kpi.getLocalCrc();
            if (tmp != null) {
                // Local counters go to upload and remote ones to download.
                uploadCrcs.add(tmp);
            }

            tmp = kpi.getRemoteCrc();
            if (tmp != null) {
                downloadCrcs.add(tmp);
            }

            tmp = kpi.getLocalHec();
            if (tmp != null) {
                uploadHecs.add(tmp);
            }

            tmp = kpi.getRemoteHec();
            if (tmp != null) {
                downloadHecs.add(tmp);
            }

            tmp = kpi.getRxPacketsErrors();
            if (tmp != null) {
                downloadErrors.add(tmp);
            }

            tmp = kpi.getTxPacketsErrors();
            if (tmp != null) {
                uploadErrors.add(tmp);
            }

            tmp = kpi.getRxPacketsDiscards();
            if (tmp != null) {
                downloadDiscards.add(tmp);
            }

            tmp = kpi.getTxPacketsDiscards();
            if (tmp != null) {
                uploadDiscards.add(tmp);
            }

            Integer tmp2 = kpi.getCellCount();
            if (tmp2 != null) {
                cellCounts.add((long)tmp2);
            }

            tmp2 = kpi.getAgentRssi();
            if (tmp2 != null) {
                agentRssis.add((long)tmp2);
            }

            // Wi-fi RSSI and agent rate are only taken from records timestamped at 2000 or later,
            // skipping the earliest samples.
            if (kpi.getTimestampNs() >= 2000) {
                tmp2 = kpi.getWifiRssi();
                if (tmp2 != null) {
                    wifiRssis.add((long)tmp2);
                }

                tmp2 = kpi.getAgentRate();
                if (tmp2 != null) {
                    agentRates.add((long)tmp2);
                }
            }
        }

        // The counters are cumulative, so the increase over the test is the last value minus the
        // first; e.g. 120 then 135 gives 15. A single sample gives 0.
        Long downloadCrcStart = LongStats.first(downloadCrcs);
        Long downloadCrcEnd = LongStats.last(downloadCrcs);
        Long downloadCrc = null;
        if (downloadCrcEnd != null && downloadCrcStart != null) {
            downloadCrc = downloadCrcEnd - downloadCrcStart;
        }

        Long uploadCrcStart = LongStats.first(uploadCrcs);
        Long uploadCrcEnd = LongStats.last(uploadCrcs);
        Long uploadCrc = null;
        if (uploadCrcEnd != null && uploadCrcStart != null) {
            uploadCrc = uploadCrcEnd - uploadCrcStart;
        }

        Long downloadHecStart = LongStats.first(downloadHecs);
        Long downloadHecEnd = LongStats.last(downloadHecs);
        Long downloadHec = null;
        if (downloadHecEnd != null && downloadHecStart != null) {
            downloadHec = downloadHecEnd - downloadHecStart;
        }

        Long uploadHecStart = LongStats.first(uploadHecs);
        Long uploadHecEnd = LongStats.last(uploadHecs);
        Long uploadHec = null;
        if (uploadHecEnd != null && uploadHecStart != null) {
            uploadHec = uploadHecEnd - uploadHecStart;
        }

        Long downloadErrorStart = LongStats.first(downloadErrors);
        Long downloadErrorEnd = LongStats.last(downloadErrors);
        Long downloadError = null;
        if (downloadErrorEnd != null && downloadErrorStart != null) {
            downloadError = downloadErrorEnd - downloadErrorStart;
        }

        Long uploadErrorStart = LongStats.first(uploadErrors);
        Long uploadErrorEnd = LongStats.last(uploadErrors);
        Long uploadError = null;
        if (uploadErrorEnd != null && uploadErrorStart != null) {
            uploadError = uploadErrorEnd - uploadErrorStart;
        }

        Long downloadDiscardStart = LongStats.first(downloadDiscards);
        Long downloadDiscardEnd = LongStats.last(downloadDiscards);
        Long downloadDiscard = null;
        if (downloadDiscardEnd != null && downloadDiscardStart != null) {
            downloadDiscard = downloadDiscardEnd - downloadDiscardStart;
        }

        Long uploadDiscardStart = LongStats.first(uploadDiscards);
        Long uploadDiscardEnd = LongStats.last(uploadDiscards);
        Long uploadDiscard = null;
        if (uploadDiscardEnd != null && uploadDiscardStart != null) {
            uploadDiscard = uploadDiscardEnd - uploadDiscardStart;
        }

        // Find the mins and maxs
        Long maxDownloadBandwidth = LongStats.max(downloadBandwidths);
        Long maxUploadBandwidth = LongStats.max(uploadBandwidths);
        Long maxDownloadLineSpeed = LongStats.max(downloadLineSpeeds);
        Long maxUploadLineSpeed = LongStats.max(uploadLineSpeeds);
        Long minAgentRate = LongStats.min(agentRates);
        Long minRssi = LongStats.min(wifiRssis);
        Long minCellCount = LongStats.min(cellCounts);
        Long minAgentRssi = LongStats.min(agentRssis);

        Double throughput90th = result.getDouble("PERCENTILE90_THROUGHPUT_KBPS");

        Double stallPercent = result.getDouble("RCA_STALL_PERCENT");
        Double rwinPercent = result.getDouble("RCA_RWIN_PERCENT");
        Double cwndPercent = result.getDouble("RCA_CWND_PERCENT");

        boolean isDownload = config.isIncoming();

        // Compute the line rates values to compare with
        Long downloadLineSpeed = selectByLineType(lineType, maxDownloadLineSpeed, 500_000_000L);
        Long uploadLineSpeed = selectByLineType(lineType, maxUploadLineSpeed, 250_000_000L);

        // Are all the data present to compute the RCA?
        final boolean hasRwin = stallPercent != null && rwinPercent != null && cwndPercent != null && throughput90th != null;
        final boolean hasCrc = downloadCrc != null && uploadCrc != null;
        final boolean hasHec = downloadHec != null && uploadHec != null;
        final boolean hasError = downloadError != null && uploadError != null;
        final boolean hasDiscard = downloadDiscard != null && uploadDiscard != null;
        final boolean hasBandwidth = maxDownloadBandwidth != null && maxUploadBandwidth != null;
        final boolean hasLineSpeed = maxDownloadLineSpeed != null && maxUploadLineSpeed != null;
        final boolean hasLineStats = minAgentRate != null && minRssi != null;
        final boolean hasWifiLineStats = minCellCount != null && minAgentRssi != null;

        // Wi-fi cause, set when the wi-fi flag was reported
        String wifiCause = null;
        if (isWifiDeployed) {
            wifiCause = "606";
        }
        // Every group of data must be present or no first cause is computed; the checks below are
        // ordered, and the first match wins.
        if (hasRwin && hasCrc && hasHec && hasError && hasDiscard && hasBandwidth && hasLineSpeed && hasLineStats && hasWifiLineStats) {

            if (isAtLeast(rwinPercent, 50.0)) {
                // Receive window limited
                return new Pair<>("100", wifiCause);
            }
            // Arguments are passed with upload counters into the download slots; since any
            // positive increase counts, the swap does not change the outcome.
            if (isStable(maxDownloadBandwidth, maxUploadBandwidth, downloadLineSpeed, uploadLineSpeed, uploadCrc, downloadCrc, uploadHec,
                    downloadHec, uploadError, downloadError, uploadDiscard, downloadDiscard)) {
                return new Pair<>("601", wifiCause);
            }
            // The wi-fi speed picks the 5GHz or 2.4GHz thresholds; without it both wi-fi causes
            // are skipped.
            if (wifiSpeed != null && isWithinLimit(minAgentRate, minRssi, wifiSpeedToBaseline(wifiSpeed), minCellCount, minAgentRssi,
                    wifiSpeedToRssi(wifiSpeed), isDownload, throughput90th)) {
                return new Pair<>("602", wifiCause);
            }
            if (wifiSpeed != null && isBeyondLimit(minAgentRate, minRssi, wifiSpeedToBaseline(wifiSpeed), minCellCount, minAgentRssi,
                    wifiSpeedToRssi(wifiSpeed), isDownload, throughput90th)) {
                return new Pair<>("603", wifiCause);
            }
            if (isAboveLimit(stallPercent, 10.0)) {
                return new Pair<>("604", wifiCause);
            }
            if (isAboveValue(cwndPercent, 80.0)) {
                // Congestion window limited
                return new Pair<>("500", wifiCause);
            }

            // Fall-back cause
            return new Pair<>("605", wifiCause);
        } else {
            LogHelper.verbose("MScoreRCAComputation", "Won't compute RCA because it's missing a data (" + hasRwin + ", " + hasCrc + ", " + hasHec + ", "
                    + hasError + ", " + hasDiscard + ", " + hasBandwidth + ", " + hasLineSpeed + ", " + hasLineStats + ", " + hasWifiLineStats + ")");
            // The wi-fi cause is still returned when the first cause can't be computed.
            return new Pair<String, String>(null, wifiCause);
        }
    }

    /**
     * Check if the bandwidth reaches 85% of the line speed in either direction, or if any error counter increased
     *
     * @param downloadBandwidth    the download bandwidth
     * @param uploadBandwidth      the upload bandwidth
     * @param downloadLineSpeed    the download line max rate
     * @param uploadLineSpeed      the upload line max rate
     * @param downloadCrcIncrement the number of downlink crc increments
     * @param uploadCrcIncrement   the number of uplink crc increments
     * @param downloadHecIncrement the number of downlink HEC increments
     * @param uploadHecIncrement   the number of uplink HEC increments
     * @param downloadErrorIncrement the number of downlink errors
     * @param uploadErrorIncrement the number of uplink errors
     * @param downloadDiscardIncrement the number of downlink discards
     * @param uploadDiscardIncrement the number of uplink discards
     * @return true, if one of these conditions is met, false otherwise
     */
    public boolean isStable(Long downloadBandwidth, Long uploadBandwidth, Long downloadLineSpeed, Long uploadLineSpeed, Long downloadCrcIncrement,
            Long uploadCrcIncrement, Long downloadHecIncrement, Long uploadHecIncrement, Long downloadErrorIncrement, Long uploadErrorIncrement, Long downloadDiscardIncrement, Long uploadDiscardIncrement) {
        // Example: 430000000 against a 500000000 line speed is at least 425000000 and counts; any
        // counter increase also counts, null ones never do.
        return (downloadBandwidth != null && downloadLineSpeed != null && downloadBandwidth >= .85 * downloadLineSpeed)
                || (uploadBandwidth != null && uploadLineSpeed != null && uploadBandwidth >= .85 * uploadLineSpeed) || isPositive(downloadCrcIncrement)
                || isPositive(uploadCrcIncrement) || isPositive(downloadHecIncrement) || isPositive(uploadHecIncrement) || isPositive(downloadErrorIncrement)
                || isPositive(uploadErrorIncrement) || isPositive(downloadDiscardIncrement) || isPositive(uploadDiscardIncrement);
    }

    /**
     * Check if some kpi indicates that the constraint is within the defined threshold
     *
     * @param downloadAgentRate   the agent download rate
     * @param downloadRssi        the downlink RSSI
     * @param downloadRateLimit   the download rate limit
     * @param uploadAgentRate     the agent upload rate
     * @param uploadRssi          the upload RSSI
     * @param uploadRateLimit     the upload rate limit
     * @param isDownload          true, if we track the download, false otherwise
     * @param throughputKbps90pct the 90th percentile throughput in kbps
     * @return true, if it's within the limit, false otherwise
     */
    public boolean isWithinLimit(Long downloadAgentRate, Long downloadRssi, long downloadRateLimit, Long uploadAgentRate, Long uploadRssi, long uploadRateLimit,
            boolean isDownload, Double throughputKbps90pct) {
        // The second group must be at or under its limit; then the first group at or under its
        // limit, or the selected value times 1000 at most twice the 90th percentile throughput,
        // gives true.
        if ((uploadAgentRate != null && (uploadAgentRate.longValue() <= uploadRateLimit))
                || (uploadRssi != null && (uploadRssi.longValue() <= uploadRateLimit)))
        {
            return (downloadAgentRate != null && downloadAgentRate.longValue() <= downloadRateLimit)
                    || (downloadRssi != null && downloadRssi.longValue() <= downloadRateLimit)
                    || (isDownload && downloadAgentRate != null && throughputKbps90pct != null && toMillis(downloadAgentRate) <= (2 * throughputKbps90pct))
                    || (!isDownload && downloadRssi != null && throughputKbps90pct != null && toMillis(downloadRssi) <= (2 * throughputKbps90pct));
        } else {
            return false;
        }
    }

    /**
     * Multiply a value by 1000
     *
     * @param bps the value
     * @return the value multiplied by 1000
     */
    public final long toMillis(long bps) {
        // Example: 40 gives 40000; no overflow check.
        return 1000 * bps;
    }

    /**
     * Select the configured baseline threshold for a wifi speed (5GHz threshold from 5180 upwards, 2.4GHz one otherwise)
     *
     * @param wifiSpeed the wifi speed
     * @return the baseline
     */
    public final long wifiSpeedToBaseline(Integer wifiSpeed) {
        // A null wi-fi speed throws on unboxing; callers check it first.
        return wifiSpeed >= 5180 ? config.getCpePhyRate5ghzThreshold() : config.getCpePhyRate24ghzThreshold();
    }

    /**
     * Select the configured RSSI threshold for a wifi speed (5GHz threshold from 5180 upwards, 2.4GHz one otherwise)
     *
     * @param wifiSpeed the wifi speed
     * @return the RSSI threshold
     */
    public final long wifiSpeedToRssi(Integer wifiSpeed) {
        return wifiSpeed >= 5180 ? config.getRssi5ghzThreshold() : config.getRssi24ghzThreshold();
    }

    /**
     * Check if some kpi indicates that it's beyond the limit
     *
     * @param downloadAgentRate   the agent download rate
     * @param downloadRssi        the downlink RSSI
     * @param downloadRateLimit   the download rate limit
     * @param uploadAgentRate     the agent upload rate
     * @param uploadRssi          the upload RSSI
     * @param uploadRateLimit     the upload rate limit
     * @param isDownload          true, if we track the download, false otherwise
     * @param throughputKbps90pct the 90th percentile throughput in kbps
     * @return true, if it's beyond the limit, false otherwise
     */
    public boolean isBeyondLimit(Long downloadAgentRate, Long downloadRssi, long downloadRateLimit, Long uploadAgentRate, Long uploadRssi, long uploadRateLimit,
            boolean isDownload, Double throughputKbps90pct) {
        // Mirror of isWithinLimit: the second group must be strictly above its limit, with the
        // same first-group test.
        return ((uploadAgentRate != null && (uploadAgentRate > uploadRateLimit)) || (uploadRssi != null && (uploadRssi > uploadRateLimit))) && (
                (downloadAgentRate != null && downloadAgentRate <= downloadRateLimit)
                || (downloadRssi != null && downloadRssi <= downloadRateLimit)
                || (isDownload && downloadAgentRate != null && throughputKbps90pct != null && toMillis(downloadAgentRate) <= (2 * throughputKbps90pct))
                || (!isDownload && downloadRssi != null && throughputKbps90pct != null && toMillis(downloadRssi) <= (2 * throughputKbps90pct)));
    }

    /**
     * Check if a value is strictly positive
     *
     * @param value the value
     * @return true, if it's a non-null and greater value than 0
     */
    public boolean isPositive(Long value) {
        return value != null && value > 0;
    }

    /**
     * Check if a value is strictly above the given limit
     *
     * @param value the value
     * @param limit the limit
     * @return true, if the value is defined and above the limit
     */
    public boolean isAboveLimit(Double value, double limit) {
        return value != null && value > limit;
    }

    /**
     * Check if a value is above or equal to the given limit
     *
     * @param value the value
     * @param limit the limit
     * @return true, if the value is defined and at least the limit
     */
    public boolean isAtLeast(Double value, double limit) {
        return value != null && value >= limit;
    }

    /**
     * Check if a value is above the given limit
     *
     * @param value     the value
     * @param threshold the threshold
     * @return true, if the value is defined and above the threshold
     */
    public boolean isAboveValue(Double value, double threshold) {
        return value != null && value > threshold;
    }
}
