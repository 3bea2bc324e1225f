/*
 * Reads stored bearer values from the BestCustomerBearerMetricCube table over a thirty-day window
 * that ends at a given time. buildWhereClause turns optional time bounds into a SQL filter.
 * queryValues runs the query and collects the value column, returning nothing unless enough rows
 * match.
 */
package com.v3d.zalveren.internal.services.usermetrics.cubes.bearer;

import android.database.Cursor;

import app.log.LogHelper;

import cubes.DateColumn;
import cubes.ValueColumn;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import sqlutil.SqlWhereBuilder;

public class BestCustomerBearerMetricCubeSelector {

    public SQLiteDatabase database;

    public BestCustomerBearerMetricCubeSelector(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * The lower bound is inclusive and the upper bound exclusive; with both bounds null the result
     * is an empty string, so the query covers every row.
     */
    public final String buildWhereClause(Long startTimeMs, Long endTimeMs) {
        String whereClause = "";
        if (startTimeMs != null) {
            whereClause = SqlWhereBuilder.addCondition(whereClause, DateColumn.INSTANCE.getName() + " >= " + startTimeMs);
        }
        if (endTimeMs != null) {
            whereClause = SqlWhereBuilder.addCondition(whereClause, DateColumn.INSTANCE.getName() + " < " + endTimeMs);
        }
        if (whereClause.length() > 0) {
            whereClause = " WHERE " + whereClause;
        }
        return whereClause;
    }

    /**
     * Returns an empty list when the cursor is null or holds fewer than minLines rows; with
     * minLines of 1 or more, this check also keeps the do-while from reading an empty cursor.
     */
    public ArrayList<Integer> queryValues(long endTimeMs, int minLines) {
        ArrayList<Integer> results = new ArrayList<>();
        ArrayList<String> columns = new ArrayList<String>() {{
            add(DateColumn.INSTANCE.getName());
            add(ValueColumn.INSTANCE.getName());
        }};

        String query = "SELECT " + SqlWhereBuilder.joinColumns(columns) + " FROM BestCustomerBearerMetricCube" +
                buildWhereClause(thirtyDaysBefore(endTimeMs), endTimeMs);
        LogHelper.debug("BestCustomerBearerMetricCubeSelector", query);
        Cursor c = database.rawQuery(query, null);
        try {
            if (c != null && c.getCount() >= minLines) {
                c.moveToFirst();
                do {
                    int value = c.getInt(c.getColumnIndex(ValueColumn.INSTANCE.getName()));
                    results.add(value);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return results;
    }

    public final long thirtyDaysBefore(long time) {
        // The product becomes a long once 24L enters it: 3,600,000 × 24 × 30 = 2,592,000,000 ms,
        // which is beyond the int range.
        final long thirtyDaysMilliseconds = 60 * 60 * 1000 * 24L * 30;
        return time - thirtyDaysMilliseconds;
    }

}
