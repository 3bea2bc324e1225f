package app.obnorel;

import android.content.Context;
import android.os.Looper;

import app.common2.PermissionGroups;
import app.config3.ConfigurationManager;
import app.kernel.KpiBuilder;
import app.log.LogHelper;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQIshoKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQIshoKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQRadioBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQVoiceCallHangup;
import com.v3d.zalveren.internal.provider.events.EQVoiceCallStarted;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import vallelix.event.model.ExtendedCondition;
import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import sim.identity.SimInfoProvider;
import permission.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The ISHO SLM provider.
 */
public class IshoProvider extends KpiProvider<ExtendedCondition> implements KpiProviderCallback, SlotMonitor.Callback2 {

    /**
     * Shared with SlotMonitor so both write under one log tag.
     */
    private static final String TAG = "V3D-EQ-ISHO-SLM";

    /**
     * The location permissions required.
     */
    public static final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    public IshoStore checker = null;

    /**
     * Used to know which current call is it being done
     */
    public Long voiceCallId = null;

    public HashMap<Integer, SlotMonitor> slotMonitors = new HashMap<>();
    public final SimInfoProvider simManager;
    public final KpiProviderService eventManager;

    /**
     * Create a new isho provider
     *
     * @param context      the context
     * @param config       the configuration
     * @param ownerManager the owner manager
     * @param accessMgr    the access manager
     * @param manager      the event callback
     * @param simManager   the sim manager
     * @param trigger      the event manager
     * @param locationMgr  the location manager
     * @param looper       the looper
     */
    public IshoProvider(Context context, ExtendedCondition config, ConfigurationManager ownerManager, PermissionChecker accessMgr, KpiProviderService.EventCallback manager, SimInfoProvider simManager, KpiProviderService trigger, LocationClient locationMgr, Looper looper) {
        // Final argument 3 is passed through to the base provider as is.
        super(context, config, ownerManager, accessMgr, trigger, locationMgr, looper, manager, 3);
        this.simManager = simManager;
        this.eventManager = trigger;
    }

    @Override
    public void onPermissionsChanged() {
        LogHelper.info(TAG, "alertPermissionsChange()");
        // Uses PermissionGroups.locationPermissions, while start3 checks this class's own array;
        // start3 runs its own check too, so both must pass.
        if (permissions.hasPermissions(PermissionGroups.locationPermissions)) {
            if (!this.started.get()) {
                start3();
            }
        } else {
            // Losing the permission stops the provider; regaining it restarts through start3 only
            // while not started.
            stop();
        }
    }

    /**
     * Start an ISHO SLM Provider
     */
    @Override
    public void start3() {
        LogHelper.verbose(TAG, "startProvider for Isho SLM");
        if (!this.started.get()) {
            if (permissions.hasPermissions(locationPermissions)) {
                if (isOwnerActive()) {
                    checker = new IshoStore(this.getContext());

                    // One monitor per SIM slot, keyed by slot index; SIMs appearing later get no
                    // monitor until a restart.
                    for (SimIdentifier simIdentifier : simManager.getSimIdentifiers()) {
                        slotMonitors.put(simIdentifier.getSlotIndex(), new SlotMonitor(simIdentifier, eventManager, this, getOwner().getVoiceObservationPeriod()));
                    }
                    // Registration happens before started is set, so a second start3 during
                    // registration would not be blocked by the started flag.
                    eventManager.applyConfigChange(this);
                    started.set(true);
                } else {
                    LogHelper.debug(TAG, "ISHO service can't start");
                }
            } else {
                LogHelper.info(TAG, "Miss ACCESS_COARSE_LOCATION and/or ACCESS_FINE_LOCATION permission to run properly");
            }
        } else {
            LogHelper.warn(TAG, "ISHO service is already running");
        }
    }

    /**
     * Stop the ISHO SLM provider
     */
    @Override
    public void stop() {
        LogHelper.verbose(TAG, "stopProvider for ISHO SLM, release resources");
        // Checker is closed and nulled after this, so any later insert or duplicate check becomes
        // a no-op or returns duplicate.
        eventManager.updateProviderStatus(this);
        if (checker != null) {
            checker.close();
        }
        started.set(false);
        // Slot monitors and their executors are kept; a later start3 replaces entries with new
        // monitors.
        checker = null;
        voiceCallId = null;
    }

    /**
     * Add information regarding the current slm status into given isho kpi
     * @param kpi given isho kpi
     * @param voiceCallId callId if it's a voice isho, otherwise null
     * @return existing kpi set with call id
     */
    public EQIshoKpi applyChangeType(EQIshoKpi kpi, Long voiceCallId) {
        // A non-null id marks the handover as during a voice call; null means a data handover.
        if (voiceCallId != null) {
            kpi.getIshoKpiPart().setChangeType(EQIshoKpiPart.EQIshoChangeType.VOICE);
            kpi.getIshoKpiPart().setVoiceIdentifier(voiceCallId);
        } else {
            kpi.getIshoKpiPart().setChangeType(EQIshoKpiPart.EQIshoChangeType.DATA);
        }
        return kpi;
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        // Exactly these three events are handled in onEventReceived; capacity matches the count.
        HashSet<EQKpiEvents> events = new HashSet<>(3);
        events.add(EQKpiEvents.RADIO_BEARER_CHANGED);
        events.add(EQKpiEvents.VOICE_CALL_STARTED);
        events.add(EQKpiEvents.VOICE_CALL_ENDED_NO_VSC);
        return events;
    }

    /**
     * Create and fill a new isho thanks to given snapshots
     *
     * @param oldSnapshot the old snapshot
     * @param newSnapshot the new snapshot
     * @param voiceCallId callId if it's a voice isho, otherwise null
     * @return a new isho
     */
    public final EQIshoKpi populateKpi(EQSnapshotKpi oldSnapshot, EQSnapshotKpi newSnapshot, Long voiceCallId) {
        LogHelper.verbose(TAG, "populateKpi(" + newSnapshot + ")");
        EQIshoKpi ishoKpiObj = new EQIshoKpi(EQServiceMode.SLM);
        KpiBuilder.getInstance().fillIdentifiersWithoutIteration(ishoKpiObj, newSnapshot.getRadioInfo().getTimestamp(), newSnapshot.getTimeStamp());
        KpiBuilder.getInstance().setStartFromSnapshot(ishoKpiObj, oldSnapshot);
        KpiBuilder.getInstance().setEndFromSnapshot(ishoKpiObj, newSnapshot);
        return applyChangeType(ishoKpiObj, voiceCallId);
    }

    public final void insertIsho(long timestamp, EQLorviNexPart oldKpi, EQLorviNexPart newKpi) {
        LogHelper.verbose(TAG, "insert a new ISHO");
        // Insert the new observation
        if (null != this.checker) {
            IshoObservation observation = new IshoObservation();
            observation.getNewCell().load(newKpi);
            observation.getOldCell().load(oldKpi);
            observation.setTimestamp(timestamp);
            this.checker.insert(observation);
        }
    }

    /**
     * Verify if the network status are known
     *
     * @param oldNetStatus the old network status
     * @param newNetStatus the new network status
     * @return true if both are known otherwise false
     */
    public boolean isValidNetworkStatus(EQNetworkStatus oldNetStatus, EQNetworkStatus newNetStatus) {
        // Both statuses must be a known network state (home, any roaming, or UNKNOWN); any other
        // value, or null, rejects the ISHO.
        if (EQNetworkStatus.HOME_NETWORK == newNetStatus ||
            EQNetworkStatus.ROAMING_INTERNATIONAL == newNetStatus ||
            EQNetworkStatus.ROAMING == newNetStatus ||
            EQNetworkStatus.ROAMING_NATIONAL == newNetStatus ||
            EQNetworkStatus.UNKNOWN == newNetStatus) {

            if (EQNetworkStatus.HOME_NETWORK == oldNetStatus ||
                EQNetworkStatus.ROAMING_INTERNATIONAL == oldNetStatus ||
                EQNetworkStatus.ROAMING == oldNetStatus ||
                EQNetworkStatus.ROAMING_NATIONAL == oldNetStatus ||
                EQNetworkStatus.UNKNOWN == oldNetStatus) {
                return true;
            }
            LogHelper.info(TAG, "Previous Netstat is undefined, ISHO can't happen");
            return false;
        }

        LogHelper.info(TAG, "New Netstat is undefined, ISHO can't happen");
        return false;
    }

    /**
     * Detect if exist a new isho
     *
     * @param oldKpi the old radio kpi
     * @param newKpi the new radio kpi
     * @return true if exist a new isho otherwise false
     */
    public final boolean detectIsho(EQLorviNexPart oldKpi, EQLorviNexPart newKpi) {
        LogHelper.debug(TAG, "hasDetectIsho(" + oldKpi + " / " + newKpi + ")");

        // Is the old kpi null ?
        if (null == oldKpi)
            return false;

        // Is the new kpi null ?
        if (null == newKpi) {
            LogHelper.warn(TAG, "Can't happen but the new radio is empty");
            return false;
        }

        // Verify if the new/old status network is known
        if (!isValidNetworkStatus(newKpi.getNetState(), oldKpi.getNetState())) {
            return false;
        }

        // Verify if the new network type is known
        if (!isKnownGeneration(newKpi.getTechnology().getGeneration())) {
            return false;
        }

        // This is an ISHO ?
        return isNewIsho(oldKpi, newKpi, checker);
    }

    @Override
    public void onEventConsolidated(SnapshotPair snapshotPair, Long currentCallId) {
        LogHelper.info(TAG, "onEventConsolidated : " + snapshotPair + ", current callId : " + (currentCallId != null ? currentCallId : "No call ID"));
        receiveNewInformation(snapshotPair.getFirst(), snapshotPair.getLast(), currentCallId);
    }

    /**
     * Verify whether the technology generation changed between the two radio parts
     * and whether the change is not a duplicate
     *
     * @param firstSnapshot the old radio kpi
     * @param lastSnapshot  the new radio kpi
     * @param store         the isho store
     * @return true if exist a new isho
     */
    public boolean isNewIsho(EQLorviNexPart firstSnapshot, EQLorviNexPart lastSnapshot, IshoStore store) {

        // Only the generation ordinal is compared: a change of cell or technology inside the same
        // generation is not an ISHO.
        int toGeneration = lastSnapshot.getTechnology().getGeneration().ordinal();
        int fromGeneration = firstSnapshot.getTechnology().getGeneration().ordinal();

        if (fromGeneration != toGeneration) {
            LogHelper.info(TAG, "A switch technology is detected from " + fromGeneration + " to " + toGeneration);

            // Verify if it's a duplication
            if (null != store && !isDuplicateIsho(firstSnapshot, lastSnapshot, store)) {
                return true;
            }
            LogHelper.info(TAG, "Duplicate ISHO, no handle");
            return false;
        }

        LogHelper.debug(TAG, "It's not an ISHO");
        return false;
    }

    public boolean isKnownGeneration(EQNetworkGeneration newGeneration) {
        return newGeneration != EQNetworkGeneration.UNKNOWN;
    }

    /**
     * Receive and validate new information from SLM
     *
     * @param oldSnapshot the old kpi
     * @param newSnapshot the new kpi
     * @param voiceCallId callId if it's a voice isho, otherwise null
     * @return the new kpi
     */
    public final EQSnapshotKpi receiveNewInformation(EQSnapshotKpi oldSnapshot, EQSnapshotKpi newSnapshot, Long voiceCallId) {
        LogHelper.error(TAG, "receiveNewInformation() " + oldSnapshot.getRadioInfo() + " || " + newSnapshot.getRadioInfo() + " || callId = " + voiceCallId);
        // Has detect a new isho ?
        if (detectIsho(oldSnapshot.getRadioInfo(), newSnapshot.getRadioInfo())) {
            // The KPI is built from the pair's snapshots and call id, not from the provider's
            // current state, because consolidation can happen after the call ended.
            EQKpiBaseFull ishoKpi = populateKpi(oldSnapshot,newSnapshot,voiceCallId);
            // Logs the field, not the voiceCallId parameter that was used to classify the KPI.
            LogHelper.info(TAG, "Detect ISHO type: " + this.voiceCallId);
            LogHelper.debug(TAG, "EQIshoKpi Description : " + ishoKpi.toString());
            collectGps(ishoKpi);

            // Insert this new ISHO
            insertIsho(newSnapshot.getTimeStamp(), oldSnapshot.getRadioInfo(), newSnapshot.getRadioInfo());
        }

        return newSnapshot;
    }

    /**
     * Filter duplicate ISHO
     * @param firstBearerPart old kpi
     * @param lastBearerPart new kpi
     * @param store the isho store
     * @return true if it's a duplicate, otherwise false
     */
    public final boolean isDuplicateIsho(EQLorviNexPart firstBearerPart, EQLorviNexPart lastBearerPart, IshoStore store) {
        LogHelper.verbose(TAG, "Detect if ISHO is a duplicate or not");
        // Verify if the OTA is enable
        if (getOwner().isDuplicateFilterEnabled()) {
            // OTA is enable, we get the last period
            int ota = getOwner().getDuplicatePeriod();
            // Construct the new isho to check
            IshoObservation observation = new IshoObservation();
            observation.getNewCell().load(lastBearerPart);
            observation.getOldCell().load(firstBearerPart);
            // The observation is stamped with the new radio part's time, the same moment
            // insertIsho later stores under the snapshot time.
            observation.setTimestamp(lastBearerPart.getTimestamp());

            // A positive period limits the duplicate lookup to that window; zero or negative falls
            // back to the unbounded check.
            if (ota > 0) {
                return store.isDuplicatedSince(observation, ota);
            }
            return store.isDuplicated(observation);
        }

        // OTA is disabled, no duplicated ISHO is found
        LogHelper.info(TAG, "OTA duplicate is disabled");
        return false;
    }

    @Override
    public void onEventReceived(EQKpiEvents eventType, long timeStamp, boolean isLastEvent, EQKpiEventInterface event, EQSnapshotKpi snapshotKpi) {
        // The final event of a sequence is ignored; only intermediate events drive detection.
        if(isLastEvent) {
            return;
        }

        LogHelper.info(TAG, "onEvent() : " + eventType);
        switch(eventType) {
            case RADIO_BEARER_CHANGED:
                if (snapshotKpi != null) {
                    if (event instanceof EQRadioBearerChanged) {
                        // Skipped if the event's slot index has no monitor,
                        // e.g. a SIM added after start3 built the map.
                        SlotMonitor monitor = slotMonitors.get(((EQRadioBearerChanged) event).getSimIdentifier().getSlotIndex());
                        if (monitor != null) {
                            monitor.onSnapshot(snapshotKpi, voiceCallId);
                        }
                    }
                } else {
                    LogHelper.warn(TAG, "Snapshot is null, this case shouldn't never happen");
                }
                break;
            case VOICE_CALL_STARTED:
                if (event instanceof EQVoiceCallStarted) {
                    voiceCallId = ((EQVoiceCallStarted) event).getCallId();

                    // Every slot monitor is updated, whatever its slot index.
                    for (SlotMonitor slotMonitor : slotMonitors.values()) {
                        if (slotMonitor != null) {
                            slotMonitor.updateVoiceCallId(voiceCallId);
                        }
                    }
                }
                break;
            case VOICE_CALL_ENDED_NO_VSC:
                if (event instanceof EQVoiceCallHangup) {
                    EQVoiceCallHangup voiceCallHangup = (EQVoiceCallHangup) event;
                    long callId = voiceCallHangup.getCallId();
                    // Every monitor gets the ended call id before flushing, and flushWithSlotIndex
                    // clears the id on monitors whose slot differs from the hangup slot, so only
                    // that slot's pending pairs are reported as voice.
                    for (SlotMonitor slotMonitor : slotMonitors.values()) {
                        if (slotMonitor != null) {
                            slotMonitor.updateVoiceCallId(callId);
                            slotMonitor.flushWithSlotIndex(voiceCallHangup.getSimIdentifier().getSlotIndex());
                        }
                    }
                    // Cleared only after all monitors flushed; RADIO_BEARER_CHANGED events that
                    // follow pass a null id, so monitors go back to delayed data mode.
                    voiceCallId = null;
                }
                break;
        }
    }

    @Override
    public boolean shouldStop(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface eqKpiInterface) {
        // This provider produces KPIs through snapshot consolidation, not through processKpi.
        return null;
    }

    @Override
    public boolean shouldStart(EQKpiInterface eqKpiInterface) {
        return false;
    }

    @Override
    public String[] getPermissions() {
        return locationPermissions;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        return null;
    }

    @Override
    public boolean isOwnerActive() {
        return getOwner().isEnabled();
    }

    @Override
    public String getId() {
        return "ISHO";
    }
}
