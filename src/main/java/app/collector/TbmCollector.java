package app.collector;

import android.os.Bundle;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.cube.Cube;
import app.kernel.KpiBuilder;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.net2.TimeUtils;
import app.request2.KpiRequest;
import collector.SimAlarmCollector;
import gps.collect.GpsKpiCollector;
import gps.collect.KpiListener;
import kpi.provider.KpiProviderService;
import task.TaskExecutor;
import vallelix.config.state.MonitorStateBase;

/**
 * Base of the time based collectors of one SIM slot. The KPI of the period in progress lives in
 * the session holder; a finished period is sent as it is (RAW mode) or added to the result sink,
 * whose finished periods are sent on the TBM alarm (AGGREGATED mode). Work runs on the executor.
 */
public abstract class TbmCollector<C extends MonitorStateBase> implements SimAlarmCollector {

    /** A stored period older than this, in ms, is dropped by the alarm instead of being sent. */
    private static final long MAX_PERIOD_AGE_MS = 86400000L;

    public final SimIdentifier simIdentifier;
    public final SessionHolder kpiStore;
    public final C config;
    public final KpiProviderService kpiProvider;
    public final TaskExecutor taskExecutor;
    /** Null when the cube database is not available: nothing is aggregated then. */
    public final ResultSink resultSink;
    public final KpiBuilder kpiHelper;

    public TbmCollector(SimIdentifier simIdentifier, SessionHolder kpiStore, C config, KpiProviderService kpiProvider, TaskExecutor taskExecutor, ResultSink resultSink) {
        this.simIdentifier = simIdentifier;
        this.kpiStore = kpiStore;
        this.config = config;
        this.kpiProvider = kpiProvider;
        this.taskExecutor = taskExecutor;
        this.resultSink = resultSink;
        this.kpiHelper = KpiBuilder.getInstance();
    }

    public abstract GpsConfiguration getGpsConfiguration();

    public abstract String getTag();

    /**
     * Closes the given period (the stored one when null) with the snapshot and the event.
     */
    public abstract void finalizeKpi(long timestamp, EQSnapshotKpi snapshot, EQTbmKpi currentKpi, boolean gpsEnabled, EQKpiEvents eventId);

    /**
     * Receives the closed KPIs once their GPS part is filled.
     */
    public abstract void gpsCollectDone(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> results);

    /**
     * Starts a new period at the timestamp, with the given values or, when null, the ones built
     * from the snapshot.
     */
    public abstract void initCurrentKpi(long timestamp, EQSnapshotKpi snapshot, HashMap<Integer, String> lastValues);

    @Override
    public SimIdentifier getSimIdentifier() {
        return simIdentifier;
    }

    /**
     * TBM alarm: closes the stored period with the RESERVED_ALARM_TBM event (unless it is more
     * than a day away from the snapshot) and starts the next one with the same values.
     */
    @Override
    public Future<?> evaluateSnapshot(final EQSnapshotKpi snapshot) {
        LogHelper.verbose("V3D-EQ-TBM", "[" + simIdentifier.getSlotIndex() + "], alarm received at : " + snapshot.getTimeStamp());
        return taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                EQTbmKpi stored = kpiStore.loadStored();
                long timestamp = snapshot.getTimeStamp();
                if (stored != null && Math.abs(timestamp - stored.getSessionId()) < MAX_PERIOD_AGE_MS) {
                    finalizeKpi(timestamp, snapshot, stored, getGpsConfiguration().isEnabled(), EQKpiEvents.RESERVED_ALARM_TBM);
                }
                initCurrentKpi(timestamp, snapshot, stored != null ? stored.getTbmKpiPart().getValues() : null);
            }
        });
    }

    /**
     * Starts a period from a fresh snapshot unless one is already in progress.
     */
    public void start() {
        LogHelper.verbose("V3D-EQ-TBM", "[" + simIdentifier.getSlotIndex() + "], " + getTag() + " monitoring starting");
        taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (kpiStore.getCurrentKpi() == null) {
                    initCurrentKpi(System.currentTimeMillis(), kpiHelper.fillSnapshot(new EQSnapshotKpi(), simIdentifier.getSlotIndex(), kpiProvider), null);
                }
            }
        });
    }

    /**
     * Stop event (for instance DQA_STOPPED_OR_KILLED): closes the period in progress while the
     * SIM is ready, then forgets it.
     */
    public void onKpiEvent(final EQKpiEvents event) {
        LogHelper.verbose("V3D-EQ-TBM", "[" + simIdentifier.getSlotIndex() + "], " + getTag() + " monitoring stopped by " + event);
        taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                EQSnapshotKpi snapshot = kpiHelper.fillSnapshot(new EQSnapshotKpi(), simIdentifier.getSlotIndex(), kpiProvider);
                if (snapshot.getSimInfo().getProtoStatus() == EQSimStatus.READY) {
                    finalizeKpi(System.currentTimeMillis(), snapshot, null, false, event);
                }
                kpiStore.deleteCurrentData();
            }
        });
    }

    /**
     * Posts the KPI to the KPI system with the given extras.
     */
    public void sendKpi(EQKpiBase kpi, Bundle extras) {
        KpiPoster.postEnvelope(new KpiRequest(kpi, extras), kpiProvider.getKpiContext());
    }

    /**
     * Adds the KPI to the result sink, on the calling thread; nothing happens without a sink.
     */
    public void pushKpiToCube(EQKpiBase kpi, Cube.ResultCallback callback) {
        if (resultSink != null) {
            resultSink.insert(kpi, callback);
        }
    }

    public void pushToCube(EQTbmKpi kpi, Cube.ResultCallback callback) {
        pushKpiToCube(kpi, callback);
    }

    /**
     * Splits a period crossing midnight into one KPI per day, each a copy with its own start and
     * duration; a period within one day is returned as it is.
     */
    public ArrayList<EQKpiBase> toBaseKpis(EQTbmKpi kpi) {
        ArrayList<EQKpiBase> kpis = new ArrayList<>();
        long start = kpi.getSessionId();
        long[][] days = TimeUtils.splitByDay(start, start + kpi.getTbmKpiPart().getDuration());
        if (days.length <= 1) {
            kpis.add(kpi);
        } else {
            for (long[] day : days) {
                EQTbmKpi copy = kpi.clone();
                copy.setSessionId(day[0]);
                copy.getTbmKpiPart().setDuration(day[1] - day[0]);
                kpis.add(copy);
            }
        }
        return kpis;
    }

    /**
     * @return true for the events after which the aggregated results are sent: the TBM alarm and
     * the events that stop the collection
     */
    public boolean shouldSendEvent(EQKpiEvents event) {
        return event == EQKpiEvents.RESERVED_ALARM_TBM
                || event == EQKpiEvents.BATTERY_PROTECTION_MODE_ACTIVATED
                || event == EQKpiEvents.DQA_CONFIGURATION_HAS_CHANGED
                || event == EQKpiEvents.DQA_STOPPED_OR_KILLED
                || event == EQKpiEvents.SCHEDULING_PROTECTION_MODE
                || event == EQKpiEvents.ROAMING_PROTECTION_MODE;
    }

    /**
     * Collects the location of the KPIs, then hands them to {@link #gpsCollectDone(List)} with the
     * event that closed them. Waits for the collection at most the configured search time, in
     * seconds; a later result is still handed over when it comes.
     */
    public void spoolKpis(GpsConfiguration gpsConfiguration, ArrayList<EQKpiBase> kpis, EQKpiEvents eventId) {
        final CountDownLatch latch = new CountDownLatch(1);
        new GpsKpiCollector(gpsConfiguration, getTag() + "_" + simIdentifier.getSlotIndex(), kpiProvider, new KpiListener() {
            @Override
            public void onKpisReady(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> results) {
                gpsCollectDone(results);
                latch.countDown();
            }
        }).collectGps(gpsConfiguration, kpis, eventId);
        try {
            latch.await(gpsConfiguration.getSearchTime(), TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogHelper.warn("V3D-EQ-TBM", e.getLocalizedMessage());
            Thread.currentThread().interrupt();
        }
    }
}
