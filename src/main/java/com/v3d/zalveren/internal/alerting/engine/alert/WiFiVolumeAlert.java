/*
 * Defines an alert on WiFi data volume, tied to the application statistics service and backed by
 * the volume cube. It has four rules: volume threshold, period, historical data use and
 * notification display, with no SIM scope rule. computeRatio queries by billing period alone,
 * reads one RESULT total and converts it with the threshold rule. It returns 0 when nothing is
 * read.
 */
package com.v3d.zalveren.internal.alerting.engine.alert;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.alerting.alert.EQWiFiVolumeAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.engine.rule.PeriodAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.ShowNotificationAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.UseHistoricalDataAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.VolumeThresholdAlertRule;
import app.cache2.CacheManager;
import app.log.LogHelper;
import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.alerting.cube.volume.VolumeAlertingCube;

/**
 * Managing alert on WiFi volume data consumption
 */
public class WiFiVolumeAlert extends BaseAlert implements EQWiFiVolumeAlert {

    public static final Parcelable.Creator<WiFiVolumeAlert> CREATOR = new Parcelable.Creator<WiFiVolumeAlert>() {
        @Override
        public WiFiVolumeAlert createFromParcel(Parcel in) {
            return new WiFiVolumeAlert(in);
        }

        @Override
        public WiFiVolumeAlert[] newArray(int size) {
            return new WiFiVolumeAlert[size];
        }
    };

    /**
     * Default constructor
     */
    public WiFiVolumeAlert() {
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
        // No scope rule is added, so this constructor never assigns scope.
        parts.add(filter);

        // Attaches the volume cube last; on failure the cube stays null until computeRatio
        // retries.
        collectParts();
    }

    /**
     * Parcel state comes from BaseAlert only; computeRatio attaches the cube when it is needed.
     */
    public WiFiVolumeAlert(Parcel in) {
        super(in);
    }

    /**
     * To get cube attached to this alert
     */
    public final void collectParts(){
        try {
            attachCube(CacheManager.getInstance().getAlertDb().getCube(VolumeAlertingCube.class));
        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING_VOLUME_WIFI","Can't be initialize cube Volume : " + e.getMessage());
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
            // The query takes only the alert and the billing period, with no SIM value.
            Cursor cursor = cube.queryByPeriod(this, billingPeriod);
            // A null, closed or empty cursor reports 0, and the cursor is closed first if it is
            // still open.
            if(cursor == null || cursor.isClosed() || cursor.getCount() <= 0) {
                if(cursor != null && !cursor.isClosed())
                    cursor.close();
                return 0;
            }

            if(cursor.moveToFirst()){
                // Get result
                long result = cursor.getLong(cursor.getColumnIndex("RESULT"));

                cursor.close();

                // The RESULT long from the first row is the threshold rule's only input.
                return ((VolumeThresholdAlertRule)condition).computeRatio(result);
            }
        }

        // Reached when no cube could be attached or moveToFirst fails.
        return 0d;
    }

}
