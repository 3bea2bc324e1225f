/*
 * Collects per-application data volume for each SIM and stores it in ApplicationVolumeCube.
 * start() creates a HandlerThread and an ApplicationVolumeActionHandler, resolves the SIM list,
 * builds a TriggersManager, queues a first collection per SIM and activates the triggers. The
 * handler calls back into handleTriggers, which records buckets in the cube and, when the
 * wifi-mode sink exists, sends one event per non-duration bucket. stop() queues a final collection
 * per SIM and quits the thread, and flush() runs a blocking collection per SIM. The cube and sink
 * come from database initialization callbacks, so collections arriving earlier are not recorded
 * and handleTriggers returns false.
 */
package com.v3d.zalveren.internal.provider.impl.applications.volume;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import telephony.ResultCallback;
import telephony.SubscriptionResolver;
import telephony.TriggerFactory;

import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQVolumePerApplicationChanged;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggerDataFactory;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggersManager;
import com.v3d.zalveren.internal.provider.impl.applications.volume.cube.ApplicationVolumeCube;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import vallelix.event.model.FilterCondition;

import app.volume.VolumePerApplicationChangedConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;

import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import kpi.provider.TimedEventStore;

import app.store.ActionCallback;
import anonymous.AnonymousConfig;
import appstats.ConvertedUsage;
import app.cache2.CacheManager;
import app.config3.ConfigurationManager;
import app.cube.CubeProvider;
import storage.VolumeDatabase;
import storage.StatisticsDatabase;
import location.client.LocationClient;
import app.log.LogHelper;
import permission.PermissionChecker;
import sim.identity.SimInfoProvider;
import app.sim.SimIdentifierSource;
import app.dates.DateFilter;
import app.statistics.cube.ApplicationStatisticsCube2;
import app.net2.TimeUtils;
import app.usage2.UsageSource;
import app.usage2.UsageSourceFactory;
import app.volume2.ApplicationVolumeBucket;
import volumekpi.VolumeKpiConverter;

/**
 * Kpi provider to collect volume information per application.
 * <p>
 * It extends {@link KpiProvider} and works with the {@link KpiProviderService} implementations.
 *
 * @see KpiProviderService
 */
public class ApplicationVolumeProvider extends KpiProvider<FilterCondition> implements CubeProvider.ProviderListener, ResultCallback, TimedEventStore<app.volume.ApplicationVolumeBucket> {

    private static final String TAG = "V3D-APP-STATS";

    public final KpiProviderService configuration;
    public final SimInfoProvider preferences;
    public final VolumeDatabase cubeManager;
    public final VolumePerApplicationChangedConverter changeConverter;
    public final VolumeKpiConverter kpiConverter;
    public final UsageSourceFactory usageSourceFactory;

    /**
     * Null until the volume database initializes, and set back to null when stop() quits the
     * thread; reads, resets and recording do nothing while it is null.
     */
    public ApplicationVolumeCube volumeCube;
    /**
     * Set only once the statistics cube is ready and the owner is in wifi mode; without it buckets
     * are recorded but no events are sent.
     */
    public DateFilter volumeSink;

    /**
     * SIMs targeted by the current run: filled in start(), cleared by stop() when user activity is
     * on, and copied under the object lock by flush().
     */
    public final List<SimIdentifier> simIdentifiers = new ArrayList<>();


    public VolumeThread thread;
    public ApplicationVolumeActionHandler actionHandler;

    public TriggersManager trigger;

    public ApplicationVolumeProvider(Context context, FilterCondition holder, ConfigurationManager config, PermissionChecker humanized, KpiProviderService.EventCallback callback, KpiProviderService configuration, LocationClient statsCubeProxy, Looper looper) {
        super(context, holder, config, humanized, configuration, statsCubeProxy, looper, callback, 2);

        this.configuration = configuration;
        this.preferences = new SimIdentifierSource(context, new AnonymousConfig(false, Collections.emptyList()));

        this.cubeManager = CacheManager.getInstance().getVolumeDb();
        cubeManager.addListener(this);
        this.changeConverter = new VolumePerApplicationChangedConverter(new SubscriptionResolver(context));
        this.kpiConverter = new VolumeKpiConverter();
        this.usageSourceFactory = new UsageSourceFactory(context);
    }

    public static class VolumeThread extends HandlerThread {
        public VolumeThread() {
            super("ApplicationVolumeProvider");
        }
    }

    @Override
    public void onPermissionsChanged() {
        super.onPermissionsChanged();
        LogHelper.info(TAG, "alertPermissionsChange()");

        //when the user has the rights
        if (permissions.hasPermissions())
            start();
        else
            stop();
    }


    @Override
    public synchronized void start() {
        // Unlike the usage provider, permissions are not checked here; only onPermissionsChanged checks them.
        if (isStarted()) {
            return;
        }
        cubeManager.addListener(this);

        thread = new VolumeThread();
        thread.start();

        ActionCallback storage = new ActionCallback(appContext.getFilesDir());
        // The owner's SLM flag becomes the handler's useDefaultSim, and this provider receives
        // results through handleTriggers and onFailure.
        actionHandler = new ApplicationVolumeActionHandler(thread.getLooper(), appContext, storage, getOwner().isSlmEnabled(), this);

        UsageSource summaryParser = usageSourceFactory.createSummaryParser();
        TriggerFactory factory = new TriggerFactory(getContext(), configuration, getOwner().isSlmEnabled(), true, (summaryParser != null && summaryParser.getSourceType() != 3), getOwner().getTimeout(), preferences);
        TriggerDataFactory triggerFactory = new TriggerDataFactory();


        // Reloading the list drops SIMs from an earlier run; see getSimIdentifiers for the
        // fallback to SimIdentifier.empty.
        simIdentifiers.clear();
        simIdentifiers.addAll(getSimIdentifiers());

        trigger = new TriggersManager(factory, triggerFactory.createTriggerDataForAllSims(appContext, configuration, preferences), preferences, simIdentifiers, actionHandler);

        // When the owner is disabled or there is no parser, the thread is quit and started stays
        // false, so a later start creates new ones.
        if (getOwner().isUserActivity() && summaryParser != null) {
            // One collection is queued per SIM before the periodic triggers are activated.
            for (SimIdentifier simIdentifier : simIdentifiers)
                actionHandler.postAt100(trigger.triggerDataFor(simIdentifier));

            trigger.activate();

            started.set(true);
            LogHelper.info(TAG, "Service is started");
        } else {
            thread.quitSafely();
            LogHelper.info(TAG, "Service is disabled");
        }
    }

    @Override
    public synchronized void stop() {
        if (!isStarted()) {
            return;
        }

        LogHelper.verbose(TAG, "stopProvider()");
        // The thread reference is read once so the alive checks and the quit act on the same
        // object.
        VolumeThread threadLocal = thread;
        // The final per-SIM collections are queued only when user activity is on; otherwise only
        // the thread is quit.
        if (getOwner().isUserActivity()) {
            if (trigger != null) {
                trigger.deactivate();
            }

            if (threadLocal != null && threadLocal.isAlive()) {
                if (actionHandler != null) {
                    for (SimIdentifier simIdentifier : simIdentifiers)
                        actionHandler.postAt1000(trigger.triggerDataFor(simIdentifier));
                }
                // Once the list is cleared, flush() recomputes the SIMs through getSimIdentifiers.
                simIdentifiers.clear();
            }
        }

        if (threadLocal != null && threadLocal.isAlive()) {
            threadLocal.quitSafely();
            // After this, handleTriggers and getEventsBetween do nothing until onInitialized
            // assigns the cube again.
            volumeCube = null;
        }
        started.set(false);
    }

    @Override
    public void flush() {
        LogHelper.verbose(TAG, "update volume information");
        // trigger and actionHandler are copied into locals because start() and stop() can replace
        // them while flush runs without the object lock.
        TriggersManager triggerLocal = trigger;
        if (triggerLocal != null) {
            List<SimIdentifier> simIdentifiers;
            synchronized (this) {
                // The list is copied under the lock because start() and stop() change it while
                // holding the same monitor.
                simIdentifiers = new ArrayList<>(this.simIdentifiers);
            }
            if (simIdentifiers.isEmpty())
                simIdentifiers = getSimIdentifiers();

            ApplicationVolumeActionHandler handler = actionHandler;
            if (handler != null) {
                LogHelper.verbose(TAG, "sim identifier: " + simIdentifiers);
                for (SimIdentifier simIdentifier : simIdentifiers) {
                    // Each SIM's collection is awaited before the next, so flush blocks its caller
                    // for all of them in turn.
                    handler.sendAt500(triggerLocal.triggerDataFor(simIdentifier));
                }
            }
        }
    }

    @Override
    public HashSet<EQKpiEvents> getSupportedEvents() {
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.EVENT_APP_VOLUME);
        }};
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        return null;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpiFullContext) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean shouldStart(EQKpiInterface kpiFullContext) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean shouldStop(EQKpiInterface kpiFullContext) {
        throw new UnsupportedOperationException();
    }


    @Override
    public ArrayList<app.volume.ApplicationVolumeBucket> getEventsBetween(long startDate, long endDate) {
        LogHelper.info(TAG, "Select bucket from application volume between " + TimeUtils.format(startDate, Locale.FRENCH) + " and " + TimeUtils.format(endDate, Locale.FRENCH));

        // Before the volume database is ready the result is an empty list, never null.
        if (volumeCube == null)
            return new ArrayList<>(0);

        return this.volumeCube.getDao().queryVolumes(startDate, endDate);
    }


    @Override
    public void reset() {
        if (volumeCube != null) {
            volumeCube.clearTable();
        }
    }

    @Override
    public void onInitialized() {
        try {
            // Only the call that finds no cube fetches it and registers the statistics listener;
            // later calls while the cube is held do nothing.
            if (volumeCube == null) {
                volumeCube = cubeManager.getCube(ApplicationVolumeCube.class);

                final StatisticsDatabase db = CacheManager.getInstance().getStatisticsDb();
                CubeProvider.ProviderListener listener = new CubeProvider.ProviderListener() {
                    @Override
                    public void onInitialized() {
                        try {
                            ApplicationStatisticsCube2 cube = db.getCube(ApplicationStatisticsCube2.class);
                            if (getOwner().isWifiMode())
                                volumeSink = new DateFilter(cube);
                        } catch (NotInitializedException e) {
                            LogHelper.error(TAG, e + " " + e.getMessage());
                        }
                    }

                    @Override
                    public void onDatabaseReady(SQLiteDatabase db) {
                    }
                };
                db.addListener(listener);
            }
        } catch (NotInitializedException e) {
            LogHelper.error(TAG, e + " " + e.getMessage());
        }
    }

    @Override
    public synchronized boolean handleTriggers(ArrayList<ApplicationVolumeBucket> buckets) {
        LogHelper.verbose(TAG, "onNewDataCollected()");
        if (volumeCube != null) {
            LogHelper.debug(TAG, "Insert new buckets: " + buckets);

            // insert buckets data in db.
            boolean recorded = volumeCube.recordAll(buckets, "DATE");

            if (volumeSink != null) {
                List<ConvertedUsage> volumes = new ArrayList<>();
                for (ApplicationVolumeBucket bucket : buckets) {

                    // Buckets named DURATION are still recorded in the cube but produce no event
                    // and no sink entry.
                    if (!"DURATION".equals(bucket.getAppName())) {
                        EQVolumePerApplicationChanged volume = changeConverter.toVolumePerApplicationChanged(bucket);
                        volumes.add(kpiConverter.convert(volume));

                        // sending the volume event after filtering Duration
                        sendEventWithSnapshot(EQKpiEvents.EVENT_APP_VOLUME, volume, System.currentTimeMillis(), new EQSnapshotKpi());
                    }
                }

                // The sink receives all converted volumes of this batch in one call.
                volumeSink.hasDate(volumes);
            }

            return recorded;
        }

        // Without a cube nothing is recorded, and false stops the action handler from saving a
        // snapshot.
        return false;
    }

    @Override
    public void onFailure(Exception exception, String message) {
        LogHelper.warn(TAG, "Error happens during collect: " + message + "(" + exception + ")");
    }

    /**
     * All or nothing: with two SIMs where only one has a device id, the list is cleared and the
     * result is just SimIdentifier.empty; the same single entry is returned when no SIM is known.
     */
    public List<SimIdentifier> getSimIdentifiers() {
        List<SimIdentifier> identifiers = new ArrayList<>(preferences.getSimIdentifiers());

        boolean allDeviceIdDefined = true;
        for (SimIdentifier identifier : identifiers) {
            if (!preferences.hasDeviceId(identifier)) {
                allDeviceIdDefined = false;
                break;
            }
        }

        if (!allDeviceIdDefined)
            identifiers.clear();

        // Fall back to the empty identifier
        if (identifiers.isEmpty())
            identifiers.add(SimIdentifier.empty);
        // Returns a new list, so callers may change it without affecting the SIM source.
        return identifiers;
    }

    @Override
    public void onDatabaseReady(SQLiteDatabase db) {

    }
}
