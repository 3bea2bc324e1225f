/*
 * Defines the two DAT metrics: per-bucket duration under DAT_DURATION_NAME and the record's event
 * id under DAT_EVENT_TRIGGER. As with the dimensions in DatColumns, each getRows walks
 * TbmColumns.getDurationBuckets and emits one value per bucket. Metric and dimension rows
 * therefore come out with the same count.
 */
package tbm.dat;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.full.EQTbmDATData;

import java.util.ArrayList;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Metric;
import tbm.TbmColumns;
import app.volume2.DurationBucket;

/**
 * DatDurationColumns
 * Description:
 * Class describing the duration and event triggers columns to be used with this dataset.
 * Must be instances of the Metric class.
 * @see Metric
 */
public final class DatDurationColumns extends TbmColumns {

    /**
     * Combined with Aggregates.plusLong; TbmDatStore later sums this column per aggregated date,
     * bearer and data state, and skips rows whose value is not above zero.
     */
    public static final Metric durationColumn = new Metric<Long>("DAT_DURATION_NAME", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            List duration_list = extractDurations((EQCommonData) record);
            List<Long> result = new ArrayList<>(duration_list.size());

            for (Object durationElement:duration_list){
                DurationBucket durationBucket = (DurationBucket) durationElement;

                result.add(Long.valueOf(durationBucket.getDuration()));
            }
            return result;
        }
    };

    public static final Metric eventTriggerColumn = new Metric<Long>("DAT_EVENT_TRIGGER", Aggregates.plainLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            List duration_list = extractEventTriggers((EQCommonData) record);
            List<Long> result = new ArrayList<>(duration_list.size());

            for (Object durationElement:duration_list){
                // The event id is taken from the record, not the bucket, so a record with three
                // buckets yields the same id three times.
                result.add(Long.valueOf(((EQTbmDATData) record).getEventId()));
            }
            return result;
        }
    };

    public static List extractDurations(EQCommonData record) {
        return TbmColumns.getDurationBuckets(record);
    }

    public static List extractEventTriggers(EQCommonData record) {
        return TbmColumns.getDurationBuckets(record);
    }
}
