/*
 * Collects per-application foreground usage and reports it as app-usage events. start() creates a
 * dedicated HandlerThread, a UsageStore with a UsageService reading from it, a TriggerHandler on
 * that thread's looper, and a TriggersManager that schedules collections, then queues a first
 * collection for the default SIM before activating the triggers. recordRun, the LastRunListener
 * callback this object hands to TriggerHandler, rebuilds buckets with SessionAggregator, drops
 * launcher and system UI packages through ForegroundApplicationFilter, optionally feeds converted
 * usage to a DateFilter sink and sends one event per bucket. stop() deactivates the triggers,
 * queues a final collection and the store close, then quits the thread.
 */
package com.v3d.zalveren.internal.provider.impl.applications.usage;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQUsagePerApplicationChanged;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggerDataFactory;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggersManager;
import com.v3d.zalveren.internal.provider.impl.applications.usage.source.filter.ForegroundApplicationFilter;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.services.netstat.JsonFileStore;

import vallelix.event.model.CountCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;

import anonymous.AnonymousConfig;
import appstats.ConvertedUsage;
import appstats.UsageConverter;
import app.cache2.CacheManager;
import app.config3.ConfigurationManager;
import app.cube.CubeProvider;
import storage.StatisticsDatabase;
import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import kpi.provider.TimedEventStore;
import app.launcher.LauncherPackages;
import location.client.LocationClient;
import app.log.LogHelper;
import permission.PermissionChecker;
import app.scheduling2.TaskManager;
import sim.identity.SimInfoProvider;
import app.sim.SimIdentifierSource;
import app.dates.DateFilter;
import app.statistics.cube.ApplicationStatisticsCube2;
import app.net2.TimeUtils;
import app.usage9.AppUsageStore;
import app.usage8.SessionAggregator;
import app.usage8.UsageEventMapper;
import app.usage10.ApplicationUsageBucket;
import app.usage6.UsageDbHelper;
import app.usage6.UsageService;
import app.usage6.UsageStore;
import app.trigger.LastRunListener;
import app.trigger.TriggerFactory;
import app.trigger.TriggerHandler;

/**
 * Kpi provider to collect usage information throughout Android system.
 * <p>
 * It extends {@link KpiProvider} and works with the {@link KpiProviderService} implementations.
 *
 * @see ApplicationUsageBucket
 * @see KpiProviderService
 */
public class ApplicationUsageProvider extends KpiProvider<CountCondition> implements LastRunListener, TimedEventStore<ApplicationUsageBucket>, CubeProvider.ProviderListener {
    private static final String TAG = "V3D-EQ-KPI-PROVIDER";

    /**
     * Task manager received as the constructor's configuration argument; start() only forwards it
     * to TriggerFactory.
     */
    public final TaskManager config;
    /**
     * SIM identity source used to pick the default SIM for triggers and the device id for the
     * placeholder usage.
     */
    public final SimInfoProvider preferences;

    public final ForegroundApplicationFilter foregroundFilter;

    public final UsageConverter usageConverter;
    /**
     * Stays null until the statistics cube is ready and the owner is in wifi mode; recordRun skips
     * the sink while it is null.
     */
    public DateFilter usageSink;

    /**
     * These five fields are rebuilt on every successful start(); stop() does not clear them, so
     * they keep the last run's objects.
     */
    public UsageThread thread;
    public UsageStore usageStore;
    public UsageService usageReader;
    public TriggerHandler handler;
    public TriggersManager trigger;

    /**
     * Constructor
     * @param context application context
     * @param holder Kpi description
     * @param config the configuration manager
     * @param manager to check the permissions
     * @param callback to send the events
     * @param configuration the task manager
     * @param handler the kpi provider service
     * @param statsCubeProxy the location client
     * @param looper the looper of the provider
     */
    public ApplicationUsageProvider(Context context, CountCondition holder, ConfigurationManager config, PermissionChecker manager, KpiProviderService.EventCallback callback, TaskManager configuration, KpiProviderService handler, LocationClient statsCubeProxy, Looper looper)
    {
        super(context, holder, config, manager, handler, statsCubeProxy, looper, callback, 2);

        this.config = configuration;
        this.preferences = new SimIdentifierSource(context, new AnonymousConfig(false, Collections.emptyList()));
        this.foregroundFilter = new ForegroundApplicationFilter(new LauncherPackages(context));

        this.usageConverter = new UsageConverter();

        // Waits for the volume database to initialize; onInitialized then listens for the
        // statistics database in order to build the usage sink.
        CacheManager.getInstance().getVolumeDb().addListener(this);
    }

    @Override
    public void onPermissionsChanged()
    {
        super.onPermissionsChanged();
        // start() and stop() both return early when already in the requested state, so repeated
        // permission callbacks add nothing.
        LogHelper.info(TAG, "alertPermissionsChange()");
        //when the user has the rights
        if(permissions.hasPermissions())
            start();
        else
            stop();
    }

    @Override
    public synchronized void start()
    {
        // The permission check is repeated so that a direct call without permissions does nothing.
        if(isStarted() || !permissions.hasPermissions())
            return;

        // With user activity disabled nothing is built and started stays false, so a later call
        // can still start the provider.
        if(!getOwner().isUserActivity())
            return;

        // The thread must be started before getLooper() is used below, because a HandlerThread has
        // no looper until it runs.
        thread = new UsageThread();
        thread.start();

        usageStore = new UsageStore(appContext, new UsageDbHelper(appContext));
        usageReader = new UsageService(appContext, usageStore);

        // Usage data is also persisted in a JSON file with a fixed name in app storage, which the
        // handler receives.
        AppUsageStore myUsageStore = new AppUsageStore(new JsonFileStore<>(appContext, "com.v3d.zalveren.app_usage_data.json"));

        handler = new TriggerHandler(thread.getLooper(), appContext, usageStore, myUsageStore, this, preferences);

        TriggerFactory factory = new TriggerFactory(getContext(), config, host, getOwner(), true);
        TriggerDataFactory triggerFactory = new TriggerDataFactory();
        // Unlike the volume provider, no SIM list is passed here.
        trigger = new TriggersManager(factory, triggerFactory.createTriggerDataForAllSims(appContext, host, preferences), preferences, null, handler);

        // Queues a collection for the default SIM, or for SimIdentifier.empty when no default is
        // known, before the periodic triggers are activated.
        handler.postAt100(trigger.triggerDataFor(preferences.getDefaultSim().orElse(SimIdentifier.empty)));
        trigger.activate();

        // started is set only after every object exists; each early return above leaves it false.
        started.set(true);
    }

    @Override
    public synchronized void stop()
    {
        if(!isStarted()) {
            return;
        }

        // The final collection and the store close are queued only while the looper is alive,
        // since a Handler cannot deliver messages to a looper that has quit.
        if (thread != null && thread.isAlive()) {
            if (trigger != null) {
                trigger.deactivate();
                if (handler != null)
                    handler.postAt1000(trigger.triggerDataFor(preferences.getDefaultSim().orElse(SimIdentifier.empty)));
            }

            // quitSafely lets the already queued final collection run before the looper exits;
            // the store is closed on the thread after it.
            if(usageStore != null)
                handler.post(usageStore::close);
            thread.quitSafely();
        }

        // started is cleared even if the thread had already died, which lets start() rebuild
        // everything.
        started.set(false);
    }

    @Override
    public void flush() {
        // Only logs; unlike the volume provider's flush, no collection is forced here.
        LogHelper.verbose(TAG, "update usage information");
    }

    public static class UsageThread extends HandlerThread
    {
        public UsageThread() {
            super("ApplicationUsageThread");
        }
    }

    @Override
    public HashSet<EQKpiEvents> getSupportedEvents() {
        // Double-brace initialization: an anonymous HashSet subclass holding the single supported
        // event.
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.EVENT_APP_USAGE);
        }};
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        return null;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpiFullContext) {
        // This provider reports only through events, so the KPI processing hooks throw when
        // called.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean shouldStart(EQKpiInterface kpiFullContext)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean shouldStop(EQKpiInterface kpiFullContext)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public ArrayList<ApplicationUsageBucket> getEventsBetween(long startDate, long endDate){

        // Buckets come from the placeholder usage at startDate for the default SIM's device id,
        // falling back to an empty id, plus the stored usages in the range; launcher and system UI
        // packages are then removed.
        SessionAggregator aggregator = new SessionAggregator();

        if(usageReader != null) {
            ArrayList<ApplicationUsageBucket> usages = aggregator.buildUsageBuckets(startDate, endDate, usageReader.getUsageOrPlaceholder(startDate, preferences.getDeviceIdForSim(preferences.getDefaultSim()).orElse("")), usageReader.getUsages(startDate, endDate));
            return foregroundFilter.filter(usages);
        }

        // Before the first start() there is no reader, so the result is empty rather than null.
        return new ArrayList<>();
    }

    @Override
    public void reset() {
        // Clears stored usage only once a store exists, that is after start() has run at least
        // once.
        if(usageStore != null)
            usageStore.clear();
    }

    @Override
    public void recordRun(long startDate, long endDate)
    {
        LogHelper.info(TAG, "onNewDataCollected(" + TimeUtils.format(startDate, Locale.FRENCH) + ", " + TimeUtils.format(endDate, Locale.FRENCH) + ")");

        SessionAggregator aggregator = new SessionAggregator();

        // Before the first start() nothing is collected or sent.
        if (usageReader != null) {
            ArrayList<ApplicationUsageBucket> usages = aggregator.buildUsageBuckets(startDate, endDate, usageReader.getUsageOrPlaceholder(startDate, preferences.getDeviceIdForSim(preferences.getDefaultSim()).orElse("")), usageReader.getUsages(startDate, endDate));
            ArrayList<ApplicationUsageBucket> usageFiltered = foregroundFilter.filter(usages);

            // Record and send the summary
            UsageEventMapper eventMapper = new UsageEventMapper();
            for (ApplicationUsageBucket usage : usageFiltered) {

                // Conversion may yield null; only non-null results reach the sink, and only when
                // the wifi-mode sink exists.
                ConvertedUsage applicationUsage = usageConverter.convert(usage);
                if (usageSink != null && applicationUsage != null)
                    usageSink.setDate(applicationUsage);

                EQUsagePerApplicationChanged changed = eventMapper.toChangedEvent(usage);
                LogHelper.info(TAG, "New usage event " + changed);

                // Every event is stamped with endDate, the end of the collected range, rather than
                // with a time taken from the bucket.
                sendEventWithSnapshot(EQKpiEvents.EVENT_APP_USAGE, changed, endDate, new EQSnapshotKpi());
            }
        }
    }

    @Override
    public void onDatabaseReady(SQLiteDatabase db) { }

    @Override
    public void onInitialized()
    {
        // Runs once the volume database initializes; the nested listener then waits for the
        // statistics database, and if its cube is not ready the error is logged and the sink stays
        // null.
        final StatisticsDatabase statisticsDb = CacheManager.getInstance().getStatisticsDb();
        statisticsDb.addListener(new CubeProvider.ProviderListener() {
            @Override
            public void onInitialized()
            {
                try {
                    ApplicationStatisticsCube2 cube = statisticsDb.getCube(ApplicationStatisticsCube2.class);
                    if(getOwner().isWifiMode())
                        usageSink = new DateFilter(cube);
                } catch (NotInitializedException e) {
                    LogHelper.error(TAG, e.getMessage() + " (" + e + ")");
                }
            }

            @Override
            public void onDatabaseReady(SQLiteDatabase db) { }
        });
    }
}
