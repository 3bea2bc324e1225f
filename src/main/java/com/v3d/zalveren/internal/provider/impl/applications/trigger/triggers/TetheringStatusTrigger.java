/*
 * Relays tethering on/off transitions to a TetheringListener. Each TETHERING_STATUS_CHANGED event
 * updates tetheringEnabled through a compare-and-set, and a callback follows only when the value
 * flips. The callback carries the current default SIM, or the empty identifier when there is none,
 * rather than a SIM taken from the event. No state is read at activation.
 */
package com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.TetheringStatusChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;

import voice.kpi.trigger.StateListener;

import sim.identity.SimInfoProvider;

/**
 * Trigger that tracks the tethering status on the phone, is simId-agnostic. <br/>
 */
public class TetheringStatusTrigger implements StateListener, KpiProviderCallback {

    public interface TetheringListener {
        void onTetheringChanged(boolean status, SimIdentifier id);
    }

    public final KpiProviderService eventRegistry;

    /**
     * Tracks tethering state
     */
    public final AtomicBoolean tetheringEnabled = new AtomicBoolean(false);

    /**
     * Listener for the tethering changes
     */
    public final TetheringListener listener;

    /**
     * Used only to pick the identifier passed to the listener.
     */
    public final SimInfoProvider simProvider;

    public TetheringStatusTrigger(KpiProviderService eventRegistry, SimInfoProvider simProvider, TetheringListener listener) {
        this.listener = listener;
        this.simProvider = simProvider;
        this.eventRegistry = eventRegistry;
    }

    @Override
    public void onEventReceived(EQKpiEvents event, long timestamp, boolean justConfigChanged, EQKpiEventInterface info, EQSnapshotKpi stateSnapshot) {
        if (event == EQKpiEvents.TETHERING_STATUS_CHANGED) {
            TetheringStatusChanged tetheringEvent = (TetheringStatusChanged)info;
            boolean tetheringStatus = tetheringEvent.isEnabled();
            // The flag starts false and is not seeded on activation. So tethering already on at
            // activation is reported by the first enabled event, and a first disabled event
            // reports nothing.
            boolean statusChanged = tetheringEnabled.compareAndSet(!tetheringStatus, tetheringStatus);
            if (statusChanged) {
                // The SIM is looked up when the change is seen, so a change of default SIM between
                // events is reflected in the next callback.
                this.listener.onTetheringChanged(tetheringStatus, this.simProvider.getDefaultSim().orElse(SimIdentifier.empty));
            }
        }
    }

    @Override
    public void onActivated() {
        // Hands this callback to the registry's applyConfigChange; onDeactivated passes it to
        // updateProviderStatus.
        this.eventRegistry.applyConfigChange(this);
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        // Each call builds a fresh set holding only the tethering event type.
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.TETHERING_STATUS_CHANGED);
        }};
    }

    @Override
    public void onDeactivated() {
        this.eventRegistry.updateProviderStatus(this);
    }

    @Override
    public String getId() {
        return null;
    }
}
