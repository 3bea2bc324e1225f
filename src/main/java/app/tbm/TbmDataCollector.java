package app.tbm;

import android.os.Bundle;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQAggregateBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQAggregateDataStateChanged;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.timebasedmonitoring.TbmCollectMode;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.collector.ResultSink;
import app.collector.SessionHolder;
import app.collector.TbmCollector;

import kpi.provider.KpiProviderService;

import app.cube.Cube;
import app.cube.CubeRecord;
import app.events2.EventConfiguration;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;
import task.TaskExecutor;

import vallelix.config.state.KpiCollectionConfig;

/**
 * Time based monitoring collector for the aggregated bearer and data state values.
 */
public class TbmDataCollector extends TbmCollector<KpiCollectionConfig> {

    public TbmDataCollector(SimIdentifier simId, SessionHolder sessionHolder, KpiCollectionConfig collConfig, KpiProviderService kpiProvider, TaskExecutor taskExecutor, ResultSink resultSink) {
        super(simId, sessionHolder, collConfig, kpiProvider, taskExecutor, resultSink);
    }

    @Override
    public GpsConfiguration getGpsConfiguration() {
        return config.getGpsConfig();
    }

    @Override
    public String getTag() {
        return "TBM_DAT";
    }

    /**
     * A null currentKpi falls back to the stored KPI; if that is null too, finalizeSession returns
     * without doing anything.
     */
    @Override
    public void finalizeKpi(long sessionId, EQSnapshotKpi stopKpi, EQTbmKpi currentKpi, boolean gpsEnabled, EQKpiEvents eventId) {
        // Fall back to the stored KPI when none is given
        finalizeSession(currentKpi == null ? kpiStore.getCurrentKpi() : currentKpi, sessionId, stopKpi, gpsEnabled, eventId);
    }

    @Override
    public void gpsCollectDone(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> results) {
        LogHelper.verbose("ACME-EQ-TBM_DAT", "[" + simIdentifier.getSlotIndex() + "], gpsCollectDone()");
        for (AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents> entry : results) {
            LogHelper.debug("ACME-EQ-TBM_DAT", "[" + simIdentifier.getSlotIndex() + "], Send KPI: " + entry.getKey());
            LogHelper.warn("ACME-EQ-TBM_DAT", "[" + simIdentifier.getSlotIndex() + "], Event iD from Kpi : " + entry.getValue());
            Bundle bundle = new Bundle();
            Boolean enabled = Boolean.TRUE;
            bundle.putSerializable("isResult", enabled);
            bundle.putSerializable("isSpoolerEnabled", enabled);
            // In aggregated mode, the reserved TBM alarm sends the results gathered by the sink,
            // and every other entry goes into the cube instead of being sent directly. In raw mode
            // each entry is sent on its own.
            if (config.getCollectMode() == TbmCollectMode.AGGREGATED) {
                if (entry.getValue() == EQKpiEvents.RESERVED_ALARM_TBM) {
                    // The field is read once into a local so that the null check and the call use
                    // the same sink.
                    ResultSink sink = resultSink;
                    if (sink != null) {
                        sendKpis(sink.getData(simIdentifier.getSlotIndex(), config.getPriority()), bundle);
                    }
                    continue;
                }
                pushKpiToCube(entry.getKey(), null);
                continue;
            }
            sendKpi(entry.getKey(), bundle);
        }
    }

    public static void sendResultsOf(TbmDataCollector collector) {
        collector.sendResults();
    }


    /**
     * Builds the bearer changed event from the technology start of the given KPI.
     */
    public final EQAggregateBearerChanged createBearerChangedEvent(EQTbmKpi currentKpi) {
        // Build the new AeEventAggregateBearerChanged by using:
        // - previously stored values from kpi
        EQAggregateBearerChanged aggregateBearerChangedEvent = new EQAggregateBearerChanged(simIdentifier, currentKpi.getTechnologyStart().getTechnologyBearer());
        String encodeEvent = encodeEvent(EQKpiEvents.AGGREGATE_BEARER_CHANGED, aggregateBearerChangedEvent);
        LogHelper.verbose("ACME-EQ-TBM_DAT", "[" + simIdentifier.getSlotIndex() + "], First Init of Tbm Kpi : " + EQKpiEvents.AGGREGATE_BEARER_CHANGED + " = " + encodeEvent);

        return aggregateBearerChangedEvent;
    }

    /**
     * On WiFi the data status is taken from the WiFi begin state; on any other bearer it comes
     * from the radio begin state.
     */
    public final EQAggregateDataStateChanged createDataStateChangedEvent(EQTbmKpi kpi) {
        EQDataStatus datastatus;
        if (kpi.getTechnologyStart().getProtoTechnologyBearerNorm() == EQNetworkDetailedGeneration.WIFI) {
            datastatus = toDataStatus(kpi.getWiFiBegin().getStatus());
        } else {
            datastatus = kpi.getRadioBegin().getDataStatus();
        }
        // Build the new AeEventAggregateDataStateChanged by using:
        // - previously stored values from kpi
        EQAggregateDataStateChanged aggregateDataStateChangedEvent = new EQAggregateDataStateChanged(simIdentifier, datastatus);
        String encodeEvent = encodeEvent(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED, aggregateDataStateChangedEvent);
        LogHelper.verbose("ACME-EQ-TBM_DAT", "[" + simIdentifier.getSlotIndex() + "], First Init of Tbm Kpi : " + EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED + " = " + encodeEvent);

        return aggregateDataStateChangedEvent;
    }

    /**
     * Maps a WiFi state to a data status. SEARCHING becomes CONNECTING, DISABLED becomes
     * DISABLED_BY_USER, and any other value becomes UNKNOWN. A null status throws, because switch
     * needs a value.
     */
    public final EQDataStatus toDataStatus(EQWiFiStatus status) {
        EQDataStatus datastatus;
        switch (status) {
            case DISCONNECTED:
                datastatus = EQDataStatus.DISCONNECTED;
                break;
            case CONNECTED:
                datastatus = EQDataStatus.CONNECTED;
                break;
            case SEARCHING:
                datastatus = EQDataStatus.CONNECTING;
                break;
            case DISABLED:
                datastatus = EQDataStatus.DISABLED_BY_USER;
                break;
            default:
                datastatus = EQDataStatus.UNKNOWN;
        }
        return datastatus;
    }

    /**
     * This method will take the currentKpi and finalize it to send it.
     */
    public void finalizeSession(EQTbmKpi currentKpi,
                                long sessionId,
                                EQSnapshotKpi stopKpi,
                                boolean gpsEnabled,
                                EQKpiEvents eventId) {
        if (currentKpi == null) {
            return;
        }
        // Set the report event id
        currentKpi.setEventId(eventId);

        // Set the session duration
        long sessionDuration = sessionId - currentKpi.getSessionId();
        // The session ids are timestamps, so their difference is the duration. If the new id is
        // earlier than the KPI's own id, the default duration is kept rather than storing a
        // negative value.
        if (sessionDuration >= 0) {
            currentKpi.getTbmKpiPart().setDuration(sessionDuration);
        }

        LogHelper.verbose("ACME-EQ-TBM_DAT", "[" + simIdentifier.getSlotIndex() + "], finalizeSession with Event : " + eventId + ", kpi : " + currentKpi);

        // Copy stop values
        kpiHelper.setEndFromSnapshot(currentKpi, stopKpi);

        // Raw mode sends the split-out base KPIs, either right away or through the GPS spooler.
        // Aggregated mode puts the KPI into the cube instead.
        if (config.getCollectMode() == TbmCollectMode.RAW) {
            ArrayList<EQKpiBase> kpiList = toBaseKpis(currentKpi);

            if (!gpsEnabled) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("isResult", true);
                bundle.putSerializable("isSpoolerEnabled", true);

                for (EQKpiBase kpi : kpiList) {
                    KpiPoster.postEnvelope(new KpiRequest(kpi, bundle), kpiProvider.getKpiContext());
                }
            } else {
                spoolKpis(config.getGpsConfig(), kpiList, eventId);
            }
        } else { // AGGREGATED mode
            // Events that do not trigger sending are only added to the cube. Triggering events add
            // the KPI, then send the results whether the insert succeeds or fails.
            if (!shouldSendEvent(eventId)) {
                LogHelper.info("ACME-EQ-TBM_DAT", "Aggregate KPI: " + currentKpi.formatKpi());
                pushToCube(currentKpi, null);
            } else { // Trigger KPI sending
                // Without a result sink nothing is added to the cube at all, not even the current
                // KPI.
                if (resultSink == null) {
                    return;
                }
                // The fresh KPI supplies fallback values. Bearer or data state entries still at
                // UNKNOWN in currentKpi are replaced with values built from this KPI's begin
                // state.
                EQTbmKpi emptyKpi = new EQTbmKpi(EQService.TBM_BEARER_AGG);
                kpiHelper.fillIdentifiersWithoutIteration(emptyKpi, System.currentTimeMillis(), System.currentTimeMillis());
                kpiHelper.setStartFromSnapshot(emptyKpi, stopKpi);
                // Copie per period values before initialising it.
                fillMissingValues(currentKpi, emptyKpi);

                // Push data to the cube
                LogHelper.info("ACME-EQ-TBM_DAT", "Aggregate KPI: " + currentKpi.formatKpi());
                pushToCube(currentKpi, new Cube.ResultCallback() {
                    @Override
                    public void onError(String message) {
                        LogHelper.verbose("ACME-EQ-TBM_DAT", "Data insert failed, " + message);
                        sendResultsOf(TbmDataCollector.this);
                    }

                    @Override
                    public void onSuccess(CubeRecord record, long row) {
                        LogHelper.verbose("ACME-EQ-TBM_DAT", "Data has been insert in the cube");
                        sendResultsOf(TbmDataCollector.this);
                    }
                });
            }
        }
    }

    /**
     * Fill KPI with last value.
     * This method will copy last value from "lastKpi" argument in "kpiToFill" argument if some value is still the default one in "kpiToFill".
     *
     * @param kpiToFill the KPI to fill with the missing value
     * @param lastKpi   the KPI to use to get the missing value
     */
    public final void fillMissingValues(EQTbmKpi kpiToFill, EQTbmKpi lastKpi) {
        // Check the value if it is similar to the default value
        String currentAggBearerValue = kpiToFill.getTbmKpiPart().getValues().get(EQKpiEvents.AGGREGATE_BEARER_CHANGED.getServerId());

        LogHelper.verbose("ACME-EQ-TBM_DAT", "Check currentAggBearerValue value before pushing : " + currentAggBearerValue);
        // The bearer default is compared with the enum name, but the data state default below is
        // compared with its ordinal. Each check must match how its own value is encoded.
        if (String.valueOf(EQNetworkGeneration.UNKNOWN).equals(currentAggBearerValue)) {
            // Replace the default value with the value taken from lastKpi
            EQAggregateBearerChanged aggregateBearerChangedEvent = createBearerChangedEvent(lastKpi);
            kpiToFill.getTbmKpiPart().addValue(EQKpiEvents.AGGREGATE_BEARER_CHANGED, encodeEvent(EQKpiEvents.AGGREGATE_BEARER_CHANGED, aggregateBearerChangedEvent));
        }

        // Check the value if it is similar to the default value
        String datastatus = kpiToFill.getTbmKpiPart().getValues().get(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED.getServerId());
        LogHelper.verbose("ACME-EQ-TBM_DAT", "Check datastate value before pushing : " + datastatus);
        if (String.valueOf(EQDataStatus.UNKNOWN.ordinal()).equals(datastatus)) {
            // Replace the default value with the value taken from lastKpi
            EQAggregateDataStateChanged aggregateDataStateChangedEvent = createDataStateChangedEvent(lastKpi);
            kpiToFill.getTbmKpiPart().addValue(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED, encodeEvent(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED, aggregateDataStateChangedEvent));
        }
    }


    /**
     * This method allow to store a new value in the current kpi regarding the event being received
     *
     * @param eventType : Constant describing the event type
     * @param eventToSet : last event known
     * @param timestamp : Time of the new event
     * @param event : new event received
     * @param snapshotKpi : RadioBegin and WiFiBegin of the event
     */
    public void onEventReceived(EQKpiEvents eventType,
                                EQKpiEvents eventToSet,
                                long timestamp,
                                EQKpiEventInterface event,
                                EQSnapshotKpi snapshotKpi) {
        LogHelper.verbose("ACME-EQ-TBM_DAT", "[" + simIdentifier.getSlotIndex() + "] Event received: " + eventType + ", " + eventToSet + ", " + timestamp + ", " + event);

        // Schedule a new task into the taskExecutor
        taskExecutor.submit(() -> onEventChanged(eventType, snapshotKpi, event, timestamp));
    }

    /**
     * This method Manage a TechnologyChanged or DataStatusChanged event.
     * If there is no current KPI yet, we just initialize the current KPI with default values for bearer and data status
     * Otherwise, when the value changed, we finalize the current KPI and initialize a new KPI
     */
    private void onEventChanged(EQKpiEvents eventType,
                                EQSnapshotKpi value,
                                EQKpiEventInterface newEvent,
                                long timestamp) {

        // The event configuration decides which event types are tracked. An event type without a
        // configuration is ignored once a current KPI exists.
        final KpiCollectionConfig config = this.config;

        //retrieve the current aggregate kpi to push event like "DataStatusChanged" or "TechnologyChanged"
        EventConfiguration eventConfiguration = config.getKpiEvents().get(eventType);
        EQTbmKpi currentKpi = kpiStore.getCurrentKpi();
        if (currentKpi == null) {
            // We initialize the value from the current known values
            initCurrentKpi(timestamp, value, null);
        }else if (eventConfiguration != null) {
            // Copy the stop values into the current KPI
            kpiHelper.setEndFromSnapshot(currentKpi, value);
            String oldEvent = currentKpi.getTbmKpiPart().getValues().get(eventType.getServerId());
            String newEventVal = eventConfiguration.describe(newEvent);
            // The first value for this event type is only recorded. Only a later, different value
            // ends the period.
            if (oldEvent == null) {
                LogHelper.info("ACME-EQ-TBM_DAT", "[" + simIdentifier.getSlotIndex() + "] Initialize the " + eventType + " with " + newEvent);
                currentKpi.getTbmKpiPart().getValues().put(eventType.getServerId(), newEventVal);
                kpiStore.saveCurrentKpi(currentKpi);

            } else  if (!oldEvent.equals(newEventVal)) {
                // Finalize report. The EQTbmKpi is sent just after the finalization
                LogHelper.info("ACME-EQ-TBM_DAT","[" + simIdentifier.getSlotIndex() + "], Changes detected for " + eventType + " from " + oldEvent + " to : " + newEventVal);
                // This must run before the new KPI is created, because initCurrentKpi replaces the
                // stored current KPI. The new period's values are copied from the finished KPI,
                // and the changed entry is overwritten.
                finalizeSession(currentKpi, timestamp, value, getGpsConfiguration().isEnabled(), eventType);

                // Create a new HashMap with current values
                HashMap<Integer, String> valPerPeriodMap = new HashMap<>(currentKpi.getTbmKpiPart().getValues());
                // Initialize the new EQTbmKpi according to the hash map.
                valPerPeriodMap.put(eventType.getServerId(), newEventVal);
                initCurrentKpi(timestamp, value, valPerPeriodMap);
            }
        }
    }

    @Override
    public void initCurrentKpi(long sessionId, EQSnapshotKpi valPerPeriod, HashMap<Integer, String> lastValues) {
        LogHelper.verbose("ACME-EQ-TBM_DAT", "[" + simIdentifier.getSlotIndex() + "], initCurrentKpi(" + lastValues + ")");
        // Initialize and store the current period of accumulation KPI
        EQTbmKpi currentKpi = new EQTbmKpi(EQService.TBM_BEARER_AGG);
        // The period starts at sessionId, which is used as both timestamps. finalizeSession later
        // subtracts it to get the duration.
        kpiHelper.fillIdentifiersWithoutIteration(currentKpi, sessionId, sessionId);
        // Copy the radio and wifi begin values
        kpiHelper.setStartFromSnapshot(currentKpi, valPerPeriod);

        // When carried-over values exist, they are copied as they are. Otherwise the bearer and
        // data state are built from the start values copied just above.
        if (lastValues != null && lastValues.size() > 0) {
            LogHelper.verbose("ACME-EQ-TBM_DAT", "[" + simIdentifier.getSlotIndex() + "], Init the value with the current value ()");

            for (Map.Entry<Integer, String> m : lastValues.entrySet()) {
                Integer key = m.getKey();
                String value = m.getValue();
                currentKpi.getTbmKpiPart().getValues().put(key, value);
            }

        } else {
            // Initialize Aggregate Bearer Changed
            EQAggregateBearerChanged aggregateBearerChangedEvent = createBearerChangedEvent(currentKpi);
            EQTbmKpiPart bearerPart = currentKpi.getTbmKpiPart();
            bearerPart.addValue(EQKpiEvents.AGGREGATE_BEARER_CHANGED, encodeEvent(EQKpiEvents.AGGREGATE_BEARER_CHANGED, aggregateBearerChangedEvent));

            // Initialize Aggregate Data State Changed
            EQAggregateDataStateChanged aggregateDataStateChangedEvent = createDataStateChangedEvent(currentKpi);
            EQTbmKpiPart dataStatePart = currentKpi.getTbmKpiPart();
            dataStatePart.addValue(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED, encodeEvent(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED, aggregateDataStateChangedEvent));
        }

        // Store the current KPI
        kpiStore.saveCurrentKpi(currentKpi);
    }

    /**
     * Throws if the config has no event configuration for this event type.
     */
    public final String encodeEvent(EQKpiEvents tbmKpiEvents, EQKpiEventInterface eqKpiEventInterface) {
        final KpiCollectionConfig config = this.config;
        EventConfiguration eventConfiguration = config.getKpiEvents().get(tbmKpiEvents);
        return eventConfiguration.describe(eqKpiEventInterface);
    }


    /**
     * Sends the result KPIs of this SIM slot, if a result sink is available.
     */
    public final void sendResults() {

        // The "isResult" flag is set here, but unlike gpsCollectDone, "isSpoolerEnabled" is not.
        if (resultSink == null) {
            return;
        }

        Bundle kpiExtra = new Bundle();
        kpiExtra.putSerializable("isResult", true);

        // Send data to CE server
        sendKpis(resultSink.getData(simIdentifier.getSlotIndex(), config.getPriority()), kpiExtra);
    }

    /**
     * This method allow to send the provided kpi timebased kpi list. <br>
     *
     * @param kpiList : List of KPI to send
     */
    public final void sendKpis(List<EQKpiInterface> kpiList, Bundle bundleExtra) {
        applyCampaignId(kpiList, bundleExtra, config.getSampleCount());
    }

    /**
     * Sets the campaign ID on each KPI, fills its SIM and battery info and sends it.
     *
     * @param kpiList       The kpi list
     * @param extras        The extras sent with each KPI
     * @param overloadedVal the campaign ID
     */
    public final void applyCampaignId(List<EQKpiInterface> kpiList, Bundle extras, int overloadedVal) {
        // Send each KPI
        for (EQKpiInterface kpi : kpiList) {
            // Every item must be an EQKpiBase, or this cast throws ClassCastException.
            EQKpiBase kpiBase = (EQKpiBase) kpi;
            // Set the campaign ID
            kpiBase.setCampaignId(overloadedVal);
            kpiProvider.fillKpiForSim(simIdentifier.getSlotIndex(), kpiBase.getSimInfos());
            kpiProvider.fillKpi(kpiBase.getBatteryInfoStart());
            sendKpi(kpiBase, extras);
        }
    }
}
