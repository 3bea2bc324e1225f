/*
 * Sorts a throughput value into one of ten numbered buckets, separately for download and for
 * upload. Buckets 0 to 8 each cover a half-open range from their MIN up to, but not including,
 * their MAX. Each MIN is defined as the previous bucket's MAX, so the ranges meet with no gap or
 * overlap. Bucket 9 has no upper bound. The class holds no state, so the two methods can be called
 * in any order on any instance.
 */
package app.volume;

/**
 * Provide a method to tell if a given speed value is in a given throughput bucket
 */
public class ThroughputBucketChecker {

    // Download throughput bounds
    private static final double THROUGHPUT_0_DL_MIN = 0d;
    /**
     * Download upper bounds grow 250, 500, 1000, 2500, 5000, 10000, 25000, 50000, 100000. Changing
     * one MAX also moves the next bucket's MIN, because that MIN is defined from it.
     */
    private static final double THROUGHPUT_0_DL_MAX = 250d;
    private static final double THROUGHPUT_1_DL_MIN = THROUGHPUT_0_DL_MAX;
    private static final double THROUGHPUT_1_DL_MAX = 500d;
    private static final double THROUGHPUT_2_DL_MIN = THROUGHPUT_1_DL_MAX;
    private static final double THROUGHPUT_2_DL_MAX = 1000d;
    private static final double THROUGHPUT_3_DL_MIN = THROUGHPUT_2_DL_MAX;
    private static final double THROUGHPUT_3_DL_MAX = 2500d;
    private static final double THROUGHPUT_4_DL_MIN = THROUGHPUT_3_DL_MAX;
    private static final double THROUGHPUT_4_DL_MAX = 5000d;
    private static final double THROUGHPUT_5_DL_MIN = THROUGHPUT_4_DL_MAX;
    private static final double THROUGHPUT_5_DL_MAX = 10000d;
    private static final double THROUGHPUT_6_DL_MIN = THROUGHPUT_5_DL_MAX;
    private static final double THROUGHPUT_6_DL_MAX = 25000d;
    private static final double THROUGHPUT_7_DL_MIN = THROUGHPUT_6_DL_MAX;
    private static final double THROUGHPUT_7_DL_MAX = 50000d;
    private static final double THROUGHPUT_8_DL_MIN = THROUGHPUT_7_DL_MAX;
    private static final double THROUGHPUT_8_DL_MAX = 100000d;
    /**
     * Bucket 9 needs only a lower bound: every value from 100000 upward falls in it.
     */
    private static final double THROUGHPUT_9_DL_MIN = THROUGHPUT_8_DL_MAX;

    // Upload throughput bounds
    private static final double THROUGHPUT_0_UL_MIN = 0d;
    /**
     * Upload bounds match download up to 1000 and then diverge (2000, 4000, 10000, 15000, 20000,
     * 50000), so one value can land in different indices: 2200 is in download bucket 3 but upload
     * bucket 4.
     */
    private static final double THROUGHPUT_0_UL_MAX = 250d;
    private static final double THROUGHPUT_1_UL_MIN = THROUGHPUT_0_UL_MAX;
    private static final double THROUGHPUT_1_UL_MAX = 500d;
    private static final double THROUGHPUT_2_UL_MIN = THROUGHPUT_1_UL_MAX;
    private static final double THROUGHPUT_2_UL_MAX = 1000d;
    private static final double THROUGHPUT_3_UL_MIN = THROUGHPUT_2_UL_MAX;
    private static final double THROUGHPUT_3_UL_MAX = 2000d;
    private static final double THROUGHPUT_4_UL_MIN = THROUGHPUT_3_UL_MAX;
    private static final double THROUGHPUT_4_UL_MAX = 4000d;
    private static final double THROUGHPUT_5_UL_MIN = THROUGHPUT_4_UL_MAX;
    private static final double THROUGHPUT_5_UL_MAX = 10000d;
    private static final double THROUGHPUT_6_UL_MIN = THROUGHPUT_5_UL_MAX;
    private static final double THROUGHPUT_6_UL_MAX = 15000d;
    private static final double THROUGHPUT_7_UL_MIN = THROUGHPUT_6_UL_MAX;
    private static final double THROUGHPUT_7_UL_MAX = 20000d;
    private static final double THROUGHPUT_8_UL_MIN = THROUGHPUT_7_UL_MAX;
    private static final double THROUGHPUT_8_UL_MAX = 50000d;
    /**
     * The open-ended upload bucket starts at 50000, half the download threshold.
     */
    private static final double THROUGHPUT_9_UL_MIN = THROUGHPUT_8_UL_MAX;

    /**
     * Returns true only when pThroughput lies in bucket pPercentileIndex. Valid indices run from 0
     * to 9, as many as the ten percentile columns ApplicationVolumeBucketParser reads per
     * direction.
     */
    public boolean isInDownloadBucket(int pPercentileIndex, double pThroughput) {
        switch (pPercentileIndex) {
            // The lower bound is inclusive and the upper exclusive, so a boundary value belongs to
            // the higher bucket: 500 fails case 1 (500 < 500 is false) and passes case 2. Negative
            // values fail every case, and NaN fails every comparison, so it is in no bucket.
            case 0: return pThroughput >= THROUGHPUT_0_DL_MIN && pThroughput < THROUGHPUT_0_DL_MAX;
            case 1: return pThroughput >= THROUGHPUT_1_DL_MIN && pThroughput < THROUGHPUT_1_DL_MAX;
            case 2: return pThroughput >= THROUGHPUT_2_DL_MIN && pThroughput < THROUGHPUT_2_DL_MAX;
            case 3: return pThroughput >= THROUGHPUT_3_DL_MIN && pThroughput < THROUGHPUT_3_DL_MAX;
            case 4: return pThroughput >= THROUGHPUT_4_DL_MIN && pThroughput < THROUGHPUT_4_DL_MAX;
            case 5: return pThroughput >= THROUGHPUT_5_DL_MIN && pThroughput < THROUGHPUT_5_DL_MAX;
            case 6: return pThroughput >= THROUGHPUT_6_DL_MIN && pThroughput < THROUGHPUT_6_DL_MAX;
            case 7: return pThroughput >= THROUGHPUT_7_DL_MIN && pThroughput < THROUGHPUT_7_DL_MAX;
            case 8: return pThroughput >= THROUGHPUT_8_DL_MIN && pThroughput < THROUGHPUT_8_DL_MAX;
            case 9: return pThroughput >= THROUGHPUT_9_DL_MIN;
        }
        // Any index outside 0 to 9, negative ones included, reaches this line and matches nothing.
        return false;
    }

    /**
     * Runs the same half-open test as isInDownloadBucket, against the upload bounds.
     */
    public boolean isInUploadBucket(int pPercentileIndex, double pThroughput) {
        switch (pPercentileIndex) {
            case 0: return pThroughput >= THROUGHPUT_0_UL_MIN && pThroughput < THROUGHPUT_0_UL_MAX;
            case 1: return pThroughput >= THROUGHPUT_1_UL_MIN && pThroughput < THROUGHPUT_1_UL_MAX;
            case 2: return pThroughput >= THROUGHPUT_2_UL_MIN && pThroughput < THROUGHPUT_2_UL_MAX;
            case 3: return pThroughput >= THROUGHPUT_3_UL_MIN && pThroughput < THROUGHPUT_3_UL_MAX;
            case 4: return pThroughput >= THROUGHPUT_4_UL_MIN && pThroughput < THROUGHPUT_4_UL_MAX;
            case 5: return pThroughput >= THROUGHPUT_5_UL_MIN && pThroughput < THROUGHPUT_5_UL_MAX;
            case 6: return pThroughput >= THROUGHPUT_6_UL_MIN && pThroughput < THROUGHPUT_6_UL_MAX;
            case 7: return pThroughput >= THROUGHPUT_7_UL_MIN && pThroughput < THROUGHPUT_7_UL_MAX;
            case 8: return pThroughput >= THROUGHPUT_8_UL_MIN && pThroughput < THROUGHPUT_8_UL_MAX;
            case 9: return pThroughput >= THROUGHPUT_9_UL_MIN;
        }
        return false;
    }
}
