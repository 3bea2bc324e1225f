package com.v3d.zalveren.internal.alerting.cube;

import android.database.Cursor;

import com.v3d.zalveren.external.manager.alerting.EQAlertPeriod;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.engine.alert.BaseAlert;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.cube.Cube;
import kernel.listener.KernelListener;

/**
 * Common part of the alerting cubes: one listener (the alerting engine) told of new data, and the
 * total of one metric over the period of an alert.
 */
public abstract class AlertingCubeBase extends Cube implements AlertingCube {

    public static final long DAY = 24L * 60 * 60 * 1000;

    public KernelListener listener;

    public AlertingCubeBase(SQLiteDatabase database, String tableName, Long retentionDays) {
        super(database, tableName, retentionDays);
    }

    public void addListener(KernelListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    /**
     * @return the start of the hour holding the given time, the DATE of the rows
     */
    public static long hourOf(long time) {
        return time - time % (60L * 60 * 1000);
    }

    /**
     * @return the first date counted for the alert: its period rule, else the billing period,
     * else the last 30 days
     */
    public static long periodStart(BaseAlert alert, EQBillingPeriod billingPeriod, long now) {
        EQAlertPeriod period = alert.getRange() != null ? alert.getRange().getValue() : null;
        if (period == EQAlertPeriod.Day) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }
        if (period == EQAlertPeriod.SevenDays) {
            return now - 7 * DAY;
        }
        if (billingPeriod != null && (period == null || period == EQAlertPeriod.BillingPeriod)) {
            return billingPeriod.getStartTimestamp(now);
        }
        return now - 30 * DAY;
    }

    /**
     * Sum of a metric over the rows from a date on, with extra conditions; the value is in column
     * RESULT.
     */
    public Cursor sumSince(String metric, long since, String where, List<String> args) {
        List<String> all = new ArrayList<>();
        all.add(String.valueOf(since));
        if (args != null) {
            all.addAll(args);
        }
        return database.rawQuery("SELECT IFNULL(SUM(" + metric + "), 0) AS RESULT FROM " + tableName
                + " WHERE DATE >= ?" + (where == null ? "" : " AND " + where), all.toArray(new String[0]));
    }
}
