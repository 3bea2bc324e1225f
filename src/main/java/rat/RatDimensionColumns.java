/*
 * Defines the four dimension columns of the RAT table: DATE, NETSTATE, AGGBEARER and SLOT_ID. Each
 * getRows casts the record, takes its duration buckets from getDurationBuckets and emits one value
 * per bucket. For a given record, every column therefore returns the same number of rows, lined up
 * with the metric rows. Only DATE changes from bucket to bucket. The other three repeat one value
 * taken from the record for every bucket.
 */
package rat;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.full.EQTbmRATData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.cube.CubeRecord;
import app.cube.Dimension;
import app.net2.EnumMappers;
import tbm.TbmColumns;
import app.volume2.DurationBucket;

public class RatDimensionColumns extends TbmColumns {
    public static final Dimension<Long> dateColumn = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord data) {
            // A single Calendar in the device's default time zone is reused across buckets.
            // Zeroing minute, second and millisecond turns a start time of 14:37:12.500 into
            // 14:00:00.000 local time, so all buckets within the same hour share a DATE value.
            Calendar calendar = Calendar.getInstance();
            List<DurationBucket> records = getDateRecords((EQCommonData) data);
            List<Long> ret = new ArrayList<>(records.size());
            for (DurationBucket r : records) {
                // Truncate the bucket start to the full hour
                calendar.setTimeInMillis(r.getStartTimeMillis());
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                ret.add(calendar.getTimeInMillis());
            }
            return ret;
        }
    };

    public static final Dimension<Long> netstateColumn = new Dimension<Long>("NETSTATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord data) {
            List<DurationBucket> records = getNetstateRecords((EQCommonData) data);
            List<Long> ret = new ArrayList<>(records.size());
            for (DurationBucket r : records) {
                // The bucket itself is not read here; the number of buckets only decides how many
                // copies of the netstat are emitted. Any record that is not an EQTbmRATData throws
                // ClassCastException at this cast.
                ret.add((long) ((EQTbmRATData)data).getNetstat());
            }

            return ret;
        }
    };

    public static final Dimension<Long> aggBearerColumn = new Dimension<Long>("AGGBEARER", 0L) {
        @Override
        public List<Long> getRows(CubeRecord data) {
            List<DurationBucket> records = getAggBearerRecords((EQCommonData) data);
            List<Long> ret = new ArrayList<>(records.size());
            for (DurationBucket r : records) {
                // The bearer radio is stored as the generation code from EnumMappers, not as the
                // raw radio value.
                ret.add((long) EnumMappers.NetworkGenerationMapper.toGenerationCode(((EQTbmRATData)data).getAggBearerRadio()));
            }
            return ret;
        }
    };

    public static final Dimension<Long> slotIdColumn = new Dimension<Long>("SLOT_ID", 0L) {
        @Override
        public List<Long> getRows(CubeRecord data) {
            List<DurationBucket> records = getSlotRecords((EQCommonData) data);
            List<Long> ret = new ArrayList<>(records.size());
            for (DurationBucket r : records) {
                ret.add((long) ((EQTbmRATData)data).getSimSlotId());
            }
            return ret;
        }
    };

    /**
     * All four helpers return the same bucket list, which is what keeps the dimension rows aligned
     * with one another.
     */
    public static List<DurationBucket> getDateRecords(EQCommonData data) {
        return getDurationBuckets(data);
    }

    public static List<DurationBucket> getNetstateRecords(EQCommonData data) {
        return getDurationBuckets(data);
    }

    public static List<DurationBucket> getAggBearerRecords(EQCommonData data) {
        return getDurationBuckets(data);
    }

    public static List<DurationBucket> getSlotRecords(EQCommonData data) {
        return getDurationBuckets(data);
    }
}
