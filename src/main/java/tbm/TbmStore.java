package tbm;

import com.v3d.zalveren.internal.timebasedmonitoring.common.TbmAggregationMode;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.Calendar;

import app.cube.Cube;

/**
 * Base of the time-based monitoring cubes: their rows are aggregated by hour or by day into
 * KPIs once the period is over.
 */
public abstract class TbmStore extends Cube {

    public TbmStore(SQLiteDatabase database, String tableName, Long retentionDays) {
        super(database, tableName, retentionDays);
    }

    /**
     * @return the start of the current period: rows before it belong to finished periods
     */
    public long getRetentionCutoff(TbmAggregationMode mode) {
        return getPeriodStart(System.currentTimeMillis(), mode);
    }

    /**
     * @return the SQLite date function that groups a row's date by the mode's period (the rows
     * are already kept per hour, so their exact date groups them by hour)
     */
    public String getSqlAggregateFunction(TbmAggregationMode mode) {
        return mode == TbmAggregationMode.DAY ? "date" : "datetime";
    }

    /**
     * @return the session id of the KPI of a period: the start of the period holding the date
     */
    public long getSessionId(long date, TbmAggregationMode mode) {
        return getPeriodStart(date, mode);
    }

    public static long getPeriodStart(long date, TbmAggregationMode mode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        if (mode == TbmAggregationMode.DAY) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
