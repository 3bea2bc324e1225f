/*
 * Forwards network-generation changes taken from radio bearer events to a BearerGenerationListener
 * and drops repeats. The generation comes from each event's network type and is compared with the
 * one last reported. The listener is told only of transitions, along with the SIM identifier
 * carried by the event. lastGeneration is the only state, and it is kept across activations.
 */
package com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQRadioBearerChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;

import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;

import voice.kpi.trigger.StateListener;

public class BearerGenerationTrigger implements StateListener, KpiProviderCallback {

    public final BearerGenerationListener listener;

    public final KpiProviderService eventRegistry;

    /**
     * Starts as null, so the first event with a non-null generation is always reported.
     */
    public EQNetworkGeneration lastGeneration = null;

    public BearerGenerationTrigger(KpiProviderService eventRegistry, BearerGenerationListener listener) {
        this.listener = listener;
        this.eventRegistry = eventRegistry;
    }

    @Override
    public void onEventReceived(EQKpiEvents event, long timestamp, boolean justConfigChanged, EQKpiEventInterface info, EQSnapshotKpi stateSnapshot) {
        if (event == EQKpiEvents.RADIO_BEARER_CHANGED) {
            EQRadioBearerChanged bearer = (EQRadioBearerChanged)info;
            EQNetworkGeneration generation = bearer.getNetworkType().getGeneration();
            // Enum constants, so reference comparison is exact; a sequence 4G, 4G, 3G reports 4G
            // and then 3G.
            if (generation != lastGeneration) {
                lastGeneration = generation;
                listener.onGenerationChanged(generation, bearer.getSimIdentifier());
            }
        }
    }

    @Override
    public void onActivated() {
        // Hands this callback to the registry's applyConfigChange; deactivation passes it to
        // updateProviderStatus instead.
        this.eventRegistry.applyConfigChange(this);
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        // Each call builds a new one-element set holding only the event type that onEventReceived
        // handles.
        return new HashSet<EQKpiEvents>() {{
           add(EQKpiEvents.RADIO_BEARER_CHANGED);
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

    public interface BearerGenerationListener {
        void onGenerationChanged(EQNetworkGeneration generation, SimIdentifier simId);
    }
}
