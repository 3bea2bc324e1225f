package app.bearer;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Cube;
import app.cube.CubeRecord;
import app.cube.Dimension;
import app.cube.Metric;
import cubes.DateColumn;
import cubes.ValueColumn;

/**
 * Bearer samples of the last 30 days, read back to find the best bearer the customer had.
 */
public class BearerCube extends Cube {

    public BearerCube(SQLiteDatabase database) {
        super(database, "BestCustomerBearerMetricCube", 30L);
        List<Dimension> dimensions = new ArrayList<>(1);
        dimensions.add(DateColumn.INSTANCE);
        List<Metric> metrics = new ArrayList<>(1);
        metrics.add(ValueColumn.INSTANCE);
        addColumns(dimensions, metrics);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Records the sample on the cube's thread; the callback gets the outcome.
     */
    public void insert(CubeRecord record, String dateColumn, ResultCallback callback) {
        recordWithCallback(record, dateColumn, callback);
    }
}
