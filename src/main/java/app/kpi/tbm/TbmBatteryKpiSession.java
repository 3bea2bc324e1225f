/*
 * Tracks a time-based battery KPI for one SIM, keeping one open EQTbmKpi in the persister.
 * Incoming events fill its values, and a changed value or a sub-event closes it and opens the next
 * one. Closing stamps the event id, duration and end snapshot and splits the session. Each piece
 * is then posted at once, or, when GPS is enabled, the pieces go to a location search.
 * processResults sends consolidated KPIs as events, and event handling runs as tasks on the
 * executor, so loading, finalizing and saving the open KPI happen off the caller's thread.
 */
package app.kpi.tbm;

import android.os.Bundle;

import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import vallelix.config.state.KpiEventsConfig;
import vallelix.config.state.MonitorStateBase;

import app.events2.EventConfiguration;

import task.TaskExecutor;

import kpi.provider.KpiProviderService;

import batteryalarm.BatteryAlarmDispatcher;

import monitor.tbm.AbstractTbmMonitor;
import monitor.tbm.TbmDataPersister;

import app.kernel.KpiBuilder;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * The snapshotter, persister, source, simIdentifier, scheduler and executor used here are not
 * declared in this class, and the static accessors below are how the anonymous Runnable in
 * onEventReceived reaches them.
 */
public class TbmBatteryKpiSession extends AbstractTbmMonitor<KpiEventsConfig> implements BatteryAlarmDispatcher {

    /**
     * Battery alarm task: closes the stored period with the TBM alarm and starts the next one.
     */
    @Override
    public Future<?> computeAlarms(EQSnapshotKpi snapshot) {
        return onAlarmReceived(snapshot);
    }

    @Override
    public String getTag()
    {
        return "TBM_BATTERY";
    }

    /**
     * The new KPI passes ts twice to fillIdentifiersWithoutIteration and takes its start from the
     * given snapshot, usually the previous period's end. Values are copied entry by entry, so the
     * old KPI's map is not shared, and null values gives an empty start. Saving through the
     * persister makes this the KPI that onEventReceived and persistKpi load next.
     */
    @Override
    public void onDataReady(long ts, EQSnapshotKpi anEndSnapshot, HashMap<Integer, String> someValues) // Initializing a new current KPI with the given values
    {
        LogHelper.verbose("V3D-EQ-TBM_BATTERY", "initCurrentKpi(" + someValues + ")");
        EQTbmKpi aKpi = new EQTbmKpi(EQService.TBM_BATTERY);

        snapshotter.fillIdentifiersWithoutIteration(aKpi, ts, ts);
        snapshotter.setStartFromSnapshot(aKpi, anEndSnapshot);

        if (someValues != null) {
            LogHelper.verbose("V3D-EQ-TBM_BATTERY", "Init the value with the current value ()");
            for (Map.Entry<Integer, String> anEntry : someValues.entrySet()) {
                aKpi.getTbmKpiPart().getValues().put(anEntry.getKey(), anEntry.getValue());
            }
        }

        persister.saveCurrentData(aKpi);
    }

    /**
     * Each pair's KPI is sent with a bundle marking it a result with the spooler enabled, while
     * the paired event is only logged.
     */
    @Override
    public void processResults(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> consolidatedKpis) {
        LogHelper.verbose("V3D-EQ-TBM_BATTERY", "[" + simIdentifier.getSlotIndex() + "], gpsCollectDone()");
        for (AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents> aKpiAndEvent : consolidatedKpis) {
            LogHelper.debug("V3D-EQ-TBM_BATTERY", "[" + simIdentifier.getSlotIndex() + "], Send KPI: " + aKpiAndEvent.getKey());
            LogHelper.warn("V3D-EQ-TBM_BATTERY", "[" + simIdentifier.getSlotIndex() + "], Event iD from Kpi : " + aKpiAndEvent.getValue());
            Bundle result = new Bundle();
            result.putSerializable("isResult", true);
            result.putSerializable("isSpoolerEnabled", true);
            sendEvent(aKpiAndEvent.getKey(), result);
        }
    }

    /**
     * With no KPI given, the one the persister loads is used instead; if that is also null,
     * nothing is finalized or posted.
     */
    @Override
    public void persistKpi(long ts, EQSnapshotKpi snapshot, EQTbmKpi kpiToPersist, boolean isGpsEnabled, EQKpiEvents currentEvent) {
        EQTbmKpi tobeFinalizedKpi = kpiToPersist;
        if (tobeFinalizedKpi == null) {
            tobeFinalizedKpi = persister.loadWithinTwoDays();
        }
        if (tobeFinalizedKpi != null) {
            finalizeSession(tobeFinalizedKpi, ts, snapshot, isGpsEnabled, currentEvent);
        }
    }

    /**
     * The steps must stay in this order: splitSession runs only after the event id, duration and
     * end snapshot are set on the KPI.
     */
    public final void finalizeSession(EQTbmKpi currentKpi,
                                      long ts,
                                      EQSnapshotKpi anEndSnapshot,
                                      boolean isGpsEnabled,
                                      EQKpiEvents event) {
        // Add eventId used to consolidate
        currentKpi.setEventId(event);
        // Compute duration
        long elapsed = ts - currentKpi.getSessionId();
        // A ts earlier than the session id leaves the duration unset. The stored duration runs
        // from the session id to ts, e.g. id 1000 and ts 6000 give 5000.
        if (elapsed >= 0L) {
            currentKpi.getTbmKpiPart().setDuration(elapsed);
        }
        LogHelper.verbose("V3D-EQ-TBM_BATTERY", "finalizeSession with Event : " + event + ", kpi : " + currentKpi);
        // Set end value with snapshot
        snapshotter.setEndFromSnapshot(currentKpi, anEndSnapshot);

        ArrayList<EQKpiBase> aKpiList = splitSession(currentKpi);

        // Without GPS, each split piece is posted at once with the result and spooler flags; with
        // GPS, the whole list goes to startSearch with the source's GPS settings and nothing is
        // posted here.
        if (!isGpsEnabled) {
            Bundle result = new Bundle();
            result.putSerializable("isResult", true);
            result.putSerializable("isSpoolerEnabled", true);
            for (EQKpiBase aKpi : aKpiList) {
                KpiPoster.postEnvelope(new KpiRequest(aKpi, result), scheduler.getKpiContext());
            }
        } else {
            startSearch(source.getGpsConfig(), aKpiList, event);
        }
    }

    /**
     * The open KPI is reloaded inside the task, so the task acts on whatever KPI is stored when it
     * runs, not when the event arrived.
     */
    public void onEventReceived(final EQKpiEvents event, final EQKpiEvents subEvent, final long timestamp, final EQKpiEventInterface val, final EQSnapshotKpi anEndSnapshot) {
        LogHelper.verbose("V3D-EQ-TBM_BATTERY", "Event received: " + event + ", " + subEvent + ", " + timestamp + ", " + val);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // A null cfg means the event has no configuration, and the event is then ignored
                // even when an open KPI exists.
                EventConfiguration cfg = ((KpiEventsConfig) getEventStore(TbmBatteryKpiSession.this)).getKpiEvents().get(event);
                EQTbmKpi currentKpi = getSessionManager(TbmBatteryKpiSession.this).loadWithinTwoDays();
                // With no open KPI, a new one is started at this event's time with empty values,
                // and this event's own value is not recorded.
                if (currentKpi != null) {
                    if (cfg != null) {
                        // Set current endsnapshot
                        getKpiFinalizer(TbmBatteryKpiSession.this).setEndFromSnapshot(currentKpi, anEndSnapshot);
                        // Stored and incoming values are compared as strings from cfg.describe,
                        // keyed by event.getServerId(). An unchanged value takes no branch below,
                        // so the end snapshot set just above is neither saved nor posted.
                        String kpiVal = currentKpi.getTbmKpiPart().getValues().get(event.getServerId());
                        String currentEventValue = cfg.describe(val);
                        // A sub-event always closes the period and starts a new one carrying the
                        // same values, whether or not the value changed.
                        if (subEvent != null) {
                            LogHelper.info("V3D-EQ-TBM_BATTERY", "Subevent changes detected, consolidate KPI");
                            finalizeSessionFor(TbmBatteryKpiSession.this, currentKpi, timestamp, anEndSnapshot, getGpsConfig().isEnabled(), event);
                            onDataReady(timestamp, anEndSnapshot, currentKpi.getTbmKpiPart().getValues());
                        } else if (kpiVal == null) {
                            LogHelper.info("V3D-EQ-TBM_BATTERY", "[" + getSimIdentifier(TbmBatteryKpiSession.this).getSlotIndex() + "] Initialize the " + event + " with " + val);
                            currentKpi.getTbmKpiPart().getValues().put(event.getServerId(), currentEventValue);
                            getActiveSessionManager(TbmBatteryKpiSession.this).saveCurrentData(currentKpi);
                        } else if (!kpiVal.equals(currentEventValue)) {
                            // Finalize kpi
                            LogHelper.info("V3D-EQ-TBM_BATTERY", "[" + getLogSimIdentifier(TbmBatteryKpiSession.this).getSlotIndex() + "], Changes detected for " + event + " from " + kpiVal + " to : " + currentEventValue);
                            // The period closes holding the old value, and the new value is then
                            // put into the same map before onDataReady copies it into the next
                            // KPI. For example, stored A and incoming B end one period with A and
                            // open the next with B.
                            finalizeSessionFor(TbmBatteryKpiSession.this, currentKpi, timestamp, anEndSnapshot, getGpsConfig().isEnabled(), event);
                            currentKpi.getTbmKpiPart().getValues().put(event.getServerId(), currentEventValue);
                            onDataReady(timestamp, anEndSnapshot, currentKpi.getTbmKpiPart().getValues());
                        }
                    }
                } else {
                    onDataReady(timestamp, anEndSnapshot, null);
                }
            }
        });
    }

    public TbmBatteryKpiSession(SimIdentifier simIdentifier,
                                TbmDataPersister persister,
                                KpiEventsConfig stateStore,
                                KpiProviderService loc,
                                TaskExecutor executor) {
        super(simIdentifier, persister, stateStore, loc, executor, null);
    }

    /**
     * getLogSimIdentifier and getSimIdentifier return the same field, as do getSessionManager and
     * getActiveSessionManager.
     */
    public static SimIdentifier getLogSimIdentifier(TbmBatteryKpiSession session) {
        return session.simIdentifier;
    }

    public static MonitorStateBase getEventStore(TbmBatteryKpiSession session) {
        return session.source;
    }

    public static void finalizeSessionFor(TbmBatteryKpiSession session, EQTbmKpi currentKpi, long ts, EQSnapshotKpi anEndSnapshot, boolean isGpsEnabled, EQKpiEvents event) {
        session.finalizeSession(currentKpi, ts, anEndSnapshot, isGpsEnabled, event);
    }

    public static TbmDataPersister getSessionManager(TbmBatteryKpiSession session) {
        return session.persister;
    }

    public static KpiBuilder getKpiFinalizer(TbmBatteryKpiSession session) {
        return session.snapshotter;
    }

    public static SimIdentifier getSimIdentifier(TbmBatteryKpiSession session) {
        return session.simIdentifier;
    }

    public static TbmDataPersister getActiveSessionManager(TbmBatteryKpiSession session) {
        return session.persister;
    }

    /**
     * Reads from source on every call, so nothing is cached in this class.
     */
    @Override
    public GpsConfiguration getGpsConfig()
    {
        return source.getGpsConfig();
    }
}
