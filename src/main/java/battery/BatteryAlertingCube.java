package battery;

import android.content.Context;
import android.database.Cursor;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.EQData;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.cube.AlertingCubeBase;
import com.v3d.zalveren.internal.alerting.engine.alert.BaseAlert;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Dimension;
import app.cube.Metric;

/**
 * Battery level seen per hour (the last one of the hour), read by the battery alerts.
 */
public class BatteryAlertingCube extends AlertingCubeBase {

    public static final Dimension<Long> date = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList(hourOf(((EQCommonData) record).getDate().getTime()));
        }
    };
    public static final Metric<Long> level = new Metric<Long>("LEVEL", Aggregates.plainLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            EQCommonData data = (EQCommonData) record;
            if (data.getBatteryEnd() == null) {
                return null;
            }
            return Collections.singletonList((long) data.getBatteryEnd().getBatteryLevel());
        }
    };

    public final Context context;

    public BatteryAlertingCube(Context context, SQLiteDatabase database) {
        super(database, "AlertingBattery", 7L);
        this.context = context;
        List<Dimension> dimensions = new ArrayList<>(1);
        List<Metric> metrics = new ArrayList<>(1);
        dimensions.add(date);
        metrics.add(level);
        addColumns(dimensions, metrics);
    }

    /**
     * Records the battery level of the data, then tells the alerting engine.
     */
    public void onData(EQData data) {
        if (data instanceof EQCommonData && ((EQCommonData) data).getBatteryEnd() != null) {
            recordImmediately(data, "DATE", null);
            if (listener != null) {
                listener.onStopped();
            }
        }
    }

    /**
     * ({@inheritDoc}
     * RESULT is the percentage of battery used: 100 minus the last level seen, 0 when none.
     */
    @Override
    public Cursor queryByPeriodWithLimit(BaseAlert alert, EQBillingPeriod billingPeriod, Integer simSlot) {
        return database.rawQuery("SELECT IFNULL((SELECT 100 - LEVEL FROM " + tableName
                + " ORDER BY DATE DESC LIMIT 1), 0) AS RESULT", null);
    }
}
