package app.alerting.voice;

import android.database.Cursor;

import com.v3d.zalveren.external.manager.result.data.EQData;
import com.v3d.zalveren.external.manager.result.data.full.EQVoiceData;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.cube.AlertingCubeBase;
import com.v3d.zalveren.internal.alerting.engine.alert.BaseAlert;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Dimension;
import app.cube.Metric;
import telephony.SubscriptionResolver;

/**
 * Outgoing call duration per hour and subscription, read by the call duration alerts.
 */
public class AlertVoiceTable extends AlertingCubeBase {

    public static final Dimension<Long> date = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList(hourOf(((EQVoiceData) record).getDate().getTime()));
        }
    };
    public static final Dimension<Long> subscription = new Dimension<Long>("SUBSCRIPTION", -1L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            EQVoiceData data = (EQVoiceData) record;
            Integer id = data.getSim() != null ? data.getSim().getSubscriptionId() : null;
            return Collections.singletonList(id == null ? -1L : id.longValue());
        }
    };
    public static final Metric<Long> duration = new Metric<Long>("DURATION", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList(((EQVoiceData) record).getSpeechTime());
        }
    };

    public final SubscriptionResolver subscriptionResolver;

    public AlertVoiceTable(SQLiteDatabase database, SubscriptionResolver subscriptionResolver) {
        super(database, "AlertingVoice", 62L);
        this.subscriptionResolver = subscriptionResolver;
        List<Dimension> dimensions = new ArrayList<>(2);
        List<Metric> metrics = new ArrayList<>(1);
        dimensions.add(date);
        dimensions.add(subscription);
        metrics.add(duration);
        addColumns(dimensions, metrics);
    }

    /**
     * Records an outgoing call (other data is ignored), then tells the alerting engine.
     */
    public void onVoiceData(EQData data) {
        if (data instanceof EQVoiceData
                && ((EQVoiceData) data).getCallDirection() == EQDirection.OUTGOING.getKey()) {
            recordImmediately(data, "DATE", null);
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    @Override
    public Cursor queryByPeriodWithLimit(BaseAlert alert, EQBillingPeriod billingPeriod, Integer simSlot) {
        Integer subscriptionId = simSlot == null ? null : subscriptionResolver.getSubscriptionIdForSlot(simSlot);
        List<String> args = new ArrayList<>(1);
        if (subscriptionId != null) {
            args.add(String.valueOf(subscriptionId));
        }
        return sumSince("DURATION", periodStart(alert, billingPeriod, System.currentTimeMillis()),
                subscriptionId != null ? "SUBSCRIPTION = ?" : null, args);
    }
}
