/*
 * Declares the metric columns of the application volume cube. Each Metric has a column name, an
 * aggregate, a default, and a getRows that derives one value from an ApplicationVolumeBucket, or
 * returns null for other records or when the metric does not apply. Byte counts, durations,
 * percentile hits and data-activity times use Aggregates.plusLong, the begin date minLong, the
 * throughputs maxLong and the parsing method plainLong. The two percentile lists each hold ten
 * metrics, one per throughput class, which emit 1 when the bucket's rate falls in that class.
 */
package com.v3d.zalveren.internal.provider.impl.applications.volume.cube;

import app.volume.ThroughputBucketChecker;

import app.volume2.ApplicationVolumeBucket;

import java.util.ArrayList;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Metric;

import app.net2.SpeedFormat;

/**
 * List of values for applications.
 */
public class ApplicationVolumeValues {

    /**
     * Uploaded volume value.
     */
    public static final Metric<Long> uploadedVolume = new Metric<Long>("UPLOADED_VOLUME", Aggregates.plusLong, 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                // Bytes are stored as reported, so a bucket with no upload still yields a row of
                // 0. The data-activity times below emit nothing in that case.
                final long mUploadedBytes = ((ApplicationVolumeBucket) pData).getUploadedBytes();
                mResult = new ArrayList<Long>(1) {{
                    add(mUploadedBytes);
                }};
            }

            return mResult;
        }
    };

    /**
     * Downloaded volume value.
     */
    public static final Metric<Long> downloadedVolume = new Metric<Long>("DOWNLOADED_VOLUME", Aggregates.plusLong, 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                final long mDownloadedBytes = ((ApplicationVolumeBucket) pData).getDownloadedBytes();
                mResult = new ArrayList<Long>(1) {{
                    add(mDownloadedBytes);
                }};
            }

            return mResult;
        }
    };

    /**
     * Duration value.
     */
    public static final Metric<Long> duration = new Metric<Long>("DURATION", Aggregates.plusLong, 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                // Start and end are epoch milliseconds, since the DATE dimension feeds the start
                // to setTimeInMillis. A bucket from 10:00 to 10:15 therefore yields 900,000, and a
                // zero-length bucket yields 0.
                final long mDuration = ((ApplicationVolumeBucket) pData).getEndTime() - ((ApplicationVolumeBucket) pData).getStartTime();
                mResult = new ArrayList<Long>(1) {{
                    add(mDuration);
                }};
            }

            return mResult;
        }
    };

    /**
     * Begin date value.
     */
    public static final Metric<Long> beginDate = new Metric<Long>("BEGIN_DATE", Aggregates.minLong, 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                // Stored raw rather than truncated to the hour as in the DATE dimension, so the
                // exact start is kept.
                final long mBeginDate = ((ApplicationVolumeBucket) pData).getStartTime();
                mResult = new ArrayList<Long>(1) {{
                    add(mBeginDate);
                }};
            }

            return mResult;
        }
    };

    /**
     * Max download throughput value.
     */
    public static final Metric<Long> maxThroughputDl = new Metric<Long>("MAX_THROUGHPUT_DL", Aggregates.maxLong, 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                // The rate comes from SpeedFormat.computeBitrate over the whole bucket duration.
                // Converting it to long truncates toward zero, so 1,234.9 is stored as 1,234.
                final long mMaxThroughputDl = (long) Double.valueOf(SpeedFormat.computeBitrate(((ApplicationVolumeBucket) pData).getDownloadedBytes(), ((ApplicationVolumeBucket) pData).getEndTime() - ((ApplicationVolumeBucket) pData).getStartTime())).longValue();
                mResult = new ArrayList<Long>(1) {{
                    add(mMaxThroughputDl);
                }};
            }

            return mResult;
        }
    };

    /**
     * Max upload throughput value.
     */
    public static final Metric<Long> maxThroughputUl = new Metric<Long>("MAX_THROUGHPUT_UL", Aggregates.maxLong, 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                // Same computation as the download throughput, applied to the uploaded bytes.
                final long mMaxThroughputUl = (long) Double.valueOf(SpeedFormat.computeBitrate(((ApplicationVolumeBucket) pData).getUploadedBytes(), ((ApplicationVolumeBucket) pData).getEndTime() - ((ApplicationVolumeBucket) pData).getStartTime())).longValue();
                mResult = new ArrayList<Long>(1) {{
                    add(mMaxThroughputUl);
                }};
            }

            return mResult;
        }
    };

    /**
     * All the percentile for download.
     */
    public static final List<Metric<Long>> percentileDownloads = new ArrayList<Metric<Long>>() {
        {
            // Builds ten metrics, PERCENTILE_DOWNLOAD_0 to PERCENTILE_DOWNLOAD_9. mFinalIndex
            // gives each anonymous Metric its own copy of the loop index, because the inner class
            // can capture only an effectively final local.
            for (int mIndex = 0; mIndex < 10; mIndex++ ) {
                final int mFinalIndex = mIndex;
                add(new Metric<Long>("PERCENTILE_DOWNLOAD_" + mIndex, Aggregates.plusLong, 0l) {
                    @Override
                    public List<Long> getRows(final CubeRecord pData) {
                        List<Long> mResult = null;

                        if (pData instanceof ApplicationVolumeBucket) {
                            final ApplicationVolumeBucket mBucket = (ApplicationVolumeBucket) pData;
                            final double mDownloadSpeed = SpeedFormat.computeBitrate(mBucket.getDownloadedBytes(), mBucket.getEndTime() - mBucket.getStartTime());
                            // Emits 1 when ThroughputBucketChecker places the download rate in
                            // class mFinalIndex, and no row otherwise. A new checker is created on
                            // every call.
                            if (new ThroughputBucketChecker().isInDownloadBucket(mFinalIndex, mDownloadSpeed)) {
                                mResult = new ArrayList<Long>(1) {{
                                    add(1l);
                                }};
                            }
                        }

                        return mResult;
                    }
                });
            }
        }
    };

    /**
     * All the percentile for upload.
     */
    public static final List<Metric<Long>> percentileUploads = new ArrayList<Metric<Long>>() {
        {
            // Upload counterpart of the download percentiles, named PERCENTILE_UPLOAD_0 to
            // PERCENTILE_UPLOAD_9.
            for (int mIndex = 0; mIndex < 10; mIndex++ ) {
                final int mFinalIndex = mIndex;
                add(new Metric<Long>("PERCENTILE_UPLOAD_" + mIndex, Aggregates.plusLong, 0l) {
                    @Override
                    public List<Long> getRows(final CubeRecord pData) {
                        List<Long> mResult = null;

                        if (pData instanceof ApplicationVolumeBucket) {
                            final ApplicationVolumeBucket mBucket = (ApplicationVolumeBucket) pData;
                            // Uses the upload byte count over the same duration, so one bucket can
                            // land in different download and upload classes.
                            final double mUploadSpeed = SpeedFormat.computeBitrate(mBucket.getUploadedBytes(), mBucket.getEndTime() - mBucket.getStartTime());
                            if (new ThroughputBucketChecker().isInUploadBucket(mFinalIndex, mUploadSpeed)) {
                                mResult = new ArrayList<Long>(1) {{
                                    add(1l);
                                }};
                            }
                        }

                        return mResult;
                    }
                });
            }
        }
    };

    /**
     * Duration of download data activity is send only when there is data activity and downloaded data.
     */
    public static final Metric<Long> downloadDataActivityTime = new Metric<Long>("DOWNLOAD_DATA_ACTIVITY_TIME", Aggregates.plusLong, 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                final ApplicationVolumeBucket mBucket = (ApplicationVolumeBucket) pData;
                // Both conditions must hold. A bucket with data activity but no downloaded bytes,
                // or bytes without activity, contributes no row rather than a 0.
                if (mBucket.isDataActivity() && mBucket.getDownloadedBytes() > 0) {
                    mResult = new ArrayList<Long>(1) {{
                        add(((ApplicationVolumeBucket) pData).getEndTime() - ((ApplicationVolumeBucket) pData).getStartTime());
                    }};
                }
            }

            return mResult;
        }
    };

    /**
     * Duration of upload data activity is send only when there is data activity and uploaded data.
     */
    public static final Metric<Long> uploadDataActivityTime = new Metric<Long>("UPLOAD_DATA_ACTIVITY_TIME", Aggregates.plusLong, 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                final ApplicationVolumeBucket mBucket = (ApplicationVolumeBucket) pData;
                // Same rule with uploaded bytes, so a bucket with activity and only downloads
                // counts toward the download time alone.
                if (mBucket.isDataActivity() && mBucket.getUploadedBytes() > 0) {
                    mResult = new ArrayList<Long>(1) {{
                        add(((ApplicationVolumeBucket) pData).getEndTime() - ((ApplicationVolumeBucket) pData).getStartTime());
                    }};
                }
            }

            return mResult;
        }
    };

    /**
     * Parsing method value
     */
    public static final Metric<Long> parsingMethod = new Metric<Long>("PARSING_METHOD", Aggregates.plainLong, 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                final ApplicationVolumeBucket mBucket = (ApplicationVolumeBucket) pData;
                mResult = new ArrayList<Long>(1) {{
                    // Stores the bucket's getUid() widened to long.
                    add((long) mBucket.getUid());
                }};
            }

            return mResult;
        }
    };
}
