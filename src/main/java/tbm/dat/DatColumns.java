/*
 * Defines the four cube dimensions for DAT records: hour-truncated date, aggregated bearer, data
 * state and SIM slot. Each dimension's getRows fetches the record's duration buckets and emits one
 * value per bucket. The date comes from each bucket's start time, while the other three repeat a
 * single record-level value. Because all four extract helpers return the same
 * TbmColumns.getDurationBuckets list, the lists line up in length. TbmDatStore registers these as
 * dimensions alongside the metrics in DatDurationColumns.
 */
package tbm.dat;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.full.EQTbmDATData;
import com.v3d.zalveren.external.manager.result.data.full.EQTbmRATData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.cube.CubeRecord;
import app.cube.Dimension;
import app.net2.EnumMappers;
import tbm.TbmColumns;
import app.volume2.DurationBucket;

/**
 * DatColumns
 * Description:
 * Class describing the DB columns to be used with this dataset.
 * Must be instances of the Dimension class.
 * @see  Dimension
 */
public class DatColumns extends TbmColumns {

    //the date column that all data is associated with in the DB.
    public static final Dimension dateColumn = new Dimension<Long>("DATE", 0L) {

        // Truncates each bucket's start time to the whole hour in the default time zone, so
        // 10:47:12.345 becomes 10:00:00.000 of the same day.
        @Override
        public List<Long> getRows(CubeRecord record) {
            Calendar calendar = Calendar.getInstance();
            List duration_list = extractDates((EQCommonData) record);
            List<Long> result = new ArrayList<>(duration_list.size());

            for (Object dateElement:duration_list){
                DurationBucket durationBucket = (DurationBucket) dateElement;
                calendar.setTimeInMillis(durationBucket.getStartTimeMillis());
                calendar.set(Calendar.MINUTE,0);
                calendar.set(Calendar.SECOND,0);
                calendar.set(Calendar.MILLISECOND,0);
                result.add(calendar.getTimeInMillis());
            }
            return result;
        }
    };

    public static final Dimension bearerColumn = new Dimension<Long>("AGGBEARER", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            List duration_list = extractBearers((EQCommonData) record);
            List<Long> result = new ArrayList<>(duration_list.size());

            for (Object dateElement:duration_list){
                DurationBucket durationBucket = (DurationBucket) dateElement;
                // The bucket itself is unused; the record's aggregated bearer radio is mapped to a
                // generation code and repeated once per bucket, so this list matches the date list
                // in length.
                result.add(Long.valueOf(EnumMappers.NetworkGenerationMapper.toGenerationCode(((EQTbmDATData) record).getAggBearerRadio())));
            }
            return result;

        }
    };

    public static final Dimension dataStateColumn = new Dimension<Long>("DATASTATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            List duration_list = extractDataStates((EQCommonData) record);
            List<Long> result = new ArrayList<>(duration_list.size());

            for (Object dateElement:duration_list){
                DurationBucket durationBucket = (DurationBucket) dateElement;
                // Repeats the record's data state once per bucket.
                result.add(Long.valueOf(((EQTbmDATData) record).getDataState()));
            }
            return result;
        }
    };

    public static final Dimension slotIdColumn = new Dimension<Long>("SLOT_ID", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            List duration_list = extractSlotIds((EQCommonData) record);
            List<Long> result = new ArrayList<>(duration_list.size());

            for (Object dateElement:duration_list){
                DurationBucket durationBucket = (DurationBucket) dateElement;
                // Repeats the record's SIM slot id once per bucket; TbmDatStore selects and
                // deletes rows by this SLOT_ID.
                result.add(Long.valueOf(((EQTbmRATData) record).getSimSlotId()));
            }
            return result;
        }
    };

    /**
     * All four extract helpers return the same bucket list, which is what gives every column an
     * equal row count.
     */
    public static List extractDates(EQCommonData record) {
        return TbmColumns.getDurationBuckets(record);
    }

    public static List extractBearers(EQCommonData record) {
        return TbmColumns.getDurationBuckets(record);
    }

    public static List extractDataStates(EQCommonData record) {
        return TbmColumns.getDurationBuckets(record);
    }

    public static List extractSlotIds(EQCommonData record) {
        return TbmColumns.getDurationBuckets(record);
    }
}
