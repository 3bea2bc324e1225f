package app.trigger;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggerData;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggersCallback;

import app.log.LogHelper;
import app.usage4.UsageDatabaseUpdater;
import app.usage6.UsageStore;
import app.usage7.AppUsageEvent;
import app.usage9.AppUsageRecord;
import app.usage9.AppUsageStore;
import sim.identity.SimInfoProvider;
import telephony.SubscriptionResolver;

/**
 * Handles app-usage triggers on a looper thread; dispatch is serialized on a private lock.
 */
public class TriggerHandler extends trigger.TriggerHandler {


    public final Object lock;
    public final Context context;
    public final LastRunListener listener;
    public final UsageStore eventSink;
    public final AppUsageStore runStore;
    public final SimInfoProvider subscriberLookup;
    public final SubscriptionResolver subscriberIdResolver;

    public TriggerHandler(Looper looper, Context context, UsageStore eventSink, AppUsageStore runStore,
                          LastRunListener lastRunListener, SimInfoProvider deviceIdResolver) {
        super(looper);
        lock = new Object();
        this.context = context;
        this.listener = lastRunListener;
        this.eventSink = eventSink;
        this.runStore = runStore;
        this.subscriberLookup = deviceIdResolver;
        this.subscriberIdResolver = new SubscriptionResolver(context);
    }

    /**
     * Maps a trigger type to a stored usage event type: 800 screen gives 6 on and 5 off, 200
     * generation gives 3, 700 gives 4, 900 gives 1 foreground and 2 background, 1000 clears the
     * persisted run. Other types are ignored.
     */
    public final void insertEvent(int eventType, TriggerData cleaned) {
        LogHelper.debug("ACME-APP-STATS", "insertEvent(" + eventType + ", " + cleaned + ")");
        String imsi = (String) cleaned.getSubscriberId().orElse("");
        // The subscription id comes from the event's IMSI; an absent IMSI is looked up as an empty
        // string.
        Integer sub = subscriberIdResolver.getSubscriptionIdForImsi(imsi);

        switch (eventType) {

            case 800:
                // A screen state of -1 means undefined, and no event is stored.
                if (cleaned.getScreenOn() != -1) {
                    int sqliteType = (cleaned.getScreenOn() == 1) ? 6 : 5;

                    AppUsageEvent appEvent = new AppUsageEvent(
                        cleaned.getEventTimestampInMillis(), sqliteType,
                        cleaned.getApplicationInfo(), cleaned.getGeneration(),
                        cleaned.getRoamingCoverage(), "", imsi, sub);
                    eventSink.insertUsage(appEvent);

                } else {
                    LogHelper.debug("ACME-APP-STATS", "Receive a new screen changes with undefined screen state");
                }
                break;
            case 200:
                // Generation events without a generation are dropped and only logged.
                if (cleaned.getGeneration() != null) {
                    final AppUsageEvent appEvent = new AppUsageEvent(
                            cleaned.getEventTimestampInMillis(), 3,
                            cleaned.getApplicationInfo(), cleaned.getGeneration(), cleaned.getRoamingCoverage(), "", imsi, sub);
                    eventSink.insertUsage(appEvent);
                } else {
                    LogHelper.debug("ACME-APP-STATS", "Receive a new generation changes but no generation defined");
                }
                break;
            case 700:
                AppUsageEvent batteryEvent = new AppUsageEvent(
                        cleaned.getEventTimestampInMillis(), 4,
                        cleaned.getApplicationInfo(), cleaned.getGeneration(), cleaned.getRoamingCoverage(), "", imsi, sub);
                eventSink.insertUsage(batteryEvent);
                break;
            case 900:
                AppUsageEvent foregroundEvent = new AppUsageEvent(
                        cleaned.getEventTimestampInMillis(), cleaned.isForeground() ? 1 : 2,
                        cleaned.getApplicationInfo(), cleaned.getGeneration(), cleaned.getRoamingCoverage(), "", imsi, sub);
                eventSink.insertUsage(foregroundEvent);
                break;

            case 1000:
                runStore.clearPersisted();

                break;
        }
    }


    @Override
    public void dispatch(int type, TriggerData arg, TriggerData extra, TriggersCallback.OnDoneCallback callback) {
        synchronized (lock) {
            LogHelper.verbose("ACME-APP-STATS", "perform a new action " + String.valueOf(type) + " with params " + arg + " / " + extra);
            try {
                // only handle triggers that belong to the default SIM's subscriber
                String simId = (String)subscriberLookup.getDeviceIdForSim(subscriberLookup.getDefaultSim()).orElse(extra.getSubscriberId().orElse(""));
                if (simId.equals(extra.getSubscriberId().orElse(""))) {
                    // Type 100 clears the persisted run before loading, so this pass starts with
                    // no previous run.
                    if (100 == type) {
                        runStore.clearPersisted();
                    }
                    final AppUsageRecord run = runStore.load();
                    final long now = System.currentTimeMillis();

                    final UsageDatabaseUpdater updater = new UsageDatabaseUpdater(context, arg, eventSink);
                    final AppUsageEvent latest = updater.processTrigger(
                            run, now);

                    // Background results (type 2) are not re-inserted; the application of the
                    // latest event replaces the one in the trigger data.
                    if (latest != null && latest.getEventType() != 2) {
                        final TriggerData cleaned = arg.newBuilderWithTimestamp(arg.getEventTimestampInMillis())
                                .setApplicationInfo(latest.getApplication()).build();
                        insertEvent(type, cleaned);
                    }

                    // The run is saved even when latest is null, so the next trigger sees this
                    // timestamp.
                    final AppUsageRecord persistedAppRun = new AppUsageRecord(now, latest);
                    runStore.save(persistedAppRun);

                    // Foreground type-900 triggers do not report a run, and no run is reported
                    // when none was persisted.
                    if ((type != 900 || !extra.isForeground()) && run != null) {
                        listener.recordRun(run.getTimestamp(), now);
                    }

                    // Old events are pruned on every matching trigger.
                    eventSink.deleteOlderThanMonth();

                }
            } catch (final Exception e) {
                LogHelper.warn("ACME-APP-STATS", "Failed to execute action (" + e + ")");
            }
            // The callback fires whether or not the SIM matched or the action failed.
            if (callback != null) callback.done();
        }
    }


}
