package com.v3d.zalveren.internal.provider.impl.applications.trigger;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import voice.kpi.trigger.ListenerProvider;
import voice.kpi.trigger.StateListener;
import voice.kpi.trigger.TriggerListener;

import app.net2.Optional;

import sim.identity.SimInfoProvider;

import service.ReleasableServiceManager;

/**
 * Class implementing {@link TriggerListener}, referencing all others trigger classes.
 * Provides the relevant {@link TriggerData} filled from events.
 */
public class TriggersManager implements TriggerListener, ReleasableServiceManager {

    /**
     * Trigger data per SIM slot index
     */
    public final ConcurrentHashMap<Integer, TriggerData> triggerDataById;

    /**
     * Listeners created by the listener provider
     */
    public final ArrayList<StateListener> listeners;

    /**
     * The current trigger callback
     */
    public final TriggersCallback callback;

    /**
     * Provider used to look up subscriber IDs and the default data SIM.
     */
    public final SimInfoProvider simInfoProvider;

    /**
     * May be null; then every identifier is accepted as-is by triggerDataFor.
     */
    public final List<SimIdentifier> simIdentifiers;

    /**
     * Return the default data SIM Flag to state if a SIM is the default data SIM on Android.
     *
     * It returns
     * - true for the empty SIM identifier.
     * - true for the default SIM card.
     * - false for any other SIM card.
     * - true for the first SIM card when no default SIM is known.
     */
    public static Optional<Boolean> defaultDataSimFlag(SimInfoProvider simInfoProvider, List<SimIdentifier> simIdentifiers, SimIdentifier currentSimIdentifier){

        // The empty identifier always counts as the default data SIM.
        if(currentSimIdentifier.equals(SimIdentifier.empty)){
            // case of an empty SIM identifier
            return new Optional<>(true);
        } else {
            Optional<SimIdentifier> defaultSimIdentifierOpt = simInfoProvider.getDefaultSim();

            if(defaultSimIdentifierOpt.isPresent()){
                // case of defaultDataSubId is present

                SimIdentifier defaultSimIdentifier = defaultSimIdentifierOpt.getValue();
                // When the platform reports a default SIM, only an equal identifier is flagged.
                return new Optional<>(currentSimIdentifier.equals(defaultSimIdentifier));
            } else {
                // no results

                boolean isDefaultDataSim;

                // Without a known default, the first listed SIM wins; an empty list makes every
                // SIM the default.
                if(simIdentifiers.size() > 0){
                    // default to the 1st SIM card
                    SimIdentifier fistSimIdentifier = simIdentifiers.get(0);
                    isDefaultDataSim = currentSimIdentifier.equals(fistSimIdentifier);
                } else {
                    // default to true
                    isDefaultDataSim = true;
                }
                return new Optional<>(isDefaultDataSim);
            }
        }
    }

    /**
     * Default constructor.
     *
     * @param listenerProvider creates the listeners for this manager
     * @param callback The listener that will handle changes
     */
    public TriggersManager(final ListenerProvider listenerProvider, final ConcurrentHashMap<Integer, TriggerData> triggerDataById, final SimInfoProvider simInfoProvider, final List<SimIdentifier> availableSimIdentifiers, final TriggersCallback callback) {

        // The map is shared with the caller and updated in place on each change.
        this.triggerDataById = triggerDataById;
        // Create all listeners, bound to this manager
        this.listeners = listenerProvider.createListeners(this);

        this.simInfoProvider = simInfoProvider;
        this.simIdentifiers = availableSimIdentifiers;
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGenerationChanged(EQNetworkGeneration newGeneration, SimIdentifier simIdentifier) {
        // The new snapshot is built from the possibly-substituted identifier's data, and it is
        // stored under that same identifier's slot index.
        TriggerData oldTriggerData = triggerDataFor(simIdentifier);
        // Inform callback
        TriggerData newTriggerData = oldTriggerData.newBuilderWithTimestamp(System.currentTimeMillis()).setGeneration(newGeneration).build();
        // The callback runs before the save, so during it the map still holds the old snapshot.
        callback.onGenerationChanged(oldTriggerData, newTriggerData);
        // Save value
        triggerDataById.put(storedSimIdentifier(simIdentifier).getSlotIndex(), newTriggerData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRoamingChanged(boolean isRoaming, SimIdentifier simIdentifier) {
        TriggerData oldTriggerData = triggerDataFor(simIdentifier);
        // Inform callback
        TriggerData newTriggerData = oldTriggerData.newBuilderWithTimestamp(System.currentTimeMillis()).setRoaming(isRoaming).build();
        callback.onRoamingChanged(oldTriggerData, newTriggerData);
        // Save value
        triggerDataById.put(storedSimIdentifier(simIdentifier).getSlotIndex(), newTriggerData);

    }

    /**
     * Inform {@link TriggersCallback} that tethering status has changed
     * @param isTethering Indicate if the phone has started to tether
     */
    @Override
    public void onTetheringChanged(boolean isTethering, SimIdentifier simIdentifier) {
        TriggerData oldTriggerData = triggerDataFor(simIdentifier);
        // Inform callback
        TriggerData newTriggerData = oldTriggerData.newBuilderWithTimestamp(System.currentTimeMillis()).setTetheringFlag(isTethering).build();
        callback.onTetheringChanged(oldTriggerData, newTriggerData);
        // Save value
        triggerDataById.put(storedSimIdentifier(simIdentifier).getSlotIndex(), newTriggerData);

    }

    /**
     * Inform {@link TriggersCallback}that data activity has changed
     * @param dataActivity Indicate if we will  have received data activity
     */
    @Override
    public void onDataActivity(boolean dataActivity, SimIdentifier simIdentifier) {
        TriggerData oldTriggerData = triggerDataFor(simIdentifier);
        // Inform callback
        TriggerData newTriggerData = oldTriggerData.newBuilderWithTimestamp(System.currentTimeMillis()).setDataActivity(dataActivity).build();
        callback.onDataActivityChanged(oldTriggerData, newTriggerData);
        // Save value
        triggerDataById.put(storedSimIdentifier(simIdentifier).getSlotIndex(), newTriggerData);
    }

    /**
     * Return TriggerData object from cache for current sim identifier
     */
    public TriggerData triggerDataFor(final SimIdentifier simId) {
        // A SIM identifier missing from the known list falls back to the empty one
        SimIdentifier simIdentifier = storedSimIdentifier(simId);

        // A missing entry yields a fresh snapshot with defaults and the current time, which is not
        // stored here.
        TriggerData oldTriggerData = triggerDataById.get(simIdentifier.getSlotIndex()) ;
        // The subscriber ID and default flag are recomputed on each lookup, so the returned
        // snapshot reflects the current SIM state.
        Optional<String> subscriberId = simInfoProvider.getDeviceId(simIdentifier);
        // Uses the provider's current SIM list rather than the list passed to the constructor.
        Optional<Boolean> defaultDataSim = defaultDataSimFlag(simInfoProvider, simInfoProvider.getSimIdentifiers(), simIdentifier);
        return oldTriggerData != null ? oldTriggerData.newBuilder()
                .setSubscriberId(subscriberId)
                .setDefaultDataSim(defaultDataSim)
                .build() : new TriggerData.TriggerDataBuilder(System.currentTimeMillis(), simIdentifier, subscriberId, defaultDataSim).build();
    }

    /**
     * Returns the identifier whose slot holds the data for the given SIM, as used by triggerDataFor.
     */
    private SimIdentifier storedSimIdentifier(final SimIdentifier simId) {
        return (simIdentifiers != null && !simIdentifiers.contains(simId)) ? SimIdentifier.empty : simId;
    }

    /**
     * To run depending application, trigger listeners
     */
    public void activate() {
        // Listener order follows the list built by the provider at construction.
        for(StateListener triggerInterface : listeners) {

            triggerInterface.onActivated();

        }
    }

    /**
     * To stop depending application, trigger listeners
     */
    public void deactivate() {
        for(StateListener triggerInterface : listeners) {

            triggerInterface.onDeactivated();

        }
    }

    @Override
    public void release() {
        for(StateListener triggerInterface : listeners) {
            // Only listeners that are themselves releasable are released; the others are left as
            // they are.
            if (triggerInterface instanceof ReleasableServiceManager) {
                ((ReleasableServiceManager)triggerInterface).release();
            }
        }
    }

    /**
     * Usage access was granted or revoked: the stored trigger data is handed to the callback again.
     */
    @Override
    public void onAccessChanged(boolean isGranted) {
        refreshTriggers(false);
    }

    /**
     * Hands every stored SIM snapshot to the callback.
     */
    public void refreshTriggers(boolean forceSynchronous) {
        // forceSynchronous is ignored; callbacks always run inline on the calling thread.
        for(Map.Entry<Integer, TriggerData> identifierTriggerDataEntry : triggerDataById.entrySet()) {
            callback.onTriggersRefreshed(identifierTriggerDataEntry.getValue());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScreenChanged(boolean isScreenOn) {
        // Screen state is device-wide, so every stored SIM snapshot is updated. Replacing values
        // while iterating is allowed by ConcurrentHashMap.
        for(Map.Entry<Integer, TriggerData> identifierTriggerDataEntry : triggerDataById.entrySet()) {
            TriggerData oldTriggerData = identifierTriggerDataEntry.getValue();
            // Inform callback
            TriggerData newTriggerData = oldTriggerData.newBuilderWithTimestamp(System.currentTimeMillis()).setScreenOnFlag(isScreenOn).build();
            callback.onScreenOnChanged(oldTriggerData, newTriggerData);

            // Save value
            triggerDataById.put(identifierTriggerDataEntry.getKey(), newTriggerData);
        }
    }


}
