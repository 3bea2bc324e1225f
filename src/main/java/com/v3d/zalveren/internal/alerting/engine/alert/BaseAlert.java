package com.v3d.zalveren.internal.alerting.engine.alert;

import android.os.Parcel;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.alerting.alert.EQAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.cube.AlertingCube;
import com.v3d.zalveren.internal.alerting.engine.rule.BaseAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.PeriodAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.ShowNotificationAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.SimAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.UseHistoricalDataAlertRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Common state of every alert: its stored row (id, name, dates, flags), its rules and the cube
 * it reads its consumption from.
 */
public abstract class BaseAlert implements EQAlert {

    /**
     * Id of the stored row; -1 until the alert is stored.
     */
    public long lastEventTime = -1;
    public String label;
    /**
     * Creation date.
     */
    public long windowDuration;
    /**
     * Date the alert was last triggered.
     */
    public long delay;
    public boolean active = true;
    /**
     * Whether the alert may still be shown (cleared once it has fired).
     */
    public boolean enabled = true;
    /**
     * Last computed ratio of the consumption to the threshold.
     */
    public double value;

    public EQService service;
    public BaseAlertRule condition;
    public PeriodAlertRule range;
    public UseHistoricalDataAlertRule subscription;
    public ShowNotificationAlertRule filter;
    public SimAlertRule scope;
    public final List<BaseAlertRule> parts = new ArrayList<>();
    public AlertingCube cube;

    public BaseAlert() {
    }

    public BaseAlert(Parcel in) {
        ClassLoader loader = getClass().getClassLoader();
        lastEventTime = in.readLong();
        label = in.readString();
        windowDuration = in.readLong();
        delay = in.readLong();
        active = in.readInt() == 1;
        enabled = in.readInt() == 1;
        value = in.readDouble();
        int service = in.readInt();
        this.service = service < 0 ? null : EQService.values()[service];
        condition = in.readParcelable(loader);
        range = in.readParcelable(loader);
        subscription = in.readParcelable(loader);
        filter = in.readParcelable(loader);
        scope = in.readParcelable(loader);
        for (BaseAlertRule rule : new BaseAlertRule[]{condition, range, subscription, filter, scope}) {
            if (rule != null) {
                parts.add(rule);
            }
        }
    }

    /**
     * @param billingPeriod the user's billing period
     * @return the consumption over the alert's period divided by its threshold
     */
    public abstract double computeRatio(EQBillingPeriod billingPeriod);

    public void attachCube(AlertingCube cube) {
        this.cube = cube;
    }

    public long getLastEventTime() {
        return lastEventTime;
    }

    public void setLastEventTime(long lastEventTime) {
        this.lastEventTime = lastEventTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getWindowDuration() {
        return windowDuration;
    }

    public void setWindowDuration(long windowDuration) {
        this.windowDuration = windowDuration;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFilterSatisfied() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public EQService getService() {
        return service;
    }

    public BaseAlertRule getCondition() {
        return condition;
    }

    public PeriodAlertRule getRange() {
        return range;
    }

    public UseHistoricalDataAlertRule getSubscription() {
        return subscription;
    }

    public ShowNotificationAlertRule getFilter() {
        return filter;
    }

    public SimAlertRule getScope() {
        return scope;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lastEventTime);
        dest.writeString(label);
        dest.writeLong(windowDuration);
        dest.writeLong(delay);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeDouble(value);
        dest.writeInt(service == null ? -1 : service.ordinal());
        dest.writeParcelable(condition, flags);
        dest.writeParcelable(range, flags);
        dest.writeParcelable(subscription, flags);
        dest.writeParcelable(filter, flags);
        dest.writeParcelable(scope, flags);
    }
}
