package volume;

import android.database.Cursor;

import app.log.LogHelper;
import app.util.result.Pair2;
import app.volume.ApplicationVolumeBucket;
import app.volume.ApplicationVolumeBucketParser;
import collection.LongMap;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * This class is responsible for all the application request from the database
 */
public class VolumeCube {
    public final SQLiteDatabase database;
    public final ApplicationVolumeBucketParser converter;

    public VolumeCube(SQLiteDatabase database) {
        this.database = database;
        this.converter = new ApplicationVolumeBucketParser();
    }

    /**
     * Execute the bucket method request
     * Get the list of volumes from the database and feed all models with database cursor
     * Each model is completed with the duration bucket of its subscription and date
     * @param lastDate   Date limit of new request
     * @param beginDate Date limit of new request
     * @return Result of the request
     */
    public ArrayList<ApplicationVolumeBucket> queryVolumes(long lastDate, long beginDate) {
        // The durations are gathered first, summed per date and subscription
        LongMap<LongMap<Pair2<Long, Long>>> durations = queryDurations(lastDate, beginDate);
        // Durations are keyed by subscription, then by date, and each value pairs the begin date
        // with the summed duration.
        LogHelper.verbose("AppVolRequestCube", "Duration buckets => " + durations);

        // DURATION rows are excluded here because they are only folded into other buckets through
        // the map above.
        Cursor cursor = database.rawQuery(
                "SELECT * FROM ApplicationVolume WHERE DATE >= ? AND DATE < ? AND APP_NAME != 'DURATION';",
                        new String[]{String.valueOf(lastDate), String.valueOf(beginDate)});

        // Array that will receive all the request
        ArrayList<ApplicationVolumeBucket> applications = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            long currentSubscription = cursor.getLong(cursor.getColumnIndex("SUBSCRIPTION_ID"));

            // Check if we already have this subscription
            LongMap<Pair2<Long, Long>> subscriptionMap = durations.getOrDefault(currentSubscription, new LongMap<>());

            // Get the additional duration data from the duration application
            applications.add(converter.fromCursor(cursor, subscriptionMap.get(cursor.getLong(cursor.getColumnIndex("DATE")))));
        }

        cursor.close();


        return applications;
    }

    /**
     * The duration request will gather all the begin period, date and duration from the database requests
     * @param lastDate Old date of the new request
     * @param beginDate Begin date of the new request
     * @return All duration request from the database
     */
    public final LongMap<LongMap<Pair2<Long, Long>>> queryDurations(long lastDate, long beginDate) {
        // The date range is half-open, including lastDate and excluding beginDate, matching
        // queryVolumes so both queries see the same rows.
        Cursor cursor = database.rawQuery(
                "SELECT DATE, BEGIN_DATE, SUM(DURATION) as DURATION, SUBSCRIPTION_ID FROM ApplicationVolume WHERE DATE >= ? AND DATE < ? AND APP_NAME='DURATION' GROUP BY DATE, SUBSCRIPTION_ID;",
                        new String[]{String.valueOf(lastDate), String.valueOf(beginDate)});

        LongMap<LongMap<Pair2<Long, Long>>> durations = new LongMap<>();

        // Now insert all the request from the database into the map
        while (cursor.moveToNext()) {
            long subscriptionId = cursor.getLong(cursor.getColumnIndex("SUBSCRIPTION_ID"));
            // A new inner map is created only when the subscription is not yet present; put below
            // stores it either way.
            LongMap<Pair2<Long, Long>> durationMap = durations.getOrDefault(subscriptionId, new LongMap<>());
            // GROUP BY DATE and SUBSCRIPTION_ID makes each key unique, so put never overwrites a
            // row from this query.
            durationMap.put(cursor.getLong(cursor.getColumnIndex("DATE")),
                    new Pair2<>(
                            cursor.getLong(cursor.getColumnIndex("BEGIN_DATE")),
                            cursor.getLong(cursor.getColumnIndex("DURATION"))));

            durations.put(subscriptionId, durationMap);
        }

        cursor.close();

        return durations;
    }
}
