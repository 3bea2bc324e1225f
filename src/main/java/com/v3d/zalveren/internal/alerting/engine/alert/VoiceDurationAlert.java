/*
 * Defines an alert on outgoing call duration, tied to the voice service. It is built from time
 * threshold, period, historical data use, notification display and SIM scope rules. The default
 * constructor attaches the voice alert table from the alert database as its cube. computeRatio
 * queries that table for the billing period and SIM value, reads one RESULT number and lets the
 * time threshold rule turn it into a ratio. A missing table or an empty result gives 0.
 */
package com.v3d.zalveren.internal.alerting.engine.alert;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.alerting.alert.EQOutgoingCallDurationAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.engine.rule.PeriodAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.ShowNotificationAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.SimAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.TimeThresholdAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.UseHistoricalDataAlertRule;
import app.alerting.voice.AlertVoiceTable;
import app.cache2.CacheManager;
import app.log.LogHelper;
import com.v3d.zalveren.internal.cube.exception.NotInitializedException;

/**
 * Managing alert on voice outgoing calls duration threshold
 */
public class VoiceDurationAlert extends BaseAlert implements EQOutgoingCallDurationAlert {

    public static final Parcelable.Creator<VoiceDurationAlert> CREATOR = new Parcelable.Creator<VoiceDurationAlert>() {
        @Override
        public VoiceDurationAlert createFromParcel(Parcel in) {
            return new VoiceDurationAlert(in);
        }

        @Override
        public VoiceDurationAlert[] newArray(int size) {
            return new VoiceDurationAlert[size];
        }
    };

    /**
     * Default constructor
     */
    public VoiceDurationAlert() {
        super();

        this.service = EQService.VOICE;

        // The conditional rule
        condition = new TimeThresholdAlertRule();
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

        // Attaches the table after the rules are created. If the alert database is not
        // initialized, a warning is logged and the cube stays null.
        collectParts();
    }

    /**
     * Parcel state comes from BaseAlert; computeRatio attaches the table later.
     */
    public VoiceDurationAlert(Parcel in) {
        super(in);
    }

    /**
     * To get cube attached to this alert
     */
    public final void collectParts(){
        try {
            attachCube(CacheManager.getInstance().getAlertDb().getCube(AlertVoiceTable.class));
        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING_VOICE","Can't be initialize cube Voice : " + e.getMessage());
        }
    }

    /**
     * ({@inheritDoc}
     */
    @Override
    public double computeRatio(EQBillingPeriod billingPeriod) {

        // Covers alerts restored from a parcel and attaches that failed earlier.
        if(cube == null)
            collectParts();

        if(cube != null) {
            Cursor cursor = cube.queryByPeriodWithLimit(this, billingPeriod, scope.getValue());
            if(cursor == null || cursor.isClosed() || cursor.getCount() <= 0) {
                // The cursor is closed whenever it is non-null, even if isClosed already returned
                // true.
                if(cursor != null)
                    cursor.close();
                return 0;
            }

            if(cursor.moveToFirst()){
                // Get result
                long result = cursor.getLong(cursor.getColumnIndex("RESULT"));

                // The value is extracted before the cursor is closed.
                cursor.close();

                // The time threshold rule receives the long taken from the RESULT column.
                return ((TimeThresholdAlertRule) condition).computeRatio(result);
            }
        }

        // Returned when the table is still unavailable or the cursor has no first row.
        return 0d;
    }

}
