/*
 * Defines an alert on time spent without network coverage, tied to the network statistics service.
 * It is built from a time threshold rule, a notification display rule and a SIM scope rule, and
 * uses no cube. Callers must set the current cell through setCellId before computeRatio, which
 * hands that cell to the threshold rule and ignores the billing period.
 */
package com.v3d.zalveren.internal.alerting.engine.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.alerting.alert.EQNoCoverageAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.engine.rule.ShowNotificationAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.SimAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.TimeThresholdAlertRule;

/**
 * Managing the no coverage network alert
 */
public class NoCoverageAlert extends BaseAlert implements EQNoCoverageAlert {

    public static final Parcelable.Creator<NoCoverageAlert> CREATOR = new Parcelable.Creator<NoCoverageAlert>() {
        @Override
        public NoCoverageAlert createFromParcel(Parcel in) {
            return new NoCoverageAlert(in);
        }

        @Override
        public NoCoverageAlert[] newArray(int size) {
            return new NoCoverageAlert[size];
        }
    };

    /**
     * The current cellId to evaluate alert
     */
    public long cellId = -1;

    /**
     * Default constructor
     */
    public NoCoverageAlert() {
        super();

        this.service = EQService.NETSTAT;

        // The conditional rule
        condition = new TimeThresholdAlertRule();
        parts.add(condition);
        // The filter rule
        filter = new ShowNotificationAlertRule();
        parts.add(filter);
        // The scope rule
        scope = new SimAlertRule();
        parts.add(scope);
    }

    /**
     * The cellId initializer runs after super(in), so an unparceled alert starts at -1 and reports
     * 0 until setCellId is called.
     */
    public NoCoverageAlert(Parcel in) {
        super(in);
    }

    /**
     * To set the current cellId for alert evaluation
     * @param cellId The current cellId
     */
    public void setCellId(long cellId){
        this.cellId = cellId;
    }

    /**
     * ({@inheritDoc}
     */
    @Override
    public double computeRatio(EQBillingPeriod billingPeriod) {

        // Any value of 0 or more counts as a cell; with the default of -1 the ratio is 0.
        if(cellId > -1)
            return ((TimeThresholdAlertRule)condition).computeRatio(cellId);
        else
            return 0;
    }

}
