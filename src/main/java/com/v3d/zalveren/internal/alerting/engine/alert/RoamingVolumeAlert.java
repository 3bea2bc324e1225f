/*
 * Defines an alert on roaming data volume, tied to the application statistics service and backed
 * by the volume cube. It uses five rules: volume threshold, period, historical data use,
 * notification display and SIM scope. computeRatio reads one RESULT total for the billing period
 * and SIM value and converts it with the threshold rule. It returns 0 when no data can be read.
 */
package com.v3d.zalveren.internal.alerting.engine.alert;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.alerting.alert.EQRoamingVolumeAlert;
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
 * Managing alert on roaming volume data consumption
 */
public class RoamingVolumeAlert extends BaseAlert implements EQRoamingVolumeAlert {

    public static final Parcelable.Creator<RoamingVolumeAlert> CREATOR = new Parcelable.Creator<RoamingVolumeAlert>() {
        @Override
        public RoamingVolumeAlert createFromParcel(Parcel in) {
            return new RoamingVolumeAlert(in);
        }

        @Override
        public RoamingVolumeAlert[] newArray(int size) {
            return new RoamingVolumeAlert[size];
        }
    };

    /**
     * Default constructor
     */
    public RoamingVolumeAlert() {
        super();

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

        // Attaches the volume cube once the rules exist; a failure leaves the cube null for a
        // later retry.
        collectParts();
    }

    /**
     * Relies on BaseAlert for the parcel state and skips collectParts, so computeRatio attaches
     * the cube on first use.
     */
    public RoamingVolumeAlert(Parcel in) {
        super(in);
    }

    /**
     * To get cube attached to this alert
     */
    public final void collectParts(){
        try {
            attachCube(CacheManager.getInstance().getAlertDb().getCube(VolumeAlertingCube.class));
        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING_VOLUME_ROAMING","Can't be initialize cube Volume : " + e.getMessage());
        }
    }

    /**
     * ({@inheritDoc}
     */
    @Override
    public double computeRatio(EQBillingPeriod billingPeriod) {

        // Retries the attach on every call while the alert database is not yet initialized.
        if(cube == null)
            collectParts();

        if(cube != null) {
            Cursor cursor = cube.queryByPeriodWithLimit(this, billingPeriod, scope.getValue());
            // A null, closed or empty cursor means no usage for the period, so the ratio is 0; an
            // open cursor is closed first.
            if(cursor == null || cursor.isClosed() || cursor.getCount() <= 0) {
                if(cursor != null && !cursor.isClosed())
                    cursor.close();
                return 0;
            }

            if(cursor.moveToFirst()){
                // Get result
                long result = cursor.getLong(cursor.getColumnIndex("RESULT"));

                cursor.close();

                // The RESULT long, read from the first row, is the only value passed to the
                // threshold rule.
                return ((VolumeThresholdAlertRule)condition).computeRatio(result);
            }
        }

        return 0d;
    }

}
