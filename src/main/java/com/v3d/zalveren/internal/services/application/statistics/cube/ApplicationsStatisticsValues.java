package com.v3d.zalveren.internal.services.application.statistics.cube;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.cube.AggregateFormatter;
import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Metric;
import appstats.ConvertedUsage;

/**
 * Metrics of the application statistics cubes. Volume and throughput metrics apply to volume
 * entries, usage metrics to usage entries; each returns null for the other kind, so a row keeps
 * the value it has.
 */
public final class ApplicationsStatisticsValues {

    /**
     * Keeps the larger of the stored and the new value.
     */
    public static final AggregateFormatter<Double> maxDouble =
            (column, value) -> String.format(Locale.US, "MAX(%s, %f)", column, value);

    /**
     * A metric with one value read from an entry of the given kind.
     */
    public abstract static class EntryMetric<Type> extends Metric<Type> {

        public final boolean volume;

        public EntryMetric(String name, AggregateFormatter<Type> formatter, Type value, boolean volume) {
            super(name, formatter, value);
            this.volume = volume;
        }

        public abstract Type read(ConvertedUsage entry);

        @Override
        public List<Type> getRows(CubeRecord record) {
            if (!(record instanceof ConvertedUsage) || ((ConvertedUsage) record).volume != volume) {
                return null;
            }
            List<Type> rows = new ArrayList<>(1);
            rows.add(read((ConvertedUsage) record));
            return rows;
        }
    }

    /**
     * One summed column per percentile class, named prefix + index.
     */
    public static List<Metric> percentiles(String prefix, int count, boolean volume, final int kind) {
        List<Metric> metrics = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            final int index = i;
            metrics.add(new EntryMetric<Long>(prefix + i, Aggregates.plusLong, 0L, volume) {
                @Override
                public Long read(ConvertedUsage entry) {
                    int[] values = kind == 0 ? entry.usagePercentile : kind == 1 ? entry.downloadPercentile : entry.uploadPercentile;
                    return ConvertedUsage.valueAt(values, index);
                }
            });
        }
        return metrics;
    }

    public static final class Volume {
        public static final Metric<Long> uploadedForegroundVolume = new EntryMetric<Long>("UPLOADED_FOREGROUND_VOLUME", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.uploadedForegroundBytes;
            }
        };
        public static final Metric<Long> downloadedForegroundVolume = new EntryMetric<Long>("DOWNLOADED_FOREGROUND_VOLUME", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.downloadedForegroundBytes;
            }
        };
        public static final Metric<Long> uploadedBackgroundVolume = new EntryMetric<Long>("UPLOADED_BACKGROUND_VOLUME", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.uploadedBackgroundBytes;
            }
        };
        public static final Metric<Long> downloadedBackgroundVolume = new EntryMetric<Long>("DOWNLOADED_BACKGROUND_VOLUME", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.downloadedBackgroundBytes;
            }
        };
        /**
         * Summed duration of the volume buckets; the end of a row is DATE plus this time.
         */
        public static final Metric<Long> measureTime = new EntryMetric<Long>("MEASURE_TIME", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.getMeasureTime();
            }
        };
        public static final Metric<Long> parsingMethod = new EntryMetric<Long>("PARSING_METHOD", Aggregates.plainLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return (long) entry.parsingMethod;
            }
        };
    }

    public static final class Usage {
        public static final Metric<Long> duration = new EntryMetric<Long>("DURATION", Aggregates.plusLong, 0L, false) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.usageDuration;
            }
        };
        public static final Metric<Long> launches = new EntryMetric<Long>("LAUNCHES", Aggregates.plusLong, 0L, false) {
            @Override
            public Long read(ConvertedUsage entry) {
                return (long) entry.launches;
            }
        };
        public static final List<Metric> percentileUsage = percentiles("PERCENTILE_USAGE_", 6, false, 0);
    }

    public static final class Throughput {
        public static final Metric<Long> screenOnDownloadedVolume = new EntryMetric<Long>("SCREEN_ON_DOWNLOADED_VOLUME", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.screenOnDownloadedBytes;
            }
        };
        public static final Metric<Long> screenOnUploadedVolume = new EntryMetric<Long>("SCREEN_ON_UPLOADED_VOLUME", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.screenOnUploadedBytes;
            }
        };
        public static final Metric<Long> volumeDownloaded = new EntryMetric<Long>("VOLUME_DOWNLOADED", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.volumeDownloaded;
            }
        };
        public static final Metric<Double> maximumDownloadThroughput = new EntryMetric<Double>("MAXIMUM_DOWNLOAD_THROUGHPUT", maxDouble, 0d, true) {
            @Override
            public Double read(ConvertedUsage entry) {
                return entry.maxThroughputDlInKbps;
            }
        };
        public static final Metric<Long> volumeUploaded = new EntryMetric<Long>("VOLUME_UPLOADED", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.volumeUploaded;
            }
        };
        public static final Metric<Double> maximumUploadThroughput = new EntryMetric<Double>("MAXIMUM_UPLOAD_THROUGHPUT", maxDouble, 0d, true) {
            @Override
            public Double read(ConvertedUsage entry) {
                return entry.maxThroughputUlInKbps;
            }
        };
        public static final Metric<Long> downloadDataActivityTime = new EntryMetric<Long>("DOWNLOAD_DATA_ACTIVITY_TIME", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.downloadDataActivityTime;
            }
        };
        public static final Metric<Long> uploadDataActivityTime = new EntryMetric<Long>("UPLOAD_DATA_ACTIVITY_TIME", Aggregates.plusLong, 0L, true) {
            @Override
            public Long read(ConvertedUsage entry) {
                return entry.uploadDataActivityTime;
            }
        };
        public static final List<Metric> percentileDownloads = percentiles("PERCENTILE_DOWNLOAD_", 10, true, 1);
        public static final List<Metric> percentileUploads = percentiles("PERCENTILE_UPLOAD_", 10, true, 2);
    }

    private ApplicationsStatisticsValues() {
    }
}
