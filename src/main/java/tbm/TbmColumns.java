package tbm;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net2.TimeUtils;
import app.volume2.DurationBucket;

/**
 * Base of the time-based monitoring cube columns: a record is spread over the hours its duration
 * covers, one row per hour bucket, so every column returns as many rows as there are buckets.
 */
public class TbmColumns {

    /**
     * @return the hour buckets of [date, date + duration[; a record without duration gives one
     * empty bucket at its date
     */
    public static List<DurationBucket> getDurationBuckets(EQCommonData record) {
        long start = record.getDate().getTime();
        long end = start + record.getDuration();
        if (end <= start) {
            return Collections.singletonList(new DurationBucket(start, start));
        }
        return TimeUtils.splitIntoIntervals(start, end, TimeUnit.HOURS.toMillis(1));
    }
}
