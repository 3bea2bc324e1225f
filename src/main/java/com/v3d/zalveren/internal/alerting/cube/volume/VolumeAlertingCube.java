package com.v3d.zalveren.internal.alerting.cube.volume;

import android.database.Cursor;

import com.v3d.zalveren.external.manager.result.data.light.EQApplicationVolumeDataLight;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.cube.AlertingCubeBase;
import com.v3d.zalveren.internal.alerting.engine.alert.ApplicationVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.BaseAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.RoamingVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.WiFiVolumeAlert;

import net.sqlcipher.database.SQLiteDatabase;

import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Dimension;
import app.cube.Metric;
import telephony.SubscriptionResolver;

/**
 * Data volume per hour, application, bearer (WIFI or MOBILE), roaming state and subscription,
 * read by the volume alerts.
 */
public class VolumeAlertingCube extends AlertingCubeBase {

    /**
     * One application volume event as a cube record.
     */
    public static final class VolumeRecord implements CubeRecord {
        public final long date;
        public final String packageName;
        public final String bearer;
        public final long roaming;
        public final long subscription;
        public final long volume;

        public VolumeRecord(long date, String packageName, String bearer, long roaming, long subscription, long volume) {
            this.date = date;
            this.packageName = packageName;
            this.bearer = bearer;
            this.roaming = roaming;
            this.subscription = subscription;
            this.volume = volume;
        }
    }

    public static final Dimension<Long> date = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList(hourOf(((VolumeRecord) record).date));
        }
    };
    public static final Dimension<String> packageName = new Dimension<String>("PACKAGE", "") {
        @Override
        public List<String> getRows(CubeRecord record) {
            return Collections.singletonList(((VolumeRecord) record).packageName);
        }
    };
    public static final Dimension<String> bearer = new Dimension<String>("BEARER", "") {
        @Override
        public List<String> getRows(CubeRecord record) {
            return Collections.singletonList(((VolumeRecord) record).bearer);
        }
    };
    public static final Dimension<Long> roaming = new Dimension<Long>("ROAMING", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList(((VolumeRecord) record).roaming);
        }
    };
    public static final Dimension<Long> subscription = new Dimension<Long>("SUBSCRIPTION", -1L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList(((VolumeRecord) record).subscription);
        }
    };
    public static final Metric<Long> volume = new Metric<Long>("VOLUME", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList(((VolumeRecord) record).volume);
        }
    };

    public final SubscriptionResolver subscriptionResolver;

    public VolumeAlertingCube(SQLiteDatabase database, SubscriptionResolver subscriptionResolver) {
        super(database, "AlertingVolume", 62L);
        this.subscriptionResolver = subscriptionResolver;
        List<Dimension> dimensions = new ArrayList<>(5);
        List<Metric> metrics = new ArrayList<>(1);
        dimensions.add(date);
        dimensions.add(packageName);
        dimensions.add(bearer);
        dimensions.add(roaming);
        dimensions.add(subscription);
        metrics.add(volume);
        addColumns(dimensions, metrics);
    }

    /**
     * Records an application volume event (other events are ignored), then tells the alerting
     * engine. Mobile volume is counted for the default data subscription.
     */
    public void onDataEvent(Object event) {
        if (event instanceof EQApplicationVolumeDataLight) {
            EQApplicationVolumeDataLight data = (EQApplicationVolumeDataLight) event;
            boolean wifi = data.getGeneration() == EQNetworkGeneration.WIFI;
            long subscriptionId = wifi ? -1L : SubscriptionManager.getDefaultDataSubscriptionId();
            recordImmediately(new VolumeRecord(data.getDate(), data.getPackageName(), wifi ? "WIFI" : "MOBILE",
                    !wifi && data.isRoaming() ? 1L : 0L, subscriptionId,
                    data.getDownloadVolume() + data.getUploadVolume()), "DATE", null);
            if (listener != null) {
                listener.onUpdated();
            }
        }
    }

    /**
     * ({@inheritDoc}
     * WiFi alerts count the WIFI bearer, roaming alerts the roaming mobile volume, application
     * alerts the volume of their application on every bearer, others the mobile volume.
     */
    @Override
    public Cursor queryByPeriodWithLimit(BaseAlert alert, EQBillingPeriod billingPeriod, Integer simSlot) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>(3);
        if (alert instanceof WiFiVolumeAlert) {
            where.append("BEARER = 'WIFI'");
        } else if (alert instanceof ApplicationVolumeAlert) {
            ApplicationVolumeAlert applicationAlert = (ApplicationVolumeAlert) alert;
            where.append("PACKAGE = ?");
            args.add(applicationAlert.getTarget() != null && applicationAlert.getTarget().getValue() != null
                    ? applicationAlert.getTarget().getValue().packageName : "");
        } else {
            where.append("BEARER = 'MOBILE'");
            if (alert instanceof RoamingVolumeAlert) {
                where.append(" AND ROAMING = 1");
            }
        }
        Integer subscriptionId = simSlot == null ? null : subscriptionResolver.getSubscriptionIdForSlot(simSlot);
        if (subscriptionId != null && !(alert instanceof WiFiVolumeAlert)) {
            where.append(" AND SUBSCRIPTION = ?");
            args.add(String.valueOf(subscriptionId));
        }
        return sumSince("VOLUME", periodStart(alert, billingPeriod, System.currentTimeMillis()), where.toString(), args);
    }
}
