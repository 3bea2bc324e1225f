package filter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.log.LogHelper;
import appstats.AppStatisticsRecord;

/**
 * Chooses the application statistics rows that are reported. A row is kept when its package
 * matches one of the configured expressions, or when it reaches one of the thresholds: volume in
 * bytes, usage duration in milliseconds, or maximum throughput in kbps. A threshold of 0 or less
 * keeps every row.
 */
public class UsageRecordFilter {

    public final int monitoringConditions;
    public final long volumeThreshold;
    public final long throughputThreshold;
    public final long usageThresholdMillis;
    public final List<Pattern> packagePatterns = new ArrayList<>();

    public UsageRecordFilter(int monitoringConditions, int volumeThreshold, int throughputThreshold, int usageThresholdMillis, List<String> packageExpressions) {
        this.monitoringConditions = monitoringConditions;
        this.volumeThreshold = volumeThreshold;
        this.throughputThreshold = throughputThreshold;
        this.usageThresholdMillis = usageThresholdMillis;
        if (packageExpressions != null) {
            for (String expression : packageExpressions) {
                try {
                    packagePatterns.add(Pattern.compile(expression));
                } catch (PatternSyntaxException e) {
                    LogHelper.warn("V3D-APP-STATS", "Ignored package expression " + expression + " (" + e.getMessage() + ")");
                }
            }
        }
    }

    public boolean matchesPackage(String packageName) {
        if (packageName != null) {
            for (Pattern pattern : packagePatterns) {
                if (pattern.matcher(packageName).matches()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean accept(AppStatisticsRecord record) {
        if (matchesPackage(record.getPackageName())) {
            return true;
        }
        if (volumeThreshold <= 0 || usageThresholdMillis <= 0 || throughputThreshold <= 0) {
            return true;
        }
        return record.getTotalTrafficVolume() >= volumeThreshold
                || record.getUsageDuration() >= usageThresholdMillis
                || Math.max(record.getMaxDownloadThroughput(), record.getMaxUploadThroughput()) >= throughputThreshold;
    }

    /**
     * @return the accepted rows, in input order
     */
    public <T extends AppStatisticsRecord> ArrayList<T> filter(List<T> records) {
        ArrayList<T> result = new ArrayList<>(records.size());
        for (T record : records) {
            if (accept(record)) {
                result.add(record);
            }
        }
        return result;
    }
}
