package app.volume;

import android.database.Cursor;

import app.util.result.Pair2;
import mapping.EnumCodeMapper;

/**
 * Converter of cursor into POJOs.
 */
public class ApplicationVolumeBucketParser {

    public EnumCodeMapper mMapper;

    public ApplicationVolumeBucketParser() {
        mMapper = new EnumCodeMapper();
    }

    /**
     * Builds one bucket from the cursor's current row, so the cursor must already be positioned on
     * a row. When the pair is non-null, its first value replaces BEGIN_DATE and its second value
     * replaces DURATION. The subscription id is always left null here, to be resolved later.
     */
    public ApplicationVolumeBucket fromCursor(Cursor pCursor, Pair2<Long, Long> overrideBeginTime) {
        long beginDate = pCursor.getLong(pCursor.getColumnIndex("BEGIN_DATE"));
        // The begin time has to be settled before the end time is computed, because the end time
        // is built on top of it. For example, with the pair (1000, 500) the bucket spans 1000 to
        // 1500, whatever the row says.
        beginDate = computeBeginTime(beginDate, overrideBeginTime);
        return new ApplicationVolumeBucket(
                mMapper.toParsingMethod(pCursor.getInt(pCursor.getColumnIndex("PARSING_METHOD"))),
                pCursor.getString(pCursor.getColumnIndex("PACKAGE_NAME")),
                pCursor.getString(pCursor.getColumnIndex("APP_VERSION")),
                pCursor.getString(pCursor.getColumnIndex("APP_NAME")),
                mMapper.toState(pCursor.getInt(pCursor.getColumnIndex("FOREGROUND"))),
                mMapper.toRoaming(pCursor.getInt(pCursor.getColumnIndex("ROAMING"))),
                mMapper.toNetworkGeneration(pCursor.getInt(pCursor.getColumnIndex("AGGREGATE_BEARER"))),
                mMapper.toDataActivity(pCursor.getInt(pCursor.getColumnIndex("DATA_ACTIVITY"))),
                pCursor.getInt(pCursor.getColumnIndex("SCREEN_ON")) == 1,
                pCursor.getString(pCursor.getColumnIndex("SUBSCRIBER_ID")),
                beginDate,
                computeEndTime(
                        beginDate,
                        pCursor.getLong(pCursor.getColumnIndex("DURATION")),
                        overrideBeginTime
                ),
                pCursor.getLong(pCursor.getColumnIndex("DOWNLOADED_VOLUME")),
                pCursor.getLong(pCursor.getColumnIndex("UPLOADED_VOLUME")),
                pCursor.getLong(pCursor.getColumnIndex("UPLOAD_DATA_ACTIVITY_TIME")),
                pCursor.getLong(pCursor.getColumnIndex("DOWNLOAD_DATA_ACTIVITY_TIME")),
                pCursor.getDouble(pCursor.getColumnIndex("MAX_THROUGHPUT_DL")),
                pCursor.getDouble(pCursor.getColumnIndex("MAX_THROUGHPUT_UL")),
                getDownloadPercentiles(pCursor),
                getUploadPercentiles(pCursor),
                null
        );
    }

    /**
     * Reads ten columns, PERCENTILE_DOWNLOAD_0 to PERCENTILE_DOWNLOAD_9. The array length sets how
     * many column names are generated, so its size and the table schema must stay in step.
     */
    public final int[] getDownloadPercentiles(Cursor pCursor) {
        int[] downloadPercentiles = new int[10];
        for (int i = 0; i < downloadPercentiles.length; i++) {
            String columnName = "PERCENTILE_DOWNLOAD_" + i;
            downloadPercentiles[i] = pCursor.getInt(pCursor.getColumnIndex(columnName));
        }
        return downloadPercentiles;
    }

    /**
     * Reads ten columns, PERCENTILE_UPLOAD_0 to PERCENTILE_UPLOAD_9. This uses the same ten-slot
     * layout as the download side.
     */
    public final int[] getUploadPercentiles(Cursor pCursor) {
        int[] uploadPercentiles = new int[10];
        for (int i = 0; i < uploadPercentiles.length; i++) {
            String columnName = "PERCENTILE_UPLOAD_" + i;
            uploadPercentiles[i] = pCursor.getInt(pCursor.getColumnIndex(columnName));
        }
        return uploadPercentiles;
    }

    /**
     * Compute the end time. All times are in milliseconds.
     * <ul>
     * <li>If overrideTime is provided, the end time is equal to its start time + overrideTime.second.
     * <li>If overrideTime is not provided, then we use the duration (DURATION column) to compute the end time.
     * The end time is then equal to the beginTime + the duration.
     * </ul>
     *
     * @param beginTime    The timestamp of the beginning of the segmented volume bucket
     * @param overrideTime Optional, a pair containing 2 times to use instead of the computed ones
     * @return The end time
     */
    public final long computeEndTime(long beginTime, long endTime, Pair2<Long, Long> overrideTime) {
        // Despite its name, the endTime parameter is the DURATION value, not a timestamp. The end
        // time is always the begin time plus some duration: the override duration if there is one,
        // otherwise the column value.
        if (overrideTime != null) {
            // Unboxing this Long throws NullPointerException if the pair is present but its second
            // value is null.
            Long duration = overrideTime.second;
            return beginTime + duration;

        } else {
            return beginTime + endTime;
        }
    }

    /**
     * Compute the begin time. All times are in milliseconds.
     * <ul>
     * <li>If overrideTime is provided, the begin time is equal to overrideTime.first
     * <li>If overrideTime is not provided, then we use the begin time (BEGIN_DATE column).
     * </ul>
     *
     * @param beginTime    The timestamp of the beginning of the segmented volume bucket
     * @param overrideTime Optional, a pair containing 2 times to use instead of the computed ones
     * @return The begin time
     */
    public final long computeBeginTime(long beginTime, Pair2<Long, Long> overrideTime) {
        if (overrideTime != null) {
            // Unboxing this value throws NullPointerException if the pair is present but its first
            // value is null.
            return overrideTime.first;

        } else {
            return beginTime;
        }
    }
}
