package app.usage4;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggerData;

import app.info.ApplicationInfoLoader;
import app.log.LogHelper;
import app.usage6.UsageStore;
import app.usage7.AppUsageEvent;
import app.usage9.AppUsageRecord;
import telephony.SubscriptionResolver;

/**
 * On a trigger, stores the foreground (1) and background (2) moves of the applications reported
 * by the system since the last run, with the network state of the trigger.
 */
public class UsageDatabaseUpdater {

    /**
     * Without a previous run, only this last stretch of time is read.
     */
    public static final long FIRST_RUN_WINDOW_MILLIS = 60L * 60L * 1000L;

    public final Context context;
    public final TriggerData triggerData;
    public final UsageStore eventSink;
    public final ApplicationInfoLoader appInfoLoader;
    public final SubscriptionResolver subscriptionResolver;

    public UsageDatabaseUpdater(Context context, TriggerData triggerData, UsageStore eventSink) {
        this.context = context;
        this.triggerData = triggerData;
        this.eventSink = eventSink;
        this.appInfoLoader = new ApplicationInfoLoader(context);
        this.subscriptionResolver = new SubscriptionResolver(context);
    }

    /**
     * @param run the last persisted run, or null
     * @param now end of the period read
     * @return the latest move stored, else the application of the last run, else null
     */
    public AppUsageEvent processTrigger(AppUsageRecord run, long now) {
        AppUsageEvent latest = run != null ? run.getUsage() : null;
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return latest;
        }
        long from = run != null ? run.getTimestamp() : now - FIRST_RUN_WINDOW_MILLIS;
        String imsi = (String) triggerData.getSubscriberId().orElse("");
        Integer subscriptionId = subscriptionResolver.getSubscriptionIdForImsi(imsi);

        UsageEvents events = manager.queryEvents(from, now);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            int type = event.getEventType();
            if (type == UsageEvents.Event.MOVE_TO_FOREGROUND || type == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                AppUsageEvent usage = new AppUsageEvent(event.getTimeStamp(), type,
                        appInfoLoader.loadApplicationInfo(event.getPackageName()),
                        triggerData.getGeneration(), triggerData.getRoamingCoverage(),
                        event.getClassName() != null ? event.getClassName() : "", imsi, subscriptionId);
                if (eventSink.insertUsage(usage)) {
                    latest = usage;
                } else {
                    LogHelper.warn("ACME-APP-STATS", "Failed to store " + usage);
                }
            }
        }
        return latest;
    }
}
