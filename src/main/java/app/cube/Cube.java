package app.cube;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import app.log.LogHelper;

/**
 * Cube core class. This class aims to define "aggregates".<br>
 * Cubes must be registered in the {@link CubeProvider} class for their tables to be created or updated.
 * @see Metric
 * @see CubeProvider
 * @see Dimension
 */
abstract public class Cube {

    /**
     * Age in milliseconds after which removeOldData discards rows.
     */
    public final long retentionMillis;
    /**
     * Single thread: queued records, and the cleanups they submit, run one at a time in submission
     * order.
     */
    public ExecutorService executor;

    /**
     * Callback for records processed by cubes, reporting the number of modified rows or an error.<br>
     * Implementing it is optional.
     */
    public static class ResultCallback {

        /**
         * Called once a record has been processed by the cube.
         * @param record Processed record.
         * @param rows_affected The number of rows changed in the cube (row insert/update count), 0 when a dimension does not apply to the record.
         */
        public void onSuccess(CubeRecord record, long rows_affected) {
        }

        /**
         * Called when a dimension or a metric returns a number of rows different from the others for the record.
         * @param reason Human readable error
         */
        public void onError(String reason) {
        }
    }

    /**
     * Listener on Cube. It is notified when the data of the cube may have changed.<br>
     * Implementing it is optional.
     */
    public static interface ChangeListener {
        /**
         * Called on data insertion / update.
         */
        public void onChanged();
    }

    public final List<Metric> metrics = new ArrayList<>(1);
    public final List<Dimension> dimensions = new ArrayList<>(1);
    public final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    public final SQLiteDatabase database;
    public final String tag;
    public final String tableName;

    /**
     * Construct a new Cube.
     * @param database Database in which the cube's tables must be created.
     * @param tableName Table name for this cube.
     * @param retention_days number of days we keep data before discarding the old ones.
     */
    public Cube(SQLiteDatabase database, String tableName, Long retention_days) {
        // The tag holds the concrete subclass name, so logs tell cubes apart.
        this.tag = "V3D-PC-CUBE-" + this.getClass().getSimpleName();
        this.executor = Executors.newSingleThreadExecutor();
        this.database = database;
        this.tableName = tableName;
        // Days to milliseconds: 30 days gives 30 * 86,400,000 = 2,592,000,000. The Long is
        // unboxed, so a null retention throws here.
        this.retentionMillis = retention_days * 24 * 60 * 60 * 1000;
    }

    /**
     * Actually construct the SQL table for this cube.
     */
    private void createTable() {
        StringBuilder query = new StringBuilder(256);
        boolean first = true;

        query.append("CREATE TABLE ").append(tableName).append(" (");

        for (Dimension dimension : dimensions) {
            if (first) {
                first = false;
            } else {
                query.append(", ");
            }

            query.append(dimension.getColumnName()).append(' ')
                    .append(dimension.getSqlType()).append(" DEFAULT ")
                    .append(Column.toSql(dimension.getValue()));
        }
        for (Metric metric : metrics) {
            query.append(", ").append(metric.getColumnName()).append(' ')
                    .append(metric.getSqlType()).append(" DEFAULT ")
                    .append(Column.toSql(metric.getValue()));
        }
        query.append(");");

        String queryString = query.toString();
        database.execSQL(queryString);
        LogHelper.debug(tag, "Create table query:" + queryString);
    }

    /**
     * Notify all listeners that the cube was updated.
     * @see Cube.ChangeListener
     */
    synchronized public void notifyListeners() {
        for (ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }

    /**
     * Creates the underlying table if it does not exist yet, otherwise adds the missing columns.
     */
    public void createOrUpdateTable() {
        // table_info returns no row for a missing table, which is how creation and alteration are
        // told apart.
        Cursor columnsCursor = database.rawQuery("PRAGMA table_info(" + tableName + ");", null);

        if (columnsCursor.getCount() == 0) {
            LogHelper.verbose(tag, "Creating table");
            createTable();
        } else {
            LogHelper.verbose(tag, "Altering table");
            updateTable(columnsCursor);
        }
        columnsCursor.close();
    }

    /**
     * Utility method to clear all the content of the cube.
     */
    public void clear() {
        String clearString = "DELETE FROM " + tableName + ";";
        LogHelper.verbose(tag, "Clearing cube:" + clearString);
        database.execSQL(clearString);
    }

    /**
     * Util to remove all data older than the provided date, in ms since epoch
     * @param timeDate Maximum date to keep
     */
    public void deleteOlderThan(long timeDate){
        // Filters on a column named DATE, unlike removeOldData which takes the column name.
        String clearString = "DELETE FROM " + tableName + " WHERE DATE < " + timeDate + ";";
        LogHelper.verbose(tag, "Clearing cube:" + clearString);
        database.execSQL(clearString);
    }

    /**
     * Removes, on the cube's executor, the rows whose date column is older than the retention period.
     */
    public final void removeOldData(final String date_column) {
        Runnable removeOldDataExec = new Runnable() {
            @Override
            public void run() {
                String clearString = "DELETE FROM " + tableName + " WHERE " + date_column + " < " + (System.currentTimeMillis() - retentionMillis) + ";";
                LogHelper.verbose(tag, "Removing old data:" + clearString);
                database.execSQL(clearString);
            }
        };
        executor.submit(removeOldDataExec);
    }


    /**
     * Registers the dimensions and metrics of this cube.
     * @param newDimensions Matching Dimension KPIs
     * @param newMetrics Matching Value KPIs
     */
    public void addColumns(List<Dimension> newDimensions, List<Metric> newMetrics) {
        dimensions.addAll(newDimensions);
        metrics.addAll(newMetrics);
    }

    /**
     * Adds the missing columns to the table schema. Leaves columns present in the database that do not match a Metric or Dimension.
     * @param cursor Result of the table_info pragma for this cube's table
     */
    public final void updateTable(Cursor cursor) {
        List<String> requestedColumns = new ArrayList<>(5);
        List<String> existingColumns = new ArrayList<>(5);

        for (Dimension dimension : dimensions) {
            requestedColumns.add(dimension.getColumnName());
        }
        for (Metric metric : metrics) {
            requestedColumns.add(metric.getColumnName());
        }

        // Assumes at least one row; createOrUpdateTable only calls it for an existing table.
        cursor.moveToFirst();
        do {
            String column_name = cursor.getString(cursor.getColumnIndex("name"));
            existingColumns.add(column_name);
        } while (cursor.moveToNext());

        LogHelper.verbose(tag, "Expected columns:" + Arrays.toString(requestedColumns.toArray()));
        LogHelper.verbose(tag, "Actual columns:" + Arrays.toString(existingColumns.toArray()));

        Iterator<String> iterator;

        // Removes the names already present from both lists, leaving only the columns to add and
        // the ones no longer used.
        iterator = requestedColumns.iterator();
        while (iterator.hasNext()) {
            String column_name = iterator.next();
            if (existingColumns.contains(column_name)) {
                existingColumns.remove(column_name);
                iterator.remove();
            }
        }

        iterator = requestedColumns.iterator();
        while (iterator.hasNext()) {
            String column_name = iterator.next();
            Column column;

            column = findDimension(column_name);
            if (column == null) {
                column = findMetric(column_name);
            }
            if (column == null) {
                continue;
            }

            String alterQuery = "ALTER TABLE " + tableName + " ADD COLUMN " + column.getName() + " " + column.getSqlType()
                    + " DEFAULT " + Column.toSql(column.getValue());
            database.execSQL(alterQuery);
            LogHelper.verbose(tag, "Update table query:" + alterQuery);
            iterator.remove();
        }

        // Just notify the existance of "dying" columns that we're not going to fill anymore. This do not delete those columns that keep being compatible.
        for (String column_name : existingColumns) {
            LogHelper.verbose(tag, "Column " + column_name + " is not used anymore...");
        }
    }

    public final Dimension findDimension(String name) {
        for (Dimension dimension : dimensions) {
            if (dimension.getColumnName().equals(name)) {
                return dimension;
            }

        }
        return null;
    }

    public final Metric findMetric(String name) {
        for (Metric metric1 : metrics) {
            if (metric1.getColumnName().equals(name)) {
                return metric1;
            }

        }
        return null;
    }

    /**
     * Runs on the calling thread, so it joins any transaction open on it, as recordAll relies on.
     */
    public void recordImmediately(CubeRecord record, String date_column, ResultCallback callback) {
        //Execute on the same thread
        process(true, record, date_column, callback);
    }

    public void record(CubeRecord record, String date_column) {
        recordWithCallback(record, date_column, null);
    }

    public void recordWithCallback(CubeRecord record, String date_column, ResultCallback callback) {
        //Execute on the queue (async)
        process(false, record, date_column, callback);
    }

    /**
     * Every dimension must match and return the same row count, else nothing is written. Metrics
     * returning null are skipped, and a metric with a mismatched count is reported through onError
     * but the others are still written.
     */
    public void process(boolean immediate, final CubeRecord record, final String date_column, final ResultCallback callback_arg) {
        final Runnable process = new Runnable() {
            @Override
            public void run() {
                Map<Dimension, List> loaded_dimensions = new HashMap<>(dimensions.size());
                Map<Metric, List> loaded_Values = new HashMap<>(metrics.size());
                // -1 means no row count seen yet; the first non-null list sets it.
                int rows_number = -1;

                for (Dimension dimension : dimensions) {
                    List rows = dimension.getRows(record);
                    if (rows == null) {
                        // The record does not match this dimension: nothing is recorded
                        if (callback_arg != null) {
                            callback_arg.onSuccess(record, 0);
                        }
                        return;
                    }
                    if (rows_number == -1) {
                        rows_number = rows.size();
                        loaded_dimensions.put(dimension, rows);
                    } else {
                        if (rows.size() == rows_number) {
                            loaded_dimensions.put(dimension, rows);
                        } else {
                            String error = String.format(Locale.US, "Expected %d rows for Dimension %s (%d given). Dropping event.", rows_number, dimension.getColumnName(), rows.size());
                            LogHelper.error(tag, error);
                            if (callback_arg != null) {
                                callback_arg.onError(error);
                            }
                            return;
                        }
                    }
                }

                // Always true once the loop ends, since every early return leaves it first.
                if (loaded_dimensions.size() == dimensions.size()) {
                    // Let's continue only if we found all the dimensions. Otherwise it may not be our event.
                    for (Metric Value : metrics) {
                        List rows = Value.getRows(record);
                        if (rows == null) {
                            // Ignore filter if we can't find a single
                            continue;
                        }
                        if (rows_number == -1) {
                            rows_number = rows.size();
                            continue;
                        } else {
                            if (rows.size() == rows_number) {
                                // NOP
                            } else {
                                String error = String.format(Locale.US, "Expected %d rows for Value %s (%d given). Dropping event.", rows_number, Value.getColumnName(), rows.size());
                                LogHelper.error(tag, error);
                                if (callback_arg != null) {
                                    callback_arg.onError(error);
                                }
                                continue;
                            }
                        }
                        loaded_Values.put(Value, rows);
                    }
                    int success = 0;
                    // With no usable metric nothing is written and no callback fires at all.
                    if (loaded_Values.size() > 0) {
                        for (int i = 0; i < rows_number; ++i) {
                            // Try updating, if not possible, insert.
                            if (updateRow(loaded_dimensions, loaded_Values, i) || insertRow(loaded_dimensions, loaded_Values, i)) {
                                ++success;
                            }
                        }
                        // Listeners are notified even when no row changed.
                        notifyListeners();
                        if (success > 0) {
                            // Cleanup the table when at least one row was modified
                            removeOldData(date_column);
                        }
                        if (callback_arg != null) {
                            callback_arg.onSuccess(record, success);
                        }
                    }

                }
            }
        };
        if (immediate) {
            //immediate
            process.run();
        } else {
            //queued (default)
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        process.run();
                    } catch (RuntimeException e) {
                        String error = "Failed to process record: " + e;
                        LogHelper.error(tag, error);
                        if (callback_arg != null) {
                            callback_arg.onError(error);
                        }
                    }
                }
            });
        }
    }

    /**
     * Records run synchronously inside one transaction, so all rows commit together; an exception
     * rolls everything back and propagates. Returns false only without a database.
     */
    public boolean recordAll(List<? extends CubeRecord> records, String date_column) {
        boolean success = true;
        if (database != null) {
            try {
                database.beginTransaction();
                for (CubeRecord record : records) {
                    recordImmediately(record, date_column, null);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Inserts the row at index i of the loaded values.
     * @return true if the row was inserted
     */
    public final boolean insertRow(Map<Dimension, List> loaded_dimensions, Map<Metric, List> loaded_Values, int i) {
        StringBuilder values = new StringBuilder();
        StringBuilder query = new StringBuilder("INSERT INTO ").append(tableName).append(" (");
        Object value;
        boolean first = true;
        int data_not_null = 0;
        boolean ret = true;

        for (Map.Entry<Metric, List> entry : loaded_Values.entrySet()) {
            // Dimension columns are appended after the metrics, each prefixed with a comma, which
            // works because at least one metric precedes them.
            value = entry.getValue().get(i);
            if (value == null) {
                continue;
            }
            ++data_not_null;
            if (first) {
                first = false;
            } else {
                values.append(", ");
                query.append(", ");
            }
            query.append(entry.getKey().getColumnName());
            values.append(Column.toSql(value));
        }

        if (data_not_null > 0) {
            for (Map.Entry<Dimension, List> entry : loaded_dimensions.entrySet()) {
                query.append(", ");
                query.append(entry.getKey().getColumnName());
                values.append(", ");
                values.append(Column.toSql(entry.getValue().get(i)));
            }
            query.append(") VALUES (").append(values.toString()).append(");");

            String stmtString = query.toString();
            LogHelper.info(tag, stmtString);

            SQLiteStatement stmt = database.compileStatement(stmtString);
            long res = stmt.executeInsert();
            stmt.close();

            // executeInsert returns the new row id, or -1 on failure
            ret = (res == -1) ? false : true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Updates the existing row matching the dimensions at index i with the loaded values.
     * @return true if exactly one row was updated
     */
    public final boolean updateRow(Map<Dimension, List> loaded_dimensions, Map<Metric, List> loaded_Values, int i) {
        StringBuilder query = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
        Object value;
        boolean first = true;
        int data_not_null = 0;
        boolean ret = true;

        for (Map.Entry<Metric, List> entry : loaded_Values.entrySet()) {
            value = entry.getValue().get(i);
            if (value == null) {
                continue;
            }
            ++data_not_null;
            if (first) {
                first = false;
            } else {
                query.append(", ");
            }
            query.append(entry.getKey().getColumnName());
            query.append(" = ");
            query.append(entry.getKey().format(value));
        }


        if (data_not_null > 0) {
            query.append(" WHERE ");
            boolean first_dim = true;
            for (Map.Entry<Dimension, List> entry : loaded_dimensions.entrySet()) {
                if (first_dim) {
                    first_dim = false;
                } else {
                    query.append(" AND ");
                }
                query.append(entry.getKey().getColumnName());
                query.append(" = ");
                // Matches by equality, so a null dimension value would make toSql throw.
                query.append(Column.toSql(entry.getValue().get(i)));
            }
            query.append(';');

            String stmtString = query.toString();
            LogHelper.info(tag, stmtString);

            SQLiteStatement stmt = database.compileStatement(stmtString);
            int res = stmt.executeUpdateDelete();
            stmt.close();

            ret = (res != 1) ? false : true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Checks that the cube's table can be queried.
     * @return true if the table could be read, false otherwise
     */
    public boolean checkTable() {
        try {
            database.rawQuery("SELECT count(*) FROM " + tableName + ";", null).close();
            return true;
        } catch (Exception e) {
            LogHelper.info(tag, "Failed to load table " + tableName + ", try to recreate");
            return false;
        }
    }

    /**
     * Add a new listener on Cube update. This might be used to broadcast the update to GUI.
     * Keep in mind that listeners are not removed by themselves and must be explicitly removed when not needed anymore.
     * @param listener Listener to add.
     */
    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Removed an existing listener.
     * @param listener Listener to remove.
     */
    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }


    /**
     * Get the name of the cube's table.
     * @return Name of the table of this cube.
     */
    public String getTableName() {
        return tableName;
    }

}
