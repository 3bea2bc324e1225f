/*
 * Defines the two metric columns of the RAT table. RAT_DURATION_NAME holds each bucket's duration
 * and is combined with Aggregates.plusLong. RAT_EVENT_TRIGGER repeats the record's event id once
 * per bucket and uses Aggregates.plainLong. Both read their buckets through getDurationBuckets, so
 * their rows line up with the dimension rows.
 */
package rat;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.full.EQTbmRATData;

import java.util.ArrayList;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Metric;
import tbm.TbmColumns;
import app.volume2.DurationBucket;

public final class RatMetricColumns extends TbmColumns {
    /**
     * FIELD_NAME can be used before its declaration because it is a compile-time constant, which
     * Java inlines.
     */
    public static final Metric<Long> durationColumn = new Metric<Long>(RatMetricColumns.FIELD_NAME, Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord data) {
            List<DurationBucket> records = getDurationRecords((EQCommonData) data);
            List<Long> ret = new ArrayList<>(records.size());
            for (DurationBucket r : records) {
                ret.add(r.getDuration());
            }
            return ret;
        }
    };

    /**
     * RatTbmStore writes this same literal into its SQL, so renaming the column here also means
     * editing that query.
     */
    final static String FIELD_NAME = "RAT_DURATION_NAME";

    public static final Metric<Long> eventTriggerColumn = new Metric<Long>("RAT_EVENT_TRIGGER", Aggregates.plainLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord data) {
            List<DurationBucket> records = getEventTriggerRecords((EQCommonData) data);
            List<Long> ret = new ArrayList<>(records.size());
            for (DurationBucket r : records) {
                ret.add((long) ((EQTbmRATData)data).getEventId());
            }
            return ret;
        }
    };

    public static List<DurationBucket> getDurationRecords(EQCommonData data) {
        return getDurationBuckets(data);
    }

    public static List<DurationBucket> getEventTriggerRecords(EQCommonData data) {
        return getDurationBuckets(data);
    }
}
