package com.v3d.zalveren.internal.alerting.engine.alert;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.alerting.alert.EQBatteryAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.engine.rule.PercentageThresholdAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.ShowNotificationAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.UseHistoricalDataAlertRule;
import com.v3d.zalveren.internal.cube.exception.NotInitializedException;

import app.cache2.CacheManager;
import app.log.LogHelper;
import battery.BatteryAlertingCube;

/**
 * Managing alert on the battery: the condition is a percentage of the battery used (100 minus
 * the last battery level seen).
 */
public class BatteryAlert extends BaseAlert implements EQBatteryAlert {

    public static final Parcelable.Creator<BatteryAlert> CREATOR = new Parcelable.Creator<BatteryAlert>() {
        @Override
        public BatteryAlert createFromParcel(Parcel in) {
            return new BatteryAlert(in);
        }

        @Override
        public BatteryAlert[] newArray(int size) {
            return new BatteryAlert[size];
        }
    };

    /**
     * Default constructor
     */
    public BatteryAlert() {
        super();

        this.service = EQService.TBM_BATTERY;

        // The conditional rule
        condition = new PercentageThresholdAlertRule();
        parts.add(condition);
        // The subscription rule
        subscription = new UseHistoricalDataAlertRule();
        parts.add(subscription);
        // The filter rule
        filter = new ShowNotificationAlertRule();
        parts.add(filter);

        collectParts();
    }

    public BatteryAlert(Parcel in) {
        super(in);
    }

    /**
     * To get cube attached to this alert
     */
    public final void collectParts() {
        try {
            attachCube(CacheManager.getInstance().getAlertDb().getCube(BatteryAlertingCube.class));
        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING_BATTERY", "Can't be initialize cube Battery : " + e.getMessage());
        }
    }

    /**
     * ({@inheritDoc}
     */
    @Override
    public double computeRatio(EQBillingPeriod billingPeriod) {
        if (cube == null)
            collectParts();

        if (cube != null) {
            Cursor cursor = cube.queryByPeriod(this, billingPeriod);
            if (cursor == null || cursor.isClosed())
                return 0;

            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                double result = cursor.getDouble(cursor.getColumnIndex("RESULT"));
                cursor.close();
                return ((PercentageThresholdAlertRule) condition).computePercentage(result);
            }
            cursor.close();
        }
        return 0d;
    }
}
