package com.v3d.zalveren.internal.alerting.engine.alert;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.alerting.alert.EQApplicationVolumeAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.engine.rule.ApplicationAlertRule;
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
 * Managing alert on the data volume consumed by one application
 */
public class ApplicationVolumeAlert extends BaseAlert implements EQApplicationVolumeAlert {

    public static final Parcelable.Creator<ApplicationVolumeAlert> CREATOR = new Parcelable.Creator<ApplicationVolumeAlert>() {
        @Override
        public ApplicationVolumeAlert createFromParcel(Parcel in) {
            return new ApplicationVolumeAlert(in);
        }

        @Override
        public ApplicationVolumeAlert[] newArray(int size) {
            return new ApplicationVolumeAlert[size];
        }
    };

    /**
     * The application whose volume is counted
     */
    public ApplicationAlertRule target;

    /**
     * Default constructor
     */
    public ApplicationVolumeAlert() {
        super();

        this.service = EQService.APPLICATIONS_STATISTICS;

        condition = new VolumeThresholdAlertRule();
        parts.add(condition);
        range = new PeriodAlertRule();
        parts.add(range);
        subscription = new UseHistoricalDataAlertRule();
        parts.add(subscription);
        filter = new ShowNotificationAlertRule();
        parts.add(filter);
        scope = new SimAlertRule();
        parts.add(scope);
        // The application rule
        target = new ApplicationAlertRule();
        parts.add(target);

        collectParts();
    }

    public ApplicationVolumeAlert(Parcel in) {
        super(in);
        target = in.readParcelable(ApplicationAlertRule.class.getClassLoader());
        if (target != null)
            parts.add(target);
    }

    public ApplicationAlertRule getTarget() {
        return target;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(target, flags);
    }

    /**
     * To get cube attached to this alert
     */
    public final void collectParts(){
        try {
            attachCube(CacheManager.getInstance().getAlertDb().getCube(VolumeAlertingCube.class));
        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING_VOLUME_APPLICATION","Can't be initialize cube Volume : " + e.getMessage());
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
            Cursor cursor = cube.queryByPeriodWithLimit(this, billingPeriod, scope.getValue());
            if(cursor == null || cursor.isClosed() || cursor.getCount() <= 0) {
                if(cursor != null && !cursor.isClosed())
                    cursor.close();
                return 0;
            }

            if(cursor.moveToFirst()){
                long result = cursor.getLong(cursor.getColumnIndex("RESULT"));

                cursor.close();

                return ((VolumeThresholdAlertRule)condition).computeRatio(result);
            }
        }

        return 0d;
    }

}
