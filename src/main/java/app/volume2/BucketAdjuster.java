/*
 * Redistributes application volume buckets onto preferred time buckets. filterOverlapping picks
 * the preferred buckets that intersect a source span, and overlapRatios computes the share of that
 * span each one covers. splitByDuration then emits one output per share for every volume.
 * scaleBucket multiplies byte counts by the share, while DurationAppBucket markers are re-created
 * per part through toDurationAppBucket.
 */
package app.volume2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BucketAdjuster {
    public static ApplicationVolumeBucket toDurationAppBucket(DurationBucket durationBucket, ApplicationVolumeBucket volume) {
        // Only the part's bounds and the source's subscriber and subscription ids carry over; all
        // else comes from DurationAppBucket's fixed values.
        return new DurationAppBucket(durationBucket.getStartTimeMillis(), durationBucket.getEndTimeMillis(), volume.getSubscriberId(), volume.getSubscriptionId());
    }


    public static ApplicationVolumeBucket scaleBucket(DurationBucket durationBucket, Double ratio, ApplicationVolumeBucket volume) {
        // Keeps every descriptive field and rounds each scaled count to the nearest long, e.g. 3
        // bytes at ratio 0.5 gives 2 per part, so the parts can sum to more or less than the
        // source.
        return new ApplicationVolumeBucket(
                volume.getUid(),
                volume.getPackageName(),
                volume.getAppVersion(),
                volume.getAppName(),
                volume.getState(),
                volume.getRoaming(),
                volume.getGeneration(),
                durationBucket.getStartTimeMillis(),
                durationBucket.getEndTimeMillis(),
                Math.round(volume.getDownloadedBytes() * ratio),
                Math.round(volume.getUploadedBytes() * ratio),
                volume.isDataActivity(),
                volume.isMetered(),
                volume.getSubscriberId(), volume.getSubscriptionId());
    }

    // Spreads every volume over the overlapping buckets in proportion to their duration; the input list is emptied.
    public static List<ApplicationVolumeBucket> splitByDuration(List<ApplicationVolumeBucket> volumes, DurationBucket durationBucket, List<DurationBucket> preferedBuckets) {
        // Ratios are computed once from the single source span and reused for every volume; each
        // volume's own timestamps are never consulted.
        Map<DurationBucket, Double> durationRatios = overlapRatios(durationBucket, preferedBuckets);
        Set<Map.Entry<DurationBucket, Double>> entries = durationRatios.entrySet();
        List<ApplicationVolumeBucket> result = new ArrayList<>();
        for (Iterator<ApplicationVolumeBucket> volumeIterator = volumes.iterator(); volumeIterator.hasNext();) {
            ApplicationVolumeBucket volume = volumeIterator.next();
            for (Map.Entry<DurationBucket, Double> entry : entries) {
                DurationBucket durationBucketPart = entry.getKey();
                Double ratio = entry.getValue();
                if (volume instanceof DurationAppBucket) {
                    result.add(BucketAdjuster.toDurationAppBucket(durationBucketPart, volume));
                } else {
                    result.add(BucketAdjuster.scaleBucket(durationBucketPart, ratio, volume));
                }
            }
            // Removing through the iterator empties the caller's list safely during iteration;
            // with an empty ratio map, as for a zero-length span, volumes are still removed and
            // nothing is produced.
            volumeIterator.remove();
        }
        return result;
    }

    public static Map<DurationBucket, Double> overlapRatios(DurationBucket durationBucket, List<DurationBucket> buckets) {
        Map<DurationBucket, Double> durationRatios = new LinkedHashMap<>();
        // Ratio is the part's overlap with this span over this length, e.g. a 15-minute part of a
        // 60-minute span gives 0.25.
        long duration = durationBucket.getDuration();
        // A zero or negative length yields an empty map and avoids dividing by zero.
        if (duration > 0) {
            List<DurationBucket> bucketsInRange = BucketAdjuster.filterOverlapping(durationBucket, buckets);
            for (DurationBucket bucketInRange : bucketsInRange) {
                // Overlap is clipped to the span, e.g. a part from 9:30 to 10:20 against a 10:00
                // to 11:00 span counts 20 minutes, ratio one third.
                long overlap = Math.min(bucketInRange.getEndTimeMillis(), durationBucket.getEndTimeMillis())
                        - Math.max(bucketInRange.getStartTimeMillis(), durationBucket.getStartTimeMillis());
                durationRatios.put(bucketInRange, overlap * 1.0 / (double) duration);
            }
        }
        return durationRatios;
    }

    public static List<DurationBucket> filterOverlapping(DurationBucket durationBucket, List<DurationBucket> buckets) {
        List<DurationBucket> results = new ArrayList<>();
        // A part that only touches an edge, such as one ending exactly at the span's start, fails
        // all three tests and is left out, so touching parts add no zero ratios.
        for (DurationBucket bucket : buckets) {
            long start = bucket.getStartTimeMillis();
            long end = bucket.getEndTimeMillis();
            // Start in [begin, end) or end in (begin, end]; a bucket that reaches past both edges
            // of the span is included too.
            if ((start >= durationBucket.getStartTimeMillis() && start < durationBucket.getEndTimeMillis()) ||
                    (end > durationBucket.getStartTimeMillis() && end <= durationBucket.getEndTimeMillis()) ||
                    (start < durationBucket.getStartTimeMillis() && end > durationBucket.getEndTimeMillis())) {
                results.add(bucket);
            }
        }
        return results;
    }
}
