/*
 * Base for per-SIM monitors that record a session KPI, react to alarms and gather GPS-tagged KPIs.
 * Work started by startMonitoring, stopMonitoring and alarms is submitted to the shared
 * TaskExecutor. There the stored session is read through TbmDataPersister and handed to the
 * subclass's onDataReady and persistKpi. A GPS search goes through startSearch, which blocks the
 * calling thread until GpsKpiCollector reports back through onKpisReady or the configured search
 * time runs out. Subclasses supply the GPS configuration, the tag and the result handling.
 */
package monitor.tbm;

import android.os.Bundle;

import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.cube.Cube;
import app.kpi.dispatch.KpiPoster;
import app.request2.KpiRequest;
import app.net2.TimeUtils;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import vallelix.config.state.KpiEventsConfig;
import vallelix.config.state.MonitorStateBase;

import gps.collect.GpsKpiCollector;
import gps.collect.KpiListener;

import task.TaskExecutor;

import kpi.provider.KpiProviderService;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class AbstractTbmMonitor<C extends MonitorStateBase> implements KpiListener {
    /**
     * Replaced by each startSearch and counted down by onKpisReady; it is null until the first
     * search, so results that arrive before then are processed without releasing anything.
     */
    public CountDownLatch latch;
    public SimIdentifier simIdentifier;
    public final C source;
    public final TbmDataPersister persister;
    public final KpiProviderService scheduler;
    /**
     * Collector named from the tag and SIM slot, with this monitor as its KpiListener, so its
     * results come back through onKpisReady.
     */
    public final GpsKpiCollector sessionTracker;
    public final TaskExecutor executor;
    public final KpiProvider listener;
    public final KpiBuilder snapshotter;

    public abstract GpsConfiguration getGpsConfig();

    public abstract void onDataReady(long timestamp, EQSnapshotKpi snapshot, HashMap<Integer, String> values);

    public abstract void persistKpi(long timestamp, EQSnapshotKpi snapshot, EQTbmKpi kpi, boolean gpsEnabled, EQKpiEvents event);

    public abstract void processResults(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> list);

    public abstract String getTag();

    public AbstractTbmMonitor(SimIdentifier simIdentifier, TbmDataPersister persister, C source, KpiProviderService scheduler, TaskExecutor executor, KpiProvider listener) {
        this.simIdentifier = simIdentifier;
        this.source = source;
        this.persister = persister;
        this.scheduler = scheduler;
        // getGpsConfig and getTag are called here, before any subclass constructor body runs, so
        // their overrides must not rely on subclass fields; a tag "X" on slot 0 names the
        // collector "X_0".
        this.sessionTracker = new GpsKpiCollector(getGpsConfig(), String.valueOf(getTag() + "_" + this.simIdentifier.getSlotIndex()), scheduler, this);
        this.executor = executor;
        this.listener = listener;
        this.snapshotter = KpiBuilder.getInstance();
    }

    @Override
    public void onKpisReady(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> list) {
        // Results go to the subclass before the latch is released, so a waiting startSearch
        // returns only after processResults has finished, unless its timeout expires first.
        processResults(list);
        if (this.latch != null) {
            this.latch.countDown();
        }
    }

    /**
     * Blocks the caller for at most cfg.getSearchTime() seconds; the new latch is created before
     * collection starts, so a callback that arrives during collectGps counts down this latch and
     * not an older one.
     */
    public void startSearch(GpsConfiguration cfg, ArrayList<EQKpiBase> regs, EQKpiEvents event) {
        this.latch = new CountDownLatch(1);
        this.sessionTracker.collectGps(cfg, regs, event);
        try {
            // The boolean from await is ignored, so a timeout and a delivered result both simply
            // return; an interrupt is only logged.
            this.latch.await(cfg.getSearchTime(), TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogHelper.warn("V3D-EQ-TBM", e.getLocalizedMessage());
        }
    }

    /**
     * Persists only when the stored session started less than one day (86400000 ms) from timestamp
     * in either direction; a null stored session is measured from 0 and so is rejected for any
     * real clock time.
     */
    public final void handleAlarm(long timestamp, EQSnapshotKpi snapshot, EQKpiEvents type, EQTbmKpi stored) {
        if (isWithinWindow(timestamp, 86400000L, stored)) {
            persistKpi(timestamp, snapshot, stored, getGpsConfig().isEnabled(), type);
        }
    }

    /**
     * Returns the session alone when splitByDay yields one range; otherwise it returns one clone
     * per range, each with the range start as session id and end minus start as duration, and the
     * original object is not in the list. For example, range {1000, 4000} gives session id 1000
     * and duration 3000.
     */
    public ArrayList<EQKpiBase> splitSession(EQTbmKpi event) {
        ArrayList<EQKpiBase> events = new ArrayList<>();
        long[][] splits = TimeUtils.splitByDay(event.getSessionId(), event.getSessionId() + event.getTbmKpiPart().getDuration().intValue());
        if (splits.length == 1) {
            events.add(event);
        } else {
            for (long[] split : splits) {
                EQTbmKpi copy = event.clone();
                copy.setSessionId(split[0]);
                copy.getTbmKpiPart().setDuration(split[1] - split[0]);
                events.add(copy);
            }
        }
        return events;
    }

    /**
     * Runs on the executor: the stored session is read without a freshness check and persisted
     * through handleAlarm if it is within a day of the alarm. Its values, or null when nothing is
     * stored, then go to onDataReady; the returned Future lets callers wait for all of this.
     */
    public Future<?> onAlarmReceived(final EQSnapshotKpi snapshot) {
        LogHelper.verbose("V3D-EQ-TBM", "[" + this.simIdentifier.getSlotIndex() + "], alarm received at : " + snapshot.getTimeStamp());
        return this.executor.submit(new Runnable() {
            @Override
            public void run() {
                EQTbmKpi stored = AbstractTbmMonitor.this.persister.loadStored();
                AbstractTbmMonitor.dispatchAlarm(AbstractTbmMonitor.this, snapshot.getTimeStamp(), snapshot, EQKpiEvents.RESERVED_ALARM_TBM, stored);
                if (stored != null) {
                    AbstractTbmMonitor.this.onDataReady(snapshot.getTimeStamp(), snapshot, stored.getTbmKpiPart().getValues());
                } else {
                    AbstractTbmMonitor.this.onDataReady(snapshot.getTimeStamp(), snapshot, null);
                }
            }
        });
    }

    public void stopMonitoring(final EQKpiEvents type) {
        LogHelper.verbose("V3D-EQ-TBM", "[" + getClass().getSimpleName() + "], " + this.simIdentifier.getSlotIndex() + " monitoring stopped ");
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                EQSnapshotKpi snapshot = AbstractTbmMonitor.this.snapshotter.fillSnapshot(new EQSnapshotKpi(), AbstractTbmMonitor.this.simIdentifier.getSlotIndex(), AbstractTbmMonitor.this.scheduler);
                // A stop KPI is written only when the SIM reports READY or the source is a
                // KpiEventsConfig; the stored session file is deleted in both cases.
                if (snapshot.getSimInfo().getProtoStatus() == EQSimStatus.READY || (AbstractTbmMonitor.this.source instanceof KpiEventsConfig)) {
                    AbstractTbmMonitor.this.persistKpi(System.currentTimeMillis(), snapshot, null, false, type);
                }
                AbstractTbmMonitor.this.persister.deleteCurrentData();
            }
        });
    }

    public void startMonitoring() {
        LogHelper.verbose("V3D-EQ-TBM", "[" + this.simIdentifier.getSlotIndex() + "], " + getTag() + " monitoring starting");
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                // A new session is started from a fresh snapshot with no values only when no
                // stored session younger than two days exists; otherwise nothing happens here.
                if (AbstractTbmMonitor.this.persister.loadLatest() == null) {
                    AbstractTbmMonitor.this.onDataReady(System.currentTimeMillis(), AbstractTbmMonitor.this.snapshotter.fillSnapshot(new EQSnapshotKpi(), AbstractTbmMonitor.this.simIdentifier.getSlotIndex(), AbstractTbmMonitor.this.scheduler), null);
                }
            }
        });
    }

    public boolean isWithinWindow(long timestamp, long interval, EQTbmKpi kpi) {
        // Takes the absolute difference, so a session id later than timestamp also counts; for
        // example, session 1000 and timestamp 5000 give 4000, which is inside a window of
        // 86400000.
        long elapsed = Math.abs(timestamp - (kpi != null ? kpi.getSessionId() : 0));
        LogHelper.verbose("V3D-EQ-TBM", "absolute elapsed time : " + elapsed + " , max allowed : " + interval);
        return elapsed < interval;
    }

    /**
     * True for exactly six events: the reserved TBM alarm, battery protection, DQA configuration
     * change, DQA stopped or killed, scheduling protection and roaming protection.
     */
    public boolean isAlarmEvent(EQKpiEvents event) {
        return event == EQKpiEvents.RESERVED_ALARM_TBM || event == EQKpiEvents.BATTERY_PROTECTION_MODE_ACTIVATED || event == EQKpiEvents.DQA_CONFIGURATION_HAS_CHANGED || event == EQKpiEvents.DQA_STOPPED_OR_KILLED || event == EQKpiEvents.SCHEDULING_PROTECTION_MODE || event == EQKpiEvents.ROAMING_PROTECTION_MODE;
    }

    /**
     * This method and notifyListenerRemoved do nothing when no KpiProvider was given.
     */
    public void notifyListener(EQKpiBase cache, Cube.ResultCallback listener) {
        if (this.listener != null) {
            this.listener.registerListener(cache, listener);
        }
    }

    public void notifyListenerRemoved(EQKpiBase cache, Cube.ResultCallback listener) {
        if (this.listener != null) {
            this.listener.unregisterListener(cache, listener);
        }
    }

    public SimIdentifier getSimIdentifier() {
        return this.simIdentifier;
    }

    public void sendEvent(EQKpiBase event, Bundle data) {
        // Wraps the KPI and the bundle in a KpiRequest and posts it with the scheduler's KPI
        // context.
        KpiPoster.postEnvelope(new KpiRequest(event, data), this.scheduler.getKpiContext());
    }

    /**
     * Static entry used by the runnable in onAlarmReceived; it only forwards to handleAlarm on the
     * given monitor.
     */
    public static void dispatchAlarm(AbstractTbmMonitor monitor, long timestamp, EQSnapshotKpi snapshot, EQKpiEvents type, EQTbmKpi stored) {
        monitor.handleAlarm(timestamp, snapshot, type, stored);
    }
}
