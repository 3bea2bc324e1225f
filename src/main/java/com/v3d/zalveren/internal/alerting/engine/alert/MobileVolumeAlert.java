/*
 * Defines an alert on cellular data volume. The default constructor adds five rules to the
 * inherited parts list: volume threshold, period, historical data use, notification display and
 * SIM scope. It then attaches the volume cube from the alert database. computeRatio reads one
 * RESULT total from that cube for the billing period and the SIM rule's value, and lets the
 * threshold rule turn it into a ratio. When the cube is missing or no total can be read, it
 * returns 0.
 */
package com.v3d.zalveren.internal.alerting.engine.alert;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.alerting.alert.EQCellularVolumeAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.engine.rule.PeriodAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.ShowNotificationAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.SimAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.UseHistoricalDataAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.VolumeThresholdAlertRule;
import app.cache2.CacheManager;
import app.log.LogHelper;
import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.alerting.cube.volume.VolumeAlertingCube;

/**
 * Managing alert on mobile volume data consumption
 */
public class MobileVolumeAlert extends BaseAlert implements EQCellularVolumeAlert {

    public static final Parcelable.Creator<MobileVolumeAlert> CREATOR = new Parcelable.Creator<MobileVolumeAlert>() {
        @Override
        public MobileVolumeAlert createFromParcel(Parcel in) {
            return new MobileVolumeAlert(in);
        }

        @Override
        public MobileVolumeAlert[] newArray(int size) {
            return new MobileVolumeAlert[size];
        }
    };

    /**
     * Default constructor
     */
    public MobileVolumeAlert() {
        super();

        // Tags the alert with the application statistics service; the field is inherited from
        // BaseAlert.
        this.service = EQService.APPLICATIONS_STATISTICS;

        // The conditional rule
        condition = new VolumeThresholdAlertRule();
        parts.add(condition);
        // The period rule
        range = new PeriodAlertRule();
        parts.add(range);
        // The subscription rule
        subscription = new UseHistoricalDataAlertRule();
        parts.add(subscription);
        // The filter rule
        filter = new ShowNotificationAlertRule();
        parts.add(filter);
        // The scope rule
        scope = new SimAlertRule();
        parts.add(scope);

        // Runs last, once all rules are in place. If the alert database is not initialized, the
        // cube stays null and computeRatio retries the attach.
        collectParts();
    }

    /**
     * This constructor does not call collectParts, so computeRatio attaches the cube when it is
     * still null.
     */
    public MobileVolumeAlert(Parcel in) {
        super(in);
    }

    /**
     * To get cube attached to this alert
     */
    public final void collectParts(){
        try {
            attachCube(CacheManager.getInstance().getAlertDb().getCube(VolumeAlertingCube.class));
        } catch (NotInitializedException e) {
            // The failure is logged rather than thrown, so the alert stays usable without a cube.
            LogHelper.warn("ALERTING_VOLUME_MOBILE","Can't be initialize cube Volume : " + e.getMessage());
        }
    }

    /**
     * ({@inheritDoc}
     */
    @Override
    public double computeRatio(EQBillingPeriod billingPeriod) {

        if(cube == null)
            collectParts();

        if(cube != null) {
            // The query receives this alert, the billing period and the SIM scope rule's value.
            Cursor cursor = cube.queryByPeriodWithLimit(this, billingPeriod, scope.getValue());
            if(cursor == null || cursor.isClosed() || cursor.getCount() <= 0) {
                if(cursor != null && !cursor.isClosed())
                    cursor.close();
                return 0;
            }

            if(cursor.moveToFirst()){
                // Get result
                long result = cursor.getLong(cursor.getColumnIndex("RESULT"));

                // The cursor is closed before the ratio is computed because only the long
                // value is needed afterwards.
                cursor.close();

                return ((VolumeThresholdAlertRule)condition).computeRatio(result);
            }
        }

        // Reached when the cube could not be attached or the cursor has no first row.
        return 0d;
    }

}
