package handsfree.cube;

import com.v3d.zalveren.internal.handsfreedetection.cube.HandsFreeDetectionCubeQueries;
import com.v3d.zalveren.internal.handsfreedetection.cube.HandsFreeDetectionModel;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.cube.Cube;
import app.cube.Dimension;
import app.cube.Metric;
import callbacks.DbResultCallback;

/**
 * Hands-free detection samples per hour and state, counted and timed, until the detection
 * service turns them into KPIs and deletes them. Queries and deletions run on the cube's thread,
 * after the records queued before them.
 */
public class HandsFreeDetectionCube extends Cube {

    public HandsFreeDetectionCube(SQLiteDatabase database) {
        super(database, "HandsFreeDetectionCube", 30L);
        List<Dimension> dimensions = new ArrayList<>(9);
        dimensions.add(HandsFreeDetectionColumns.dateHourViaAdd);
        dimensions.add(HandsFreeDetectionColumns.aggregateBearer);
        dimensions.add(HandsFreeDetectionColumns.netState);
        dimensions.add(HandsFreeDetectionColumns.proximity);
        dimensions.add(HandsFreeDetectionColumns.userLocation);
        dimensions.add(HandsFreeDetectionColumns.voiceCall);
        dimensions.add(HandsFreeDetectionColumns.wifiStatus);
        dimensions.add(HandsFreeDetectionColumns.handsFreeType);
        dimensions.add(HandsFreeDetectionColumns.simSlot);
        List<Metric> metrics = new ArrayList<>(2);
        metrics.add(HandsFreeDetectionUsageColumns.count);
        metrics.add(HandsFreeDetectionUsageColumns.useDuration);
        addColumns(dimensions, metrics);
    }

    /**
     * Reads the samples of [timeFrom, timeTo[ (null bounds are open) and hands them to the
     * callback.
     */
    public void query(final Long timeFrom, final Long timeTo, final DbResultCallback<List<HandsFreeDetectionModel>> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<HandsFreeDetectionModel> models = HandsFreeDetectionCubeQueries.queryModels(timeFrom, timeTo, database, tableName, null);
                if (callback != null) {
                    callback.onResult(models);
                }
            }
        });
    }

    /**
     * Deletes the samples before the given time; the callback, if any, gets whether it ran.
     */
    public void deleteBefore(final Long time, final DbResultCallback<Boolean> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                deleteOlderThan(time);
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }
}
