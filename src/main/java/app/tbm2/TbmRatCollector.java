/*
 * Tracks one time-based radio session per SIM slot as an EQTbmKpi that holds the current radio
 * bearer and network status values, kept in sessionHolder. onEventReceived runs on the executor.
 * With no current KPI it starts one through initCurrentKpi2. When a configured event describes a
 * value that differs from the stored one, finalizeSession closes the KPI and initCurrentKpi2 opens
 * the next one, carrying over the stored values. finalizeSession either posts raw KPIs (RAW mode)
 * or aggregates into the cube, and for aggregated events consolidateCubes then reads cube data
 * back through resultSource and sends it through sendKpis. onGpsCollectDone2 sends KPIs once GPS
 * collection finishes, choosing the path by the same collect mode.
 */
package app.tbm2;

import android.os.Bundle;

import app.collector.BaseCollector;
import app.collector.ResultSource;
import app.collector.SessionHolder;
import app.cube.Cube;
import app.cube.CubeRecord;
import app.events2.EventConfiguration;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.net2.EnumMappers;
import app.request2.KpiRequest;
import task.TaskExecutor;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQRadioBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQRadioNetstatChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.timebasedmonitoring.TbmCollectMode;

import vallelix.config.state.KpiCollectionState;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kpi.provider.KpiProviderService;

public class TbmRatCollector extends BaseCollector<KpiCollectionState> {

    @Override
    public GpsConfiguration getGpsConfiguration() {
        // onEventReceived reads isEnabled from this configuration to decide whether
        // finalizeSession takes the GPS path.
        return collectState.getGpsConfig();
    }

    @Override
    public String getCollectorName() {
        return "TBM_RAT";
    }

    /**
     * Uses the collect state's sample count as the campaign id of every KPI sent.
     */
    public final void sendCubeResults(List<EQKpiInterface> result, Bundle bundle) {
        sendKpis(result, bundle, collectState.getSampleCount());
    }

    /**
     * Each element is cast to EQKpiBase, so every KPI in the list must be one. Before sending,
     * each gets the campaign id, SIM info for this collector's slot and its battery start info,
     * and all of them share the one bundle.
     */
    public final void sendKpis(List<EQKpiInterface> kpis, Bundle bundle, int sampleCount) {
        for (EQKpiInterface kpi : kpis) {
            ((EQKpiBase) kpi).setCampaignId(sampleCount);
            providerService.fillKpiForSim(simIdentifier.getSlotIndex(), ((EQKpiBase) kpi).getSimInfos());
            providerService.fillKpi(((EQKpiBase) kpi).getBatteryInfoStart());
            sendKpi((EQKpiBase) kpi, bundle);
        }
    }



    public TbmRatCollector(SimIdentifier simIdentifier,
                           SessionHolder sessionHolder,
                           KpiCollectionState state,
                           KpiProviderService providerService,
                           TaskExecutor executor,
                           ResultSource cubeSource) {
        super(simIdentifier, sessionHolder, state, providerService, executor, cubeSource);
    }


    /**
     * Builds a bearer-change event from the technology of the KPI's starting radio info. The
     * described key is only logged here; resolveValue describes the event again when callers store
     * it.
     */
    public final EQRadioBearerChanged createRadioBearerChanged(EQTbmKpi currentKpi) {
        EQRadioBearerChanged event = new EQRadioBearerChanged(currentKpi.getRadioInfoStart().getTechnology(), simIdentifier);
        // Needs a configuration registered for RADIO_BEARER_CHANGED, or describe is called on null
        // and throws NullPointerException.
        String key = ((KpiCollectionState)collectState).getKpiEvents().get(EQKpiEvents.RADIO_BEARER_CHANGED).describe(event);
        LogHelper.verbose("V3D-EQ-TBM_RAT","[" + simIdentifier.getSlotIndex()+"], First Init of Tbm Kpi : " + EQKpiEvents.RADIO_BEARER_CHANGED + " = " + key);
        return event;
    }


    public final EQRadioNetstatChanged createRadioNetstatChanged(EQTbmKpi currentKpi) {
        // Passes UNKNOWN as the first status and the KPI's starting network status as the second.
        EQRadioNetstatChanged event = new EQRadioNetstatChanged(EQNetworkStatus.UNKNOWN, currentKpi.getRadioBegin().getNetworkStatus(), simIdentifier);
        String key = ((KpiCollectionState)collectState).getKpiEvents().get(EQKpiEvents.RADIO_NETSTAT_CHANGED).describe(event);
        LogHelper.verbose("V3D-EQ-TBM_RAT","[" + simIdentifier.getSlotIndex()+"], First Init of Tbm Kpi : " + EQKpiEvents.RADIO_NETSTAT_CHANGED + " = "+ key);
        return event;
    }

    public final void consolidateCubes() {
        // With no result source nothing is read or sent. Unlike onGpsCollectDone2, the bundle here
        // carries only the isResult flag and not isSpoolerEnabled.
        if(resultSource != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", true);
            LogHelper.verbose("V3D-EQ-TBM_RAT","Get data from cubes for consolidation");
            // Reads cube data for this SIM slot at the collect state's priority and sends the KPIs
            // it returns.
            List<EQKpiInterface> result = resultSource.getData(simIdentifier.getSlotIndex(), collectState.getPriority());
            sendCubeResults(result, bundle);
        }
    }



    @Override
    public void onSessionEnd(long timeStamp, EQSnapshotKpi snapshotKpi, EQTbmKpi currentKpi, boolean gpsConfigEnabled, EQKpiEvents eventSend) {


        // Falls back to the KPI saved in sessionHolder when the caller passes none. When both are
        // null, session end does nothing.
        EQTbmKpi targetKpi = currentKpi == null ? sessionHolder.getCurrentKpi() : currentKpi;

        if (targetKpi != null) {
            finalizeSession(targetKpi, timeStamp, snapshotKpi , gpsConfigEnabled, eventSend);
        }
    }


    @Override
    public void initCurrentKpi2(long timeStamp, EQSnapshotKpi snapshot, HashMap<Integer, String> currentValues) {

        LogHelper.verbose("V3D-EQ-TBM_RAT","[" + simIdentifier.getSlotIndex()+"], initCurrentKpi(" + currentValues + ")");

        // The new KPI gets the timestamp as both identifier values and its start data from the
        // snapshot.
        EQTbmKpi currentKpi = new EQTbmKpi(EQService.TBM_BEARER);
        kpiBuilder.fillIdentifiersWithoutIteration(currentKpi, timeStamp, timeStamp);
        kpiBuilder.setStartFromSnapshot(currentKpi, snapshot);


        // Values passed in come from the session just closed, so the new session continues with
        // them. For example, after a bearer change, onEventReceived first writes the new bearer
        // into that map, so the new KPI starts with the new bearer and the old status.
        if((currentValues != null) && (currentValues.size() > 0)) {
            LogHelper.verbose("V3D-EQ-TBM_RAT","[" + simIdentifier.getSlotIndex()+"], Init the value with the current value ()");
            for (HashMap.Entry<Integer, String> e : currentValues.entrySet()) {
                currentKpi.getTbmKpiPart().getValues().put(e.getKey(), e.getValue());
            }
        }
        else {
            // With no carried values (the first session), both values are described from the new
            // KPI's start radio info.
            EQRadioBearerChanged radioBearerChanged = createRadioBearerChanged(currentKpi);
            currentKpi.getTbmKpiPart().addValue(EQKpiEvents.RADIO_BEARER_CHANGED, resolveValue(EQKpiEvents.RADIO_BEARER_CHANGED, radioBearerChanged));

            EQRadioNetstatChanged radioNetStatChanged = createRadioNetstatChanged(currentKpi);
            currentKpi.getTbmKpiPart().addValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, resolveValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, radioNetStatChanged));

        }

        // Saving makes this the current KPI that onEventReceived and onSessionEnd read later.
        sessionHolder.save(currentKpi);

    }



    @Override
    public void onGpsCollectDone2(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> kpis) {

        LogHelper.verbose("V3D-EQ-TBM_RAT","[" + simIdentifier.getSlotIndex()+"], onGpsCollectDone()");

        for (AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents> simpleEntry : kpis) {

            LogHelper.debug("V3D-EQ-TBM_RAT", "[" + simIdentifier.getSlotIndex()+"], Send KPI: " + simpleEntry.getKey());
            LogHelper.warn("V3D-EQ-TBM_RAT","[" + simIdentifier.getSlotIndex()+"], Event iD from Kpi : " + simpleEntry.getValue());
            Bundle bundle = new Bundle();

            bundle.putSerializable("isResult", true);
            bundle.putSerializable("isSpoolerEnabled", true);

            // In AGGREGATED mode, a RESERVED_ALARM_TBM entry triggers sending all cube data for
            // this slot instead of the entry's KPI, and only if a result source exists. Other
            // entries go to sendAggregatedKpi with no bundle. Any other mode sends the KPI
            // directly with the result and spooler flags.
            if(collectState.getCollectMode() == TbmCollectMode.AGGREGATED) {
                if (simpleEntry.getValue() == EQKpiEvents.RESERVED_ALARM_TBM) {
                    if (resultSource != null) {
                        sendCubeResults(resultSource.getData(simIdentifier.getSlotIndex(), collectState.getPriority()), bundle);
                    }
                } else {
                    sendAggregatedKpi(simpleEntry.getKey(), null);
                }
            }
            else {
                sendKpi(simpleEntry.getKey(), bundle);
            }
        }
    }





    public final void finalizeSession(final EQTbmKpi currentKpi, long timeStamp, EQSnapshotKpi snapshotKpi, boolean gpsConfigEnabled, final EQKpiEvents eventSend) {

        //Set final event ID
        currentKpi.setEventId(eventSend);

        // The session id is used as the start time, so it must be in the timestamp's unit. For
        // example, session id 1000 and timestamp 4000 give a duration of 3000. A negative
        // difference leaves the duration unset.
        final long duration = timeStamp - currentKpi.getSessionId();
        if(duration >= 0) {
            currentKpi.getTbmKpiPart().setDuration(duration);
        }

        LogHelper.verbose("V3D-EQ-TBM_RAT","[" + simIdentifier.getSlotIndex()+"], finalizeSession with Event : " + eventSend + ", kpi : " + currentKpi);

        // End data is set from the closing snapshot before the KPI is split or aggregated, so both
        // paths see it.
        kpiBuilder.setEndFromSnapshot(currentKpi, snapshotKpi);

        if(collectState.getCollectMode() == TbmCollectMode.RAW) {
            // With GPS off, each raw KPI is posted directly with the result and spooler flags.
            // With GPS on, the whole list goes to sendSimpleKpis together with the GPS
            // configuration and the closing event.
            ArrayList<EQKpiBase> rawKpis = toRawKpis(currentKpi);
            if(!gpsConfigEnabled) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("isResult", true);
                bundle.putSerializable("isSpoolerEnabled", true);
                for (EQKpiBase kpi : rawKpis) {
                    KpiPoster.postEnvelope(new KpiRequest(kpi, bundle), providerService.getKpiContext());
                }
            }
            else {
                sendSimpleKpis(collectState.getGpsConfig(), rawKpis, eventSend);
            }
        } else {
            // Non-aggregated events aggregate the KPI with no callback. For an aggregated event
            // with no result source, the KPI is neither aggregated nor sent.
            if (!isAggregatedEvent(eventSend)) {
                LogHelper.info("V3D-EQ-TBM_RAT", "Aggregate KPI: " + currentKpi.formatKpi());
                aggregate(currentKpi, null);
            } else {
                if (resultSource != null) {

                    //Fresh KPI used to fill unknown netstat and bearer values
                    EQTbmKpi bKpi = new EQTbmKpi(EQService.TBM_BEARER);
                    // The fresh KPI starts from the closing snapshot, so the values derived from it
                    // come from the current radio info.
                    kpiBuilder.fillIdentifiersWithoutIteration(bKpi, System.currentTimeMillis(), System.currentTimeMillis());
                    kpiBuilder.setStartFromSnapshot(bKpi, snapshotKpi);

                    // Unknown status or bearer values are replaced from the fresh KPI before
                    // aggregation, so the cube row holds current radio values.
                    completeValues(currentKpi, bKpi);


                    LogHelper.info("V3D-EQ-TBM_RAT", "Aggregate KPI: " + currentKpi.formatKpi());
                    // Both callbacks consolidate, so cube data is read and sent even when this
                    // insert fails.
                    aggregate(currentKpi, new Cube.ResultCallback() {
                        @Override
                        public void onSuccess(CubeRecord cubeRecord, long rowsAffected) {
                            LogHelper.verbose("V3D-EQ-TBM_RAT", "Data has been insert in the cube");
                            consolidateCubes();
                        }

                        @Override
                        public void onError(String reason) {
                            LogHelper.verbose("V3D-EQ-TBM_RAT","Data insert failed, " + reason);
                            consolidateCubes();
                        }
                    });
                }
            }
        }
    }

    /**
     * Replaces a status stored as the UNKNOWN code, and a bearer stored as the UNKNOWN or
     * UNSUPPORTED key, with values described from basicKpi's start radio info. A missing (null)
     * value is left alone, because equals on the constant string returns false for null.
     */
    public final void completeValues(EQTbmKpi currentKpi, EQTbmKpi basicKpi) {
        String netStat = currentKpi.getTbmKpiPart().getValues().get(EQKpiEvents.RADIO_NETSTAT_CHANGED.getServerId());
        LogHelper.verbose("V3D-EQ-TBM_RAT", "Check netstate value before pushing : " + netStat);
        if(String.valueOf((EnumMappers.toNetworkStatusCode(EQNetworkStatus.UNKNOWN))).equals(netStat)) {
            EQRadioNetstatChanged radioNetStatChanged = createRadioNetstatChanged(basicKpi);
            currentKpi.getTbmKpiPart().addValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, resolveValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, radioNetStatChanged));
        }


        String bearer = currentKpi.getTbmKpiPart().getValues().get(EQKpiEvents.RADIO_BEARER_CHANGED.getServerId());
        LogHelper.verbose("V3D-EQ-TBM_RAT", "Check bearer value before pushing : " + bearer);
        if (String.valueOf(EQNetworkType.UNKNOWN.getKey()).equals(bearer)  || String.valueOf(EQNetworkType.UNSUPPORTED.getKey()).equals(bearer)) {
            EQRadioBearerChanged radioBearerChanged = createRadioBearerChanged(basicKpi);
            currentKpi.getTbmKpiPart().addValue(EQKpiEvents.RADIO_BEARER_CHANGED, resolveValue(EQKpiEvents.RADIO_BEARER_CHANGED, radioBearerChanged));
        }
    }

    public final String resolveValue(EQKpiEvents radioBearerChanged, EQKpiEventInterface event) {
        // Used for any event type, including RADIO_NETSTAT_CHANGED, despite the parameter's name.
        // Throws NullPointerException when no configuration is registered for that type.
        return ((EventConfiguration)((KpiCollectionState)collectState).getKpiEvents().get(radioBearerChanged)).describe(event);
    }


    public void onEventReceived(final EQKpiEvents event, final EQKpiEvents sessionStartedBy, final long timeStamp, final EQKpiEventInterface eventContent, final EQSnapshotKpi snapshotKpi) {


        LogHelper.verbose("V3D-EQ-TBM_RAT","[" + simIdentifier.getSlotIndex()+"] Event received: " + event +", " + timeStamp+", " + eventContent);

        // The work runs on the executor, so this returns at once, and the current KPI and
        // configuration are read only when the task runs.
        executor.submit(new Runnable() {

            @Override
            public void run() {
                EventConfiguration newEventConf = ((KpiCollectionState)collectState).getKpiEvents().get(event);
                EQTbmKpi currentKpi = sessionHolder.getCurrentKpi();

                // With no current session, the event only starts one; its own value is not
                // applied.
                if(currentKpi != null) {

                    // Events with no configuration in the collect state are ignored.
                    if(newEventConf != null) {

                        kpiBuilder.setEndFromSnapshot(currentKpi, snapshotKpi);
                        String netStat = currentKpi.getTbmKpiPart().getValues().get(EQKpiEvents.RADIO_NETSTAT_CHANGED.getServerId());


                        // While the status is airplane or no service, the bearer is forced to the
                        // UNKNOWN key before any comparison.
                        if(netStat != null && (String.valueOf(EnumMappers.toNetworkStatusCode(EQNetworkStatus.AIRPLANE)).equals(netStat) || String.valueOf(EnumMappers.toNetworkStatusCode(EQNetworkStatus.NO_SERVICE)).equals(netStat))) {
                            currentKpi.getTbmKpiPart().addValue(EQKpiEvents.RADIO_BEARER_CHANGED, String.valueOf(EQNetworkType.UNKNOWN.getKey()));
                        }


                        String newValue = newEventConf.describe(eventContent);
                        String currentValue = currentKpi.getTbmKpiPart().getValues().get(event.getServerId());

                        // The first value seen for this event type is stored without closing the
                        // session.
                        if (currentValue == null) {
                            LogHelper.info("V3D-EQ-TBM_RAT", "[" + simIdentifier.getSlotIndex()+"] Initialize the " + event + " with " + eventContent);

                            currentKpi.getTbmKpiPart().getValues().put(event.getServerId(), newValue);
                            sessionHolder.save(currentKpi);
                        } else if (!currentValue.equals(newValue)) {
                            LogHelper.info("V3D-EQ-TBM_RAT", "[" + simIdentifier.getSlotIndex()+"], Changes detected for " + event + " from " + currentValue + " to : " + newValue);
                            finalizeSession(currentKpi, timeStamp, snapshotKpi, getGpsConfiguration().isEnabled(), event);
                            currentKpi.getTbmKpiPart().getValues().put(event.getServerId(), newValue);
                            initCurrentKpi2(timeStamp, snapshotKpi, currentKpi.getTbmKpiPart().getValues());
                        }
                    }
                } else {
                    initCurrentKpi2(timeStamp, snapshotKpi, null);
                }
            }
        });
    }

}
