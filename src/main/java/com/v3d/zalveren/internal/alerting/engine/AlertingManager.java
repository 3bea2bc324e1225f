/*
 * Keeps the user's alerts in memory, loaded from an alert database, and recomputes each alert's
 * ratio whenever fresh data reaches it. Data enters by four paths: observable data is fed to the
 * battery and voice cubes, KPI events go to the volume cube or to per-slot coverage timers, cube
 * callbacks re-evaluate one list, and timer ticks record how long each SIM slot has been without
 * service. evaluateAlerts stores each new ratio, broadcasts alerts that reach their limit, and
 * broadcasts the alert with the highest ratio. start must run before events are useful, since it
 * loads the lists and registers the listeners, and stop undoes both. The store and remove methods
 * update the database first and then the per-kind list and allAlerts, matching alerts by
 * getLastEventTime as their id.
 */
package com.v3d.zalveren.internal.alerting.engine;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.os.Bundle;

import com.v3d.zalveren.external.manager.alerting.alert.EQAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQApplicationVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQBatteryAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQCellularVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQNoCoverageAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQOutgoingCallDurationAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQRoamingVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQWiFiVolumeAlert;
import com.v3d.zalveren.external.manager.result.data.EQData;
import com.v3d.zalveren.external.manager.result.data.light.EQApplicationVolumeDataLight;
import com.v3d.zalveren.external.manager.result.data.light.EQCoverageDataLight;
import com.v3d.zalveren.internal.alerting.cube.volume.VolumeAlertingCube;
import com.v3d.zalveren.internal.alerting.engine.alert.ApplicationVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.BaseAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.BatteryAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.MobileVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.NoCoverageAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.RoamingVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.VoiceDurationAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.WiFiVolumeAlert;
import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.agent2.AlertsProvider;
import app.agent2.ManagerRegistry;
import alerting.AlertTypeIndexer;
import alerting.PeriodicReporter;
import battery.BatteryAlertingCube;
import app.binder.BroadcastSender;
import vallelix.config.state.AlwaysOnState;
import alerting2.AlertingCubeDatabase;
import alerting.database.AlertDatabase;
import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;
import kernel.listener.KernelListener;
import kernel.listener.TimedListener;
import app.log.LogHelper;
import observable.KpiObservable;
import service.BaseService;
import app.consent.ConsentSettings;
import app.alerting.voice.AlertVoiceTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the alert provider, a listener of the three alerting cubes, a KPI event consumer and an
 * Observer of the KPI observable, all through this one object.
 */
public class AlertingManager extends BaseService<AlwaysOnState> implements AlertsProvider, KernelListener, TimedListener, KpiProviderCallback, Observer {

    /**
     * Mixes application, cellular, roaming and Wi-Fi volume alerts, so lookups in it must check
     * the concrete type as well as the id.
     */
    public ArrayList<BaseAlert> volumeAlerts = new ArrayList<>();
    /**
     * Battery alerts only; evaluated when the battery cube reports through onStopped or when
     * getBatteryAlerts is called.
     */
    public ArrayList<BatteryAlert> batteryAlerts = new ArrayList<>();
    /**
     * No-coverage alerts; each can be tied to a SIM slot through its scope value, which selects
     * the entry of noCoverageDurations it receives.
     */
    public ArrayList<NoCoverageAlert> noCoverageAlerts = new ArrayList<>();
    /**
     * Outgoing call duration alerts, evaluated on onStateChanged and on
     * getOutgoingCallDurationAlerts.
     */
    public ArrayList<VoiceDurationAlert> callDurationAlerts = new ArrayList<>();
    /**
     * Alerts of every kind in one list; findClosestAlert scans it, and getAlertHistory hands it
     * out as is.
     */
    public ArrayList<BaseAlert> allAlerts = new ArrayList<>();
    /**
     * Indexed by SIM slot, parallel to slotHandlers; -1 means no outage is being timed for that
     * slot, otherwise it holds the last value reported by onTick.
     */
    public List<Long> noCoverageDurations = new ArrayList<>();
    /**
     * One PeriodicReporter per SIM slot, whose report id equals its index here and in
     * noCoverageDurations.
     */
    public final List<PeriodicReporter> slotHandlers = new ArrayList<>();

    /**
     * Receives this object as a KPI provider on start and on stop; getEvents says which events it
     * wants.
     */
    public final KpiProviderService eventRegistry;
    /**
     * Supplies the billing period that every ratio is computed against.
     */
    public final ConsentSettings dataProvider;
    /**
     * Gives access to the battery, voice and volume cubes by class; each getCube call may throw
     * NotInitializedException.
     */
    public final AlertingCubeDatabase cubeManager;
    /**
     * Persistent alert storage; start reads the lists from it and each store or remove writes to
     * it before the in-memory lists change.
     */
    public final AlertDatabase alertStore;
    /**
     * Sends the completed-alert and closest-alert broadcasts with the service context.
     */
    public final BroadcastSender broadcaster;
    /**
     * Source of EQData updates delivered to update once start has added this observer.
     */
    public final KpiObservable dataObservable;

    /**
     * Only stores its collaborators and sizes the slot structures; loading alerts and registering
     * listeners wait for start.
     */
    public AlertingManager(Context context, AlwaysOnState alertsConfig, AlertingCubeDatabase cubeManager,
                           KpiProviderService registry, ConsentSettings dataProvider,
                           AlertDatabase alertStore, ManagerRegistry managerRegistry,
                           BroadcastSender broadcaster, KpiObservable dataObservable) {
        super(context, alertsConfig);
        this.cubeManager = cubeManager;
        this.alertStore = alertStore;
        this.eventRegistry = registry;
        this.broadcaster = broadcaster;
        this.dataProvider = dataProvider;
        this.dataObservable = dataObservable;

        // one no-coverage timer and duration entry per SIM slot
        for (int id = 0; id < getSimSlotCount(context); id++) {
            // Passing this as the second argument makes the reporter call back onTick with its own
            // id, which is then used as an index into noCoverageDurations.
            slotHandlers.add(new PeriodicReporter(id, this));
            // Starts every slot at -1, the same value resetSlotState and onCoverageChanged restore
            // when no outage is running.
            noCoverageDurations.add(-1L);
        }
    }

    @Override
    public void start() {
        // Registers with the KPI provider service first, so that onEventReceived can start
        // delivering the events named in getEvents.
        eventRegistry.applyConfigChange(this);
        registerCubeListeners();
        // Builds the mixed volume list in a fixed order: application, cellular, roaming, then
        // wireless alerts, each read freshly from the store.
        volumeAlerts = new ArrayList<BaseAlert>(){{
            addAll(getAlertStore(AlertingManager.this).getApplicationVolumeAlerts());
            addAll(getAlertStore(AlertingManager.this).getCellularVolumeAlerts());
            addAll(getAlertStore(AlertingManager.this).getRoamingVolumeAlerts());
            addAll(getAlertStore(AlertingManager.this).getWirelessVolumeAlerts());
        }};
        // These three lists are replaced by the store's results rather than filled, so later
        // lookups and updates work on those returned lists.
        batteryAlerts = alertStore.getBatteryAlerts();
        noCoverageAlerts = alertStore.getNoCoverageAlerts();
        callDurationAlerts = alertStore.getOutgoingCallAlerts();
        // allAlerts is not cleared here; stop clears it, so a start that follows a stop does not
        // add each alert twice.
        allAlerts.addAll(volumeAlerts);
        allAlerts.addAll(batteryAlerts);
        allAlerts.addAll(noCoverageAlerts);
        allAlerts.addAll(callDurationAlerts);

        // Evaluates every loaded alert once so ratios are current before any data arrives; an
        // empty set of alerts skips both the evaluation and the broadcast.
        if(!allAlerts.isEmpty()){
            evaluateAlerts(allAlerts);
            BaseAlert closestAlert = findClosestAlert();
            if(closestAlert != null)broadcastClosestAlert(closestAlert);
        }
        // Added last, so update never runs against lists that have not been loaded yet.
        dataObservable.addObserver(this);
    }

    @Override
    public void stop(EQKpiEvents eventID) {
        // Teardown follows the same order as start: provider registration, cube listeners, lists,
        // then slot timers and the observer.
        eventRegistry.updateProviderStatus(this);
        unregisterCubeListeners();
        volumeAlerts.clear();
        batteryAlerts.clear();
        noCoverageAlerts.clear();
        callDurationAlerts.clear();
        allAlerts.clear();
        // Stops every slot timer and puts every duration back to -1, so a later start begins with
        // no outage in progress.
        resetSlotState();
        // Removing the observer stops further update calls into cubes that no longer have a
        // listener.
        dataObservable.deleteObserver(this);
    }

    @Override
    public void onTick(int reportId, long reportTime) {
        // reportId must be a valid slot index, below getSimSlotCount, or set throws
        // IndexOutOfBoundsException.
        noCoverageDurations.set(reportId, reportTime);
        LogHelper.debug("ALERTING", "noCoverageDurationTime(" + reportTime + ")");

        // Passes the reported time to every no-coverage alert scoped to that slot; for example, a
        // tick for slot 1 updates an alert with scope 1 and leaves one with scope 0 unchanged.
        for (NoCoverageAlert noCoverageAlert : noCoverageAlerts) {
            // A null scope value means the alert is not tied to a slot, and ticks never update it.
            Integer slot = noCoverageAlert.getScope().getValue();
            if (slot != null) {
                if (reportId == slot)
                    noCoverageAlert.setCellId(reportTime);
            }
        }
        // Only the no-coverage list is re-evaluated here, but evaluateAlerts still broadcasts the
        // closest alert taken from allAlerts.
        evaluateAlerts(noCoverageAlerts);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any other observable or payload type is ignored without logging.
        if(observable instanceof KpiObservable && data instanceof EQData) {
            EQData newData = (EQData) data;
            LogHelper.verbose("ALERTING", "notifyAlertingCubes(" + newData.getClass() + ")");

            try {
                // Each cube is fed only when alerts of its kind exist, which avoids cube work for
                // kinds the user has no alert for.
                if(!batteryAlerts.isEmpty()){
                    cubeManager.getCube(BatteryAlertingCube.class).onData(newData);
                }
                // Sits in the same try block, so if the battery cube throws
                // NotInitializedException, the voice table is not fed this data either.
                if(!callDurationAlerts.isEmpty()) {
                    cubeManager.getCube(AlertVoiceTable.class).onVoiceData(newData);
                }
            } catch (NotInitializedException e) {
                LogHelper.warn("ALERTING", e.getMessage());
            }
        }
    }

    @Override
    public void onEventReceived(EQKpiEvents eventID, long eventTimestamp, boolean fromCache, EQKpiEventInterface eventData, EQSnapshotKpi snapshotData) {
        try {
            // Volume events go to the volume cube instead of straight to evaluation; onUpdated
            // then re-evaluates the volume alerts.
            if(eventData instanceof EQApplicationVolumeDataLight) {
                if (!volumeAlerts.isEmpty()) {
                    LogHelper.info("ALERTING", "onEvent(ID: " + eventID + ", cache: "
                            + fromCache + ", KPI: " + eventData);
                    cubeManager.getCube(VolumeAlertingCube.class).onDataEvent(eventData);
                }
            }
            // Checked independently of the volume branch, but shares its try block, so a
            // NotInitializedException from the volume cube skips coverage handling for that event.
            if(eventData instanceof EQCoverageDataLight) {
                if (!noCoverageAlerts.isEmpty()) {
                    LogHelper.info("ALERTING", "onEvent(ID: " + eventID + ", cache: "
                            + fromCache + ", KPI: " + eventData);
                    onCoverageChanged((EQCoverageDataLight) eventData);
                }
            }

        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING", e.getMessage());
        }
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        // A new set is built on every call; it holds the two event kinds that onEventReceived
        // handles.
        return new HashSet<EQKpiEvents>(){{
            add(EQKpiEvents.EVENT_APP_VOLUME);
            add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
        }};
    }

    /**
     * Cube callback that re-evaluates only the volume alerts; the other two cube callbacks below
     * do the same for call duration and battery alerts.
     */
    @Override
    public void onUpdated() {
        LogHelper.debug("ALERTING", "onNewVolumeData()");
        evaluateAlerts(volumeAlerts);
    }

    @Override
    public void onStateChanged() {
        LogHelper.debug("ALERTING", "onNewVoiceData()");
        evaluateAlerts(callDurationAlerts);
    }

    @Override
    public void onStopped() {
        LogHelper.debug("ALERTING", "onNewBatteryData()");
        evaluateAlerts(batteryAlerts);
    }

    /**
     * Each of these latest-alert getters returns a new alert built by its no-argument constructor;
     * no stored alert is read or changed.
     */
    @Override
    public EQWiFiVolumeAlert getWifiVolumeAlertLatest() {
        return new WiFiVolumeAlert();
    }

    @Override
    public EQApplicationVolumeAlert getApplicationVolumeAlertLatest() {
        return new ApplicationVolumeAlert();
    }

    @Override
    public EQRoamingVolumeAlert getRoamingVolumeAlertLatest() {
        return new RoamingVolumeAlert();
    }

    @Override
    public EQCellularVolumeAlert getCellularVolumeAlertLatest() {
        return new MobileVolumeAlert();
    }

    @Override
    public EQBatteryAlert getBatteryAlertLatest() {
        return new BatteryAlert();
    }

    @Override
    public EQOutgoingCallDurationAlert getOutgoingCallDurationAlertLatest() {
        return new VoiceDurationAlert();
    }

    @Override
    public EQNoCoverageAlert getNoCoverageAlertLatest() {
        return new NoCoverageAlert();
    }

    /**
     * Finds a battery alert by its id, meaning the value of getLastEventTime; the first match is
     * returned, and null when none matches.
     */
    @Override
    public EQBatteryAlert getBatteryAlert(long id) {
        for (BatteryAlert batteryAlert : batteryAlerts) {
            if (batteryAlert.getLastEventTime() == id)
                return batteryAlert;
        }

        return null;
    }

    /**
     * The same id may appear on volume alerts of other kinds, so the interface check keeps this
     * lookup to Wi-Fi volume alerts; the roaming, application and cellular lookups below follow
     * the same pattern.
     */
    @Override
    public EQWiFiVolumeAlert getWifiVolumeAlert(long id) {
        for (BaseAlert alert : volumeAlerts) {
            if (alert instanceof EQWiFiVolumeAlert && alert.getLastEventTime() == id)
                return (EQWiFiVolumeAlert)alert;
        }
        return null;
    }

    @Override
    public EQRoamingVolumeAlert getRoamingVolumeAlert(long id) {
        for (BaseAlert alert : volumeAlerts) {
            if (alert instanceof EQRoamingVolumeAlert && alert.getLastEventTime() == id)
                return (EQRoamingVolumeAlert)alert;
        }
        return null;
    }

    @Override
    public EQApplicationVolumeAlert getApplicationVolumeAlert(long id) {
        for (BaseAlert alert : volumeAlerts) {
            if (alert instanceof EQApplicationVolumeAlert && alert.getLastEventTime() == id)
                return (EQApplicationVolumeAlert)alert;
        }
        return null;
    }

    @Override
    public EQCellularVolumeAlert getCellularVolumeAlert(long id) {
        for (BaseAlert alert : volumeAlerts) {
            if (alert instanceof EQCellularVolumeAlert && alert.getLastEventTime() == id)
                return (EQCellularVolumeAlert)alert;
        }
        return null;
    }

    @Override
    public EQNoCoverageAlert getNoCoverageAlert(long id) {
        for (NoCoverageAlert noCoverageAlert : noCoverageAlerts) {
            if (noCoverageAlert.getLastEventTime() == id)
                return noCoverageAlert;
        }
        return null;
    }

    @Override
    public EQOutgoingCallDurationAlert getOutgoingCallDurationAlert(long id) {
        for (VoiceDurationAlert callAlert : callDurationAlerts) {
            if (callAlert.getLastEventTime() == id) {
                return callAlert;
            }
        }
        return null;
    }

    /**
     * Returns the live allAlerts list, not a copy, so changes a caller makes to it also change
     * this manager's state.
     */
    @Override
    public List<BaseAlert> getAlertHistory() {
        return allAlerts;
    }

    /**
     * Builds a new list holding only the Wi-Fi alerts, but the alerts in it are the same objects
     * held in volumeAlerts.
     */
    @Override
    public ArrayList<? extends EQWiFiVolumeAlert> getWifiVolumeAlerts() {
        ArrayList<WiFiVolumeAlert> alerts = new ArrayList<>();
        for (BaseAlert baseAlert : volumeAlerts) {
            if (baseAlert instanceof WiFiVolumeAlert)
                alerts.add((WiFiVolumeAlert)baseAlert);
        }

        // Refreshes the ratios of just this subset before returning it, and like every evaluation
        // this also broadcasts the closest alert of all kinds.
        evaluateAlerts(alerts);
        return alerts;
    }

    @Override
    public ArrayList<? extends EQRoamingVolumeAlert> getRoamingVolumeAlerts() {
        ArrayList<RoamingVolumeAlert> alerts = new ArrayList<>();
        for (BaseAlert baseAlert : volumeAlerts) {
            if (baseAlert instanceof RoamingVolumeAlert)
                alerts.add((RoamingVolumeAlert)baseAlert);
        }
        evaluateAlerts(alerts);
        return alerts;
    }

    @Override
    public ArrayList<? extends EQApplicationVolumeAlert> getApplicationVolumeAlerts() {
        ArrayList<ApplicationVolumeAlert> alerts = new ArrayList<>();
        for (BaseAlert baseAlert : volumeAlerts) {
            if (baseAlert instanceof ApplicationVolumeAlert)
                alerts.add((ApplicationVolumeAlert)baseAlert);
        }
        evaluateAlerts(alerts);
        return alerts;
    }

    @Override
    public ArrayList<? extends EQCellularVolumeAlert> getCellularVolumeAlerts() {
        ArrayList<MobileVolumeAlert> alerts = new ArrayList<>();
        for (BaseAlert baseAlert : volumeAlerts) {
            if (baseAlert instanceof MobileVolumeAlert)
                alerts.add((MobileVolumeAlert)baseAlert);
        }
        evaluateAlerts(alerts);
        return alerts;
    }

    @Override
    public ArrayList<? extends EQBatteryAlert> getBatteryAlerts() {
        evaluateAlerts(batteryAlerts);
        return batteryAlerts;
    }

    /**
     * Gives each slot-scoped alert the current duration of its slot before evaluating; with
     * durations [-1, 5000], an alert with scope 1 receives 5000 and one with scope 0 receives -1.
     */
    @Override
    public ArrayList<? extends EQNoCoverageAlert> getNoCoverageAlerts() {
        // Loops over slots in the outer loop and alerts in the inner one, so each alert is set at
        // most once, by the slot that equals its scope.
        for (int i = 0; i < noCoverageDurations.size(); i++) {
            for (NoCoverageAlert noCoverageAlert : noCoverageAlerts) {
                Integer slot = noCoverageAlert.getScope().getValue();
                if (slot != null) {
                    if (slot == i)
                        noCoverageAlert.setCellId(noCoverageDurations.get(i));
                }
            }
        }
        evaluateAlerts(noCoverageAlerts);
        return noCoverageAlerts;
    }

    @Override
    public ArrayList<? extends EQOutgoingCallDurationAlert> getOutgoingCallDurationAlerts() {
        evaluateAlerts(callDurationAlerts);
        return callDurationAlerts;
    }

    /**
     * Turns a coverage change on one SIM slot into starting or stopping that slot's timer; a slot
     * index that matches no handler changes nothing.
     */
    public final void onCoverageChanged(EQCoverageDataLight coverageEvent) {
        int simSlot = coverageEvent.getSimIdentifier().getSlotIndex();

        // These five statuses count as no service and start the timer; any other status counts as
        // service restored.
        switch (coverageEvent.getCurrentNetworkStatus()) {
            case DENIED:
            case SEARCHING:
            case NO_SERVICE:
            case AIRPLANE:
            case EMERGENCY_ONLY:
                // Only the handler whose report id equals the event's slot index is started; the
                // other slots keep their current state.
                for(PeriodicReporter slotHandler : slotHandlers) {
                    if(simSlot == slotHandler.getReportId())slotHandler.start();
                }
                break;
            default:
                // Stopping the timer and resetting the duration to -1 go together, so no stale
                // outage time reaches the alerts through getNoCoverageAlerts.
                for(PeriodicReporter slotHandler : slotHandlers) {
                    if(simSlot == slotHandler.getReportId()) {
                        slotHandler.stop();
                        noCoverageDurations.set(slotHandler.getReportId(), -1L);
                    }
                }
                break;
        }
    }

    /**
     * The cast throws ClassCastException for an EQAlert that is not a BaseAlert; whether storing
     * succeeded is not reported to the caller.
     */
    @Override
    public void addAlert(EQAlert alert) {
        saveAlert((BaseAlert)alert);
    }

    /**
     * Thin wrapper that sends the alert to storeAlert, which picks the kind-specific store method.
     */
    public final void saveAlert(BaseAlert alert) {
        storeAlert(alert);
    }

    @Override
    public void removeAlert(EQAlert alert) {
        // The cast makes overload resolution pick removeAlert(BaseAlert); without it this call
        // would invoke this same method again, recursing without end.
        removeAlert((BaseAlert)alert);
    }

    /**
     * Calls deleteOlderThan(alertId) on the battery cube and returns true when the cube could be
     * reached, false when it was not initialized.
     */
    @Override
    public boolean isAlertEnabled(long alertId) {
        try {
            cubeManager.getCube(BatteryAlertingCube.class).deleteOlderThan(alertId);
            return true;
        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING", e.getMessage());
            return false;
        }
    }

    /**
     * Same pattern as above, applied to the voice table: true when deleteOlderThan ran, false on
     * NotInitializedException.
     */
    @Override
    public boolean isAlertDismissed(long alertId) {
        try {
            cubeManager.getCube(AlertVoiceTable.class).deleteOlderThan(alertId);
            return true;
        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING", e.getMessage());
            return false;
        }
    }

    /**
     * Same pattern on the volume cube: true when deleteOlderThan ran, false on
     * NotInitializedException.
     */
    @Override
    public boolean isAlertTriggered(long alertId) {
        try {
            cubeManager.getCube(VolumeAlertingCube.class).deleteOlderThan(alertId);
            return true;
        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING", e.getMessage());
            return false;
        }
    }

    /**
     * Clears through the cube database only; the in-memory alert lists and the alert store are not
     * touched here.
     */
    @Override
    public void clearAlerts() {
        cubeManager.clearAll();
    }

    /**
     * Sends the alert under the EXTRA_ALERT key with the completed-alert action, once its ratio
     * has reached 1.0 and its filter is satisfied.
     */
    public void broadcastCompletedAlert(BaseAlert alert) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_ALERT", alert);
        broadcaster.sendBroadcast(mContext, "ACTION_COMPLETED_ALERT", args);
    }

    /**
     * Uses the same EXTRA_ALERT key as the completed broadcast, with its own action, so receivers
     * tell the two apart by action.
     */
    public final void broadcastClosestAlert(BaseAlert alert) {
        LogHelper.info("ALERTING", "Alert is closest ID: "
                + alert.getLastEventTime() + ", service: " + alert.getService());
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_ALERT" , alert);
        broadcaster.sendBroadcast(mContext, "ACTION_CLOSEST_ALERT" , args);
    }

    // a value of 1.0 or more means the alert's limit has been reached
    public <T extends BaseAlert> void evaluateAlerts(List<T> alerts) {
        // Works on any typed subset, such as one kind's list or a filtered copy, because only the
        // elements' BaseAlert methods are used.
        Iterator<T> i = alerts.iterator();
        while (i.hasNext()) {
            T next = i.next();
            // Every alert is recomputed against the current billing period on each pass, even when
            // no new data arrived for its kind.
            double newValue = next.computeRatio(dataProvider.getBillingPeriod());
            // Exact double comparison: an unchanged ratio triggers nothing, so a completed alert
            // that stays at 1.2 is not broadcast again.
            if(next.getValue() != newValue) {
                next.setValue(newValue);

                // At or above 1.0 with the filter met, the alert is broadcast as completed and
                // disabled; at 1.0 or more with the filter not met, only the value is stored.
                if(newValue >= 1.0 && next.isFilterSatisfied()) {
                    broadcastCompletedAlert(next);
                    next.setEnabled(false);
                } else if(newValue < 1.0) {
                    // A drop below the limit, for example from 1.2 to 0.5 after a new billing
                    // period, enables the alert again so it can complete once more.
                    next.setEnabled(true);
                }
            }
        }
        // Runs even when no value changed, so every evaluation of a non-empty allAlerts ends with
        // a closest-alert broadcast.
        BaseAlert closestAlert = findClosestAlert();
        if(closestAlert != null) broadcastClosestAlert(closestAlert);
    }

    /**
     * Returns the alert with the highest value in allAlerts, or null when it is empty.
     */
    public final BaseAlert findClosestAlert() {
        BaseAlert closestAlert = null;
        // The comparison is strict, so on a tie the earlier alert wins; with values 0.4, 0.9, 0.9
        // the first alert with 0.9 is returned.
        for (BaseAlert baseAlert : allAlerts) {
            if(closestAlert == null) {
                closestAlert = baseAlert;
            } else if(baseAlert.getValue() > closestAlert.getValue()) {
                closestAlert = baseAlert;
            }
        }
        return closestAlert;
    }

    /**
     * Dispatches on the index that AlertTypeIndexer gives the alert; the cast in each case assumes
     * that index matches the concrete class.
     */
    public final void storeAlert(BaseAlert alert) {
        // An index outside 0 to 6 falls through with no effect, and the store methods' results are
        // not used here.
        switch (AlertTypeIndexer.indexOf(alert)) {
            case 0:
                storeCellularVolumeAlert((MobileVolumeAlert)alert);
                break;
            case 1:
                storeWifiVolumeAlert((WiFiVolumeAlert) alert);
                break;
            case 2:
                storeRoamingVolumeAlert((RoamingVolumeAlert) alert);
                break;
            case 3:
                storeAppVolumeAlert((ApplicationVolumeAlert) alert);
                break;
            case 4:
                storeNoCoverageAlert((NoCoverageAlert) alert);
                break;
            case 5:
                storeCallDurationAlert((VoiceDurationAlert) alert);
                break;
            case 6:
                storeBatteryAlert((BatteryAlert) alert);
                break;
        }
    }

    /**
     * Same dispatch as storeAlert, but returns the kind-specific result; an unknown index gives
     * false.
     */
    public boolean removeAlert(BaseAlert alert) {
        switch (AlertTypeIndexer.indexOf(alert)) {
            case 0:
                return removeCellularVolumeAlert((MobileVolumeAlert)alert);
            case 1:
                return removeWifiVolumeAlert((WiFiVolumeAlert)alert);
            case 2:
                return removeRoamingVolumeAlert((RoamingVolumeAlert)alert);
            case 3:
                return  removeAppVolumeAlert((ApplicationVolumeAlert)alert);
            case 4:
                return removeNoCoverageAlert((NoCoverageAlert)alert);
            case 5:
                return removeCallDurationAlert((VoiceDurationAlert)alert);
            case 6:
                return removeBatteryAlert((BatteryAlert) alert);
        }
        return false;
    }

    // an id of -1 marks an alert that has not been stored yet
    public final boolean storeAppVolumeAlert(ApplicationVolumeAlert alert) {
        // Insert and update are chosen by the id: -1 inserts into the database, any other value
        // updates the stored row with that id.
        if(alert.getLastEventTime() == -1) {
            // The alert joins the in-memory lists only if the database insert succeeds, so a
            // failed insert leaves memory unchanged.
            if (alertStore.insertApplicationVolumeAlert(alert)) {
                volumeAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
        } else {
            // Returns false both when the database update fails and when it succeeds but no
            // in-memory application alert has the same id.
            if(alertStore.updateApplicationVolumeAlert(alert)) {
                ListIterator<BaseAlert> i = volumeAlerts.listIterator();
                while(i.hasNext()) {
                    BaseAlert b = i.next();
                    // As for the other volume kinds, only an application volume alert with this
                    // id is replaced.
                    if(b instanceof ApplicationVolumeAlert && b.getLastEventTime() == alert.getLastEventTime()) {
                        i.set(alert);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An unsaved alert (id -1) is refused before the database is touched; after a successful
     * delete, the alert is removed from both allAlerts and volumeAlerts.
     */
    public final boolean removeAppVolumeAlert(ApplicationVolumeAlert alert) {
        if(alert.getLastEventTime() != -1 && alertStore.deleteApplicationVolumeAlert(alert)) {
            Iterator<BaseAlert> i = volumeAlerts.iterator();
            while (i.hasNext()) {
                BaseAlert next = i.next();
                // Only an application volume alert with a matching id is removed.
                if(next instanceof ApplicationVolumeAlert && next.getLastEventTime() == alert.getLastEventTime()) {
                    allAlerts.remove(next);
                    i.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same insert-or-update rule as the application store method, applied to cellular alerts
     * through the insert and update calls of the store.
     */
    public final boolean storeCellularVolumeAlert(MobileVolumeAlert alert) {
        if(alert.getLastEventTime() == -1) {
            if (alertStore.insertCellularVolumeAlert(alert)) {
                volumeAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
        } else {
            if(alertStore.updateCellularVolumeAlert(alert)) {
                ListIterator<BaseAlert> i = volumeAlerts.listIterator();
                while(i.hasNext()) {
                     BaseAlert b = i.next();
                    if(b instanceof MobileVolumeAlert && b.getLastEventTime() == alert.getLastEventTime()) {
                        i.set(alert);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same rule as the application remove method: a saved alert is deleted in the database first,
     * then from allAlerts and volumeAlerts.
     */
    public final boolean removeCellularVolumeAlert(MobileVolumeAlert alert) {
        if(alert.getLastEventTime() != -1 && alertStore.deleteCellularVolumeAlert(alert)) {
            Iterator<BaseAlert> i = volumeAlerts.iterator();
            while (i.hasNext()) {
                BaseAlert next = i.next();
                if(next instanceof MobileVolumeAlert && next.getLastEventTime() == alert.getLastEventTime()) {
                    allAlerts.remove(next);
                    i.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wi-Fi volume variant of the same insert-or-update flow; only WiFiVolumeAlert entries are
     * replaced when updating.
     */
    public final boolean storeWifiVolumeAlert(WiFiVolumeAlert alert) {
        if(alert.getLastEventTime() == -1) {
            if (alertStore.insertWirelessVolumeAlert(alert)) {
                volumeAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
        } else {
            if(alertStore.updateWirelessVolumeAlert(alert)) {
                ListIterator<BaseAlert> i = volumeAlerts.listIterator();
                while(i.hasNext()) {
                    BaseAlert b = i.next();
                    if(b instanceof WiFiVolumeAlert && b.getLastEventTime() == alert.getLastEventTime()) {
                        i.set(alert);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Wi-Fi volume variant of the remove flow; the type check stops a same-id alert of another
     * kind from being removed.
     */
    public final boolean removeWifiVolumeAlert(WiFiVolumeAlert alert) {
        if(alert.getLastEventTime() != -1 && alertStore.deleteWirelessVolumeAlert(alert)) {
            Iterator<BaseAlert> i = volumeAlerts.iterator();
            while (i.hasNext()) {
                BaseAlert next = i.next();
                if(next instanceof WiFiVolumeAlert && next.getLastEventTime() == alert.getLastEventTime()) {
                    allAlerts.remove(next);
                    i.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Roaming variant of the insert-or-update flow, using the store's roaming insert and update
     * calls.
     */
    public final boolean storeRoamingVolumeAlert(RoamingVolumeAlert alert) {
        if(alert.getLastEventTime() == -1) {
            if (alertStore.insertRoamingVolumeAlert(alert)) {
                volumeAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
        } else {
            if(alertStore.updateRoamingVolumeAlert(alert)) {
                ListIterator<BaseAlert> i = volumeAlerts.listIterator();
                while(i.hasNext()) {
                    BaseAlert b = i.next();
                    if(b instanceof RoamingVolumeAlert && b.getLastEventTime() == alert.getLastEventTime()) {
                        i.set(alert);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Roaming variant of the remove flow; returns false for an unsaved alert, a failed delete or
     * no match in memory.
     */
    public final boolean removeRoamingVolumeAlert(RoamingVolumeAlert alert) {
        if(alert.getLastEventTime() != -1 && alertStore.deleteRoamingVolumeAlert(alert)) {
            Iterator<BaseAlert> i = volumeAlerts.iterator();
            while (i.hasNext()) {
                BaseAlert next = i.next();
                if(next instanceof RoamingVolumeAlert && next.getLastEventTime() == alert.getLastEventTime()) {
                    allAlerts.remove(next);
                    i.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Battery alerts have their own list, so the update matches on id alone with no type check.
     */
    public final boolean storeBatteryAlert(BatteryAlert alert) {
        if(alert.getLastEventTime() == -1) {
            if (alertStore.insertBatteryAlert(alert)) {
                batteryAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
        } else {
            if(alertStore.updateBatteryAlert(alert)) {
                ListIterator<BatteryAlert> i = batteryAlerts.listIterator();
                while(i.hasNext()) {
                    BatteryAlert b = i.next();
                    if(b.getLastEventTime() == alert.getLastEventTime()) {
                        i.set(alert);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Deletes from the database, then removes the first in-memory battery alert with the same id
     * from both lists.
     */
    public final boolean removeBatteryAlert(BatteryAlert alert) {
        if(alert.getLastEventTime() != -1 && alertStore.deleteBatteryAlert(alert)) {
            Iterator<BatteryAlert> i = batteryAlerts.iterator();
            while (i.hasNext()) {
                BatteryAlert next = i.next();
                if(next.getLastEventTime() == alert.getLastEventTime()) {
                    allAlerts.remove(next);
                    i.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Insert-or-update for no-coverage alerts; a new alert is evaluated with its slot's duration
     * only at the next tick or getNoCoverageAlerts call.
     */
    public final boolean storeNoCoverageAlert(NoCoverageAlert alert) {
        if(alert.getLastEventTime() == -1L) {
            if (alertStore.insertNoCoverageAlert(alert)) {
                noCoverageAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
        } else {
            if(alertStore.updateNoCoverageAlert(alert)) {
                ListIterator<NoCoverageAlert> i = noCoverageAlerts.listIterator();
                while(i.hasNext()) {
                    NoCoverageAlert next = i.next();
                    if(next.getLastEventTime() == alert.getLastEventTime()) {
                        i.set(alert);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Besides removing the alert, stops every slot timer once no no-coverage alert is left, since
     * nothing would use the durations any more.
     */
    public final boolean removeNoCoverageAlert(NoCoverageAlert alert) {
        if(alert.getLastEventTime() != -1L && alertStore.deleteNoCoverageAlert(alert)) {
            Iterator<NoCoverageAlert> i = noCoverageAlerts.iterator();
            while (i.hasNext()) {
                NoCoverageAlert next = i.next();
                if(next.getLastEventTime() == alert.getLastEventTime()) {
                    allAlerts.remove(next);
                    i.remove();
                    // Removing the last no-coverage alert stops all slot timers and resets their
                    // durations to -1.
                    if(noCoverageAlerts.isEmpty())resetSlotState();
                    return true;
                }
            }
        }

        // Also reached when the delete fails or finds no match, so an already empty list still
        // leaves every timer stopped.
        if(noCoverageAlerts.isEmpty())resetSlotState();
        return false;
    }

    /**
     * Insert-or-update for outgoing call duration alerts, matched by id within callDurationAlerts.
     */
    public final boolean storeCallDurationAlert(VoiceDurationAlert alert) {
        if(alert.getLastEventTime() == -1L) {
            if (alertStore.insertOutgoingCallAlert(alert)) {
                callDurationAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
        } else {
            if(alertStore.updateOutgoingCallAlert(alert)) {
                ListIterator<VoiceDurationAlert> i = callDurationAlerts.listIterator();
                while(i.hasNext()) {
                    VoiceDurationAlert next = i.next();
                    if(next.getLastEventTime() == alert.getLastEventTime()) {
                        i.set(alert);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Remove for call duration alerts; unlike the no-coverage version, it leaves the slot timers
     * alone.
     */
    public final boolean removeCallDurationAlert(VoiceDurationAlert alert) {
        if(alert.getLastEventTime() != -1L && alertStore.deleteOutgoingCallAlert(alert)) {
            Iterator<VoiceDurationAlert> i = callDurationAlerts.iterator();
            while (i.hasNext()) {
                VoiceDurationAlert next = i.next();
                if(next.getLastEventTime() == alert.getLastEventTime()) {
                    allAlerts.remove(next);
                    i.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All three registrations share one try block, so if an earlier cube is not initialized, the
     * later ones get no listener.
     */
    public final void registerCubeListeners() {
        try {
            LogHelper.verbose("ALERTING", "registerCubesListener()");
            // The order matters for partial failure: battery first, then voice, then volume.
            cubeManager.getCube(BatteryAlertingCube.class).addListener(this);
            cubeManager.getCube(AlertVoiceTable.class).addListener(this);
            cubeManager.getCube(VolumeAlertingCube.class).addListener(this);

        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING", e.toString());
        }
    }

    /**
     * Mirrors registerCubeListeners, including stopping at the first cube that is not initialized.
     */
    public final void unregisterCubeListeners() {
        try {
            LogHelper.verbose("ALERTING", "unregisterCubesListener()");
            cubeManager.getCube(BatteryAlertingCube.class).removeListener();
            cubeManager.getCube(AlertVoiceTable.class).removeListener();
            cubeManager.getCube(VolumeAlertingCube.class).removeListener();
        } catch (NotInitializedException e) {
            LogHelper.warn("ALERTING", e.toString());
        }
    }

    /**
     * Report ids double as list indexes, which holds because the constructor creates reporter i
     * together with duration entry i.
     */
    public final void resetSlotState() {
        for(PeriodicReporter slotHandler : slotHandlers) {
            slotHandler.stop();
            noCoverageDurations.set(slotHandler.getReportId(), -1L);
        }
    }

    /**
     * Number of SIM slots of the phone, at least one.
     */
    public static int getSimSlotCount(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // This count fixes how many reporters and duration entries exist, so slot indices from
        // events or ticks must stay below it.
        return telephonyManager != null ? Math.max(1, telephonyManager.getPhoneCount()) : 1;
    }

    /**
     * Static accessor for the manager's store, used by the initializer block in start.
     */
    public static AlertDatabase getAlertStore(AlertingManager manager) {
        return manager.alertStore;
    }

    /**
     * The id and the name are the same string, which also serves as the tag for this class's log
     * lines.
     */
    @Override
    public String getId() {
        return getName();
    }

    @Override
    public String getName() {
        return "ALERTING";
    }
}
